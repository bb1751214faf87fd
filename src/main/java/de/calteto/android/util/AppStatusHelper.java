/*
 * Counts started activities through onStart and onStop calls, which each activity must pair; the
 * app counts as being in the background whenever the count is back at zero.
 */
package de.calteto.android.util;

import timber.log.Timber;

public class AppStatusHelper {

    public static final String TAG = AppStatusHelper.class.getSimpleName();

    public static int mAliveActivitiesCount = 0;


    public static void onStart(){
        mAliveActivitiesCount++;
    }

    public static void onStop(){
        mAliveActivitiesCount--;
    }

    public static boolean isAppInBackground(){
        Timber.tag(TAG).d("num->"+mAliveActivitiesCount+"\t"+"isOnBackground->"+(mAliveActivitiesCount==0));
        return mAliveActivitiesCount == 0;
    }

}
