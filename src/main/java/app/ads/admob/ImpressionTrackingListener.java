/*
 * Ad listener for loads started by AdmobLoader.loadNativeAd. It reports load failures to the
 * caller's callback as a message holding the error code, and when shouldTrack is set it starts a
 * new load for the same unit after each impression, so a fresh ad is cached for the next show.
 */
package app.ads.admob;

import android.content.Context;

    class ImpressionTrackingListener extends PlacementAdListener {
        final AdmobLoader loader;
        final AdmobLoader.AdLoadCallback callback;
        final boolean shouldTrack;
        final Context context;
        final String reloadPlacement;
        final String adUnitId;

        ImpressionTrackingListener(AdmobLoader loader, String placement,
                                          AdmobLoader.AdLoadCallback callback,
                                          boolean shouldTrack, Context context,
                                          String reloadPlacement, String adUnitId) {
            super(placement);
            this.loader = loader;
            this.callback = callback;
            this.shouldTrack = shouldTrack;
            this.context = context;
            this.reloadPlacement = reloadPlacement;
            this.adUnitId = adUnitId;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            if (null != callback) {
                callback.onAdFailed("admob has Failed, errorCode: " + errorCode);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (shouldTrack) {
                // This reload passes a null callback, so its result only refreshes the cache and
                // its failure reaches no one; shouldTrack is passed on, so each later impression
                // reloads again.
                loader.loadNativeAd(context, reloadPlacement, adUnitId, null, shouldTrack);
            }
        }
    }
