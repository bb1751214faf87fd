/*
 * Shows a short, limited song list for one playable as a module that hides itself when it has
 * nothing to show and reports visibility changes to a screen listener. Arguments supply the
 * playable id, the limit, the delay, the title and the tracking data. On each new view it shows
 * any songs kept from before, then after moduleDelay fetches up to songLimit songs from the
 * playable repository. Successful non-null data is shown through showSongs; any other result hides
 * the module. The show-all button opens the full song list for the same playable.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.R;

import e.b.a.v;
import e.t.f_2;

import i.b.a.a.SongAdapter;
import i.b.a.g.e.ListItem;
import i.b.a.g.e.Song;
import i.b.a.g.h.Resource;
import i.b.a.g.l.ResourceUtils;
import i.b.a.i.BaseComponent;
import i.b.a.i.FragmentComponent;
import i.b.a.m.Tracker;
import i.b.a.m.TrackingScreen;
import i.b.a.n.ShortListView;
import i.b.a.n.j.BaseSongShortListFragment;
import i.b.a.n.k.ScreenListener;
import i.b.a.n.o.LineDividerDecoration;
import i.b.a.p.PlayableRepository;

import java.util.List;

import s.a.a;

public class SongShortListFragment extends BaseSongShortListFragment implements ShortListView {
    
    public static final String TAG = SongShortListFragment.class.getSimpleName();
    public String title;
    public String playableId;
    public int songLimit;
    public int moduleDelay;
    /**
     * Last songs received. They survive view recreation because the instance is retained, and
     * onViewCreated renders them right away.
     */
    public List<Song> songs;
    public ScreenListener listener;
    
    public String screenName;
    public int screenPosition;
    public LiveData<Resource<List<Song>>> songsLiveData;
    public PlayableRepository playableRepository;
    
    public RecyclerView mRecyclerView;
    
    public TextView mListTitle;
    
    public SongAdapter adapter;
    
    @Override
    public void injectComponent( BaseComponent component ) {
        playableRepository = ((FragmentComponent) component).playableRepositoryProvider.get();
    }
    
    @Override
    public void readArguments( Bundle bundle ) {
        // Missing keys leave songLimit, moduleDelay and screenPosition at 0 and the strings null;
        // a null bundle leaves all of them unset.
        if (bundle != null) {
            playableId = bundle.getString("BUNDLE_KEY_PLAYABLE_ID");
            songLimit = bundle.getInt("BUNDLE_KEY_SONG_LIMIT");
            moduleDelay = bundle.getInt("BUNDLE_KEY_MODULE_DELAY");
            title = bundle.getString("BUNDLE_KEY_TITLE");
            screenName = bundle.getString("BUNDLE_KEY_SCREEN_NAME");
            screenPosition = bundle.getInt("BUNDLE_KEY_SCREEN_POSITION");
        }
    }
    
    @Override
    public boolean isViewVisible() {
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle bundle ) {
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_short_list, container, false);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is kept while only the view is recreated and dropped when the fragment is
        // destroyed.
        listener = null;
    }
    
    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }
    
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        a.a(TAG).d("onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState);
        
        if (getActivity() != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            
            adapter = new SongAdapter(getActivity().getApplicationContext());
            mRecyclerView.a(new LineDividerDecoration(getActivity(), R.drawable.recycler_line_divider));
            mRecyclerView.setAdapter(adapter);
        }
    
        if (songs == null || songs.isEmpty()) {
            // songs not available yet
            hideScreen();
        } else {
            // songs available
            showSongs(getString(R.string.song_list_title), songs);
        }
        
        if (playableId != null) {
            // songs are requested after the module delay
            int delay = moduleDelay;
            
            // The delayed runnable re-checks getView because the view may be destroyed before it
            // runs. A request from an earlier view is handled and then replaced by a new fetch
            // starting at offset 0.
            requireView().postDelayed(() -> {
                if (getView() == null) return;
                
                if (songsLiveData != null) songsLiveData.a(getViewLifecycleOwner());
                songsLiveData = playableRepository.fetchSongList(playableId, songLimit, 0);
                songsLiveData.a(getViewLifecycleOwner(), songResource -> {
                    // Unlike the favourites module, any result other than a success with non-null
                    // data hides the module, even when songs were already shown.
                    if (ResourceUtils.isSuccessful(songResource)) {
                        final List<Song> data = songResource.data;
                        if (data != null) {
                            songs = data;
                            a.a(TAG).a("observe fetchSongList -> [%s] + size= [%s]", data, data.size());
                            showSongs(getString(R.string.song_list_title), data);
                            return;
                        }
                    }
                    hideScreen();
                });
                
            }, delay);
        } else {
            hideScreen();
        }
    }
    
    /**
     * An empty list hides the module. Otherwise the module is tracked and made visible while a
     * view exists, the title is stored and shown, and all adapter items are replaced. The adapter
     * must exist, which needs an activity at view creation.
     */
    public final void showSongs( String title, List<? extends ListItem> songs ) {
        if (songs.isEmpty()) {
            hideScreen();
        } else {
            if (getView() != null) {
                getContext();
                Tracker.trackModuleShown(screenName, TAG, screenPosition);
                getView().setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onVisibilityChanged();
                }
            }
            
            this.title = title;
            mListTitle.setText(this.title);
            adapter.items.clear();
            adapter.items.addAll(songs);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Acts only while a view exists, and notifies the listener on each call even if the view was
     * already GONE.
     */
    public void hideScreen() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
            if (listener != null) {
                listener.onVisibilityChanged();
            }
        }
    }
    
    @Override
    public void setListener( ScreenListener screenListener ) {
        this.listener = screenListener;
    }
    
    /**
     * Only the playable id is passed on; the full list screen requests its own complete list
     * instead of reusing these songs.
     */
    public void openAll() {
        a.a(TAG).a("openAll() called");
        if (getView() != null) {
            Tracker.trackNavigation(getContext(), TrackingScreen.FULL_LIST.trackingName, TAG);
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_PLAYABLE_ID", playableId);
            f_2 navController = v.a(getView());
            // open full list
            navController.a(R.id.songFullListFragment, bundle, ResourceUtils.defaultNavOptions());
        }
    }
}
