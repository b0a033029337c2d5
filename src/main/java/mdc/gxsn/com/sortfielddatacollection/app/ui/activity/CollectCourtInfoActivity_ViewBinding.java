/*
 * Binds views from a CollectCourtInfoActivity layout to the activity's fields, including a
 * RecyclerView for the photo list, and sends clicks on four views to its onViewClicked handler,
 * which must tell them apart by the clicked view. Construction binds everything at once from the
 * decor view or from a given root. unbind nulls the fields and detaches the listeners, and it
 * throws if it is called a second time.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;

import mdc.gxsn.com.sortfielddatacollection.R;

public class CollectCourtInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a repeated call.
   */
  private CollectCourtInfoActivity target;

  /**
   * Held only so that unbind can remove their listeners; the toolbar back view has no activity
   * field.
   */
  private View actTableUploadInfoView;
  private View rlCheckErrorView;
  private View rlRollbackDataView;
  private View toolbarBackView;

  @UiThread
  public CollectCourtInfoActivity_ViewBinding(CollectCourtInfoActivity target) {
    // The decor view is the root of the whole window, so the toolbar and content views are all
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectCourtInfoActivity_ViewBinding(final CollectCourtInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a LinearLayout; the quoted text names the
    // field in the error.
    target.mTableItemContainer = Utils.findRequiredViewAsType(source, R.id.act_table_item_container, "field 'mTableItemContainer'", LinearLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mActTablePopBackground = Utils.findRequiredView(source, R.id.act_table_pop_background, "field 'mActTablePopBackground'");
    // mRvPhotoList is bound but gets no listener here, so it has nothing to detach in unbind.
    target.mRvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'mRvPhotoList'", RecyclerView.class);
    // The view is looked up once, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.act_table_upload_info, "field 'mActTableUploadInfo' and method 'onViewClicked'");
    target.mActTableUploadInfo = Utils.castView(view, R.id.act_table_upload_info, "field 'mActTableUploadInfo'", FloatingActionButton.class);
    actTableUploadInfoView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent_layout, "field 'mRlParentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_check_error, "field 'mRlCheckError' and method 'onViewClicked'");
    target.mRlCheckError = Utils.castView(view, R.id.rl_check_error, "field 'mRlCheckError'", RelativeLayout.class);
    rlCheckErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rollback_data, "field 'mRlRollbackData' and method 'onViewClicked'");
    target.mRlRollbackData = Utils.castView(view, R.id.rl_rollback_data, "field 'mRlRollbackData'", RelativeLayout.class);
    rlRollbackDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShowCurrentLocationInfo = Utils.findRequiredViewAsType(source, R.id.tv_show_current_location_info, "field 'mTvShowCurrentLocationInfo'", TextView.class);
    // The back button is bound only for its click and is not stored on the activity.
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
    CollectCourtInfoActivity target = this.target;
    // A second unbind throws instead of running on a target that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any late callback that uses them fails
    // fast.
    target.mTableItemContainer = null;
    target.mToolbarTitle = null;
    target.mActTablePopBackground = null;
    target.mRvPhotoList = null;
    target.mActTableUploadInfo = null;
    target.mRlParentLayout = null;
    target.mRlCheckError = null;
    target.mRlRollbackData = null;
    target.mTvShowCurrentLocationInfo = null;

    // Clearing the listeners drops their captured reference to the activity.
    actTableUploadInfoView.setOnClickListener(null);
    actTableUploadInfoView = null;
    rlCheckErrorView.setOnClickListener(null);
    rlCheckErrorView = null;
    rlRollbackDataView.setOnClickListener(null);
    rlRollbackDataView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
