package de.calteto.android.di.android;

import androidx.fragment.app.Fragment;

import de.calteto.android.di.components.ActivityComponent;
import de.calteto.player.di.interfaces.ContainComponent;

/**
 * Fragment that injects from the ActivityComponent of its host, which must be an
 * InjectingActivity. Subclasses inject themselves with getComponent().inject(this) once attached.
 */
public abstract class InjectingFragment extends Fragment implements ContainComponent<ActivityComponent> {

    @Override
    public ActivityComponent getComponent() {
        return ((InjectingActivity) getActivity()).getComponent();
    }
}
