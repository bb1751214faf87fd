/*
 * Returns one of four values held by a DatabaseCacheIndex, picked by the kind fixed at
 * construction, each time Provider2's provide is called. Several providers can share one owner,
 * each exposing a different field.
 */
package unnamed;

import org.json.JSONObject;

public final class DatabaseCacheProvider implements Provider2 {

    public final DatabaseCacheIndex owner;
    public final int kind;

    /**
     * kind is not range-checked; any value other than 0, 1 or 2 yields the store.
     */
    public DatabaseCacheProvider(DatabaseCacheIndex databaseCacheIndex, int kind) {
        this.kind = kind;
        this.owner = databaseCacheIndex;
    }

    @Override
    public final Object provide() {
        // Kinds 0 and 1 pass through requireValue before returning; kind 2 returns its value
        // unchecked.
        switch(this.kind) {
            case 0: {
                // A value in owner.json that is not a JSONObject throws ClassCastException before
                // the check runs.
                JSONObject json = (JSONObject)this.owner.json;
                NullChecks.requireValue(json);
                return json;
            }
            case 1: {
                ConfigBundle bundle = (ConfigBundle)this.owner.bundle;
                NullChecks.requireValue(bundle);
                return bundle;
            }
            case 2: {
                return (ConfigSource)this.owner.source;
            }
            // Kind 3 and any other value return the store unchecked.
            default: {
                return (ConfigStore)this.owner.store;
            }
        }
    }
}
