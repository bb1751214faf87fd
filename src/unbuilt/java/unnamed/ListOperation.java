/*
 * Enum of add and remove operations; each gives Trackable its lowercase tracking name.
 */
package unnamed;

public enum ListOperation implements Trackable {
    ADD("add"),
    REMOVE("remove");

    public final String trackingName;

    @Override
    public final String getTrackingName() {
        return this.trackingName;
    }

    ListOperation(String trackingName) {
        this.trackingName = trackingName;
    }
}
