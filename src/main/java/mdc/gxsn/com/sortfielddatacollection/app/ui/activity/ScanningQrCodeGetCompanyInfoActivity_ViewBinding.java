/*
 * Connects ScanningQrCodeGetCompanyInfoActivity's back view to its onViewClicked through a
 * debouncing click listener. When no root is given, the window's decor view is used. The view is
 * kept so unbind can remove the listener, and unbind can run only once.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mdc.gxsn.com.sortfielddatacollection.R;

public class ScanningQrCodeGetCompanyInfoActivity_ViewBinding implements Unbinder {
  private ScanningQrCodeGetCompanyInfoActivity target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131230983;

  @UiThread
  public ScanningQrCodeGetCompanyInfoActivity_ViewBinding(ScanningQrCodeGetCompanyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanningQrCodeGetCompanyInfoActivity_ViewBinding(final ScanningQrCodeGetCompanyInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the back view is missing from the root, naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230983 = view;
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
    ScanningQrCodeGetCompanyInfoActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131230983.setOnClickListener(null);
    view2131230983 = null;
  }
}
