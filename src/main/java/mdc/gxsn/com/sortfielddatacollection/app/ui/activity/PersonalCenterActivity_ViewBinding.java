/*
 * Connects PersonalCenterActivity's views and clicks through ButterKnife. The constructor looks up
 * nine display views by id and stores them in the activity's fields. It then finds six clickable
 * views and gives each a DebouncingOnClickListener that passes the clicked view to
 * target.onViewClicked, so the activity can tell the rows apart by the view it receives. The
 * clickable views are kept in fields so that unbind can later detach their listeners. Binding
 * needs the activity's layout to be in place already, and unbind may run only once, after which
 * the activity's bound fields are null.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import mdc.gxsn.com.sortfielddatacollection.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PersonalCenterActivity target;

  /**
   * Each of these fields holds one clickable view found in the constructor, kept only so that
   * unbind can remove its listener.
   */
  private View view2131231293;

  private View view2131231193;

  private View view2131231196;

  private View view2131231197;

  private View view2131231194;

  private View view2131231195;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // The window's decor view is the search root, so any id inside the activity's content can be
    // found, provided setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted text names the field in that error message.
    target.mCivUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'mCivUserAvatar'", CircleImageView.class);
    target.mTvUserRealName = Utils.findRequiredViewAsType(source, R.id.tv_user_real_name, "field 'mTvUserRealName'", TextView.class);
    target.mTvUserMobilePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile_phone, "field 'mTvUserMobilePhone'", TextView.class);
    target.mTvUserDepartment = Utils.findRequiredViewAsType(source, R.id.tv_user_department, "field 'mTvUserDepartment'", TextView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'mTvUserSex'", TextView.class);
    target.mTvUserRoleType = Utils.findRequiredViewAsType(source, R.id.tv_user_role_type, "field 'mTvUserRoleType'", TextView.class);
    target.mTvUserNameAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_name_address, "field 'mTvUserNameAddress'", TextView.class);
    target.mTvUserProfession = Utils.findRequiredViewAsType(source, R.id.tv_user_profession, "field 'mTvUserProfession'", TextView.class);
    // Each clickable row below follows the same pattern: find the view, keep it in its field, and
    // attach a listener that forwards the clicked view so onViewClicked can distinguish the six
    // sources.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131231293 = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one, so rapid
    // taps do not cause repeated onViewClicked calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_avatar_layout, "method 'onViewClicked'");
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_real_name, "method 'onViewClicked'");
    view2131231196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_sex, "method 'onViewClicked'");
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_change_password, "method 'onViewClicked'");
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_profession, "method 'onViewClicked'");
    view2131231195 = view;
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
    PersonalCenterActivity target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // itself may still be referenced.
    target.mCivUserAvatar = null;
    target.mTvUserRealName = null;
    target.mTvUserMobilePhone = null;
    target.mTvUserDepartment = null;
    target.mToolbarTitle = null;
    target.mTvUserSex = null;
    target.mTvUserRoleType = null;
    target.mTvUserNameAddress = null;
    target.mTvUserProfession = null;

    // Each listener is removed before its reference is dropped, because the field is the only
    // handle to that view here.
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131231195.setOnClickListener(null);
    view2131231195 = null;
  }
}
