// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a camera change worked out against a map.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {

    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
