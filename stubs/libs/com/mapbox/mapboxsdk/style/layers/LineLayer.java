// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a line layer drawing a source.
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {

    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
