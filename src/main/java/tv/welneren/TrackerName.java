/*
 * The key for the application's tracker map. With a single constant, the map holds at most one
 * tracker.
 */
package tv.welneren;

public enum TrackerName {
    APP_TRACKER
}
