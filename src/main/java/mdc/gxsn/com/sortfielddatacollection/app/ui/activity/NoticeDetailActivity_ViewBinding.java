/*
 * Binds NoticeDetailActivity's six view fields from a root view and sends clicks on the delete row
 * and the back button to its onViewClicked. It keeps the two clickable views so unbind can detach
 * their listeners. Unbind then nulls every bound field and can run only once.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mdc.gxsn.com.sortfielddatacollection.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  private View rlDeleteThisRecordView;

  private View toolbarBackView;

  @UiThread
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    // With no root view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'", TextView.class);
    target.mTvNoticeSenderName = Utils.findRequiredViewAsType(source, R.id.tv_notice_sender, "field 'mTvNoticeSenderName'", TextView.class);
    target.mTvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'mTvNoticeTime'", TextView.class);
    target.mTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'mTvNoticeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete_this_record, "field 'mRlDeleteThisRecord' and method 'onViewClicked'");
    target.mRlDeleteThisRecord = Utils.castView(view, R.id.rl_delete_this_record, "field 'mRlDeleteThisRecord'", RelativeLayout.class);
    // The view is held here only so unbind can later remove its click listener.
    rlDeleteThisRecordView = view;
    // Debouncing ignores repeat clicks that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field in the activity, just a click handler, so only the listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mTvNoticeTitle = null;
    target.mTvNoticeSenderName = null;
    target.mTvNoticeTime = null;
    target.mTvNoticeContent = null;
    target.mRlDeleteThisRecord = null;

    rlDeleteThisRecordView.setOnClickListener(null);
    rlDeleteThisRecordView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
