/*
 * Wraps a Bundle as a route selector whose control category list is read lazily from the bundle's
 * "controlCategories" string list. ensureControlCategories fills the cached list on first need.
 * getControlCategories, isEmpty, equals, hashCode and toString all reach it before reading the
 * list. As a result, two selectors compare by their categories rather than by their bundles.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RouteSelector {
    public final Bundle mBundle;
    public List mControlCategories;
    /**
     * EMPTY wraps an empty bundle, so its categories resolve to the shared empty list.
     */
    public static final RouteSelector EMPTY = new RouteSelector(new Bundle(), null);

    public RouteSelector(Bundle bundle, ArrayList controlCategories) {
        this.mBundle = bundle;
        this.mControlCategories = controlCategories;
    }

    public static RouteSelector fromBundle(Bundle bundle) {
        if (bundle != null) {
            return new RouteSelector(bundle, null);
        }
        // A null bundle yields null, not EMPTY.
        return null;
    }

    public final void ensureControlCategories() {
        if (this.mControlCategories == null) {
            List<String> categories = this.mBundle.getStringArrayList("controlCategories");
            this.mControlCategories = categories;
            // A missing key and an empty list both become the shared empty list, so selectors
            // built from either compare equal.
            if (categories == null || categories.isEmpty()) {
                this.mControlCategories = Collections.EMPTY_LIST;
            }
        }
    }

    public final ArrayList getControlCategories() {
        ensureControlCategories();
        // Returns a fresh copy, so callers cannot alter the cached list through the result.
        return new ArrayList(this.mControlCategories);
    }

    public final boolean isEmpty() {
        ensureControlCategories();
        return this.mControlCategories.isEmpty();
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof RouteSelector)) {
            return false;
        }
        RouteSelector routeSelector = (RouteSelector) obj;
        ensureControlCategories();
        routeSelector.ensureControlCategories();
        return this.mControlCategories.equals(routeSelector.mControlCategories);
    }

    public final int hashCode() {
        ensureControlCategories();
        return this.mControlCategories.hashCode();
    }

    public final String toString() {
        return "MediaRouteSelector{ controlCategories=" + Arrays.toString(getControlCategories().toArray()) + " }";
    }
}
