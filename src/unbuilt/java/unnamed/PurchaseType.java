/*
 * Kinds of purchase, each carrying the lower-case name returned through
 * TrackingNamed.getTrackingName.
 */
package unnamed;

public enum PurchaseType implements TrackingNamed {
    FREE_TRIAL("free_trial"),
    SINGLE_PAYMENT("single_payment"),
    RECURRING_PAYMENT("recurring_payment");

    public final String trackingName;

    PurchaseType(String trackingName) {
        this.trackingName = trackingName;
    }

    @Override
    public final String getTrackingName() {
        return this.trackingName;
    }
}
