/*
 * Connects ChangeProfessionActivity's fields and its click handler to the views under a root view.
 * The constructor looks up each view by id, assigns it to the activity field, and sends clicks on
 * the clear icon, save button and back button to onViewClicked through DebouncingOnClickListener.
 * The view2131… fields keep the clickable views so unbind can detach their listeners and clear
 * every reference.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mdc.gxsn.com.sortfielddatacollection.R;

public class ChangeProfessionActivity_ViewBinding implements Unbinder {
  private ChangeProfessionActivity target;

  /**
   * Holds the clear-input icon so unbind can remove its click listener.
   */
  private View view2131230991;

  /**
   * Holds the save button for the same reason.
   */
  private View view2131230809;

  /**
   * Holds the toolbar back button for the same reason.
   */
  private View view2131231293;

  @UiThread
  public ChangeProfessionActivity_ViewBinding(ChangeProfessionActivity target) {
    // Uses the window's decor view as the root, so the activity's content view has to be set
    // before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeProfessionActivity_ViewBinding(final ChangeProfessionActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The description string names the field and method for the error raised when this id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_clear_profession_input, "field 'mIvClearProfessionInput' and method 'onViewClicked'");
    // The same view is both stored as a field and given a click listener, so it is looked up once
    // and then cast to ImageView.
    target.mIvClearProfessionInput = Utils.castView(view, R.id.iv_clear_profession_input, "field 'mIvClearProfessionInput'", ImageView.class);
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActChangeProfessionEt = Utils.findRequiredViewAsType(source, R.id.act_change_profession_et, "field 'mActChangeProfessionEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_new_profession, "method 'onViewClicked'");
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131231293 = view;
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
    ChangeProfessionActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mIvClearProfessionInput = null;
    target.mActChangeProfessionEt = null;

    // Removing each listener drops the anonymous listener's hold on the activity.
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
  }
}
