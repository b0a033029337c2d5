/*
 * Binds views from a CollectCompanyInfoActivity layout to the activity's fields and sends clicks
 * on five views to the activity's single onViewClicked handler, which has to tell them apart by
 * the view it receives. The one-argument constructor searches the window's decor view, and the
 * two-argument one accepts any root. The binder keeps its own references to the clickable views so
 * that unbind can detach their listeners after it has nulled the activity's fields. A second call
 * to unbind throws.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;

import mdc.gxsn.com.sortfielddatacollection.R;

public class CollectCompanyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeated call.
   */
  private CollectCompanyInfoActivity target;

  /**
   * These references exist only so that unbind can remove click listeners; toolbar_back has no
   * activity field, so this is the only place that view is held.
   */
  private View rlScanQrCodeView;
  private View actTableUploadInfoView;
  private View rlCheckErrorView;
  private View rlRollbackDataView;
  private View toolbarBackView;

  @UiThread
  public CollectCompanyInfoActivity_ViewBinding(CollectCompanyInfoActivity target) {
    // Searching from the decor view covers the whole window, including the toolbar views bound
    // below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectCompanyInfoActivity_ViewBinding(final CollectCompanyInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw when the id is missing from the layout or the view
    // has the wrong type; the quoted text names the field in that error.
    target.mTableItemContainer = Utils.findRequiredViewAsType(source, R.id.act_table_item_container, "field 'mTableItemContainer'", LinearLayout.class);
    // Finding and casting are separate steps because the same view is needed both as a typed field
    // and as the target of a listener.
    view = Utils.findRequiredView(source, R.id.rl_scan_qr_code, "field 'mRlScanQrCode' and method 'onViewClicked'");
    target.mRlScanQrCode = Utils.castView(view, R.id.rl_scan_qr_code, "field 'mRlScanQrCode'", RelativeLayout.class);
    rlScanQrCodeView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has finished, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mActTablePopBackground = Utils.findRequiredView(source, R.id.act_table_pop_background, "field 'mActTablePopBackground'");
    view = Utils.findRequiredView(source, R.id.act_table_upload_info, "field 'mActTableUploadInfo' and method 'onViewClicked'");
    target.mActTableUploadInfo = Utils.castView(view, R.id.act_table_upload_info, "field 'mActTableUploadInfo'", FloatingActionButton.class);
    actTableUploadInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent_layout, "field 'mRlParentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_check_error, "field 'mRlCheckError' and method 'onViewClicked'");
    target.mRlCheckError = Utils.castView(view, R.id.rl_check_error, "field 'mRlCheckError'", RelativeLayout.class);
    rlCheckErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rollback_data, "field 'mRlRollbackData' and method 'onViewClicked'");
    target.mRlRollbackData = Utils.castView(view, R.id.rl_rollback_data, "field 'mRlRollbackData'", RelativeLayout.class);
    rlRollbackDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShowCurrentLocationInfo = Utils.findRequiredViewAsType(source, R.id.tv_show_current_location_info, "field 'mTvShowCurrentLocationInfo'", TextView.class);
    // The back button gets a click handler but is not stored on the activity.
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
    CollectCompanyInfoActivity target = this.target;
    // Checking for null makes a second unbind fail loudly instead of clearing views that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields means any later use of them fails with a NullPointerException
    // instead of touching views from a destroyed layout.
    target.mTableItemContainer = null;
    target.mRlScanQrCode = null;
    target.mToolbarTitle = null;
    target.mActTablePopBackground = null;
    target.mActTableUploadInfo = null;
    target.mRlParentLayout = null;
    target.mRlCheckError = null;
    target.mRlRollbackData = null;
    target.mTvShowCurrentLocationInfo = null;

    // Removing each listener releases the anonymous class's reference to the activity, so the
    // views no longer keep it reachable.
    rlScanQrCodeView.setOnClickListener(null);
    rlScanQrCodeView = null;
    actTableUploadInfoView.setOnClickListener(null);
    actTableUploadInfoView = null;
    rlCheckErrorView.setOnClickListener(null);
    rlCheckErrorView = null;
    rlRollbackDataView.setOnClickListener(null);
    rlRollbackDataView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
