/*
 * Fills MainActivity's bottom navigation, toolbar title, title layout and refresh layout from a
 * root view. Clicks on the refresh layout go to onViewClicked(). unbind clears those fields and
 * that listener, and throws if called a second time.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * Binds the main screen's bottom bar, title views and the statistics refresh button, whose
 * handler onViewClicked() takes no arguments.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept here so unbind can remove the refresh listener.
   */
  private View rlRefreshStatisticDataView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window tree, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.bottomNavigationViewEx = Utils.findRequiredViewAsType(source, R.id.act_main_bnve, "field 'bottomNavigationViewEx'", BottomNavigationViewEx.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Looked up once and then cast, so one view serves both the field and the listener; the
    // description only appears in the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_refresh_statistic_data, "field 'mRlRefreshStatisticData' and method 'onViewClicked'");
    target.mRlRefreshStatisticData = Utils.castView(view, R.id.rl_refresh_statistic_data, "field 'mRlRefreshStatisticData'", RelativeLayout.class);
    rlRefreshStatisticDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this one view routes here, so the handler takes no view argument.
        target.onViewClicked();
      }
    });
    target.mRlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'mRlTitleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is null only after a previous unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationViewEx = null;
    target.mToolbarTitle = null;
    target.mRlRefreshStatisticData = null;
    target.mRlTitleLayout = null;

    // Removing the listener releases the anonymous object that holds the activity.
    rlRefreshStatisticDataView.setOnClickListener(null);
    rlRefreshStatisticDataView = null;
  }
}
