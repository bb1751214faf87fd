/*
 * Stores display arguments in InAppDisplayArgsLoader's shared cache under a fresh id and returns a
 * loader holding only that key.
 */
package unnamed;

import com.urbanairship.iam.adapter.InAppDisplayArgsLoader;

public final class InAppDisplayArgsLoaderFactory {
    public static InAppDisplayArgsLoader create(km4 displayArgs) {
        String key = StringHelpers.newId();
        InAppDisplayArgsLoader.cached.put(key, displayArgs);
        return new InAppDisplayArgsLoader(key, null);
    }
}
