/*
 * Links the task fragment to its layout: the constructor looks up the recycler and the no-data
 * image by id and assigns them to the fragment's fields, failing if either is missing or has the
 * wrong type. unbind nulls those fields. It may run only once, and a second call throws.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import mdc.gxsn.com.sortfielddatacollection.R;

public class TaskForCourtManagerFragment_ViewBinding implements Unbinder {
  private TaskForCourtManagerFragment target;

  @UiThread
  public TaskForCourtManagerFragment_ViewBinding(TaskForCourtManagerFragment target, View source) {
    this.target = target;

    target.mFragTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_task_recycler_view, "field 'mFragTaskRecyclerView'", PullToRefreshRecyclerView.class);
    target.mIvNoDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_img, "field 'mIvNoDataImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskForCourtManagerFragment target = this.target;
    // The target is cleared before the fields, so any repeated unbind fails fast rather than
    // touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragTaskRecyclerView = null;
    target.mIvNoDataImg = null;
  }
}
