/*
 * Singleton holding one Gson configured with serializeNulls, so null fields are written as JSON
 * null instead of being omitted; getInstance is synchronized, so concurrent first calls share one
 * instance.
 */
package com.bralerix.plugin.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson holder
 */
public class GsonHolder {
    private static GsonHolder instance;
    private Gson gson;

    private GsonHolder() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();
            gson = builder.create();
        }
    }

    public static synchronized GsonHolder getInstance() {
        if (instance == null) {
            instance = new GsonHolder();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
