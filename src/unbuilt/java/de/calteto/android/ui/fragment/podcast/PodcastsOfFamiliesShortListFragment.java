/*
 * Shows a short list of podcasts for a playable and a set of family names, loaded after a delay,
 * and opens a longer list on request. readArguments fills playableId, title and familyNames.
 * onViewCreated shows cached podcastResult or hides the list, then posts a load of up to limit
 * entries whose resources go through playableObserver to handleResource. onDestroyView hands
 * playableObserver to familyPodcastsLiveData.b before the base class runs. openAll packs the id
 * and the names into a bundle.
 */
package de.calteto.android.ui.fragment.podcast;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.fragment.ShortPlayableListFragment;

import e.b.a.v;
import e.n.s_2;

import app.core.shared.data.model.PlayableList;
import app.core.shared.data.resource.Resource;
import app.core.shared.data.util.ResourceUtils;
import app.core.shared.di.BaseComponent;
import app.core.shared.di.FragmentComponent;
import app.core.shared.tracking.Tracker;
import app.core.shared.tracking.TrackingScreen;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import s.a.a;

public class PodcastsOfFamiliesShortListFragment extends ShortPlayableListFragment {
    public static final String TAG = PodcastsOfFamiliesShortListFragment.class.getSimpleName();

    public Set<String> familyNames;
    public String playableId;
    public LiveData<Resource<PlayableList>> familyPodcastsLiveData;

    public s_2<Resource<PlayableList>> playableObserver = listResource -> {
        a.a(TAG).a("observe getShortPodcastsOfFamiliesList -> [%s]", listResource);
        handleResource(listResource, podcastResult, PlayableType.PODCAST, false);
    };

    @Override
    public void inject(BaseComponent baseComponent) {
        ((FragmentComponent) baseComponent).inject(this);
    }

    @Override
    public void onDestroyView() {
        // familyPodcastsLiveData is still null if the view is destroyed before the delayed load
        // runs.
        if (familyPodcastsLiveData != null && playableObserver != null) {
            familyPodcastsLiveData.b(playableObserver);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.podcastResult != null) {
            updatePodcastScreen(podcastResult);
        } else {
            hide();
        }

        // Unlike the similar list, the load is posted even when playableId is null. The check
        // inside skips it when the view is gone by then, since getViewLifecycleOwner() would
        // throw.
        requireView().postDelayed(() -> {
            if (getView() != null) {
                familyPodcastsLiveData = playbackListener.getShortPodcastsOfFamiliesList(playableId, familyNames, limit, 0);
                familyPodcastsLiveData.a(getViewLifecycleOwner(), playableObserver);
            }
        }, delayMillis);
    }

    public void openAll() {
        a.a(TAG).a("openAll() called");
        if (getView() == null) {
            return;
        }

        Tracker.trackScreen(getContext(), TrackingScreen.FULL_LIST.trackingName,
                PodcastsOfFamiliesShortListFragment.class.getSimpleName());

        final Bundle args = ResourceUtils.createBundle(systemName, false, title);

        args.putString("BUNDLE_KEY_PLAYABLE_ID", playableId);
        // Stored as an array because Bundle has no set type, and the full list rebuilds a HashSet
        // from it. Without familyNames an empty array is stored.
        args.putStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES", familyNames != null
                ? familyNames.toArray(new String[0]) : new String[0]);

        v.a(getView()).a(R.id.podcastOfStationFragment, args, ResourceUtils.getNavOptions());
    }

    //region arguments

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        if (savedInstanceState != null) {
            playableId = savedInstanceState.getString("BUNDLE_KEY_PLAYABLE_ID");
            title = savedInstanceState.getString("BUNDLE_KEY_TITLE");
            // When the bundle has no families array, familyNames keeps its previous value, null on
            // a new instance, instead of becoming an empty set. Example: an array of a, b, a gives
            // a set of two names.
            if (savedInstanceState.getStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES") != null) {
                familyNames = new HashSet<>(Arrays.asList(Objects.requireNonNull(savedInstanceState.getStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES"))));
            }
        }
    }

    //endregion
}
