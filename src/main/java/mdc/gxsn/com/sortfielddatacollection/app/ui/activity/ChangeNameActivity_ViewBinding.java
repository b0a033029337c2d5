/*
 * Connects ChangeNameActivity's title, name box and clear icon to its fields. It routes clicks on
 * the clear icon, save button and toolbar back view to the activity's onViewClicked through
 * debouncing listeners. Lookups run under a root view, which defaults to the window decor view,
 * and throw if a required id is missing. unbind reverses this once: it nulls the activity's three
 * fields, removes the three listeners and drops the stored views.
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

public class ChangeNameActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which makes a second unbind throw.
   */
  private ChangeNameActivity target;

  /**
   * The three View fields exist only so unbind can detach their listeners.
   */
  private View ivClearNameInputView;

  private View btnSaveNewRealnameView;

  private View toolbarBackView;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mActChangeNameEtName = Utils.findRequiredViewAsType(source, R.id.act_change_name_et_name, "field 'mActChangeNameEtName'", EditText.class);
    // The clear icon is both a bound field and a click source, so it is found once and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clear_name_input, "field 'mIvClearNameInput' and method 'onViewClicked'");
    target.mIvClearNameInput = Utils.castView(view, R.id.iv_clear_name_input, "field 'mIvClearNameInput'", ImageView.class);
    ivClearNameInputView = view;
    // Debouncing drops a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_new_realname, "method 'onViewClicked'");
    btnSaveNewRealnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ChangeNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mActChangeNameEtName = null;
    target.mIvClearNameInput = null;

    // Listeners are cleared before the references are dropped, so retained views stop calling into
    // the activity.
    ivClearNameInputView.setOnClickListener(null);
    ivClearNameInputView = null;
    btnSaveNewRealnameView.setOnClickListener(null);
    btnSaveNewRealnameView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
