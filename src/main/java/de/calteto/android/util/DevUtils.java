/*
 * Developer helpers: a forced exception, reflection and stack-trace lookups, and a debug panel
 * shown only when the package named by DEV_INTERNAL_APP_PACKAGE is installed.
 * setupDevOptionsHomeScreen checks for that package through checkForDevOptions, then fills the
 * panel with the account id and the formatted last play duration from Prefs.
 */
package de.calteto.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import de.calteto.player.Prefs;
import de.calteto.android.player.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

public class DevUtils {
    /**
     * Always throws NullPointerException by calling a method on a null string.
     */
    public static void generateException() {
        String nullString = null;
        nullString.getBytes();
    }
    public static boolean isFieldFinal(Field field) {
        // True exactly when the final bit is set.
        return ((field.getModifiers() & Modifier.FINAL) == Modifier.FINAL);
    }

    /**
     * Index 0 is this method's own frame and 1 is its caller; a level past the stack depth throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getMethodName(int level) {
        final StackTraceElement[] ste = new Throwable().getStackTrace();
        return ste[level].getMethodName();
    }

    public static final String DEV_INTERNAL_APP_PACKAGE = "internal.de.radio.android";
    /**
     * Returns false for a null context or when the package manager cannot find the package.
     */
    private static boolean appInstalledOrNot(Context con, String uri) {

        boolean app_installed = false;
        if(con != null) {
            PackageManager pm = con.getPackageManager();
            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            }
            catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
        }
        return app_installed ;
    }
    public static boolean checkForDevOptions(Context con) {
        return appInstalledOrNot(con, DEV_INTERNAL_APP_PACKAGE);
    }

    public static void setupDevOptionsHomeScreen(Context con, Prefs prefs, View layout) {
        boolean designMode = checkForDevOptions(con);
        // When the package is absent, the layout's visibility is left as it was.
        if(designMode) {
            TextView userIdTv = (TextView) layout.findViewById(R.id.tvUserAccountId);
            TextView lastPlayedTv = (TextView) layout.findViewById(R.id.tvTimeLastStationPlayed);
            userIdTv.setText("AccountId:\t\t" + prefs.getAccountId());

            final long timeInMillis = prefs.getLastPlayedDuration();
            lastPlayedTv.setText("Last play duration:\t\t" + getDurationString(timeInMillis));
            layout.setVisibility(View.VISIBLE);
        }
    }
    private static String getDurationString(long milliSeconds) {
        // Zero or negative input returns a fixed placeholder instead of the D/H/M/S format.
        if(milliSeconds <= 0) {
            return "00:00:00:00";
        } else {
            // Peels off whole days, hours, minutes and seconds in turn, dropping leftover
            // milliseconds. Example: 90061500 ms leaves 3661500 after one day, 61500 after one
            // hour, 1500 after one minute, giving 1 D 1 H 1 M 1 S.
            long days  = TimeUnit.MILLISECONDS.toDays(milliSeconds);
            long millisDaysSubtracted = milliSeconds - TimeUnit.DAYS.toMillis(days) ;

            long hours = TimeUnit.MILLISECONDS.toHours(millisDaysSubtracted);
            millisDaysSubtracted -= TimeUnit.HOURS.toMillis(hours);

            long minutes = TimeUnit.MILLISECONDS.toMinutes(millisDaysSubtracted);
            millisDaysSubtracted -= TimeUnit.MINUTES.toMillis(minutes);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millisDaysSubtracted);
            StringBuilder sb = new StringBuilder(64);
            sb.append(days);
            sb.append(" D ");
            sb.append(hours);
            sb.append(" H ");
            sb.append(minutes);
            sb.append(" M ");
            sb.append(seconds);
            sb.append(" S");
            return(sb.toString());
        }
    }
}
