// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): records the context and access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox sInstance;

    private final Context mContext;
    private String mAccessToken;

    private Mapbox(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (sInstance == null) {
            sInstance = new Mapbox(context);
        }
        sInstance.mAccessToken = accessToken;
        return sInstance;
    }
}
