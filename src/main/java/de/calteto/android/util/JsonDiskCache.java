/*
 * Keeps one JSON object between calls as a one-shot file in the app's cache directory. put
 * serializes the object's text with Java object streams, and get reads that text back, parses it
 * and deletes the file, so the two must use the same TempFile name. The class also builds the
 * tracking object that records a push-notification action.
 */
package de.calteto.android.util;

import android.content.Context;

import de.calteto.android.tracking.PushNotificationEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonDiskCache {

    /**
     * Returns the parsed object, or null when the file is missing, unreadable or not valid JSON;
     * the file is deleted in every case, so a second call without a new put returns null.
     */
    public static JSONObject get(Context con, String TempFile){

        ObjectInputStream restoredJson = null;
        FileInputStream fin = null;
        JSONObject jOb = null;

        File cacheDir = con.getCacheDir();
        File cacheFile = new File(cacheDir, "");
        // TempFile is joined to the cache path as plain text with no separator added, so it must
        // carry its own leading separator, e.g. "/state" gives <cacheDir>/state; put builds the
        // same path.
        cacheFile = new File(cacheFile+TempFile);

        try {
            fin = new FileInputStream(cacheFile);
            restoredJson = new ObjectInputStream(fin);
            jOb = new JSONObject((String) restoredJson.readObject());
        }catch (IOException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }

        try {
            // Closing the object stream also closes the file stream under it; the file stream is
            // closed on its own only when the object stream never opened.
            if (restoredJson != null) {
                restoredJson.close();
            } else if (fin != null) {
                fin.close();
            }
        }catch (IOException e){
            e.printStackTrace();
        }

        cacheFile.delete();

        return jOb;
    }

    /**
     * Writes the object's text as one serialized String, the form get casts back; if the file
     * cannot be opened the method returns without writing anything.
     */
    public static void put(Context con, String TempFile, JSONObject insertJson){
        ObjectOutput oout = null;

        try {
            File cacheDir = con.getCacheDir();
            File cacheFile = new File(cacheDir, "");
            oout = new ObjectOutputStream(new FileOutputStream(cacheFile + TempFile));
        } catch (IOException e){
            e.printStackTrace();
        }

        if (oout == null) {
            return;
        }

        try {
            oout.writeObject(insertJson.toString());
            oout.close();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * A null utm string leaves its key out, since JSONObject.put drops a null value; a null event
     * throws a NullPointerException that the JSONException catch does not cover.
     */
    public static JSONObject createPushNotificationJsonObjectForTracking(String utmCampaign, String utmMedium, String utmContent, de.calteto.android.tracking.PushNotificationEvent pushNotificationEvent) {
        JSONObject jObTracking = new JSONObject();

        try {
            jObTracking.put("utm_campaign", utmCampaign);
            jObTracking.put("utm_medium", utmMedium);
            jObTracking.put("action", pushNotificationEvent.toString());
            jObTracking.put("utm_content", utmContent);
        }catch (JSONException e){
            e.printStackTrace();
        }

        return jObTracking;
    }
}
