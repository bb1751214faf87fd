package de.calteto.android.di.android;

import androidx.fragment.app.DialogFragment;

import de.calteto.android.di.components.ActivityComponent;
import de.calteto.player.di.interfaces.ContainComponent;

/**
 * Dialog fragment that injects from the ActivityComponent of its host, which must be an
 * InjectingActivity.
 */
public abstract class InjectingDialogFragment extends DialogFragment implements ContainComponent<ActivityComponent> {

    @Override
    public ActivityComponent getComponent() {
        return ((InjectingActivity) getActivity()).getComponent();
    }
}
