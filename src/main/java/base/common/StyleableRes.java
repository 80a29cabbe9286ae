package base.common;

import com.ikeyboard.emoji.diwali.R;

/**
 * Styleable ids for views outside the app package, pointing at the generated R.styleable so they
 * stay in step with res/values/attrs.xml.
 */
public final class StyleableRes {

    /**
     * The same array object as R.styleable, so the index constant below stays valid against it.
     */
    public static final int[] RatioFrameLayout = R.styleable.RatioFrameLayout;
    public static final int RatioFrameLayout_layout_ratio = R.styleable.RatioFrameLayout_layout_ratio;

    private StyleableRes() {
    }
}
