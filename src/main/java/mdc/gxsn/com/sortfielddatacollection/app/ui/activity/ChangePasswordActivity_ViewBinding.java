/*
 * Binds ChangePasswordActivity's title and three password boxes to its fields. It sends clicks
 * from the toolbar back view and the save button to the activity's onViewClicked through
 * debouncing listeners. Views are looked up by id under a root view, the window decor view by
 * default, and a missing id throws. unbind, allowed once, nulls the activity's four fields and
 * removes both listeners.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which makes a second unbind throw.
   */
  private ChangePasswordActivity target;

  /**
   * Both View fields are kept only so unbind can detach their listeners.
   */
  private View toolbarBackView;

  private View btnSaveNewPasswordView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Every required id must be found under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEtUserOldPassword = Utils.findRequiredViewAsType(source, R.id.et_user_old_password, "field 'mEtUserOldPassword'", EditText.class);
    target.mEtUserNewPassword = Utils.findRequiredViewAsType(source, R.id.et_user_new_password, "field 'mEtUserNewPassword'", EditText.class);
    target.mEtUserMakeSureNewPassword = Utils.findRequiredViewAsType(source, R.id.et_user_make_sure_new_password, "field 'mEtUserMakeSureNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_new_password, "method 'onViewClicked'");
    btnSaveNewPasswordView = view;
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
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mEtUserOldPassword = null;
    target.mEtUserNewPassword = null;
    target.mEtUserMakeSureNewPassword = null;

    // Listeners are cleared before the references are dropped, so retained views stop calling into
    // the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    btnSaveNewPasswordView.setOnClickListener(null);
    btnSaveNewPasswordView = null;
  }
}
