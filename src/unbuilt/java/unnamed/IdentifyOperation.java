/*
 * Describes an identify operation: the base receives the IDENTIFY type and the identifier wrapped
 * as a JSON value. Equality and hash depend only on the identifier, so operations with the same
 * identifier count as equal in sets and maps.
 */
package unnamed;

import com.urbanairship.json.JsonValue;

public final class IdentifyOperation extends BaseAction {
    public final String identifier;

    public IdentifyOperation(String identifier) {
        super(OperationType.IDENTIFY, JsonValue.Companion.j(identifier));
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IdentifyOperation)) {
            return false;
        }
        IdentifyOperation o = (IdentifyOperation) other;
        if (!Objects2.areEqual(identifier, o.identifier)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public final String toString() {
        return FloatHasher.concat("Identify(identifier=", identifier, ")");
    }
}
