package com.bralerix.plugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page scrolls can be slowed down or sped up by a factor.
 */
public class ViewPagerCustomDuration extends ViewPager {

    /**
     * Scroller that multiplies every requested scroll duration by a factor.
     */
    private static class ScrollerCustomDuration extends Scroller {

        private double factor = 1.0d;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: factor 2.0 turns a 600 ms scroll into 1200 ms; the product is cut down to
            // whole milliseconds.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }

    private ScrollerCustomDuration scroller;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        replaceScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        replaceScroller();
    }

    /**
     * Swaps ViewPager's private scroller for one with an adjustable duration, keeping ViewPager's
     * own interpolator. If reflection fails, scrolls keep their normal duration.
     */
    private void replaceScroller() {
        try {
            // Read separately so a missing interpolator field does not stop the scroller swap.
            Interpolator interpolator = null;
            try {
                Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
                interpolatorField.setAccessible(true);
                interpolator = (Interpolator) interpolatorField.get(null);
            } catch (Exception ignored) {
                // A null interpolator makes the scroller use its default one.
            }
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            ScrollerCustomDuration custom = new ScrollerCustomDuration(getContext(), interpolator);
            // Set after ViewPager's constructor, this replaces the scroller made there.
            scrollerField.set(this, custom);
            scroller = custom;
        } catch (Exception ignored) {
            // Left null so setScrollDurationFactor does nothing when the swap failed.
            scroller = null;
        }
    }

    /**
     * Page scrolls take factor times their normal duration; 1.0 restores the default.
     */
    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            // Applies to later scrolls; one already running keeps its duration.
            scroller.factor = factor;
        }
    }
}
