/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): an ad request. */
package com.google.android.gms.ads;

/**
 * An ad request. The stand-in carries nothing in it; loaders only need an instance.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static class Builder {

        /**
         * Accepts a test device id; the stand-in ignores it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
