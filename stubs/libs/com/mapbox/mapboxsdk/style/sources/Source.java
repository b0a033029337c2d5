// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a style source known by its id.
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
