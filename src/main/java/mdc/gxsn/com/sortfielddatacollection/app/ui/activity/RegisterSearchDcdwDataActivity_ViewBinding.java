/*
 * Binds RegisterSearchDcdwDataActivity's annotated view fields and its click handler. The
 * constructor looks up each required view under the source root, assigns it to the activity and
 * routes clicks on four views to onViewClicked. unbind reverses this by nulling the activity's
 * view fields and removing the listeners. A binding can be cleared only once; a second unbind
 * throws.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import mdc.gxsn.com.sortfielddatacollection.R;

public class RegisterSearchDcdwDataActivity_ViewBinding implements Unbinder {
  private RegisterSearchDcdwDataActivity target;

  /**
   * These views are kept so that unbind can remove the click listeners set on them.
   */
  private View rlLocateLocationView;
  private View toolbarBackView;
  private View tvStartSearchSjpDataView;
  private View llAddManualNewCompanyView;

  @UiThread
  public RegisterSearchDcdwDataActivity_ViewBinding(RegisterSearchDcdwDataActivity target) {
    // Binding against the decor view searches the activity's whole window for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSearchDcdwDataActivity_ViewBinding(final RegisterSearchDcdwDataActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mPrrvSearchBaseDataRecyclerView = Utils.findRequiredViewAsType(source, R.id.prrv_search_base_data_recycler_view, "field 'mPrrvSearchBaseDataRecyclerView'", PullToRefreshRecyclerView.class);
    target.mEtInputSearchDataKey = Utils.findRequiredViewAsType(source, R.id.et_input_search_data_key, "field 'mEtInputSearchDataKey'", EditText.class);
    target.mTvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tv_location_status, "field 'mTvLocationStatus'", TextView.class);
    // rl_locate_location is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.rl_locate_location, "field 'mRlLocateLocation' and method 'onViewClicked'");
    target.mRlLocateLocation = Utils.castView(view, R.id.rl_locate_location, "field 'mRlLocateLocation'", RelativeLayout.class);
    rlLocateLocationView = view;
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still
    // pending, so rapid repeat taps collapse into one onViewClicked call.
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
    view = Utils.findRequiredView(source, R.id.tv_start_search_sjp_data, "method 'onViewClicked'");
    tvStartSearchSjpDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_manual_new_company, "method 'onViewClicked'");
    llAddManualNewCompanyView = view;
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
    RegisterSearchDcdwDataActivity target = this.target;
    // target is set to null right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mPrrvSearchBaseDataRecyclerView = null;
    target.mEtInputSearchDataKey = null;
    target.mTvLocationStatus = null;
    target.mRlLocateLocation = null;

    // The listeners are removed so that the views no longer hold references back to the activity.
    rlLocateLocationView.setOnClickListener(null);
    rlLocateLocationView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvStartSearchSjpDataView.setOnClickListener(null);
    tvStartSearchSjpDataView = null;
    llAddManualNewCompanyView.setOnClickListener(null);
    llAddManualNewCompanyView = null;
  }
}
