/*
 * Holds fixed feature switches as a chain of aliases that each resolve to true or false:
 * adsEnabled, nativeThemeMode, showAds and the other ad flags end at true, while testMode,
 * debugEnabled, keepAliveBlocked and isHeyBox end at false.
 */
package app.ads.config;

public final class AdFlags {

    /**
     * Boxed Boolean fields are not constant variables, so other classes read them at run time
     * instead of inlining them, and conditions such as !adsEnabled unbox them. Each field may only
     * reference fields declared above it.
     */
    public static final Boolean flagFromTrue = true;
    public static final Boolean flagFromFalse = false;
    public static final Boolean switchOn = flagFromTrue;
    public static final Boolean switchOff = flagFromFalse;
    public static final Boolean switchOffMirror = switchOff;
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
    public static final Boolean showAds = adsEnabledFinal;
    public static final Boolean pushAdEnabled = adsEnabledFinal;
    public static final Boolean guideExitAdEnabled = adsEnabledFinal;
    public static final Boolean limitInstallGuide = switchOn;
    public static final Boolean keepAliveEnabled = switchOn;
    public static final Boolean keepAliveBlocked = switchOffFinal;
    public static final Boolean isHeyBox = switchOffFinal;
    public static final String channel = "default";
    public static final Boolean debugEnabled = switchOffFinal;
    public static final Boolean logEnabled = switchOn;
    public static final Boolean statsEnabled = switchOn;
    public static final Boolean testMode = switchOffFinal;
    public static final Boolean uploadEnabled = switchOn;
}
