// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a symbol layer drawing a source.
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {

    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
