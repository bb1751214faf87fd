/*
 * Shows a short list of stations similar to one playable, after an optional delay. parseArguments
 * reads the identifier and delay from the arguments. onViewCreated posts a delayed task that
 * subscribes to the repository's LiveData and sets the list title. Each emitted resource goes to
 * the superclass's onListDataChanged. The observer is kept in a field so onDestroyView can detach
 * it.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;

import app.shared.core.di.AppComponent;
import app.shared.core.di.ComponentProvider;

import r.a.a;

public class StationSimilarShortListFragment extends PlayableShortListFragment
{
    public static final String TAG = StationSimilarShortListFragment.class.getSimpleName();
    /**
     * Set only by parseArguments, and null when the arguments or the key are absent;
     * observeSimilarStations dereferences it without a check.
     */
    public PlayableIdentifier playableIdentifier;

    @SuppressWarnings("ConstantConditions")
    public final void observeSimilarStations() {
        String slug = playableIdentifier.getSlug();
        a.a("l").k("getSimilarStationsList() called with: playableId = [%s], limit = [%d]", slug, mLimit);
        // A new LiveData replaces the field on each call, sized by the inherited mLimit.
        mListLiveData = mViewModel.repository.getSimilarStations(slug, null, mLimit);
        // kept in a field so that onDestroyView can remove it again
        mObserver = resource ->
        {
            a.a(TAG).k("observe getSimilarStationsList -> [%s]", resource);
            onListDataChanged(resource, true);
        };
        // Bound to the view lifecycle owner, so it also stops when the view goes away.
        mListLiveData.observe(getViewLifecycleOwner(), mObserver);
    }

    @Override
    public void inject(final ComponentProvider provider) {
        ((AppComponent) provider).inject(this);
    }

    @Override
    public void parseArguments(final Bundle arguments) {
        super.parseArguments(arguments);

        if (arguments != null) {
            // The same key the view binding uses when it passes the identifier on to the full
            // list.
            playableIdentifier = arguments.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            // getInt yields 0 when the key is missing, so the load is posted with no delay.
            mModuleDelay = arguments.getInt("BUNDLE_KEY_MODULE_DELAY");
        }
    }

    @Override
    public void onDestroyView() {
        // Both fields stay null if the view is destroyed before the delayed load runs, because the
        // posted task checks getView first.
        if (mListLiveData != null && mObserver != null) {
            mListLiveData.removeObserver(mObserver);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // load the list once the module delay has passed
        requireView().postDelayed(() -> {
            if (getView() != null) {
                // The view may be gone by the time the delay has elapsed, so the load is skipped
                // then.
                observeSimilarStations();
                updateTitle(getString(R.string.list_title_default_stations_similar));
            }
        }, mModuleDelay);
    }

}
