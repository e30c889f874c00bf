package com.lantazo.newsfeed.model;

import android.content.Context;

import com.lantazo.utils.NetworkUtils;

/**
 * Connection check bound to one context, used by screens before they send a request.
 */
public class LiveCache {

    private final Context context;

    public LiveCache(Context context) {
        this.context = context;
    }

    /**
     * True when the device has an available, connected network.
     */
    public boolean isConnectedToInternet() {
        return NetworkUtils.isConnectedToInternet(context);
    }
}
