/*
 * Offers a singleton that turns a context's current resource configuration into an integer screen
 * layout through ScreenLayoutUtil.
 */
package unnamed;

import android.content.Context;

public final class ConfigHelper {
    public static final ConfigHelper INSTANCE = new ConfigHelper();

    public final int getScreenLayout(Context context) {
        return ScreenLayoutUtil.fromConfiguration(context.getResources().getConfiguration());
    }
}
