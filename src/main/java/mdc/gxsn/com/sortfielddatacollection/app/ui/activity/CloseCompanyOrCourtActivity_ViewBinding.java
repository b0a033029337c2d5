/*
 * Connects CloseCompanyOrCourtActivity's four fields to views under a root view and sends clicks
 * on the time text, back button and OK button to onViewClicked through DebouncingOnClickListener.
 * The constructor looks each view up by id; the view2131… fields keep the clickable ones so unbind
 * can remove their listeners and clear every reference back to the activity.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mdc.gxsn.com.sortfielddatacollection.R;

public class CloseCompanyOrCourtActivity_ViewBinding implements Unbinder {
  private CloseCompanyOrCourtActivity target;

  /**
   * Holds the month-selection text view so unbind can remove its click listener.
   */
  private View view2131231382;

  /**
   * Holds the toolbar back button for the same reason.
   */
  private View view2131231293;

  /**
   * Holds the confirm button for the same reason.
   */
  private View view2131231326;

  @UiThread
  public CloseCompanyOrCourtActivity_ViewBinding(CloseCompanyOrCourtActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseCompanyOrCourtActivity_ViewBinding(final CloseCompanyOrCourtActivity target,
      View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is found once, cast to TextView and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_select_close_time, "field 'mTvSelectCloseTime' and method 'onViewClicked'");
    target.mTvSelectCloseTime = Utils.castView(view, R.id.tv_select_close_time, "field 'mTvSelectCloseTime'", TextView.class);
    view2131231382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only assigned to fields and get no listener here.
    target.mEtInputCloseReason = Utils.findRequiredViewAsType(source, R.id.et_input_close_reason, "field 'mEtInputCloseReason'", EditText.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvCloseCompanyOrCourtName = Utils.findRequiredViewAsType(source, R.id.tv_close_company_or_court_name, "field 'mTvCloseCompanyOrCourtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_company_or_court_ok, "method 'onViewClicked'");
    view2131231326 = view;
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
    CloseCompanyOrCourtActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectCloseTime = null;
    target.mEtInputCloseReason = null;
    target.mToolbarTitle = null;
    target.mTvCloseCompanyOrCourtName = null;

    // Removing each listener drops the anonymous listener's hold on the activity before the view
    // references are cleared.
    view2131231382.setOnClickListener(null);
    view2131231382 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
  }
}
