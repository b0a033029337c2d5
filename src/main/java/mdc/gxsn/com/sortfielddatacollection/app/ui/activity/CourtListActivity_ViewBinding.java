/*
 * Binds the court list screen: toolbar title, search bar and search field, the pull-to-refresh
 * list, the empty-data image, the filter tab view, the delete-or-close control and the floating
 * action menu. The constructor writes each view into a field of the target activity. It sends
 * clicks from six views, namely search, back, delete-or-close, add-new-court, recycler-bin and
 * cancel-search, to the activity's one onViewClicked method, which must tell them apart by view
 * id. unbind nulls every bound field and detaches each listener, and it can run successfully only
 * once per instance.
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

import com.ccj.poptabview.PopTabView;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import mdc.gxsn.com.sortfielddatacollection.R;

public class CourtListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private CourtListActivity target;

  /**
   * One field per view that received a click listener; unbind uses them to detach the listeners,
   * including for views that have no activity field.
   */
  private View rlSearchView;
  private View toolbarBackView;
  private View rlDeleteOrCloseCourtView;
  private View actFabAddNewCourtView;
  private View actFabCourtRecyclerBinView;
  private View toolbarCancelSearchView;

  @UiThread
  public CourtListActivity_ViewBinding(CourtListActivity target) {
    // Defaults the lookup root to the decor view, which requires setContentView to have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourtListActivity_ViewBinding(final CourtListActivity target, View source) {
    // Assigned first because the click listeners and unbind both depend on it.
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The same view is both stored as mToolbarSearch and made clickable, so one lookup feeds the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mToolbarSearch' and method 'onViewClicked'");
    target.mToolbarSearch = Utils.castView(view, R.id.rl_search, "field 'mToolbarSearch'", RelativeLayout.class);
    rlSearchView = view;
    // Every listener forwards to the same onViewClicked, and the debouncing base class filters
    // rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required lookups throw if the id is absent from the layout, and the typed variant also fails
    // when the view is not of the stated class.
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
    target.mActCourtRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_court_recycler_view, "field 'mActCourtRecyclerView'", PullToRefreshRecyclerView.class);
    target.mIvNoDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_img, "field 'mIvNoDataImg'", ImageView.class);
    target.mFilterPop = Utils.findRequiredViewAsType(source, R.id.filter_pop, "field 'mFilterPop'", PopTabView.class);
    // The image is bound from iv_open_delete_or_close_court, while its clickable parent uses
    // rl_delete_or_close_court below.
    target.mIvDeleteOrCloseCourt = Utils.findRequiredViewAsType(source, R.id.iv_open_delete_or_close_court, "field 'mIvDeleteOrCloseCourt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete_or_close_court, "field 'mRlDeleteOrCloseCourt' and method 'onViewClicked'");
    target.mRlDeleteOrCloseCourt = Utils.castView(view, R.id.rl_delete_or_close_court, "field 'mRlDeleteOrCloseCourt'", RelativeLayout.class);
    rlDeleteOrCloseCourtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActFamCourtMenu = Utils.findRequiredViewAsType(source, R.id.act_fam_court_menu, "field 'mActFamCourtMenu'", FloatingActionsMenu.class);
    // The two floating action buttons and the cancel-search view carry click bindings only, so no
    // activity field is set for them.
    view = Utils.findRequiredView(source, R.id.act_fab_add_new_court, "method 'onViewClicked'");
    actFabAddNewCourtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_fab_court_recycler_bin, "method 'onViewClicked'");
    actFabCourtRecyclerBinView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtListActivity target = this.target;
    // Guards against a double unbind; the state is reset before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to this layout's views.
    target.mToolbarTitle = null;
    target.mToolbarSearch = null;
    target.mEtSearchCompanyOrCourt = null;
    target.mToolbarBack = null;
    target.mllSearchCompanyOrCourt = null;
    target.mActCourtRecyclerView = null;
    target.mIvNoDataImg = null;
    target.mFilterPop = null;
    target.mIvDeleteOrCloseCourt = null;
    target.mRlDeleteOrCloseCourt = null;
    target.mActFamCourtMenu = null;

    // Each listener is removed before its holder field is cleared, because after the field is
    // nulled the view can no longer be reached from here.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    rlDeleteOrCloseCourtView.setOnClickListener(null);
    rlDeleteOrCloseCourtView = null;
    actFabAddNewCourtView.setOnClickListener(null);
    actFabAddNewCourtView = null;
    actFabCourtRecyclerBinView.setOnClickListener(null);
    actFabCourtRecyclerBinView = null;
    toolbarCancelSearchView.setOnClickListener(null);
    toolbarCancelSearchView = null;
  }
}
