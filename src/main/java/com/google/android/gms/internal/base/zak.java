/*
 * A Drawable LRU cache keyed by any object, holding at most 10 entries because each entry counts
 * as size 1.
 */
package com.google.android.gms.internal.base;

import androidx.collection.LruCache;

import android.graphics.drawable.Drawable;

public final class zak extends LruCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
