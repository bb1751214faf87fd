package unnamed;

import android.os.Bundle;

public final class BundleWrapper
{
    public static final BundleLogger logger = BundleLogger.getInstance();
    public final Bundle extras;

    /** Copies over the extras provided. */
    public BundleWrapper(final Bundle extras)
    {
        this.extras = (Bundle)extras.clone();
    }

    /** Creates an empty bundle wrapper. */
    public BundleWrapper()
    {
        this(new Bundle());
    }
}
