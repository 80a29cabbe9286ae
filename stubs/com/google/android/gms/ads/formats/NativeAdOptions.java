/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): native ad request options. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Options for native ad requests. The stand-in's loader ignores them, so it keeps no settings.
 */
public class NativeAdOptions {

    private NativeAdOptions() {
    }

    /**
     * Builds NativeAdOptions; every setter is accepted and ignored.
     */
    public static class Builder {

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
