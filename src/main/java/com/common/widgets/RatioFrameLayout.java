/*
 * FrameLayout that keeps a width-to-height ratio, read from layout_ratio or set through setRatio.
 * When exactly one dimension is EXACTLY, onMeasure replaces the other spec with an exact size
 * derived from the content size and the ratio, then lets FrameLayout measure as usual. A ratio
 * near zero, the default, or both or neither side exact leaves the specs unchanged.
 */
package com.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import base.common.StyleableRes;

public class RatioFrameLayout extends FrameLayout {

    private float ratio = 0.0f;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.RatioFrameLayout);
        ratio = ta.getFloat(StyleableRes.RatioFrameLayout_layout_ratio, 0.0f);
        ta.recycle();
    }

    /**
     * Uses a tolerance of 0.001, so a ratio such as 0.0005 counts as zero; this keeps the width
     * division in onMeasure away from zero.
     */
    public static boolean nearlyEquals(float a, float b) {
        return (Math.abs(a - b) < 0.001f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // When only one side is exact, derive the other one from the width / height ratio
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY
                && !nearlyEquals(ratio, 0.0f)) {
            // Width 320 with 10 px padding on each side leaves 300; with ratio 1.6 that gives
            // 187.5 plus 0.5, truncated to 188, and adding 20 px vertical padding makes an exact
            // height of 208.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (widthSize / ratio + 0.5f) + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY
                && !nearlyEquals(ratio, 0.0f)) {
            // A content height of 200 with ratio 1.5 gives 300.5, truncated to 300, before
            // horizontal padding is added back.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (heightSize * ratio + 0.5f) + getPaddingLeft() + getPaddingRight(),
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect at the next measure pass, since no layout is requested here.
     */
    public void setRatio(float r) {
        ratio = r;
    }
}
