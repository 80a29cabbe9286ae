/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): video options for native ads. */
package com.google.android.gms.ads;

/**
 * Video options for native ads. The stand-in plays no video, so it keeps no settings.
 */
public class VideoOptions {

    private VideoOptions() {
    }

    /**
     * Builds VideoOptions.
     */
    public static class Builder {

        /**
         * Accepts the start-muted setting; the stand-in ignores it.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
