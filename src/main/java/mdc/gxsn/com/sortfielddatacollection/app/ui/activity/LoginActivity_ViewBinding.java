/*
 * Wires LoginActivity's view fields to views found by id under a root view and sends clicks on
 * several of them to one handler, then undoes all of it in unbind. The constructor writes straight
 * into the target's fields. Each view that has a handler is also kept in a field of this object so
 * unbind can detach its listener. unbind may run once; target being null marks it as done, and a
 * second call throws.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * Binds the login screen's thirteen views and its five click targets, all handled by
 * onViewClicked(View). Each id must be in activity_login, or binding throws.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null is the marker that bindings are gone.
   */
  private LoginActivity target;

  /**
   * These five fields hold only the clickable views, so unbind can remove their listeners without
   * going through the activity.
   */
  private View ivClearLoginAccountInputView;

  private View ivShowPopArrowTagView;

  private View tvChangeAppNameView;

  private View btLoginView;

  private View tvRegisterNewAccountView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The whole window tree is searched, so the layout must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view has another type; the description string only
    // appears in that exception message.
    target.mTvAppLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_login_title, "field 'mTvAppLoginTitle'", TextView.class);
    // Looked up once and then cast, because the same view both fills a field and receives a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_clear_login_account_input, "field 'mIvClearLoginAccountInput' and method 'onViewClicked'");
    target.mIvClearLoginAccountInput = Utils.castView(view, R.id.iv_clear_login_account_input, "field 'mIvClearLoginAccountInput'", ImageView.class);
    ivClearLoginAccountInputView = view;
    // The debouncing listener ignores a further click until the main thread has handled the
    // current one, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five handlers call the same method with the clicked view, so onViewClicked must tell
        // them apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.act_login_account, "field 'mNumber'", EditText.class);
    target.mLlLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout_1, "field 'mLlLayout1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pop_arrow_tag, "field 'mIvShowPopArrowTag' and method 'onViewClicked'");
    target.mIvShowPopArrowTag = Utils.castView(view, R.id.iv_show_pop_arrow_tag, "field 'mIvShowPopArrowTag'", ImageView.class);
    ivShowPopArrowTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.act_login_password, "field 'mPassword'", EditText.class);
    target.mTvAppLoginSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_login_sub_title, "field 'mTvAppLoginSubTitle'", TextView.class);
    target.mTvAppPoweredBy = Utils.findRequiredViewAsType(source, R.id.tv_app_powered_by, "field 'mTvAppPoweredBy'", TextView.class);
    target.mTvTypeVersionName = Utils.findRequiredViewAsType(source, R.id.tv_app_type_version_name, "field 'mTvTypeVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_app_name, "field 'mTvChangeAppName' and method 'onViewClicked'");
    target.mTvChangeAppName = Utils.castView(view, R.id.tv_change_app_name, "field 'mTvChangeAppName'", TextView.class);
    tvChangeAppNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent_layout, "field 'mRlParentLayout'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mActTablePopBackground = Utils.findRequiredView(source, R.id.act_table_pop_background, "field 'mActTablePopBackground'");
    target.mView1 = Utils.findRequiredView(source, R.id.view_1, "field 'mView1'");
    // The login button and the register link have only a handler, so the activity has no field for
    // them and unbind nulls nothing on target for them.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_new_account, "method 'onViewClicked'");
    tvRegisterNewAccountView = view;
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
    LoginActivity target = this.target;
    // A second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above already holds if anything below fails.
    this.target = null;

    // Nulling the activity's fields lets the activity drop its references to the views.
    target.mTvAppLoginTitle = null;
    target.mIvClearLoginAccountInput = null;
    target.mNumber = null;
    target.mLlLayout1 = null;
    target.mIvShowPopArrowTag = null;
    target.mPassword = null;
    target.mTvAppLoginSubTitle = null;
    target.mTvAppPoweredBy = null;
    target.mTvTypeVersionName = null;
    target.mTvChangeAppName = null;
    target.mRlParentLayout = null;
    target.mActTablePopBackground = null;
    target.mView1 = null;

    // Detaching each listener releases the anonymous listener object, which holds a reference to
    // the activity.
    ivClearLoginAccountInputView.setOnClickListener(null);
    ivClearLoginAccountInputView = null;
    ivShowPopArrowTagView.setOnClickListener(null);
    ivShowPopArrowTagView = null;
    tvChangeAppNameView.setOnClickListener(null);
    tvChangeAppNameView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvRegisterNewAccountView.setOnClickListener(null);
    tvRegisterNewAccountView = null;
  }
}
