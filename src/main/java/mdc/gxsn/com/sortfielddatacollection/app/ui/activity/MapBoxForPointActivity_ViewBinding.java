/*
 * Connects MapBoxForPointActivity to its map layout. The constructor looks up each view by id
 * under a root, stores the map view and two buttons in the activity, and attaches a debounced
 * listener to every button. Each button's view is also kept here, so unbind can detach it later
 * without the activity. unbind nulls target first, so a second call fails its guard.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * Binds MapBoxForPointActivity's three fields and routes its six buttons to the single
 * target.onViewClicked, which tells them apart by view id. unbind() undoes both once.
 */
public class MapBoxForPointActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private MapBoxForPointActivity target;

  /**
   * These six fields hold the button views themselves, not the activity, and exist only so unbind
   * can clear their listeners.
   */
  private View ibtnSwitchMapTypeView;
  private View ibtnSelectThisPointView;
  private View ibtnRefreshMapView;
  private View ibtnLocateMyLocationView;
  private View ibtnResetLocationView;
  private View ibtnFinishBackView;

  @UiThread
  public MapBoxForPointActivity_ViewBinding(MapBoxForPointActivity target) {
    // Uses the window's decor view as root, so this works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapBoxForPointActivity_ViewBinding(final MapBoxForPointActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from the layout or has another type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.act_map_mapView, "field 'mMapView'", MapView.class);
    // Looked up once and then cast, so a single lookup serves both the field and the listener; the
    // cast fails if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.ibtn_switch_map_type, "field 'mIbtnSwitchMapType' and method 'onViewClicked'");
    target.mIbtnSwitchMapType = Utils.castView(view, R.id.ibtn_switch_map_type, "field 'mIbtnSwitchMapType'", ImageButton.class);
    ibtnSwitchMapTypeView = view;
    // A second tap before the main thread has handled the first is ignored, so one quick double
    // tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped button, which onViewClicked uses to tell the six buttons apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_select_this_point, "field 'mIbtnSelectThisPoint' and method 'onViewClicked'");
    target.mIbtnSelectThisPoint = Utils.castView(view, R.id.ibtn_select_this_point, "field 'mIbtnSelectThisPoint'", ImageButton.class);
    ibtnSelectThisPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four buttons carry only the handler and no field.
    view = Utils.findRequiredView(source, R.id.ibtn_refresh_map, "method 'onViewClicked'");
    ibtnRefreshMapView = view;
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
    view = Utils.findRequiredView(source, R.id.ibtn_reset_location, "method 'onViewClicked'");
    ibtnResetLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_finish_back, "method 'onViewClicked'");
    ibtnFinishBackView = view;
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
    MapBoxForPointActivity target = this.target;
    // A repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three fields set in the constructor are cleared on the activity.
    target.mMapView = null;
    target.mIbtnSwitchMapType = null;
    target.mIbtnSelectThisPoint = null;

    // Clearing the listeners drops the anonymous classes that capture target.
    ibtnSwitchMapTypeView.setOnClickListener(null);
    ibtnSwitchMapTypeView = null;
    ibtnSelectThisPointView.setOnClickListener(null);
    ibtnSelectThisPointView = null;
    ibtnRefreshMapView.setOnClickListener(null);
    ibtnRefreshMapView = null;
    ibtnLocateMyLocationView.setOnClickListener(null);
    ibtnLocateMyLocationView = null;
    ibtnResetLocationView.setOnClickListener(null);
    ibtnResetLocationView = null;
    ibtnFinishBackView.setOnClickListener(null);
    ibtnFinishBackView = null;
  }
}
