/*
 * Value wrapper around a header map whose lookup expects lower-case header names mapped to lists
 * of values; equality and hashing use the map alone, and EMPTY wraps an unmodifiable empty map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class NetworkHeaders {

    public static final NetworkHeaders EMPTY;

    public final Map data;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof NetworkHeaders) && this.data.equals(((NetworkHeaders) obj).data);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.data.hashCode();
    }

    @Override
    public final String toString() {
        return "NetworkHeaders(data=" + this.data + ")";
    }

    static {
        NetworkHeaders networkHeaders = new NetworkHeaders(MapUtils.unmodifiable(new LinkedHashMap()));
        EMPTY = networkHeaders;
    }

    public NetworkHeaders(Map data) {
        super();
        this.data = data;
    }

    public final String getContentType() {
        String headerName = "Content-Type";
        Map map = this.data;
        // Lower-casing with Locale.ROOT keeps the lookup independent of the device locale; keys
        // stored in another case are not found, and only the first listed value is returned, or
        // null when the header is absent.
        String lowerCase = headerName.toLowerCase(Locale.ROOT);
        List list = (List) map.get(lowerCase);
        return list != null ? (String) CollectionsHelper.first(list) : null;
    }
}
