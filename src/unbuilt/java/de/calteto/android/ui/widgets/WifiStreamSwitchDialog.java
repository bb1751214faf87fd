/*
 * Asks the user to allow or refuse streaming, using the wifi-switch stream strings. Allow forwards
 * mediaId, mediaData and extras unchanged to the host's onWifiStreamAllowed. Refuse and a normal
 * cancel both end in onCancel, which records a WIFI_SWITCH event with answer NO.
 */
package de.calteto.android.ui.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.core.tracking.events.EventAnswer;
import app.core.tracking.events.EventCategory;
import app.core.tracking.events.EventTracker;

import de.calteto.android.R;
import de.calteto.android.domain.models.MediaData;

public class WifiStreamSwitchDialog extends DefaultDialog {

    /**
     * These three fields are set by the caller before showing; the listener accepts a null
     * mediaData.
     */
    public String mediaId;
    public MediaData mediaData;
    public Bundle extras;


    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        // When the fragment has no context, for example after detaching, the cancel is not
        // tracked.
        if (getContext() != null) {
            EventTracker.trackEvent(getContext(), mediaId, EventCategory.WIFI_SWITCH.value, EventAnswer.NO.value);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle);
        builder.setTitle(R.string.stream_dialog_wifiswitch_title);
        builder.setMessage(R.string.stream_dialog_wifiswitch_message);
        builder.setPositiveButton(R.string.allow, (dialog, id) ->
                listener.onWifiStreamAllowed(mediaId, mediaData, extras));
        // Button clicks dismiss without the cancel callback, so onCancel is called directly to log
        // the refusal.
        builder.setNegativeButton(R.string.not_allow, (dialog, id) -> onCancel(dialog));
        builder.setIcon(R.drawable.ic_download);
        return builder.create();
    }
}
