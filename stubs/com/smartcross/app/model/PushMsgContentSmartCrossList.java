/** Stand-in for the SmartCross cross-promotion SDK (outside code, not rebuilt): push message model. */
package com.smartcross.app.model;

/**
 * A cross-promotion push message, filled by Gson; the field names are the JSON keys.
 */
public class PushMsgContentSmartCrossList {
    private String icon;
    private String impression_screenshot_url;
    private String description;
    private int smart_cross_id;
    private String title;
    private String link;

    public String getIcon() {
        return icon;
    }

    public String getImpression_screenshot_url() {
        return impression_screenshot_url;
    }

    public String getDescription() {
        return description;
    }

    public int getSmart_cross_id() {
        return smart_cross_id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
