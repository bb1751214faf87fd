/*
 * Wraps an ObjectMap of member names to elements. Two elements are equal when their maps are
 * equal, and hashCode uses the map's hash to stay consistent.
 */
package unnamed;

public final class JsonObjectElement extends JsonElement {
    public final ObjectMap map;

    public JsonObjectElement() {
        super();
        Flags defaultFlags = ObjectMap.DEFAULT_FLAGS;
        this.map = new ObjectMap(false);
    }

    public final JsonElement getMember(String name) {
        return (JsonElement) this.map.get(name);
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || ((other instanceof JsonObjectElement)) && ((JsonObjectElement) other).map.equals(this.map);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }
}
