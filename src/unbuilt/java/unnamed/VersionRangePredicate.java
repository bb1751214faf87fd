/*
 * Predicate over version strings: apply parses the input as rw4 and returns false when that throws
 * NumberFormatException. Then each side whose op and bound are both set may reject the version,
 * depending on the sign of version.a(bound).
 */
package unnamed;

public final class VersionRangePredicate implements yr7
{
    public final String lowerOp;
    public final rw4 lowerBound;
    public final String upperOp;
    public final rw4 upperBound;
    
    public VersionRangePredicate(final String lowerOp, final rw4 lowerBound, final String upperOp, final rw4 upperBound) {
        this.lowerOp = lowerOp;
        this.lowerBound = lowerBound;
        this.upperOp = upperOp;
        this.upperBound = upperBound;
    }
    
    @Override
    public final boolean apply(final Object o) {
        final String versionText = (String) o;
        rw4 version;
        try {
            version = new rw4(versionText);
        }
        catch (NumberFormatException ex) {
            return false;
        }
        final String lowerOp = this.lowerOp;
        if (lowerOp != null) {
            final rw4 lowerBound = this.lowerBound;
            // With lowerOp "]", a positive result rejects; with "[", zero or positive rejects. Any
            // other op text sets no limit on this side.
            if (lowerBound != null && (lowerOp.equals("]") ? version.a(lowerBound) > 0 : lowerOp.equals("[") && version.a(lowerBound) >= 0)) {
                return false;
            }
        }
        final String upperOp = this.upperOp;
        if (upperOp != null) {
            final rw4 upperBound = this.upperBound;
            // The upper side mirrors it: "[" rejects a negative result and "]" rejects zero or
            // negative.
            if (upperBound != null && (upperOp.equals("[") ? version.a(upperBound) < 0 : upperOp.equals("]") && version.a(upperBound) <= 0)) {
                return false;
            }
        }
        return true;
    }
}
