/*
 * A RecyclerView whose own onTouchEvent never consumes a touch event; the constructors only
 * forward to the superclass.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class DisabledRecyclerView extends RecyclerView {
    /**
     * Passes straight through to the superclass, so click handling is the same as in a plain
     * RecyclerView.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public DisabledRecyclerView(Context context) {
        super(context);
    }

    public DisabledRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DisabledRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Touch input is ignored so the list cannot be scrolled or tapped.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
