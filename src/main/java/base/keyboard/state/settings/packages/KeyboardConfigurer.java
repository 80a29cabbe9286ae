/*
 * Holds static switches with defaults: stats and upload start on, while debug, log and test mode
 * start off and channel starts null.
 */
package base.keyboard.state.settings.packages;

/**
 * Build switches handed over by App at start-up; LogSwitch, LogUtil and EventReporter read them.
 */
public class KeyboardConfigurer {
    private static String channel;
    private static boolean debugEnabled;
    private static boolean logEnabled;
    /**
     * True by default, so stats run until AppInitializer sets them from the privacy answer.
     */
    private static boolean statsEnabled = true;
    private static boolean testMode;
    private static boolean uploadEnabled = true;

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setDebugEnabled(boolean value) {
        debugEnabled = value;
    }

    public static void setLogEnabled(boolean value) {
        logEnabled = value;
    }

    public static void setStatsEnabled(boolean value) {
        statsEnabled = value;
    }

    public static void setTestMode(boolean value) {
        testMode = value;
    }

    public static void setUploadEnabled(boolean value) {
        uploadEnabled = value;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * LogUtil.trace needs both this and isDebugEnabled to be true; LogUtil.debug needs only this.
     */
    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isStatsEnabled() {
        return statsEnabled;
    }
}
