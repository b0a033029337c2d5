/*
 * Binds the investigator task fragment's recycler, no-data image, filter tab view and log text
 * view by id. It also wires the log toggle button to onViewClicked through a debouncing listener
 * that drops rapid repeat taps. The button is kept in a field so that unbind can remove its
 * listener along with nulling the four view fields. unbind may run only once, and a second call
 * throws.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccj.poptabview.PopTabView;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import mdc.gxsn.com.sortfielddatacollection.R;

public class TaskForInvestigatorFragment_ViewBinding implements Unbinder {
  private TaskForInvestigatorFragment target;

  /**
   * Holds the log toggle button for the lifetime of the binding so its click listener can be
   * removed in unbind.
   */
  private View view7f0800e0;

  @UiThread
  public TaskForInvestigatorFragment_ViewBinding(final TaskForInvestigatorFragment target,
      View source) {
    this.target = target;

    View view;
    target.mFragTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_task_recycler_view, "field 'mFragTaskRecyclerView'", PullToRefreshRecyclerView.class);
    target.mIvNoDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_img, "field 'mIvNoDataImg'", ImageView.class);
    target.mFilterPop = Utils.findRequiredViewAsType(source, R.id.filter_pop, "field 'mFilterPop'", PopTabView.class);
    target.mTvShowSimpleLog = Utils.findRequiredViewAsType(source, R.id.tv_show_simple_log, "field 'mTvShowSimpleLog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_show_or_hide_task_log, "method 'onViewClicked'");
    view7f0800e0 = view;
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
    TaskForInvestigatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragTaskRecyclerView = null;
    target.mIvNoDataImg = null;
    target.mFilterPop = null;
    target.mTvShowSimpleLog = null;

    // Removing the listener stops the button's listener from holding a reference to the fragment
    // after unbind.
    view7f0800e0.setOnClickListener(null);
    view7f0800e0 = null;
  }
}
