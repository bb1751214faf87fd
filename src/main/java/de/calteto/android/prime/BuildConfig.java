package de.calteto.android.prime;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
