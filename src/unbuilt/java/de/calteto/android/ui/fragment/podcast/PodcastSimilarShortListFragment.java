/*
 * Shows a short list of podcasts similar to the playable given by playableId, and opens the full
 * similar list on request. readArguments fills playableId and playableName. onViewCreated hides
 * the list and, only when playableId is set, posts a delayed load whose resources go through
 * playableObserver to handleResource. onDestroyView hands playableObserver to playableLiveData.b
 * before the base class runs.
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

import s.a.a;

public class PodcastSimilarShortListFragment extends ShortPlayableListFragment {

    public static final String TAG = PodcastSimilarShortListFragment.class.getSimpleName();

    public String playableId;

    public LiveData<Resource<PlayableList>> playableLiveData;

    public s_2<Resource<PlayableList>> playableObserver = listResource -> {
        a.a(TAG).a("observe getSimilarPodcastsList -> [%s]", listResource);
        // Passes true as the last argument, where the other short lists in this package pass
        // false.
        handleResource(listResource, podcastResult, PlayableType.PODCAST, true);
    };

    public void openAll() {
        a.a(TAG).a("openAll() called");
        if (getView() == null) {
            return;
        }

        Tracker.trackScreen(getContext(), TrackingScreen.FULL_LIST.trackingName,
                PodcastSimilarShortListFragment.class.getSimpleName());

        final Bundle args = ResourceUtils.createBundle(systemName, false, title);

        // The id key is the one PodcastSimilarFullListFragment.restoreArguments reads back; the
        // title key is read by readArguments here.
        args.putString("BUNDLE_KEY_PLAYABLE_ID", playableId);
        args.putString("BUNDLE_KEY_PLAYABLE_TITLE", playableName);

        v.a(getView()).a(R.id.podcastSimilarFullListFragment, args, ResourceUtils.getNavOptions());
    }

    @Override
    public void inject(BaseComponent baseComponent) {
        ((FragmentComponent) baseComponent).inject(this);
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        if (savedInstanceState != null) {
            playableId = savedInstanceState.getString("BUNDLE_KEY_PLAYABLE_ID");
            playableName = savedInstanceState.getString("BUNDLE_KEY_PLAYABLE_TITLE");
        }
    }

    @Override
    public void onDestroyView() {
        // playableLiveData stays null when the view is destroyed before the delayed load runs.
        if (playableLiveData != null && playableObserver != null) {
            playableLiveData.b(playableObserver);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (playableId != null) {
            hide();

            requireView().postDelayed(() -> {
                // The post can fire after the view is destroyed. getViewLifecycleOwner() would
                // then throw, so the load is skipped.
                if (getView() != null) {
                    playableLiveData = playbackListener.getSimilarPodcastsList(playableId, limit);
                    playableLiveData.a(getViewLifecycleOwner(), playableObserver);
                }
            }, delayMillis);

        }
        else {
            hide();
        }
    }
}
