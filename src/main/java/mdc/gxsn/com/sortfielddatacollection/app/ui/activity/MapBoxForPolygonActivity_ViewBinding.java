/*
 * Looks up the polygon-drawing screen's map, labels, switches, button groups and buttons under a
 * root view, stores them in the activity's fields, and sends every button click to the activity's
 * onViewClicked. The two-argument constructor does all the work and must run after the layout is
 * inflated. unbind is its reverse and may run at most once, since it nulls target and throws on a
 * second call. The nine View fields exist only so that unbind can reach the buttons again to
 * detach their listeners.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * Binds MapBoxForPolygonActivity's thirteen fields and routes its nine buttons to the single
 * target.onViewClicked, which tells them apart by view id. unbind() undoes both once.
 */
public class MapBoxForPolygonActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind knows it already ran.
   */
  private MapBoxForPolygonActivity target;

  /**
   * One reference per clickable view, kept only for unbind; for the five handler-only buttons
   * these are the only references this class keeps.
   */
  private View btnClosureView;
  private View btnSelectPointView;
  private View btnDrawAreaOkView;
  private View ibtnSwitchMapTypeView;
  private View ibtnFinishBackView;
  private View ibtnResetLocationView;
  private View ibtnRefreshMapView;
  private View btnUndoView;
  private View btnForcedCorrectionView;

  @UiThread
  public MapBoxForPolygonActivity_ViewBinding(MapBoxForPolygonActivity target) {
    // Uses the window's decor view as root, so this works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root the ids are searched under, so any inflated ancestor of the layout works,
   * not only the decor view.
   */
  @UiThread
  public MapBoxForPolygonActivity_ViewBinding(final MapBoxForPolygonActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, cast into the activity
    // field, and kept for the listener.
    View view;
    // Each findRequired call throws if the id is absent from the layout or has another type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_mapView, "field 'mMapView'", MapView.class);
    target.mIvCenterPoint = Utils.findRequiredViewAsType(source, R.id.iv_center_point, "field 'mIvCenterPoint'", ImageView.class);
    target.mTvShowControlLineLength = Utils.findRequiredViewAsType(source, R.id.tv_show_control_line_length, "field 'mTvShowControlLineLength'", TextView.class);
    target.mTvShowArea = Utils.findRequiredViewAsType(source, R.id.tv_show_area, "field 'mTvShowArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_closure, "field 'mBtnClosure' and method 'onViewClicked'");
    // castView checks the found view against ImageButton and throws with the given description if
    // it is another type.
    target.mBtnClosure = Utils.castView(view, R.id.btn_closure, "field 'mBtnClosure'", ImageButton.class);
    btnClosureView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; the clicked view is passed on so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, not this.target, so clicks still reach the
        // activity after unbind nulls the field, until the listener is removed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_point, "field 'mBtnSelectPoint' and method 'onViewClicked'");
    target.mBtnSelectPoint = Utils.castView(view, R.id.btn_select_point, "field 'mBtnSelectPoint'", ImageButton.class);
    btnSelectPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_draw_area_ok, "field 'mBtnDrawAreaOk' and method 'onViewClicked'");
    target.mBtnDrawAreaOk = Utils.castView(view, R.id.btn_draw_area_ok, "field 'mBtnDrawAreaOk'", ImageButton.class);
    btnDrawAreaOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three switches get no listener here; any checked-change handling has to be attached by
    // the activity itself.
    target.mSwitchIsStraightLineOrthogonal = Utils.findRequiredViewAsType(source, R.id.switch_is_straight_line_orthogonal, "field 'mSwitchIsStraightLineOrthogonal'", Switch.class);
    target.mSwitchIsSlashLineOrthogonal = Utils.findRequiredViewAsType(source, R.id.switch_is_slash_line_orthogonal, "field 'mSwitchIsSlashLineOrthogonal'", Switch.class);
    target.mSwitchIsEdit = Utils.findRequiredViewAsType(source, R.id.switch_is_edit, "field 'mSwitchIsEdit'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ibtn_switch_map_type, "field 'mIbtnSwitchMapType' and method 'onViewClicked'");
    target.mIbtnSwitchMapType = Utils.castView(view, R.id.ibtn_switch_map_type, "field 'mIbtnSwitchMapType'", ImageButton.class);
    ibtnSwitchMapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two button-group layouts are bound as fields only, with no handler.
    target.mLlEditButtonGroup1 = Utils.findRequiredViewAsType(source, R.id.ll_edit_button_group_1, "field 'mLlEditButtonGroup1'", LinearLayout.class);
    target.mLlEditButtonGroup2 = Utils.findRequiredViewAsType(source, R.id.ll_edit_button_group_2, "field 'mLlEditButtonGroup2'", LinearLayout.class);
    // The remaining five buttons carry only the handler and no field.
    view = Utils.findRequiredView(source, R.id.ibtn_finish_back, "method 'onViewClicked'");
    ibtnFinishBackView = view;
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
    view = Utils.findRequiredView(source, R.id.ibtn_refresh_map, "method 'onViewClicked'");
    ibtnRefreshMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_undo, "method 'onViewClicked'");
    btnUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forced_correction, "method 'onViewClicked'");
    btnForcedCorrectionView = view;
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
    // Copies target to a local so the fields can still be cleared after this.target is nulled;
    // nulling it before any clearing makes a second unbind throw instead of running on nulled
    // views.
    MapBoxForPolygonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so code that touches them after unbind
    // gets a NullPointerException.
    target.mMapView = null;
    target.mIvCenterPoint = null;
    target.mTvShowControlLineLength = null;
    target.mTvShowArea = null;
    target.mBtnClosure = null;
    target.mBtnSelectPoint = null;
    target.mBtnDrawAreaOk = null;
    target.mSwitchIsStraightLineOrthogonal = null;
    target.mSwitchIsSlashLineOrthogonal = null;
    target.mSwitchIsEdit = null;
    target.mIbtnSwitchMapType = null;
    target.mLlEditButtonGroup1 = null;
    target.mLlEditButtonGroup2 = null;

    // Clearing the listeners drops the anonymous classes that capture target.
    btnClosureView.setOnClickListener(null);
    btnClosureView = null;
    btnSelectPointView.setOnClickListener(null);
    btnSelectPointView = null;
    btnDrawAreaOkView.setOnClickListener(null);
    btnDrawAreaOkView = null;
    ibtnSwitchMapTypeView.setOnClickListener(null);
    ibtnSwitchMapTypeView = null;
    ibtnFinishBackView.setOnClickListener(null);
    ibtnFinishBackView = null;
    ibtnResetLocationView.setOnClickListener(null);
    ibtnResetLocationView = null;
    ibtnRefreshMapView.setOnClickListener(null);
    ibtnRefreshMapView = null;
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
    btnForcedCorrectionView.setOnClickListener(null);
    btnForcedCorrectionView = null;
  }
}
