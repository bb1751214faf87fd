/*
 * Turns a comma-separated list of keys into a comma-joined list of localized strings. Each key is
 * looked up under a series of prefixes in a map from names to string resource ids. translate
 * splits and trims the keys, normalizes each one with clean so it can match a resource-style name,
 * and tries the prefixes in order until one resolves. A key that matches nothing is shown as it
 * was given. The class holds no state.
 */
package de.calteto.android.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TranslationHelper
{
    private static final String TAG = "TranslationHelper";
    
    /**
     * @param keys
     *            comma-separated list of keys to translate
     */
    @SuppressWarnings("boxing")
    public static String translate(Context c, Map<String, Integer> translationMap, String[] prefixes, String keys)
    {
        StringBuilder sbuf = new StringBuilder();
        String result;
        // Null or empty input returns "" without touching prefixes or the map.
        if (keys == null || keys.length() == 0)
        {
            result = "";
        }
        else
        {
            // split drops trailing empty pieces. For example, "rock, pop" gives "rock" and " pop",
            // which are then trimmed.
            String[] skeys = keys.split(",");
            for (int x = 0; x < skeys.length; x++)
            {
                String key = skeys[x].trim();
                String value = null;
                // The first matching prefix wins. With prefixes {"genre_", "country_"} and the key
                // "hip hop", "genre_hip_hop" is tried before "country_hip_hop".
                for (int pre = 0; pre < prefixes.length; pre++)
                {
                    String fullKey = prefixes[pre] + clean(key);
                    Integer resourceId = translationMap.get(fullKey);
                    if (resourceId != null)
                    {
                        try
                        {
                            // getString throws for an unknown resource id. The catch logs it, and
                            // the loop goes on to the next prefix.
                            String v = c.getString(resourceId);
                            if (v != null)
                            {
                                value = v;
                                break;
                            }
                            else
                            {
                                Log.w(TAG, "translation " + key + " not found (" + fullKey + ")");
                            }
                        }
                        catch (Exception e)
                        {
                            Log.w(TAG, "translation " + key + " not found (" + fullKey + ")");
                        }
                    }
                }
                if (value == null)
                {
                    // The fallback is the trimmed original key, not the cleaned form, so the user
                    // sees the text as it was stored.
                    value = key;
                }
                // The separator goes only between entries, so "a,b" becomes "A, B" and never gains
                // a leading comma.
                if (sbuf.length() > 0)
                {
                    sbuf.append(", ");
                }
                sbuf.append(value);
            }
            result = sbuf.toString();
        }
        return result;
    }
    
    /**
     * Replaces space, hyphen, apostrophe, slash and ampersand with '_' and folds é, è, ç and ô to
     * plain letters. All other characters, including their case, are kept. The output always has
     * the same length as the input; for example, "R&B/Soul" becomes "R_B_Soul".
     */
    private static String clean(String s)
    {
        // The characters are copied into an array so each one can be replaced in place before a
        // single new String is built.
        char[] chars = new char[s.length()];
        s.getChars(0, s.length(), chars, 0);
        for (int x = 0; x < s.length(); x++)
        {
            switch (chars[x])
            {
                case ' ':
                case '-':
                case '\'':
                case '/':
                case '&':
                {
                    chars[x] = '_';
                    break;
                }
                case '\u00e9':
                case '\u00e8':
                {
                    chars[x] = 'e';
                    break;
                }
                case '\u00e7':
                {
                    chars[x] = 'c';
                    break;
                }
                case '\u00f4':
                {
                    chars[x] = 'o';
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
        String sn = new String(chars, 0, s.length());
        return sn;
    }
    
}
