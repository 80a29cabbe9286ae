package app.ads.admob;

import android.content.Context;

    /**
     * Reports load failures to the callback, and after each impression starts a new load for the
     * same unit so a fresh ad is cached.
     */
    class ImpressionTrackingListener extends PlacementAdListener {
        final AdmobLoader loader;
        final AdmobLoader.AdLoadCallback callback;
        final boolean shouldTrack;
        final Context context;
        final String placement2;
        final String adUnitId;

        ImpressionTrackingListener(AdmobLoader loader, String placement,
                                          AdmobLoader.AdLoadCallback callback,
                                          boolean shouldTrack, Context context,
                                          String placement2, String adUnitId) {
            super(placement);
            this.loader = loader;
            this.callback = callback;
            this.shouldTrack = shouldTrack;
            this.context = context;
            this.placement2 = placement2;
            this.adUnitId = adUnitId;
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            if (null != callback) {
                callback.onAdFailed("admob has Failed, errorCode: " + i);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (shouldTrack) {
                // The reload passes a null callback, so nobody is notified of its result; the
                // result only lands in the cache.
                loader.loadNativeAd(context, placement2, adUnitId, null, shouldTrack);
            }
        }
    }
