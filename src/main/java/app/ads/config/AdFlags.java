package app.ads.config;

/**
 * Compile-time ad switches. Every flag resolves either to the true chain or to the false chain.
 */
public final class AdFlags {

    public static final Boolean flagFromTrue = true;
    public static final Boolean flagFromFalse = false;
    public static final Boolean switchOn = flagFromTrue;
    public static final Boolean switchOff = flagFromFalse;
    public static final Boolean switchOffMirror = switchOff;
    /**
     * Changing useAdmobAd flips adsEnabled, adsEnabledFinal and nativeThemeMode together.
     */
    public static final Boolean useAdmobAd = switchOn;
    public static final Boolean adsEnabled = useAdmobAd;
    public static final Boolean adsEnabledMirror = adsEnabled;
    public static final Boolean adsEnabledRelay = adsEnabledMirror;
    public static final Boolean adsEnabledBackup = adsEnabledRelay;
    public static final Boolean adsEnabledFinal = adsEnabledBackup;
    public static final Boolean switchOffRelay = switchOffMirror;
    public static final Boolean switchOffBackup = switchOffRelay;
    public static final Boolean switchOffSpare = switchOffBackup;
    public static final Boolean switchOffFinal = switchOffSpare;
    public static final Boolean nativeThemeMode = adsEnabledFinal;
}
