/*
 * Names two tracked data values, each carrying one string that serves both as its identifier and
 * as its tracking name.
 */
package unnamed;

public enum DataKey implements TrackableIdentifier {
    AIRSHIP_CHANNEL_ID("airship_channel_id"),
    IS_PLAY_SERVICES_AVAILABLE("play_services_available");

    public final String key;

    private DataKey(String key) {
        this.key = key;
    }

    @Override
    public final String getIdentifier() {
        return this.key;
    }

    @Override
    public final String getTrackingName() {
        return this.key;
    }
}
