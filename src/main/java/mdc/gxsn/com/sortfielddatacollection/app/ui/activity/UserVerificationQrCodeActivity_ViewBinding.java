/*
 * Finds the QR business-card screen's avatar, name, sex icon, department text, QR image, title and
 * root layout under a root view, stores them in the activity, and wires the back button to its
 * click handler; unbind clears all of this and can run only once.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * Binds the QR business card's seven views and the back button, whose handler onViewClicked()
 * takes no arguments.
 */
public class UserVerificationQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then throws.
   */
  private UserVerificationQrCodeActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View toolbarBackView;

  @UiThread
  public UserVerificationQrCodeActivity_ViewBinding(UserVerificationQrCodeActivity target) {
    // Searches the whole window, so it works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserVerificationQrCodeActivity_ViewBinding(final UserVerificationQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing under source or the view has another type.
    target.mCivUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'mCivUserAvatar'", CircleImageView.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mIvUserSexTag = Utils.findRequiredViewAsType(source, R.id.iv_user_sex_tag, "field 'mIvUserSexTag'", ImageView.class);
    target.mTvUserDepartmentAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_department_address, "field 'mTvUserDepartmentAddress'", TextView.class);
    target.mIvUserVerificationQrCode = Utils.findRequiredViewAsType(source, R.id.iv_user_verification_qr_code, "field 'mIvUserVerificationQrCode'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent_layout, "field 'mRlParentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so this listener serves the back button alone.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVerificationQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes a repeated call fail fast.
    this.target = null;

    target.mCivUserAvatar = null;
    target.mTvRealName = null;
    target.mIvUserSexTag = null;
    target.mTvUserDepartmentAddress = null;
    target.mIvUserVerificationQrCode = null;
    target.mToolbarTitle = null;
    target.mRlParentLayout = null;

    // Removing the listener releases the anonymous class that holds the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
