/*
 * Immutable value holding an advertising id, its type and the limit-ad-tracking flag, with
 * equality, hashing and text built from all three fields.
 */
package unnamed;

public final class AdvertisingIdInfo {
    public final String advertisingId;
    public final String advertisingIdType;
    public final boolean limitAdTracking;

    /**
     * A null advertisingId is reported and then thrown on, so every constructed instance has a
     * non-null id; the type is stored unchecked.
     */
    public AdvertisingIdInfo(String advertisingId, String advertisingIdType, boolean limitAdTracking) {
        if (advertisingId != null) {
            this.advertisingId = advertisingId;
            this.advertisingIdType = advertisingIdType;
            this.limitAdTracking = limitAdTracking;
            return;
        }
        ErrorReporter.reportNull("Null advertisingId");
        throw null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AdvertisingIdInfo) {
            AdvertisingIdInfo other = (AdvertisingIdInfo) o;
            if (this.advertisingId.equals(other.advertisingId) && this.advertisingIdType.equals(other.advertisingIdType) && this.limitAdTracking == other.limitAdTracking) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.advertisingId.hashCode();
        // Each field hash is mixed by XOR with 1000003 and then multiplied by it; the flag adds
        // 1231 when true and 1237 when false, the same values Boolean.hashCode uses.
        return (((((i ^ 1000003) * 1000003) ^ this.advertisingIdType.hashCode()) * 1000003) ^
                (true != this.limitAdTracking ? 1237 : 1231));
    }

    @Override
    public final String toString() {
        return StringFormatter.withSuffix("}", PrefsUtil.concat("AdvertisingIdInfo{advertisingId=", this.advertisingId, ", advertisingIdType=", this.advertisingIdType, ", isLimitAdTracking="), this.limitAdTracking);
    }
}
