/*
 * Adapts a JsonValue to w25, delegating equality, hashing, string form and toJsonValue to the
 * wrapped value.
 */
package unnamed;

import com.urbanairship.json.JsonValue;

public final class JsonValueWrapper implements w25 {
    public final JsonValue value;

    public JsonValueWrapper(JsonValue value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Class otherClass = other != null ? other.getClass() : null;
        // Only another JsonValueWrapper matches. A null argument yields a null class and so false.
        // A null wrapped value would throw here and in hashCode.
        if (JsonValueWrapper.class.equals(otherClass)) {
            other.getClass();
            JsonValueWrapper otherWrapper = (JsonValueWrapper) other;
            return value.equals(otherWrapper.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final JsonValue toJsonValue() {
        return value;
    }

    @Override
    public final String toString() {
        return value.toString();
    }
}
