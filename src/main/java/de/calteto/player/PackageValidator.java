package de.calteto.player;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import de.calteto.player.service.playback.helpers.CarHelper;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Decides which apps may browse the music service: this app itself, the system, apps holding
 * MEDIA_CONTENT_CONTROL, and the known media browser clients (Android Auto, Wear OS, the Google
 * app for voice) when the package really belongs to the calling uid.
 */
public class PackageValidator {

    public static final String TAG = PackageValidator.class.getSimpleName();

    public static final List<String> KNOWN_CLIENTS = Arrays.asList(
            CarHelper.AUTO_APP_PACKAGE_NAME,
            "com.google.android.wearable.app",
            "com.google.android.googlequicksearchbox");

    public final PackageManager mPackageManager;

    public PackageValidator(Context context) {
        mPackageManager = context.getPackageManager();
    }

    public boolean isCallerAllowed(Context context, String callingPackage, int callingUid) {
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) {
            return true;
        }
        String[] packages = mPackageManager.getPackagesForUid(callingUid);
        if (packages == null || !Arrays.asList(packages).contains(callingPackage)) {
            Timber.tag(TAG).w("Package %s does not belong to uid %d", callingPackage, callingUid);
            return false;
        }
        return KNOWN_CLIENTS.contains(callingPackage)
                || mPackageManager.checkPermission(Manifest.permission.MEDIA_CONTENT_CONTROL,
                callingPackage) == PackageManager.PERMISSION_GRANTED;
    }
}
