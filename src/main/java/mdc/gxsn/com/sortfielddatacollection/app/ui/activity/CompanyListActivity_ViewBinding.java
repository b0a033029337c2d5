/*
 * Attaches CompanyListActivity's view fields to the views found by id under a source view, and
 * sends clicks on ten of those views to the activity's single onViewClicked handler through
 * debouncing listeners. The one-argument constructor searches the whole window, so the activity's
 * layout must already be set when a binding is made, or the required lookups throw. Views that get
 * a click listener are kept in this object's own fields so that unbind can detach them later.
 * unbind nulls every bound activity field and removes each listener, and works once per binding.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccj.poptabview.PopTabView;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.lfq.pulltorefresh.library.PullToRefreshSwipeRecyclerView;
import com.mapbox.mapboxsdk.maps.MapView;

import mdc.gxsn.com.sortfielddatacollection.R;

public class CompanyListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it first, so a second unbind fails
   * instead of running against cleared fields.
   */
  private CompanyListActivity target;

  /**
   * Each field of this kind holds a view that got a click listener. Three of these views also go
   * into activity fields; the other seven are kept only here so unbind can reach them.
   */
  private View rlSearchView;
  private View toolbarBackView;
  private View ibtnSwitchMapTypeView;
  private View actFabAddNewCompanyView;
  private View ibtnRefreshMapView;
  private View toolbarCancelSearchView;
  private View actFabCommitTaskView;
  private View actFabCompanyRecyclerBinView;
  private View ibtnResetLocationView;
  private View ibtnLocateMyLocationView;

  @UiThread
  public CompanyListActivity_ViewBinding(CompanyListActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's content are found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyListActivity_ViewBinding(final CompanyListActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is missing or
    // the view has another type, and the quoted description names the field in that message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The description names both the field and the handler because this one view serves both;
    // findRequiredView is followed by castView so a single lookup feeds the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mToolbarSearch' and method 'onViewClicked'");
    target.mToolbarSearch = Utils.castView(view, R.id.rl_search, "field 'mToolbarSearch'", RelativeLayout.class);
    rlSearchView = view;
    // ButterKnife's debouncing listeners share one enabled flag, so after a click on any bound
    // view, further clicks are ignored until the main thread re-enables the flag on a later pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onViewClicked, so the activity must tell the views
        // apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.mEtSearchCompanyOrCourt = Utils.findRequiredViewAsType(source, R.id.et_search_company_or_court, "field 'mEtSearchCompanyOrCourt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mToolbarBack' and method 'onViewClicked'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mllSearchCompanyOrCourt = Utils.findRequiredViewAsType(source, R.id.ll_search_company_or_court, "field 'mllSearchCompanyOrCourt'", LinearLayout.class);
    target.mActCompanySwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_company_recycler_view, "field 'mActCompanySwipeRecyclerView'", PullToRefreshSwipeRecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.act_map_view, "field 'mMapView'", MapView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mIvNoDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_img, "field 'mIvNoDataImg'", ImageView.class);
    target.mFilterPop = Utils.findRequiredViewAsType(source, R.id.filter_pop, "field 'mFilterPop'", PopTabView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_switch_map_type, "field 'mIbtnSwitchMapType' and method 'onViewClicked'");
    target.mIbtnSwitchMapType = Utils.castView(view, R.id.ibtn_switch_map_type, "field 'mIbtnSwitchMapType'", ImageButton.class);
    ibtnSwitchMapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActFamCompanyMenu = Utils.findRequiredViewAsType(source, R.id.act_fam_company_menu, "field 'mActFamCompanyMenu'", FloatingActionsMenu.class);
    // This view has only a listener and no activity field, so the activity cannot reach it through
    // a field.
    view = Utils.findRequiredView(source, R.id.act_fab_add_new_company, "method 'onViewClicked'");
    actFabAddNewCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_refresh_map, "method 'onViewClicked'");
    ibtnRefreshMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_cancel_search, "method 'onViewClicked'");
    toolbarCancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_fab_commit_task, "method 'onViewClicked'");
    actFabCommitTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_fab_company_recycler_bin, "method 'onViewClicked'");
    actFabCompanyRecyclerBinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_reset_location, "method 'onViewClicked'");
    ibtnResetLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_locate_my_location, "method 'onViewClicked'");
    ibtnLocateMyLocationView = view;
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
    CompanyListActivity target = this.target;
    // Guards against a second call: the fields and listeners below would already be null, and
    // setOnClickListener on a null view would otherwise fail part way through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity fields are nulled, so the binding no longer refers to the
    // activity once unbind returns.
    this.target = null;

    // Nulling the activity fields releases its references to the views after unbinding.
    target.mToolbarTitle = null;
    target.mToolbarSearch = null;
    target.mEtSearchCompanyOrCourt = null;
    target.mToolbarBack = null;
    target.mllSearchCompanyOrCourt = null;
    target.mActCompanySwipeRecyclerView = null;
    target.mMapView = null;
    target.mAppBar = null;
    target.mIvNoDataImg = null;
    target.mFilterPop = null;
    target.mCoordinatorLayout = null;
    target.mIbtnSwitchMapType = null;
    target.mActFamCompanyMenu = null;

    // Each listener is an anonymous class that captured target, so removing it from the view also
    // drops the view's path back to the activity.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    ibtnSwitchMapTypeView.setOnClickListener(null);
    ibtnSwitchMapTypeView = null;
    actFabAddNewCompanyView.setOnClickListener(null);
    actFabAddNewCompanyView = null;
    ibtnRefreshMapView.setOnClickListener(null);
    ibtnRefreshMapView = null;
    toolbarCancelSearchView.setOnClickListener(null);
    toolbarCancelSearchView = null;
    actFabCommitTaskView.setOnClickListener(null);
    actFabCommitTaskView = null;
    actFabCompanyRecyclerBinView.setOnClickListener(null);
    actFabCompanyRecyclerBinView = null;
    ibtnResetLocationView.setOnClickListener(null);
    ibtnResetLocationView = null;
    ibtnLocateMyLocationView.setOnClickListener(null);
    ibtnLocateMyLocationView = null;
  }
}
