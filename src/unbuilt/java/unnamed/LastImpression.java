/*
 * Value type that pairs a timestamp with a trigger session id. It is compared on both fields and
 * written as a two-entry JSON map with the keys "date" and "trigger_session_id".
 */
package unnamed;

import com.urbanairship.json.JsonValue;

public final class LastImpression implements JsonConvertible {

    public final long date;
    public final String triggerSessionId;

    public LastImpression(long date, String triggerSessionId) {
        // A null session id fails here, so hashCode can call hashCode on it without a check.
        triggerSessionId.getClass();
        this.date = date;
        this.triggerSessionId = triggerSessionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LastImpression)) {
            return false;
        }
        LastImpression that = (LastImpression) other;
        if (this.date != that.date) {
            return false;
        }
        if (!Objects2.areEqual(this.triggerSessionId, that.triggerSessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as date hash times 31 plus id hash, so objects that equals treats as
        // equal get the same value.
        return Long.hashCode(this.date) * 31 + this.triggerSessionId.hashCode();
    }

    @Override
    public final JsonValue toJsonValue() {
        LayoutPair[] pairs = new LayoutPair[2];
        // Boxing to Long lets the primitive date go into the pair as an object.
        Long date = this.date;
        pairs[0] = new LayoutPair("date", date);
        pairs[1] = new LayoutPair("trigger_session_id", this.triggerSessionId);
        Map2 map = MapUtils.jsonMapOf(pairs);
        return JsonValue.Companion.j(map);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LastImpression(date=");
        sb.append(this.date);
        sb.append(", triggerSessionId=");
        sb.append(this.triggerSessionId);
        sb.append(")");
        return sb.toString();
    }
}
