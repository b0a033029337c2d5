// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): the layer properties the app sets.
package com.mapbox.mapboxsdk.style.layers;

public final class PropertyFactory {

    private PropertyFactory() {
    }

    public static PropertyValue<Float> fillOpacity(Float value) {
        return new PropertyValue<>("fill-opacity", value);
    }

    public static PropertyValue<Float> lineWidth(Float value) {
        return new PropertyValue<>("line-width", value);
    }

    public static PropertyValue<String> lineColor(int color) {
        return new PropertyValue<>("line-color", colorToRgba(color));
    }

    public static PropertyValue<String> textColor(int color) {
        return new PropertyValue<>("text-color", colorToRgba(color));
    }

    public static PropertyValue<Float> textSize(Float value) {
        return new PropertyValue<>("text-size", value);
    }

    public static PropertyValue<String> textField(String value) {
        return new PropertyValue<>("text-field", value);
    }

    /** 样式规范中的颜色写法：rgba(r, g, b, a) */
    private static String colorToRgba(int color) {
        return "rgba(" + ((color >> 16) & 0xFF) + ", " + ((color >> 8) & 0xFF) + ", " + (color & 0xFF) + ", "
                + (((color >>> 24) & 0xFF) / 255f) + ")";
    }
}
