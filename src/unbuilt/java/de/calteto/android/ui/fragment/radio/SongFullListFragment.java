/*
 * Shows the full song list for one playable, identified by the BUNDLE_KEY_PLAYABLE_ID argument.
 * When the view is created it builds the recycler view and adapter, then requests the full song
 * list from the playable repository and passes each result to renderSongs. renderSongs replaces
 * the adapter's items on success and shows the empty view when there is no result or the status is
 * NOT_FOUND. Without a playable id nothing is requested.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.R;

import i.b.a.a.SongAdapter;
import i.b.a.g.e.Song;
import i.b.a.g.h.Resource;
import i.b.a.g.l.ResourceUtils;
import i.b.a.i.BaseComponent;
import i.b.a.i.FragmentComponent;
import i.b.a.n.j.BaseSongFullListFragment;
import i.b.a.n.o.LineDividerDecoration;
import i.b.a.p.PlayableRepository;

import java.util.List;

import s.a.a;

public class SongFullListFragment extends BaseSongFullListFragment {
    
    public static final String TAG = SongFullListFragment.class.getSimpleName();
    
    /**
     * Null until readArguments finds the key, and stays null when the bundle is null.
     */
    public String playableId;
    
    public RecyclerView mRecyclerView;
    
    public View mEmptyScreen;
    
    public SongAdapter adapter;
    public PlayableRepository playableRepository;
    public LiveData<Resource<List<Song>>> songsLiveData;
    
    @Override
    public void injectComponent( BaseComponent component ) {
        FragmentComponent fragmentComponent = (FragmentComponent) component;
        appSettings = fragmentComponent.appSettingsProvider.get();
        playableRepository = fragmentComponent.playableRepositoryProvider.get();
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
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
    
        if (getActivity() != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        
            adapter = new SongAdapter(getActivity().getApplicationContext());
            mRecyclerView.a(new LineDividerDecoration(getActivity(), R.drawable.recycler_line_divider));
            mRecyclerView.setAdapter(adapter);
        }
    
        if (playableId != null) {
            // A request kept from an earlier view, which survives because the instance is
            // retained, is handled first and then replaced. Each new view therefore triggers a
            // fresh fetch.
            if (songsLiveData != null) songsLiveData.a(getViewLifecycleOwner());
            songsLiveData = playableRepository.fetchSongListFull(playableId);
            songsLiveData.a(getViewLifecycleOwner(), this::renderSongs);
        }
    }
    
    public final void renderSongs( Resource<List<Song>> resource ) {
        a.a(TAG).d("observe fetchSongListFull -> [%s]", resource);
        
        // mEmptyScreen is null-checked because the view binding sets it to null on unbind.
        if (resource == null) {
            if (mEmptyScreen != null) mEmptyScreen.setVisibility(View.VISIBLE);
            return;
        }
        
        // Stops here when ResourceUtils.areEqual reports the status equal to null.
        if (ResourceUtils.areEqual(resource.status, null)) return;
        
        if (ResourceUtils.isSuccessful(resource)) {
            final List<Song> songs = resource.data;
            // A successful result without data leaves the list unchanged. Otherwise every item is
            // replaced and the whole adapter is redrawn. This needs the adapter, which exists only
            // if an activity was present in onViewCreated.
            if (songs != null) {
                setListTitle(getString(R.string.song_list_title));
                adapter.items.clear();
                adapter.items.addAll(songs);
                adapter.notifyDataSetChanged();
            }
        } else if (resource.status == Resource.Status.NOT_FOUND) {
            if (mEmptyScreen != null) mEmptyScreen.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void readArguments( Bundle bundle ) {
        super.readArguments(bundle);
        if (bundle != null) {
            playableId = bundle.getString("BUNDLE_KEY_PLAYABLE_ID");
        }
    }
}
