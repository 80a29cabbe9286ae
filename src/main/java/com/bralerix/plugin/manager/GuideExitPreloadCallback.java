package com.bralerix.plugin.manager;

import app.ads.admob.AdCallback;

/**
 * Callback of the default guide-exit ad load; the last fallback, so a failure here ends it.
 */
class GuideExitPreloadCallback extends AdCallback {
    /**
     * No failure handler here, so a failed default load starts no further attempt.
     */
    final GuideExitAdListener owner;

    GuideExitPreloadCallback(GuideExitAdListener owner) {
        this.owner = owner;
    }
}
