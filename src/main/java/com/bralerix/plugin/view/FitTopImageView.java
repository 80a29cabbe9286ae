/*
 * Shows its drawable scaled by a single factor, with no translation, so that it fills the padded
 * content area while staying pinned to the top-left corner. The three constructors switch the
 * scale type to MATRIX, and the scale is recomputed whenever the frame is set and after each
 * layout.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class FitTopImageView extends AppCompatImageView {

    public FitTopImageView(Context context) {
        super(context);
        initScaleType();
    }

    public FitTopImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initScaleType();
    }

    public FitTopImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initScaleType();
    }

    /**
     * The image matrix set in fitImageToTop only takes effect with the MATRIX scale type, so every
     * constructor calls this.
     */
    private void initScaleType() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    // Scales the drawable so it covers the view, anchored at the top-left corner.
    private void fitImageToTop() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix matrix = getImageMatrix();
        float scaleFactor;
        // Padding is subtracted so the scale fits the content area, not the whole view.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Compares the drawable's and view's aspect ratios by cross-multiplying, without dividing.
        // For a 200x100 drawable in a 100x100 area, 20000 > 10000, so the scale is 100/100 = 1:
        // the height fits and the extra width runs past the right edge.
        if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
            scaleFactor = (float) viewHeight / (float) drawableHeight;
        } else {
            scaleFactor = (float) viewWidth / (float) drawableWidth;
        }
        // Only a scale is set, with no translation, so the image stays anchored at the origin and
        // any overflow is cut off at the right or bottom.
        matrix.setScale(scaleFactor, scaleFactor);
        setImageMatrix(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitImageToTop();
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // This runs before super.setFrame, so getWidth and getHeight still give the old size here;
        // onLayout recomputes with the new size.
        fitImageToTop();
        return super.setFrame(left, top, right, bottom);
    }
}
