/*
 * Event value that holds a trigger type, optional JSON data and a numeric value, with value-based
 * equality, hashing and a readable string form.
 */
package unnamed;

import com.urbanairship.json.JsonValue;

public final class TriggerEvent extends BaseEvent {
    public final TriggerType triggerType;
    public final JsonValue data;
    public final double value;

    // Bit 2 of the mask replaces the data with its default of null.
    public TriggerEvent(TriggerType triggerType, JsonValue jsonValue, int defaultsMask) {
        // This constructor always uses 1.0 as the value.
        this(triggerType, (defaultsMask & 2) != 0 ? null : jsonValue, 1.0);
    }

    public TriggerEvent(TriggerType triggerType, JsonValue jsonValue, double value) {
        super();
        // A null trigger type throws NullPointerException here.
        triggerType.getClass();
        this.triggerType = triggerType;
        this.data = jsonValue;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TriggerEvent)) {
            return false;
        }
        TriggerEvent other = (TriggerEvent) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==.
        return this.triggerType == other.triggerType && StringsEqual.areEqual(this.data, other.data) && Double.compare(this.value, other.value) == 0;
    }

    @Override
    public final int hashCode() {
        int i = this.triggerType.hashCode() * 31;
        JsonValue jsonValue = this.data;
        // Null data contributes 0 to the hash.
        return Double.hashCode(this.value) + ((i + (jsonValue == null ? 0 : jsonValue.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "Event(triggerType=" + this.triggerType + ", data=" + this.data + ", value=" + this.value + ')';
    }
}
