/*
 * Declares no members, so implementing it only adds a shared type.
 */
package app.ads.base;

public interface AdMarker {}
