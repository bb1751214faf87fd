/*
 * Shows two dialogs: a one-button message built from the rde_msg_error_blacklist_station string,
 * and a rate-this-app prompt. The prompt's Yes, No and Later buttons report the answer to the
 * SessionProvider and the Tracker, and Yes also opens the store listing. The prompt keeps its
 * dialog in the static dialog field so the shared click listener can dismiss it, and that field
 * points only at the most recently created prompt. Both methods cast the context to Activity and
 * show nothing while that activity is finishing.
 */
package de.calteto.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;

/**
 * Useful utilities to use everywhere.
 */
public class DialogUtils {

    /**
     * URL-encoded referrer query appended to store links; the tenant string completes the campaign
     * name, e.g. tenant T gives rate_this_app_T.
     */
    public static final String CAMPAIGN_PARAMS = "&referrer=utm_source%3Dapp_function%26utm_campaign%3Drate_this_app_";
    public static final String MARKET_URL = "market://details?id=";
    public static Dialog dialog;

    public static void showErrorDialogBlackListedStation(Context con) {
        AlertDialog.Builder popupBuilder = new AlertDialog.Builder(con);
        TextView titleTextView = new TextView(con);
        SpannableStringBuilder title = new SpannableStringBuilder(con.getString(R.string.rde_msg_error_blacklist_station));

        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.setText(title);
        titleTextView.setPadding(50, 40, 50, 40);
        titleTextView.setTextSize(17);
        popupBuilder.setView(titleTextView);

        // AlertDialog buttons dismiss the dialog themselves, so the empty listener is enough for
        // OK to close it.
        popupBuilder.setPositiveButton(con.getString(R.string.rde_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Needed
            }
        });
        // Skips showing when the activity is finishing, since its window is going away.
        if (con != null && !((Activity) con).isFinishing()) {
            AlertDialog popup = popupBuilder.create();
            popup.show();
        }

    }

    public static void showRateThisAppDialog(final Context con, final SessionProvider sessionProvider, String rtaText, final Tracker tracker) {

        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final String text;
        // A blank or whitespace-only rtaText falls back to the rta_text resource.
        if (rtaText.trim().isEmpty()) {
            text = con.getString(R.string.rta_text);
        } else {
            text = rtaText;
        }
        final String campaignParams = CAMPAIGN_PARAMS + con.getResources().getString(R.string.tenant);

        View dialoglayout = inflater.inflate(R.layout.dialog_rate_this_app, null);

        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.bYes:
                        sessionProvider.sendRateThisAppResult("YES");
                        try {

                            Uri uri = Uri.parse(MARKET_URL + con.getPackageName() + campaignParams);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            con.startActivity(goToMarket);
                        } catch (ActivityNotFoundException ex) {
                            con.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(String.format(FlavorUtils.isAmazon() ?
                                                    "http://www.amazon.com/gp/mas/dl/android?p=%s" :
                                                    "http://play.google.com/store/apps/details?id=%s",
                                            con.getPackageName())
                                            + campaignParams)));
                        }
                        tracker.trackButton(ButtonEvent.RTA_YES);
                        break;

                    case R.id.bNo:
                        sessionProvider.sendRateThisAppResult("NO");
                        tracker.trackButton(ButtonEvent.RTA_NO);
                        break;

                    case R.id.bLater:
                        sessionProvider.sendRateThisAppResult("LATER");
                        tracker.trackButton(ButtonEvent.RTA_LATER);
                        break;

                    default:
                        // Nothing needed
                }
                // Runs after every button, including unknown ids, and clears the static field so a
                // dismissed dialog is not held.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }


            }
        };

        dialoglayout.findViewById(R.id.bYes).setOnClickListener(lis);
        dialoglayout.findViewById(R.id.bNo).setOnClickListener(lis);
        dialoglayout.findViewById(R.id.bLater).setOnClickListener(lis);
        ((TextView) dialoglayout.findViewById(R.id.tvRateThisAppText)).setText(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        // The dialog is not cancelable, so back or outside taps cannot close it; the user must
        // pick one of the three buttons, each of which reports a result.
        builder.setCancelable(false);
        builder.setView(dialoglayout);
        // Stored before show so the listener can reach it; a later call replaces the reference.
        dialog = builder.create();
        if (con != null && !((Activity) con).isFinishing()) {

            dialog.show();
        }

    }

    public DialogUtils() {
        // only static utility methods
        throw new AssertionError("Static util class, do not instantiate");
    }
}
