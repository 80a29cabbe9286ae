package app.keyboard.core.config.pkg;

/**
 * Packages of the keyboards this theme can be applied to.
 */
public class KeyboardConfig {
    /**
     * DEFAULT_PKG is also the last choice in AppInfoUtils' search order.
     */
    public static final String DEFAULT_PKG = "com.example.keyboard.pro";
    public static final String PKG_BRAND = "com.example.keyboard.brand";
    public static final String PKG_BRAND_ALT = "com.example.keyboard.brand.lite";
    public static final String PKG_IKEY = "com.example.keyboard.ikey";
}
