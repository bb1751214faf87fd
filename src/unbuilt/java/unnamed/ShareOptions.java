/*
 * Mutable share settings. The copy constructor takes every field from a ShareParams; the
 * no-argument constructor keeps the defaults: type 1, platformSupported true only on API level R
 * or newer, and everything else false or null.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

public final class ShareOptions {
    public boolean primaryEnabled;
    public int type = 1;
    public boolean platformSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    public boolean secondaryEnabled;

    public boolean tertiaryEnabled;

    public Bundle extras;

    public ShareOptions(ShareParams params) {
        if (params == null) {
            ErrorReporter.report("params should not be null!");
            throw null;
        }
        Bundle bundle = params.extras;
        this.type = params.type;
        this.primaryEnabled = params.primaryEnabled;
        this.secondaryEnabled = params.secondaryEnabled;
        this.platformSupported = params.platformSupported;
        this.tertiaryEnabled = params.tertiaryEnabled;
        // The extras are put into a new Bundle instead of sharing the caller's instance, and a
        // null Bundle stays null.
        this.extras = bundle != null ? new Bundle(bundle) : null;
    }

    public ShareOptions() {
    }
}
