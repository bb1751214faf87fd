package de.calteto.player.service.playback.helpers;

/**
 * Recognises the Android Auto app among the media browser clients.
 */
public class CarHelper {

    public static final String AUTO_APP_PACKAGE_NAME = "com.google.android.projection.gearhead";

    public static boolean isValidCarPackage(String packageName) {
        return AUTO_APP_PACKAGE_NAME.equals(packageName);
    }
}
