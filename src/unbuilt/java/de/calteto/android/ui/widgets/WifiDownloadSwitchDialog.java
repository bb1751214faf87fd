/*
 * Asks the user to allow or refuse a download of mediaId, using the wifi-switch strings. Allow
 * passes mediaId to the host's onWifiDownloadAllowed. Refuse and a normal cancel both go through
 * onCancel, which records a WIFI_SWITCH tracking event with answer NO.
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

public class WifiDownloadSwitchDialog extends DefaultDialog {

    /**
     * Set by the caller before showing and passed unchanged to the host callback and the tracking
     * event.
     */
    public String mediaId;

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        EventTracker.trackEvent(getContext(), mediaId, EventCategory.WIFI_SWITCH.value, EventAnswer.NO.value);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle);
        builder.setTitle(R.string.episodes_downloads_dialog_wifiswitch_title);
        builder.setMessage(R.string.episodes_downloads_dialog_wifiswitch_message);
        builder.setPositiveButton(R.string.allow, (dialog, id) -> listener.onWifiDownloadAllowed(mediaId));
        // A button click dismisses without firing the fragment's cancel callback, so onCancel is
        // called here by hand; back presses and outside taps reach it on their own.
        builder.setNegativeButton(R.string.not_allow, (dialog, id) -> onCancel(dialog));
        builder.setIcon(R.drawable.ic_download);
        return builder.create();
    }
}
