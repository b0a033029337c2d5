// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a loaded style holding its sources by id and its layers in drawing order.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {

    /** 底图样式 JSON（底图瓦片不在此绘制，原样保存） */
    private final String json;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    /** 自下而上的绘制顺序 */
    private final List<Layer> layers = new ArrayList<>();

    /**
     * The base style JSON is only stored. Its own sources and layers are never parsed, so
     * getSource and getLayer see only those added in code, unlike Mapbox, where the loaded style's
     * layers and sources are reachable too.
     */
    private Style(String json) {
        this.json = json;
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            // A duplicate id throws IllegalStateException here; Mapbox throws
            // CannotAddSourceException.
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    /**
     * 仍被图层使用的数据源不能移除，返回 false
     */
    public boolean removeSource(String id) {
        if (!sources.containsKey(id)) {
            return false;
        }
        for (Layer layer : layers) {
            if (id.equals(layer.getSourceId())) {
                return false;
            }
        }
        sources.remove(id);
        return true;
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    /** 新图层放在最上层 */
    public void addLayer(Layer layer) {
        if (getLayer(layer.getId()) != null) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.add(layer);
    }

    public boolean removeLayer(String id) {
        Layer layer = getLayer(id);
        return layer != null && layers.remove(layer);
    }

    public boolean removeLayer(Layer layer) {
        return layers.remove(layer);
    }

    List<Layer> layers() {
        return layers;
    }

    public static class Builder {

        private String styleJson;

        public Builder fromJson(String styleJson) {
            this.styleJson = styleJson;
            return this;
        }

        Style build() {
            return new Style(styleJson);
        }
    }
}
