/*
 * Lists two display modes, Native_ins and Integrated_ins, carrying no data or behavior.
 */
package app.ads.admob;

public enum AdDisplayMode {
    Native_ins,
    Integrated_ins
}
