/*
 * Binds a NoticeFragment's views under the given source view: five typed fields are filled from
 * required lookups, and two parent layouts get debounced click listeners that both forward to
 * target.onViewClicked with the clicked view. The two layouts are kept in fields so unbind can
 * detach their listeners. unbind works once: it clears the target reference, nulls the five fields
 * and removes both listeners, and a second call throws IllegalStateException.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.ui.widget.CrossIndicator;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  /**
   * Holds the "my notice" parent layout so unbind can remove its click listener and drop the
   * reference.
   */
  private View view2131231178;

  private View view2131231163;

  @UiThread
  public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
    this.target = target;

    View view;
    target.mTvMyNotice = Utils.findRequiredViewAsType(source, R.id.tv_my_notice, "field 'mTvMyNotice'", TextView.class);
    target.mTvBroadcastNotice = Utils.findRequiredViewAsType(source, R.id.tv_broadcast_notice, "field 'mTvBroadcastNotice'", TextView.class);
    target.mCrossIndicator = Utils.findRequiredViewAsType(source, R.id.cross_indicator, "field 'mCrossIndicator'", CrossIndicator.class);
    target.mVpNoticeTwo = Utils.findRequiredViewAsType(source, R.id.vp_notice_two, "field 'mVpNoticeTwo'", ViewPager.class);
    target.mIvNoticeRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_notice_red_point, "field 'mIvNoticeRedPoint'", ImageView.class);
    // findRequiredView throws if the source has no view with this id, so the layout must contain
    // both clickable parents.
    view = Utils.findRequiredView(source, R.id.rl_my_notice_parent_layout, "method 'onViewClicked'");
    view2131231178 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so rapid taps run onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view lets one handler serve both layouts, since the target receives
        // the view that was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_broadcast_notice_parent_layout, "method 'onViewClicked'");
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail here
    // rather than touch cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMyNotice = null;
    target.mTvBroadcastNotice = null;
    target.mCrossIndicator = null;
    target.mVpNoticeTwo = null;
    target.mIvNoticeRedPoint = null;

    // Removing the listener drops the anonymous class, which holds the fragment, from the view.
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
  }
}
