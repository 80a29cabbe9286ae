package com.google.android.gms.internal.base;

import a.d.g;

import android.graphics.drawable.Drawable;

/**
 * Keyed cache of drawables holding at most 10 entries.
 */
public final class zak extends g<Object, Drawable> {
    public zak() {
        super(10);
    }
}
