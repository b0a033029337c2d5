/*
 * Wires RegisterUserAccountActivity to its layout. The constructor looks up each required view
 * under a root view, stores it in the activity's fields, and routes clicks on the back view and
 * the register button to onViewClicked. The one-argument constructor uses the window's decor view
 * as that root. unbind reverses all of this once, clearing the fields and both listeners so the
 * views no longer reference the activity.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mdc.gxsn.com.sortfielddatacollection.R;

public class RegisterUserAccountActivity_ViewBinding implements Unbinder {
  private RegisterUserAccountActivity target;

  /**
   * Kept so unbind can remove the listener from the toolbar back view.
   */
  private View view2131231293;

  /**
   * Kept so unbind can remove the listener from the register button.
   */
  private View view2131230799;

  @UiThread
  public RegisterUserAccountActivity_ViewBinding(RegisterUserAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterUserAccountActivity_ViewBinding(final RegisterUserAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the described field, when the view is missing or has another
    // type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEtUserAccount = Utils.findRequiredViewAsType(source, R.id.et_user_account, "field 'mEtUserAccount'", EditText.class);
    target.mEtUserRealName = Utils.findRequiredViewAsType(source, R.id.et_user_real_name, "field 'mEtUserRealName'", EditText.class);
    target.mEtUserProfession = Utils.findRequiredViewAsType(source, R.id.et_user_profession, "field 'mEtUserProfession'", EditText.class);
    target.mTvUserCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_user_company_name, "field 'mTvUserCompanyName'", TextView.class);
    target.mRgSelectGender = Utils.findRequiredViewAsType(source, R.id.rg_select_gender, "field 'mRgSelectGender'", RadioGroup.class);
    target.mEtUserBelongCompanyName = Utils.findRequiredViewAsType(source, R.id.et_user_belong_company_name, "field 'mEtUserBelongCompanyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131231293 = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onViewClicked'");
    view2131230799 = view;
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
    RegisterUserAccountActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mEtUserAccount = null;
    target.mEtUserRealName = null;
    target.mEtUserProfession = null;
    target.mTvUserCompanyName = null;
    target.mRgSelectGender = null;
    target.mEtUserBelongCompanyName = null;

    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
  }
}
