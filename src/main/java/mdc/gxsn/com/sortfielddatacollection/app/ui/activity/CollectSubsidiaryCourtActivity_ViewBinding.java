/*
 * Binds the views of a CollectSubsidiaryCourtActivity layout, including an empty-state image and a
 * floating action button, to the activity's fields, and sends clicks on three views to its
 * onViewClicked handler. Views are looked up from the decor view or from a given root, and each
 * required one must exist with the expected type. unbind nulls the six fields and detaches the
 * three listeners; calling it twice throws.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;

import mdc.gxsn.com.sortfielddatacollection.R;

public class CollectSubsidiaryCourtActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private CollectSubsidiaryCourtActivity target;

  /**
   * Kept for listener removal; toolbarBackView has no matching activity field.
   */
  private View rlAddNewCompanyOrCourtView;
  private View actTableCompleteFscdView;
  private View toolbarBackView;

  @UiThread
  public CollectSubsidiaryCourtActivity_ViewBinding(CollectSubsidiaryCourtActivity target) {
    // Using the decor view as the root lets lookups reach the toolbar as well as the content area.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectSubsidiaryCourtActivity_ViewBinding(final CollectSubsidiaryCourtActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTableItemContainer = Utils.findRequiredViewAsType(source, R.id.act_table_item_container, "field 'mTableItemContainer'", LinearLayout.class);
    // mIvNoDataImg is bound as a plain field without a click handler.
    target.mIvNoDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_img, "field 'mIvNoDataImg'", ImageView.class);
    // The lookup and the cast are split so the same view can also receive a listener.
    view = Utils.findRequiredView(source, R.id.rl_add_new_company_or_court, "field 'mRlAddNewCompanyOrCourt' and method 'onViewClicked'");
    target.mRlAddNewCompanyOrCourt = Utils.castView(view, R.id.rl_add_new_company_or_court, "field 'mRlAddNewCompanyOrCourt'", RelativeLayout.class);
    rlAddNewCompanyOrCourtView = view;
    // Debounced so that a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_table_complete_fscd, "field 'mActTableCompleteFscd' and method 'onViewClicked'");
    target.mActTableCompleteFscd = Utils.castView(view, R.id.act_table_complete_fscd, "field 'mActTableCompleteFscd'", FloatingActionButton.class);
    actTableCompleteFscdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActTablePopBackground = Utils.findRequiredView(source, R.id.act_table_pop_background, "field 'mActTablePopBackground'");
    // The back view is bound only for its click; no activity field receives it.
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
    CollectSubsidiaryCourtActivity target = this.target;
    // A repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mTableItemContainer = null;
    target.mIvNoDataImg = null;
    target.mRlAddNewCompanyOrCourt = null;
    target.mActTableCompleteFscd = null;
    target.mActTablePopBackground = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    rlAddNewCompanyOrCourtView.setOnClickListener(null);
    rlAddNewCompanyOrCourtView = null;
    actTableCompleteFscdView.setOnClickListener(null);
    actTableCompleteFscdView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
