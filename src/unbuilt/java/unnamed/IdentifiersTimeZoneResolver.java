/*
 * Resolves a time zone from an ordered list of zone identifiers. If none is available it falls
 * back to a fixed offset, and if there is no offset it returns a failure result carrying
 * onFailure. Equality, hashing, the JSON form and the string form all use the same three fields:
 * identifiers, fallback offset and onFailure.
 */
package unnamed;

import com.urbanairship.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class IdentifiersTimeZoneResolver extends TimeZoneResolverBase {

    public final ArrayList<String> identifiers;

    public final Offset secondsFromUtc;
    public final OnFailure onFailure;

    /**
     * ResolverType.IDENTIFIER becomes this resolver's type, which toJsonValue writes under "type".
     */
    public IdentifiersTimeZoneResolver(ArrayList identifiers, Offset secondsFromUtc, OnFailure onFailure) {
        super(ResolverType.IDENTIFIER, 1);
        this.identifiers = identifiers;
        this.secondsFromUtc = secondsFromUtc;
        this.onFailure = onFailure;
    }

    @Override
    public final ResolvedTimeZone resolve(TimeZone defaultTimezone) {
        String firstAvailableId;
        String[] availableZoneIds = TimeZone.getAvailableIDs();
        // Identifiers are tried in list order, and the first one found among the platform's
        // available IDs wins. For example, ["Foo/Bar", "Europe/Berlin"] skips the first and picks
        // Europe/Berlin. The defaultTimezone argument is not consulted.
        Iterator iterator = this.identifiers.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                if (ArrayExtensions.contains(availableZoneIds, (String) next)) {
                    firstAvailableId = (String) next;
                    break;
                }
            } else {
                firstAvailableId = null;
                break;
            }
        }
        TimeZone timeZone;
        if (firstAvailableId != null && (timeZone = TimeZone.getTimeZone(firstAvailableId)) != null) {
            return new IdentifiedZone(timeZone);
        }
        // With no matching identifier, a non-null offset yields a SimpleTimeZone with ID "USR"
        // whose raw offset comes from Offset.toSeconds. A null offset yields a FailureZone
        // carrying onFailure.
        Offset offset = this.secondsFromUtc;
        return offset != null ? new IdentifiedZone(new SimpleTimeZone((int) Offset.toSeconds(offset.value), "USR")) : new FailureZone(this.onFailure);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof IdentifiersTimeZoneResolver) {
            IdentifiersTimeZoneResolver identifiersTimeZoneResolver = (IdentifiersTimeZoneResolver) obj;
            // Identifiers and offset are compared through Equality.areEqual, while onFailure is
            // compared by identity.
            if (Equality.areEqual(this.identifiers, identifiersTimeZoneResolver.identifiers) && Equality.areEqual(this.secondsFromUtc, identifiersTimeZoneResolver.secondsFromUtc) && this.onFailure == identifiersTimeZoneResolver.onFailure) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.identifiers.hashCode() * 31;
        Offset offset = this.secondsFromUtc;
        // Computes (identifiers.hashCode() * 31 + offsetHash) * 31 + onFailure.hashCode(), where
        // offsetHash is 0 for a null offset; onFailure must be non-null.
        return this.onFailure.hashCode() + ((hashCode + (offset == null ? 0 : Long.hashCode(offset.value))) * 31);
    }

    @Override
    public final JsonValue toJsonValue() {
        // The null offset is still written under "fallback_seconds_from_utc"; the map is then
        // converted to a JsonValue.
        LayoutPair[] pairs = {new LayoutPair("type", (ResolverType) this.type), new LayoutPair("identifiers", this.identifiers), new LayoutPair("fallback_seconds_from_utc", this.secondsFromUtc), new LayoutPair("on_failure", this.onFailure)};
        PairMap map = MapBuilders.mapOf(pairs);
        return JsonValue.Companion.j(map);
    }

    @Override
    public final String toString() {
        return "Identifiers(ids=" + this.identifiers + ", secondsFromUtc=" + this.secondsFromUtc + ", onFailure=" + this.onFailure + ")";
    }
}
