/*
 * Abstract screen built from stacked modules, each a FrameLayout in mModulesContainer whose id
 * names the module and hosts one short-list child fragment. Every add method ends in addModule,
 * which returns without a context or view. All but addTagModule also return early without a
 * context and do nothing when a frame with the module id is already in the container. A fragment
 * is created only when isModuleAbsent reports none for that id, and BUNDLE_KEY_SCREEN_POSITION
 * supplies the default position. updateAdPosition later moves the advertise frame behind a given
 * count of visible modules.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import d.l.a.a;
import d.l.a.o_2;
import d.l.a.w;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.pagestates.ListModule;
import de.calteto.android.domain.models.pagestates.ListModulePodcastsDiscover;
import de.calteto.android.domain.models.pagestates.ListModuleStationDetail;
import de.calteto.android.domain.models.pagestates.ListModuleStationsDiscover;
import de.calteto.android.ui.fragment.tag.TagShortListFragment;

import app.core.base.ui.fragment.BaseListFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ModuleListFragment extends BaseListFragment {

    public static final String TAG = ModuleListFragment.class.getSimpleName();

    @BindView (R.id.modules_container)
    public ViewGroup mModulesContainer;
    @BindView (R.id.modules_scrollview)
    public NestedScrollView mModulesScrollView;

    /**
     * In the shown code only its size is read: addModule adds it to the position of discover
     * modules placed after the recommendations.
     */
    public Map<String, Integer> modulePositions = new LinkedHashMap<>();

    //
    // overrides
    //

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // inflate a special layout for modules
        final View view = inflater.inflate(R.layout.fragment_module_list, container, false);
        // The layout may lack the scroll view; when present, nested scrolling is turned off on it.
        final NestedScrollView scrollView = view.findViewById(R.id.modules_scrollview);
        if (scrollView != null) {
            scrollView.setNestedScrollingEnabled(false);
        }
        // The fragment instance, and with it modulePositions, is kept across configuration
        // changes.
        setRetainInstance(true);
        return view;
    }

    //
    // protected methods
    //

    public final void addPodcastsOfFamiliesModule(final Bundle moduleFragmentsBundle) {
        // Without a context no module is added; addModule would return anyway.
        if (getContext() == null) {
            return;
        }

        final View podcastsOfFamiliesView = mModulesContainer.findViewById(R.id.module_podcast_of_station);
        // A frame with this id already in the container means the module is shown, so a repeated
        // call does nothing.
        if (podcastsOfFamiliesView == null) {
            // add the layout first (fragment view will be linked to layout id later)
            Fragment fragment = null;
            // When a fragment is already registered for this id, fragment stays null and addModule
            // only re-inserts the frame without a new transaction.
            if (isModuleAbsent(R.id.module_podcast_of_station)) {
                fragment = new PodcastsOfFamiliesShortListFragment();
                fragment.setArguments(moduleFragmentsBundle);
            }
            // getInt yields 0 when the key is missing, which places this module first in the
            // container.
            final int defaultPosition = moduleFragmentsBundle.getInt("BUNDLE_KEY_SCREEN_POSITION");
            addModule(fragment, R.id.module_podcast_of_station, defaultPosition, ListModuleStationDetail.PODCASTS_OF_FAMILY);
        }
    }

    /**
     * Same flow as addPodcastsOfFamiliesModule, but the caller supplies the frame id and module
     * type.
     */
    public void addPodcastDefaultModule(final ListModule listModuleType, final int viewId, final Bundle moduleFragmentsBundle) {
        if (getContext() == null) {
            return;
        }

        final View podcastDefaultView = mModulesContainer.findViewById(viewId);
        if (podcastDefaultView == null) {
            Fragment fragment = null;
            if (isModuleAbsent(viewId)) {
                fragment = new PodcastDefaultShortListFragment();
                fragment.setArguments(moduleFragmentsBundle);
            }
            final int defaultPosition = moduleFragmentsBundle.getInt("BUNDLE_KEY_SCREEN_POSITION");
            addModule(fragment, viewId, defaultPosition, listModuleType);
        }
    }

    /**
     * Same flow again with a station default fragment and a caller-chosen frame id.
     */
    public void addStationDefaultModule(final ListModule listModuleType, final int viewId, final Bundle moduleFragmentArguments) {
        if (getContext() == null) {
            return;
        }

        final View view = mModulesContainer.findViewById(viewId);
        if (view == null) {
            Fragment fragment = null;
            if (isModuleAbsent(viewId)) {
                fragment = new StationDefaultShortListFragment();
                fragment.setArguments(moduleFragmentArguments);
            }
            final int defaultPosition = moduleFragmentArguments.getInt("BUNDLE_KEY_SCREEN_POSITION");
            addModule(fragment, viewId, defaultPosition, listModuleType);
        }
    }

    /**
     * Same flow with a local-stations podcast fragment and a caller-chosen frame id.
     */
    public void addPodcastLocalStationsModule(final ListModule listModuleType, final int viewId, final Bundle moduleFragmentArguments) {
        if (getContext() == null) {
            return;
        }

        final View view = mModulesContainer.findViewById(viewId);
        if (view == null) {
            // add the layout first (fragment view will be linked to layout id later)
            Fragment fragment = null;
            if (isModuleAbsent(viewId)) {
                fragment = new PodcastLocalStationsShortListFragment();
                fragment.setArguments(moduleFragmentArguments);
            }
            final int defaultPosition = moduleFragmentArguments.getInt("BUNDLE_KEY_SCREEN_POSITION");
            addModule(fragment, viewId, defaultPosition, listModuleType);
        }
    }

    public void addSimilarModule(final ListModule listModuleType, final Bundle moduleFragmentsBundle,
                                    final PlayableType configType) {
        Fragment fragment;
        final int viewId;
        // The id is chosen before the context check. STATION uses the similar-stations frame; any
        // other type, including null, uses the similar-podcasts frame.
        if (configType == PlayableType.STATION) {
            viewId = R.id.module_similar_stations;
        } else {
            viewId = R.id.module_similar_podcasts;
        }

        if (getContext() == null) {
            return;
        }

        final View podcastDefaultView = mModulesContainer.findViewById(viewId);
        if (podcastDefaultView == null) {
            // add the layout first (fragment view will be linked to layout id later)
            fragment = null;
            if (isModuleAbsent(viewId)) {
                // The fragment class follows the same split as the frame id above.
                if (configType == PlayableType.STATION) {
                    fragment = new StationSimilarShortListFragment();
                    fragment.setArguments(moduleFragmentsBundle);
                } else {
                    fragment = new PodcastSimilarShortListFragment();
                    fragment.setArguments(moduleFragmentsBundle);
                }
            }
            final int defaultPosition = moduleFragmentsBundle.getInt("BUNDLE_KEY_SCREEN_POSITION");
            addModule(fragment, viewId, defaultPosition, listModuleType);
        }
    }

    /**
     * The frame id is fixed to module_station_favourites; only the module type comes from the
     * caller.
     */
    public void addStationFavoritesModule(final ListModule listModuleType, final Bundle moduleFragmentsBundle) {
        if (getContext() == null) {
            return;
        }

        final View subscriptionsView = mModulesContainer.findViewById(R.id.module_station_favourites);
        if (subscriptionsView == null) {
            // add the layout first (fragment view will be linked to layout id later)
            Fragment fragment = null;
            if (isModuleAbsent(R.id.module_station_favourites)) {
                fragment = new StationFavoritesShortListFragment();
                fragment.setArguments(moduleFragmentsBundle);
            }
            final int defaultPosition = moduleFragmentsBundle.getInt("BUNDLE_KEY_SCREEN_POSITION");
            addModule(fragment, R.id.module_station_favourites, defaultPosition, listModuleType);
        }
    }

    /**
     * The frame id is fixed to module_episodes_of_favourites; otherwise the same flow as the other
     * add methods.
     */
    public void addEpisodesOfFavoritesModule(final ListModule listModuleType, final Bundle moduleFragmentsBundle) {
        if (getContext() == null) {
            return;
        }

        final View episodesOfFavoritesView = mModulesContainer.findViewById(R.id.module_episodes_of_favourites);
        if (episodesOfFavoritesView == null) {
            // add the layout first (fragment view will be linked to layout id later)
            Fragment fragment = null;
            if (isModuleAbsent(R.id.module_episodes_of_favourites)) {
                fragment = new EpisodesOfFavoritePodcastsShortFragment();
                fragment.setArguments(moduleFragmentsBundle);
            }
            final int defaultPosition = moduleFragmentsBundle.getInt("BUNDLE_KEY_SCREEN_POSITION");
            addModule(fragment, R.id.module_episodes_of_favourites, defaultPosition, listModuleType);
        }
    }

    /**
     * Unlike the other add methods, this checks neither context nor an existing frame. If the
     * frame is present, createModuleLayout detaches it and addModule re-inserts it at the new
     * position.
     */
    public void addTagModule(final ListModule listModuleType, final int viewId, final Bundle moduleFragmentsBundle) {
        Fragment fragment = null;
        if (isModuleAbsent(viewId)) {
            fragment = new TagShortListFragment();
            fragment.setArguments(moduleFragmentsBundle);
        }
        final int defaultPosition = moduleFragmentsBundle.getInt("BUNDLE_KEY_SCREEN_POSITION");
        addModule(fragment, viewId, defaultPosition, listModuleType);
    }

    /**
     * Counts visible frames other than the advertise frame, and other than the sponsored frame
     * unless includeSponsored is set. The advertise frame then moves to just after the frame where
     * the count reaches pos. Example: children [ad, A, B, C] with pos 2 reach the count at B
     * (index 2), so insertAt is 3; removing the ad from index 0 turns that into 2, giving [A, B,
     * ad, C]. If fewer than pos frames are counted, or there is no advertise frame, nothing moves.
     */
    public void updateAdPosition(final int pos, boolean includeSponsored) {
        View advertiseView;
        View moduleView;

        int actualPosition = 0;
        for (int i = 0; i < mModulesContainer.getChildCount(); i++) {
            advertiseView = mModulesContainer.getChildAt(i);
            // Every child is cast to ViewGroup; frames whose first child is missing or not VISIBLE
            // are skipped.
            moduleView = ((ViewGroup) mModulesContainer.getChildAt(i)).getChildAt(0);
            if (moduleView == null || moduleView.getVisibility() != View.VISIBLE) continue;
            if ((includeSponsored && advertiseView.getId() == R.id.module_sponsored) || advertiseView.getId() != R.id.module_advertise && advertiseView.getId() != R.id.module_sponsored) {
                actualPosition++;
            }
            if (actualPosition == pos) {
                final int insertAt = Math.min(i + 1, mModulesContainer.getChildCount());
                final View view = mModulesContainer.findViewById(R.id.module_advertise);
                if (view != null) {
                    final int oldPosition = mModulesContainer.indexOfChild(view);
                    if (oldPosition != insertAt) {
                        mModulesContainer.removeView(view);
                        // Removing the ad shifts later indices down by one, so a target after the
                        // old position is reduced by one.
                        final int newPosition = Math.min(oldPosition < insertAt ? insertAt - 1 : insertAt, mModulesContainer.getChildCount());
                        r.a.a.a(TAG).a("updateAdPosition from [%d] to [%d]", oldPosition, newPosition);
                        mModulesContainer.addView(view, newPosition);
                    }
                }
                break;
            }
        }
    }

    public void addModule(final Fragment fragment, final int viewId, final int defaultPosition, final ListModule listModuleType) {

        // Both a context and a view are needed, so calls before the view exists or after it is
        // destroyed are ignored.
        if (getContext() == null || getView() == null) {
            return;
        }

        // add the layout first (fragment view will be linked to layout id later)
        final FrameLayout container = createModuleLayout(requireContext(), viewId);

        // add the fragment (layout id will be used as an identifier)
        replaceModuleFragment(viewId, fragment, String.valueOf(container.getId()));

        // The default position from the caller is the starting index before any shift or clamping.
        int insertAt = defaultPosition;

        // Discover modules placed after the recommendations are shifted down by the number of known module positions
        if (listModuleType instanceof ListModulePodcastsDiscover
                && listModuleType.getDefaultPosition() > ListModulePodcastsDiscover.RECOMMENDATIONS.getDefaultPosition()) {
            // The map size is never negative, so this adds it: a default of 5 with two recorded
            // positions gives 7. The stations check below works the same way.
            insertAt = Math.max(insertAt, insertAt + modulePositions.size());
        }
        if (listModuleType instanceof ListModuleStationsDiscover
                && listModuleType.getDefaultPosition() > ListModuleStationsDiscover.RECOMMENDATIONS.getDefaultPosition()) {
            insertAt = Math.max(insertAt, insertAt + modulePositions.size());
        }

        // The tag keeps the unclamped position and is only set when a module type is given.
        if (listModuleType != null) {
            container.setTag(insertAt);
        }

        // Clamped so addView gets a valid index: a wanted position of 7 in a container of 4 frames
        // appends at index 4.
        insertAt = Math.min(insertAt, mModulesContainer.getChildCount());
        r.a.a.a(TAG).a("addModule [%s] insertAt: [%s]", listModuleType, insertAt);
        mModulesContainer.addView(container, insertAt);
    }

    //
    // private methods
    //

    public void replaceModuleFragment(final int viewId, final Fragment fragment, final String tag) {
        // A null fragment means one is already registered for this id, so no transaction is built.
        // The tag received is the string of the frame id, the same string findModuleFragment looks
        // up.
        if (fragment != null) {
            // child fragment transaction for the module
            final o_2 childManager = getChildFragmentManager();
            final w transaction = new a(childManager);
            transaction.i(viewId, fragment, tag, 1);
            transaction.g();
        }
    }

    /**
     * An existing frame is reused by detaching it, so addModule can insert it at a new index.
     * Otherwise a new FrameLayout gets viewId, the id handed to the fragment transaction. Either
     * way the returned frame has no parent.
     */
    public final FrameLayout createModuleLayout(final Context context, final int viewId) {
        FrameLayout container = mModulesContainer.findViewById(viewId);
        if (container == null) {
            container = new FrameLayout(context);
            container.setId(viewId);
        } else {
            r.a.a.a(TAG).a("Removing module frame 0x%s, %d modules remaining in container", Integer.toHexString(viewId), mModulesContainer.getChildCount());
            mModulesContainer.removeView(container);
        }
        return container;
    }

    @SuppressWarnings ("UnusedDeclaration")
    public final @Nullable
    Fragment findModuleFragment(final int viewId) {
        return getChildFragmentManager().J(String.valueOf(viewId));
    }

    /**
     * True when findModuleFragment returns null for this id.
     */
    public final boolean isModuleAbsent(final int viewId) {
        return findModuleFragment(viewId) == null;
    }

    /**
     * Ids above 3 get the module_loading_delay_millis resource times the id; with a resource of
     * 100, id 5 gives 500. Ids of 3 or less get 0.
     */
    public final int getLoadingDelay(final int viewId) {
        if (viewId > 3) {
            return getResources().getInteger(R.integer.module_loading_delay_millis) * viewId;
        }
        return 0;
    }
}
