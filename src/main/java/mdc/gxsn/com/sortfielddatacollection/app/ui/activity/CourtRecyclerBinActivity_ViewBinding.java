/*
 * Connects CourtRecyclerBinActivity's annotated view fields and its onViewClicked handler to the
 * views in its layout. The one-argument constructor uses the window's decor view as the search
 * root. The two-argument constructor looks up each view by id, failing if a required view is
 * missing or of the wrong type, and sends clicks on the save layout and the back button to
 * onViewClicked. unbind clears the fields and the listeners and may run only once.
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

import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import mdc.gxsn.com.sortfielddatacollection.R;

public class CourtRecyclerBinActivity_ViewBinding implements Unbinder {
  private CourtRecyclerBinActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on the save layout.
   */
  private View viewRlSave;

  private View viewToolbarBack;

  @UiThread
  public CourtRecyclerBinActivity_ViewBinding(CourtRecyclerBinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourtRecyclerBinActivity_ViewBinding(final CourtRecyclerBinActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvNoDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_img, "field 'mIvNoDataImg'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // rl_save is both stored in mRlSave and given a click listener, so the lookup names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.rl_save, "field 'mRlSave' and method 'onViewClicked'");
    target.mRlSave = Utils.castView(view, R.id.rl_save, "field 'mRlSave'", RelativeLayout.class);
    viewRlSave = view;
    // DebouncingOnClickListener passes the click to doClick, which hands the clicked view on so
    // that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPrrvRecyclerCourtDataView = Utils.findRequiredViewAsType(source, R.id.prrv_recycler_court_data_view, "field 'mPrrvRecyclerCourtDataView'", PullToRefreshRecyclerView.class);
    // toolbar_back has no field in the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtRecyclerBinActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mIvNoDataImg = null;
    target.mTvSave = null;
    target.mRlSave = null;
    target.mPrrvRecyclerCourtDataView = null;

    viewRlSave.setOnClickListener(null);
    viewRlSave = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
