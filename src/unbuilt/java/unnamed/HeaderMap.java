/*
 * Read-only header view over a v74 list. getValues returns the values for a name, or null when
 * there are none. r returns one of those values through ud1.L0, and s tests whether a
 * Content-Encoding header is present. o rebuilds a case-insensitive map from every name to all of
 * its values each time it is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

public final class HeaderMap implements u74 {
    public final v74 headers;

    public HeaderMap(v74 headers) {
        this.headers = headers;
    }

    public final List getValues(String name) {
        // Throws NullPointerException on a null name before any lookup.
        name.getClass();
        v74 headers = this.headers;
        List values = headers.f(name);
        // An empty list becomes null, so callers need only a null check and s is true only if at
        // least one Content-Encoding value exists.
        if (values.isEmpty()) {
            values = null;
        }
        if (values != null) {
            return values;
        }
        return null;
    }

    @Override
    public final Set o() {
        TreeMap treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        v74 headers = this.headers;
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            String headerName = headers.c(i).toLowerCase(Locale.US);
            headerName.getClass();
            List list = (List) treeMap.get(headerName);
            if (list == null) {
                // The first time a name appears it gets its own list, and later entries append to
                // that list. Two Set-Cookie lines therefore give one key with two values, in their
                // original order.
                list = new ArrayList(2);
                treeMap.put(headerName, list);
            }
            list.add(headers.e(i));
        }
        return treeMap.entrySet();
    }

    @Override
    public final String r(String name) {
        List values = getValues(name);
        if (values != null) {
            return (String) ud1.L0(values);
        }
        return null;
    }

    @Override
    public final boolean s() {
        return getValues("Content-Encoding") != null;
    }

    @Override
    public final void p(ez3 op) {
        tla.U(this, (gd0) op);
    }

    @Override
    public final boolean q() {
        return true;
    }
}
