// Stand-in for the DCloud UniMP SDK (io.dcloud.feature.sdk), not the real library.
package io.dcloud.feature.sdk;

/** Handed to the event callback with each event; the app calls nothing on it. */
public class DCUniMPJSCallback {
}
