/*
 * Shows an alert that offers to open the system wireless settings, with a message string resource
 * the caller picks through messageId. The id is written to the saved state and read back when the
 * dialog is rebuilt, so the same message appears again after recreation.
 */
package de.calteto.android.ui.widgets;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.calteto.android.R;

public class OfflineDialog extends DialogFragment {

    public int messageId;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the key is missing, the current field value is used instead; without this step a
            // recreated fragment would pass the default 0 to setMessage.
            messageId = savedInstanceState.getInt("messageId", messageId);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle);
        builder.setMessage(messageId);
        // Starting the settings screen from the fragment sends any result to this fragment's
        // onActivityResult, tagged with request code 15.
        builder.setPositiveButton(R.string.settings_title, (dialog, id) -> startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 15));
        builder.setNegativeButton(android.R.string.cancel, (dialog, id) -> {
            // nothing to do here
        });
        builder.setCancelable(true);
        builder.setIcon(R.drawable.ic_download);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("messageId", messageId);
    }
}
