/*
 * Shows a short list of songs for one playable item, loads them after a delay, and hides itself
 * whenever there is nothing to show. readArguments fills the identifier, limit, delay, title and
 * screen fields before the view exists. onViewCreated builds the RecyclerView and adapter, redraws
 * any songs kept from before (the instance is retained), and schedules loadSongs after moduleDelay
 * milliseconds. loadSongs observes the repository's LiveData for the identifier's slug, and each
 * result goes through onSongListLoaded to showList or hide. Both notify the ControlsListener when
 * the visibility changes. The show-all button records the navigation and opens the full song list
 * with the same identifier.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Song;
import de.calteto.android.domain.models.UiListItem;

import f.i.a.AppUtils;

import h.b.a.a.SongListAdapter;
import h.b.a.g.h.Resource;
import h.b.a.i.AppComponent;
import h.b.a.i.ComponentProvider;
import h.b.a.n.PreferenceCategory;
import h.b.a.n.PreferenceStore;
import h.b.a.o.PlaybackControls;
import h.b.a.o.n.BaseShortListFragment;
import h.b.a.o.o.ControlsListener;
import h.b.a.o.r.LineDividerDecoration;
import h.b.a.q.SongsViewModel;

import java.util.List;

public class SongShortListFragment extends BaseShortListFragment implements PlaybackControls {

    public static final String TAG = SongShortListFragment.class.getSimpleName();

    @BindView(R.id.recViewShortList)
    public RecyclerView mRecyclerView;

    @BindView(R.id.shortListTitle)
    public android.widget.TextView mListTitle;

    /**
     * Read from the argument bundle. When null, the module stays hidden and no load is scheduled.
     * Otherwise its slug keys the repository query, and it is passed on to the full list.
     */
    public PlayableIdentifier playableIdentifier;

    /**
     * Maximum number of songs asked of the repository; it is 0 when the bundle has no entry,
     * because Bundle.getInt defaults to 0.
     */
    public int songLimit;

    public SongListAdapter adapter;
    /**
     * Milliseconds to wait after the view is created before loading. It is also 0 when absent,
     * which still posts the load to run later on the view's message queue rather than inline.
     */
    public int moduleDelay;

    /**
     * The current repository source, kept so that a repeat loadSongs call can detach the old
     * observers before attaching to a new source.
     */
    public LiveData<Resource<List<Song>>> songsLiveData;

    public SongsViewModel viewModel;

    public ControlsListener listener;

    /**
     * Last successful result; because the instance is retained it outlives the view and is shown
     * at once by onViewCreated before the delayed reload finishes.
     */
    public List<Song> songs;
    public String title;
    public String screenName;
    public int screenPosition;

    @Override
    public void inject(ComponentProvider componentProvider) {
        // Takes a SongsViewModel from the app component's provider; this must run before
        // loadSongs, which reads viewModel.repository.
        viewModel = ((AppComponent) componentProvider).songsViewModelProvider.get();
    }

    @Override
    public void readArguments(@Nullable Bundle savedInstanceState) {
        // With no bundle every field keeps its previous value, so a retained instance keeps its
        // earlier arguments.
        if (savedInstanceState != null) {
            this.playableIdentifier =
                    savedInstanceState.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            this.songLimit = savedInstanceState.getInt("BUNDLE_KEY_SONG_LIMIT");

            this.moduleDelay = savedInstanceState.getInt("BUNDLE_KEY_MODULE_DELAY");

            this.title = savedInstanceState.getString("BUNDLE_KEY_TITLE");
            this.screenName = savedInstanceState.getString("BUNDLE_KEY_SCREEN_NAME");
            this.screenPosition = savedInstanceState.getInt("BUNDLE_KEY_SCREEN_POSITION");
        }
    }

    /**
     * Collapses the module with GONE so it takes no layout space; the listener hears about it only
     * when a view exists to hide.
     */
    public void hide() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
            if (listener != null) {
                listener.onVisibilityChanged();
            }
        }
    }

    @Override
    public boolean isShown() {
        // True only while a view exists and is VISIBLE; INVISIBLE and GONE both count as not
        // shown.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void setControlsListener(ControlsListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps songs, arguments and the listener across configuration
        // changes, while the view and adapter are rebuilt each time.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_short_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is dropped only when the fragment itself is destroyed, not with its view,
        // so it keeps receiving visibility changes across view recreation.
        this.listener = null;
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // The adapter belongs to the current view; dropping it here lets onViewCreated build a
            // fresh one for the next view.
            adapter = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        r.a.a.a(TAG).k("onViewCreated() called: view = [%s], state = [%s]", 
                view, savedInstanceState);

        // Set up list UI
        if (getActivity() != null) {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(manager);
            adapter = new SongListAdapter(getActivity().getApplicationContext());

            LineDividerDecoration decoration = new LineDividerDecoration(
                    getActivity(),
                    R.drawable.recycler_line_divider
            );
            mRecyclerView.addItemDecoration(decoration);

            mRecyclerView.setAdapter(adapter);
        }

        // Songs kept from an earlier view are shown right away. With none, the module starts
        // hidden until the delayed load reports data.
        if (songs  != null && !songs.isEmpty()) {
            List<? extends UiListItem> songsTemp = songs;
            showList(getString(R.string.song_list_title), songsTemp);
        } else {
            hide();
        }

        // Without an identifier there is nothing to query, so the module is hidden and no load is
        // posted.
        if (null != playableIdentifier) {

            // Load the songs
            final int delay = moduleDelay;

            // With moduleDelay 500, the repository query starts about 500 ms after onViewCreated,
            // and only if the view still exists then.
            requireView().postDelayed(() -> {
                // If we already navigated away when the handler executes don't do anything.
                if (getView() != null) {
                    loadSongs();
                }
            }, delay);
        } else {
            hide();
        }
    }

    public final void loadSongs() {
        if (songsLiveData != null) {
            // Detaching from the previous source keeps its later results from still reaching
            // onSongListLoaded after the switch.
            songsLiveData.removeObservers(getViewLifecycleOwner());
        }
        songsLiveData = viewModel.repository.getSongList(playableIdentifier.getSlug(), songLimit);
        // Observing with the view lifecycle owner stops delivery when the view is destroyed, while
        // the retained fragment itself lives on.
        songsLiveData.observe(getViewLifecycleOwner(), this::onSongListLoaded);
    }

    @SuppressWarnings("unchecked")
    public void onSongListLoaded(Resource<List<Song>> listResource) {
        // Any non-success status, or a success with null data, hides the module. An empty success
        // list is still stored and is then hidden by showList.
        if (AppUtils.isSuccess(listResource) && null != listResource.data) {
            songs = listResource.data;
            r.a.a.a(TAG).k("observe getSongList -> size = [%d], [%s]", 
                    songs.size(), songs);
            // The widening assignment lets the song list be passed where a list of UiListItem
            // subtypes is expected.
            List<? extends UiListItem> songsTemp = songs;
            showList(getString(R.string.song_list_title), songsTemp);
        } else {
            // Something unexpected happened -  no songs for us.
            hide();
        }
    }

    public final void showList(String listTitle, @NonNull List<? extends UiListItem> songList) {
        if (songList.isEmpty()) {
            // hide if the list is empty.
            hide();
        } else {
            // we have data - show dis!
            if (getView() != null) {
                // The screen position is stored each time the list becomes visible, keyed by the
                // screen name and this class's simple name.
                PreferenceStore.storeScreenPosition(getContext(), screenName, SongShortListFragment.class.getSimpleName(), screenPosition);
                getView().setVisibility(View.VISIBLE);
                if (null != listener) {
                    listener.onVisibilityChanged();
                }
            }

            title = listTitle;
            // Precondition: the view binding and onViewCreated have already run, since the title
            // view and adapter are used here without null checks.
            mListTitle.setText(listTitle);

            // The adapter's item list is replaced in place and then fully redrawn, so no old rows
            // remain after a shorter result.
            adapter.uiListItems.clear();
            adapter.uiListItems.addAll(songList);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.showAll)
    @SuppressWarnings("unused")
    void openAll() {
        r.a.a.a(TAG).a("openAll() called");
        // Clicks that arrive after the view is gone record nothing and navigate nowhere.
        if (getView() != null) {
            PreferenceStore.storeNavigation(
                getContext(),
                PreferenceCategory.FULL_LIST.key,
                SongShortListFragment.class.getSimpleName()
            );

            Bundle args = new Bundle();
            // Only the identifier travels to the full list; the short list's limit, title and
            // loaded songs are not passed.
            args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);

            d.b.a.l_2.j_2.E0(getView()).f(R.id.songFullListFragment, args, AppUtils.defaultNavOptions());
        }
    }
}
