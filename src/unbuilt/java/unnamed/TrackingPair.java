/*
 * Immutable pair of a tracking module and an event, with value-style equals, hashCode and
 * toString.
 */
package unnamed;

public final class TrackingPair {
    public final TrackingModule trackingModule;
    public final TrackingEvent trackingButton;

    public TrackingPair(TrackingModule trackingModule, TrackingEvent trackingButton) {
        this.trackingModule = trackingModule;
        this.trackingButton = trackingButton;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TrackingPair)) {
                return false;
            }
            TrackingPair pair = (TrackingPair) other;
            // Both components are compared by reference, so pairs built from distinct but equal
            // components are unequal.
            if (trackingModule != pair.trackingModule || trackingButton != pair.trackingButton) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the module hash times 31 plus the event hash; if either field is null, this
        // throws.
        return trackingButton.hashCode() + (trackingModule.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Tracking(trackingModule=" + trackingModule + ", trackingButton=" + trackingButton + ")";
    }
}
