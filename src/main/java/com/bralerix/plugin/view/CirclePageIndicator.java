/*
 * Draws one dot per page of the bound pager's adapter and fills the dot of the current page.
 * Binding to a pager adds a page-change listener that updates the current page and redraws.
 * Radius, gap and stroke width are fixed density-scaled sizes. Measuring and drawing share one
 * row-width formula, so the row that is drawn fits the measured size.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots, one per page of the bound pager: the current page's dot is filled, the others are
 * outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private static final int COLOR_CURRENT = 0xFF1B9AE7;
    private static final int COLOR_OTHER = 0xFFB0BEC5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These are in pixels and are set once from the display density. At density 2 the radius is 8
     * and the gap is 16.
     */
    private float radius;
    private float gap;

    private ViewPager viewPager;
    /**
     * This field is written by the pager listener and by setViewPager, and onDraw reads it to pick
     * the filled dot.
     */
    int currentPage;

    /**
     * The listener is kept in one field so that the same instance can be removed when the
     * indicator is bound to another pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(COLOR_CURRENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(COLOR_OTHER);
    }

    /**
     * Binding the same pager again does not add a second listener; the current page is read back
     * from the pager.
     */
    @Override
    public void setViewPager(ViewPager pager) {
        // Unbinding the previous pager first stops its page changes from moving this indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            // The current page is read from the pager, because no selection event fires for the
            // page that is already showing.
            currentPage = pager.getCurrentItem();
        }
        // The measured width depends on the page count, so a new layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // With no pager, no adapter or zero pages, nothing is drawn.
        if (count == 0) {
            return;
        }
        // At density 2 the step is 2·8+16 = 32 px, and three pages give a row width of 3·16 + 2·16
        // = 80 px.
        float step = 2 * radius + gap;
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The row is centred in the padded area.
        float cx = getPaddingLeft() + (contentWidth - rowWidth) / 2 + radius;
        // The dots are centred vertically in the padded area.
        float cy = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            if (i == currentPage) {
                canvas.drawCircle(cx + i * step, cy, radius, fillPaint);
            } else {
                // The outline is drawn at the radius minus half the stroke width, for example 8 −
                // 1 = 7 at density 2, so its outer edge meets the filled dot's radius.
                canvas.drawCircle(cx + i * step, cy, radius - strokePaint.getStrokeWidth() / 2, strokePaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one dot is measured, so a view with no pages still keeps the height and width
        // of a single dot.
        int count = Math.max(getPageCount(), 1);
        int width = (int) Math.ceil(count * 2 * radius + (count - 1) * gap)
                + getPaddingLeft() + getPaddingRight();
        // The stroke width is added so that outlined dots are not clipped at the top or bottom.
        int height = (int) Math.ceil(2 * radius + strokePaint.getStrokeWidth())
                + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps to exact sizes given by the parent and caps the wanted size at an
        // at-most limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
