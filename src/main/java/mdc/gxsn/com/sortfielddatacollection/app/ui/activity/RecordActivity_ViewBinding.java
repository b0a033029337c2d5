/*
 * Binds RecordActivity's RecyclerView and toolbar title fields from its layout, and routes
 * debounced toolbar back clicks to onViewClicked, which here takes no argument. unbind can be
 * called only once; it clears both fields and removes the back button's listener.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mdc.gxsn.com.sortfielddatacollection.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  /**
   * Back button view, kept only so that unbind can detach its listener.
   */
  private View view2131231293;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a RecyclerView, so the layout must contain it.
    target.mActRecordRlMedal = Utils.findRequiredViewAsType(source, R.id.act_record_rl_medal, "field 'mActRecordRlMedal'", RecyclerView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActRecordRlMedal = null;
    target.mToolbarTitle = null;

    view2131231293.setOnClickListener(null);
    view2131231293 = null;
  }
}
