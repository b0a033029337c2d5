/*
 * Looks up the views of the company recycler bin screen by resource id, stores them in fields of
 * the target activity, and routes clicks on the save area and the back button to the activity's
 * single onViewClicked method. The constructor does all of the binding. unbind reverses it by
 * nulling the activity fields and detaching both listeners. unbind can succeed only once per
 * binding instance, because it clears target first and then checks it on every call.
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

public class CompanyRecyclerBinActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private CompanyRecyclerBinActivity target;

  /**
   * Views that got a click listener are kept here so unbind can detach them later.
   */
  private View rlSaveView;
  private View toolbarBackView;

  @UiThread
  public CompanyRecyclerBinActivity_ViewBinding(CompanyRecyclerBinActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyRecyclerBinActivity_ViewBinding(final CompanyRecyclerBinActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mPrrvRecyclerCompanyDataView = Utils.findRequiredViewAsType(source, R.id.prrv_recycler_company_data_view, "field 'mPrrvRecyclerCompanyDataView'", PullToRefreshRecyclerView.class);
    target.mIvNoDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_img, "field 'mIvNoDataImg'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // One lookup serves both the mRlSave field and the click handler; the description text names
    // both so a lookup failure reports each use.
    view = Utils.findRequiredView(source, R.id.rl_save, "field 'mRlSave' and method 'onViewClicked'");
    target.mRlSave = Utils.castView(view, R.id.rl_save, "field 'mRlSave'", RelativeLayout.class);
    rlSaveView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, which
    // forwards the clicked view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button gets only a click binding, so the activity keeps no field for it and the
    // view is held here only for unbind.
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
    CompanyRecyclerBinActivity target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mPrrvRecyclerCompanyDataView = null;
    target.mIvNoDataImg = null;
    target.mTvSave = null;
    target.mRlSave = null;

    // Removing the listeners drops the anonymous classes' references to the old target activity.
    rlSaveView.setOnClickListener(null);
    rlSaveView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
