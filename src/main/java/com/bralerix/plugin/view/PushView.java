package com.bralerix.plugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ikeyboard.emoji.diwali.R;

/**
 * Promotion view for a push message: the logo and the screenshot are loaded from urls.
 */
public class PushView extends PromotionView {

    private ImageView iconImage;
    private ImageView impressionImage;

    public PushView(Context context) {
        super(context);
    }

    public PushView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PushView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Found only once inflation finishes; the url setters need these, so call them after
        // inflation.
        this.iconImage = (ImageView) findViewById(R.id.ic_icon);
        this.impressionImage = (ImageView) findViewById(R.id.impressionIV);
    }

    public void setRoundImageUrl(String url) {
        // The load is tied to the context's lifecycle, not this view's.
        Glide.with(getContext()).load(url).into(this.iconImage);
    }

    public void setImpressionImageUrl(String url) {
        Glide.with(getContext()).load(url).into(this.impressionImage);
    }

    /**
     * Pauses every Glide request of this view's context, not only this view's.
     */
    public void pause() {
        // Pairs with resume(); requests made while paused wait until then.
        Glide.with(getContext()).pauseRequests();
    }

    public void resume() {
        Glide.with(getContext()).resumeRequests();
    }
}
