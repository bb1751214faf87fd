/*
 * Base for dialogs that report the user's choice to their host. On attach, the host context is
 * cast to DialogEventListener and kept in listener, which subclasses call from their button
 * handlers.
 */
package de.calteto.android.ui.widgets;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import de.calteto.android.domain.models.MediaData;

public abstract class DefaultDialog extends DialogFragment {
    public interface DialogEventListener {
        void onWifiDownloadAllowed(String mediaId);

        void onWifiStreamAllowed(String mediaId, @Nullable MediaData mediaData, Bundle extras);

        void onAlarmAcknowledged();
    }

    public DialogEventListener listener;

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            listener = (DialogEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement DialogEventListener");
        }
    }
}
