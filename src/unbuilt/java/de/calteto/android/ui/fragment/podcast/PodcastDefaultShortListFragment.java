/*
 * Short podcast list module for one system name, built on ShortPlayableListFragment. It is hidden
 * when there is no system name, and otherwise shows data already held or stays hidden until data
 * arrives. After POST_DELAY, the short list for the name, limit and display type is observed, and
 * each resource goes to handleResource. The show-all action, wired in the binding class, tracks
 * navigation and opens the full list for the same name and title.
 */
package de.calteto.android.ui.fragment.podcast;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.fragment.ShortPlayableListFragment;

import i.b.a.g.a.SystemIdentifier;
import i.b.a.g.a.SystemName;
import i.b.a.g.e.PlayableList;
import i.b.a.g.h.Resource;
import i.b.a.g.l.ResourceUtils;
import i.b.a.i.AppComponent;
import i.b.a.i.FragmentComponent;
import i.b.a.m.Tracker;
import i.b.a.m.TrackingScreen;

import s.a.Timber;

public class PodcastDefaultShortListFragment extends ShortPlayableListFragment {

    public static final String TAG3 = PodcastDefaultShortListFragment.class.getSimpleName();

    public LiveData<Resource<PlayableList>> podcastListData;

    @Override
    public void inject(AppComponent appComponent) {
        final FragmentComponent component = (FragmentComponent) appComponent;
        playbackRepository = component.playbackRepositoryProvider.get();
        // The inherited playbackListener field holds the short-list repository here.
        playbackListener = component.podcastShortListRepositoryProvider.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Timber.tag(TAG3).d("onViewCreated() with: view = [%s], savedInstanceState = [%s]",
                view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);


        if (systemName != null) {
            // Show already loaded data, else hide until data arrives
            if (podcastResult != null) {
                updatePodcastScreen(podcastResult);
            } else {
                hide();
            }

            // The query runs after POST_DELAY, and the view check skips it if the view was
            // destroyed in between.
            requireView().postDelayed(() -> {
                if (getView() != null) {
                    // The limit and displayType values are inherited from the base class.
                    podcastListData = playbackListener.getShortPodcastsList((SystemIdentifier) systemName, limit, displayType);

                    podcastListData.observe(getViewLifecycleOwner(), resource -> {
                        Timber.tag(TAG3).a("getShortPodcastsList -> SystemName [%s] playableListResource= [%s]", systemName, resource);
                        // The last argument is false only for PODCASTS_MY_RECENTS.
                        handleResource(resource, podcastResult, PlayableType.PODCAST, systemName != SystemName.PODCASTS_MY_RECENTS);
                    });
                }
            }, POST_DELAY);
        } else {
            hide();
        }
    }

    /**
     * Does nothing without a view, because navigation is resolved from the view.
     */
    public void openAll() {
        Timber.tag(TAG3).a("openAll() called");
        if (getView() != null) {
            Tracker.trackNavigation(getContext(), TrackingScreen.FULL_LIST.screenName, PodcastDefaultShortListFragment.class.getSimpleName());
            Bundle dataBundle = ResourceUtils.createListBundle(systemName, false, title);
            e.b.a.v.a(getView()).a(R.id.podcastPlayableListFragment, dataBundle, ResourceUtils.getNavOptions());
        }
    }
}
