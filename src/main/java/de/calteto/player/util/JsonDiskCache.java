/*
 * Stores a JSONObject in the app cache directory as a Java-serialized string and reads it back
 * once, deleting the file on read; it also builds the tracking JSON for push notification events.
 * put and get must use the same key, and I/O and parse failures are logged rather than thrown.
 */
package de.calteto.player.util;

import android.content.Context;

import de.calteto.player.push.tracking.PushNotificationEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class JsonDiskCache {

    public static final String TAG = JsonDiskCache.class.getSimpleName();

    public static JSONObject get(Context con, String key) {
        JSONObject jsonObject = null;

        ObjectInputStream in = null;
        FileInputStream fin = null;
        // The key is appended to the cache directory path with no separator, so "/push" names a
        // file inside the cache directory while "push" names a sibling such as cachepush; put
        // builds its path the same way.
        File file = new File(new File(con.getCacheDir(), "") + key);

        try {
            fin = new FileInputStream(file);
            in = new ObjectInputStream(fin);
            jsonObject = new JSONObject((String) in.readObject());
        } catch (IOException e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        } catch (ClassNotFoundException e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }

        try {
            // Closing the ObjectInputStream also closes the FileInputStream beneath it, so fin is
            // closed on its own only when wrapping it failed.
            if (in != null) {
                in.close();
            } else if (fin != null) {
                fin.close();
            }
        } catch (IOException e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }

        // Runs after success and failure alike, so each stored object can be read at most once.
        file.delete();

        return jsonObject;
    }

    public static void put(Context con, String key, JSONObject obj) {
        ObjectOutput out = null;

        try {
            File file = new File(con.getCacheDir(), "");
            FileOutputStream fileOutputStream = new FileOutputStream(file + key);
            out = new ObjectOutputStream(fileOutputStream);
        } catch (IOException e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }

        // A null out means the file could not be opened, so nothing is written.
        if (out == null) {
            return;
        }

        try {
            out.writeObject(obj.toString());
        } catch (IOException e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                Timber.tag(TAG).e(e, "Encountered exception");
            }
        }
    }

    public static JSONObject createPushNotificationJsonObjectForTracking(String utmCampaign, String utmMedium, String utmContent, PushNotificationEvent action) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("utm_campaign", utmCampaign);
            obj.put("utm_medium", utmMedium);
            obj.put("action", action.toString());
            obj.put("utm_content", utmContent);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }

        return obj;
    }
}
