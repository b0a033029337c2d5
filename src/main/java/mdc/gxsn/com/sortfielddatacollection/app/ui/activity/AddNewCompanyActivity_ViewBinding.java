/*
 * Wires an AddNewCompanyActivity's views to its fields and click handler, and later undoes that
 * wiring. The constructor looks up each view by id under a root view and assigns six fields on the
 * activity. It routes clicks from three views to the activity's single onViewClicked: the scan-QR
 * row, the toolbar back view and the add-company button. That handler must therefore branch on the
 * view id. The three clicked views are kept here so unbind can detach their listeners; unbind also
 * nulls the activity fields and may run only once.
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

import mdc.gxsn.com.sortfielddatacollection.R;

public class AddNewCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private AddNewCompanyActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other two View fields below serve the
   * same purpose.
   */
  private View rlScanQrCodeView;

  private View toolbarBackView;

  private View fabAddNewCompanyView;

  @UiThread
  public AddNewCompanyActivity_ViewBinding(AddNewCompanyActivity target) {
    // Uses the window's decor view as the search root, so every required id must exist somewhere
    // in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewCompanyActivity_ViewBinding(final AddNewCompanyActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing or has the wrong type; the quoted text
    // names the field or method in that error.
    target.mTableItemContainer = Utils.findRequiredViewAsType(source, R.id.act_table_item_container, "field 'mTableItemContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_scan_qr_code, "field 'mRlScanQrCode' and method 'onViewClicked'");
    target.mRlScanQrCode = Utils.castView(view, R.id.rl_scan_qr_code, "field 'mRlScanQrCode'", RelativeLayout.class);
    rlScanQrCodeView = view;
    // The debouncing listener drops a click that arrives too soon after another, before the
    // activity's handler sees it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mActTablePopBackground = Utils.findRequiredView(source, R.id.act_table_pop_background, "field 'mActTablePopBackground'");
    target.mRlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent_layout, "field 'mRlParentLayout'", RelativeLayout.class);
    target.mTvShowCurrentLocationInfo = Utils.findRequiredViewAsType(source, R.id.tv_show_current_location_info, "field 'mTvShowCurrentLocationInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_add_new_company, "method 'onViewClicked'");
    fabAddNewCompanyView = view;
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
    AddNewCompanyActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableItemContainer = null;
    target.mRlScanQrCode = null;
    target.mToolbarTitle = null;
    target.mActTablePopBackground = null;
    target.mRlParentLayout = null;
    target.mTvShowCurrentLocationInfo = null;

    // Listeners are removed before the stored views are dropped, so a later click on a retained
    // view no longer reaches the activity.
    rlScanQrCodeView.setOnClickListener(null);
    rlScanQrCodeView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    fabAddNewCompanyView.setOnClickListener(null);
    fabAddNewCompanyView = null;
  }
}
