// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): called on the main thread once the map view has its size.
package com.mapbox.mapboxsdk.maps;

import android.support.annotation.NonNull;

public interface OnMapReadyCallback {

    void onMapReady(@NonNull MapboxMap mapboxMap);
}
