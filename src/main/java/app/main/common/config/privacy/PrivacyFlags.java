package app.main.common.config.privacy;

/**
 * The user's answer in the privacy dialog; false until Agree is tapped.
 */
public class PrivacyFlags {
    /**
     * Held only in memory: each new process starts it at false.
     */
    public static boolean userAgreed = false;
}
