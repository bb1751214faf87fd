/*
 * Collects the settings for an API call and turns them into an ApiCallTask. build requires api to
 * be set and, unless rolloutFixed is true, first recomputes allFeaturesRolledOut from the feature
 * array.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class RequestBuilder
{
    public ApiCall api;
    public boolean allFeaturesRolledOut;
    public boolean rolloutFixed;
    public Feature[] features;
    public int methodKey;
    
    public final ApiCallTask build() {
        final ApiCall api = this.api;
        boolean rolledOut = true;
        // Build is refused here when api is null, before anything else runs.
        Preconditions2.checkArgument("execute parameter required", api != null);
        if (!this.rolloutFixed) {
            final Feature[] features = this.features;
            // True only when features are present and every one is fully rolled out
            check: {
                if (features != null) {
                    final int length = features.length;
                    if (length != 0) {
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                break check;
                            }
                            if (!features[i].getIsFullyRolledOut()) {
                                break;
                            }
                            ++i;
                        }
                    }
                }
                // Reached for a null or empty array and for the first feature that is not fully
                // rolled out. E.g. two features where the second is not rolled out give false, and
                // an empty array also gives false.
                rolledOut = false;
            }
            this.allFeaturesRolledOut = rolledOut;
        }
        // The flag is passed on whether it was just computed or left as it was because
        // rolloutFixed is true.
        return new ApiCallTask(this, this.features, this.allFeaturesRolledOut, this.methodKey);
    }
}
