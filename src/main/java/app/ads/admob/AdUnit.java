/*
 * Mutable record describing one ad unit: its ids per provider, a type name, an opaque loaded ad
 * object, show and reload counters, an active flag, the last measured duration and an event
 * listener. All state is plain get/set with no validation or synchronization, so whichever thread
 * writes a field last wins. toString dumps every field on its own line for logging.
 */
package app.ads.admob;

import java.lang.ref.WeakReference;

public class AdUnit {

    /**
     * Typed as Object so any provider's ad object fits; getPayload returns it uncast.
     */
    protected Object payload;
    protected String unitId;
    protected String adTypeName;
    protected String fbAdUnitId;
    protected String admobAdUnitId;
    protected int showCount;
    protected long duration;
    protected int reloadCount;
    protected boolean active;

    /**
     * Held weakly so this unit does not keep the listener alive; once the listener is collected,
     * getListener yields null.
     */
    protected WeakReference<AdEventListener> listener;

    public void setAdTypeName(String name) {
        adTypeName = name;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setFbAdUnitId(String fbAdUnitId) {
        this.fbAdUnitId = fbAdUnitId;
    }

    public String getAdmobAdUnitId() {
        return admobAdUnitId;
    }

    public long getDuration() {
        return duration;
    }

    public String getFbAdUnitId() {
        return fbAdUnitId;
    }

    public int getReloadCount() {
        return reloadCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Emits one "key:value" per line in a fixed order, with no newline after duration; null fields
     * print as "null".
     */
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("adUnit:").append(getUnitId()).append("\n");
        builder.append("adType:").append(getAdTypeName()).append("\n");
        builder.append("state:").append(isActive()).append("\n");
        builder.append("times:").append(getShowCount()).append("\n");
        builder.append("FbAdUnitId:").append(getFbAdUnitId()).append("\n");
        builder.append("adMobAdUiniId:").append(getAdmobAdUnitId()).append("\n");
        builder.append("reloadCount:").append(getReloadCount()).append("\n");
        builder.append("duration:").append(getDuration());
        return builder.toString();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdmobAdUnitId(String admobAdUnitId) {
        this.admobAdUnitId = admobAdUnitId;
    }

    public Object getPayload() {
        return payload;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setReloadCount(int reloadCount) {
        this.reloadCount = reloadCount;
    }

    /**
     * The reference starts null, so setListener must run before this call or it throws
     * NullPointerException.
     */
    public AdEventListener getListener() {
        return listener.get();
    }

    public void setListener(AdEventListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Clears the per-event measurement only; counts, state, payload and ids stay for the next
     * event and the reload rule.
     */
    public void reset() {
        duration = 0;
    }

}
