/*
 * Alarm notice about a stream error whose single button calls onAlarmAcknowledged on the host.
 * When acknowledgeRequired is set, the button shows the acknowledge label and the dialog ignores
 * back presses and outside taps, so the button is the only way to close it.
 */
package de.calteto.android.ui.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;

public class OfflineAlarmDialog extends DefaultDialog {

    public boolean acknowledgeRequired;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(getString(R.string.word_alarm))
                .setIcon(R.mipmap.ic_launcher_adaptive)
                .setMessage(getString(R.string.alarmclock_stream_error))
                .setPositiveButton(acknowledgeRequired ? R.string.alarmclock_acknowledge : android.R.string.ok,
                        (dialogInterface, which) -> listener.onAlarmAcknowledged()
                )
                .create();
        // The fragment flag governs back presses; the dialog's touch-outside flag is separate and
        // must be set below.
        setCancelable(!acknowledgeRequired);
        dialog.setCanceledOnTouchOutside(!acknowledgeRequired);
        return dialog;
    }
}
