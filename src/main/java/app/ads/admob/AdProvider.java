/*
 * Enumerates three ad providers; the constants carry no data or behavior.
 */
package app.ads.admob;

public enum AdProvider {
    Facebook,
    Admob,
    Koala
}
