// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a fill layer drawing a source.
package com.mapbox.mapboxsdk.style.layers;

public class FillLayer extends Layer {

    public FillLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
