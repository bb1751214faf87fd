/*
 * Builds and starts Android intents for sharing plain text, opening a web address and composing a
 * feedback email with device and app details. Each method builds one Intent and starts it from the
 * given Context. share and feedbackEmail let the user pick an app through a system chooser, while
 * view starts the viewer directly and logs any failure instead of throwing. The class keeps no
 * state beyond its two constants.
 */
package de.calteto.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import de.calteto.android.AppContext;
import de.calteto.android.R;

public class IntentHelper
{
    /**
     * MIME type for mail messages, so the chooser offers email apps rather than every plain-text
     * handler.
     */
    private static final String TYPE_EMAIL = "message/rfc822";
    private static final String TAG = "IntentHelper";
   
    public static void share(Context c, String content)
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND); 
        shareIntent.setType("text/plain"); 
        shareIntent.putExtra(Intent.EXTRA_TEXT, content); 
        c.startActivity(Intent.createChooser(shareIntent, c.getString(R.string.menu_share)));         
    }
    
    public static void view(Context context, String url)
    {
        try
        {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(url));
            context.startActivity(viewIntent); 
        }
        catch (Exception e)
        {
            // Any failure is only logged and the caller gets no signal. This includes a null url,
            // which throws on startsWith, and a link that no installed activity can open.
            Log.e(TAG, "", e);
        }
    }
    
    public static void feedbackEmail(Context context, String email,
        String currentBroadcast, String currentConnectivity)
    {
        // The cast requires the application object to be an AppContext; any other Application
        // class throws ClassCastException here.
        AppContext appContext = (AppContext) context.getApplicationContext();
        StringBuilder body = new StringBuilder();
        // The leading blank lines leave room for the user's own text above the device details.
        body.append("\n\n\n");
        
        if (currentConnectivity != null)
            body.append("Connection: ").append(currentConnectivity).append("\n");
        
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Whatever the TelephonyManager reports as the network operator name is appended
        // unchanged.
        body.append("Operator: ").append(tm.getNetworkOperatorName()).append("\n");
        
        if (currentBroadcast != null)
            body.append(context.getString(R.string.email_feedback_broadcast)).append(" ").append(currentBroadcast).append("\n");
        
        body.append("Android").append(android.os.Build.VERSION.RELEASE).append("\n");
        body.append("calteto.de Version: ").append(appContext.getAppId());
        // Only the first true edition flag adds a suffix. If all three are false, the version line
        // ends with the app id alone.
        if (appContext.isFree())
            body.append(" FREE");
        else if (appContext.isPrime())
            body.append(" PRIME");
        else if (appContext.isAT())
            body.append(" AT");
        
        body.append("\n");
        body.append("Phone: ").append(android.os.Build.MANUFACTURER).append(" ").append(android.os.Build.MODEL).append("\n");
        
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType(TYPE_EMAIL);
        // EXTRA_EMAIL expects an array of addresses, so the single recipient is wrapped in one.
        i.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject));
        i.putExtra(Intent.EXTRA_TEXT, body.toString());
        context.startActivity(Intent.createChooser(i, context.getString(R.string.email_chooser)));
    }
}
