/*
 * Shows the full list of songs for one playable in a RecyclerView, with an empty view for missing
 * results. parseArguments stores the identifier and inject supplies the factory and the song view
 * model. Each onViewCreated builds a new adapter, drops observers left on the old LiveData,
 * fetches songs by slug and routes emissions to onSongListChanged. That method replaces the
 * adapter's items or shows the empty view. onDestroyView drops the adapter reference, so a later
 * view gets a fresh one.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.adapter.SongListAdapter;
import app.core.base.data.model.Resource;
import app.core.base.di.AppComponent;
import app.core.base.di.ComponentProvider;
import app.core.base.ui.decoration.LineDividerDecoration;
import app.core.base.ui.fragment.ToolbarListFragment;
import app.core.base.viewmodel.SongViewModel;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Song;

import shared.utils.helper.AppUtils;

import java.util.List;

import timber.log.Timber;

public class SongFullListFragment extends ToolbarListFragment {
   public static final String TAG;

   static {
      TAG = SongFullListFragment.class.getSimpleName();
   }

   @BindView(R.id.recViewFullList)
   public RecyclerView mRecyclerView;
   @BindView(R.id.emptyView)
   public View mEmptyScreen;
   public PlayableIdentifier playableIdentifier;
   public SongListAdapter adapter;
   public SongViewModel songViewModel;
   /**
    * Kept in a field so that the next onViewCreated can remove observers from the previous fetch.
    */
   public LiveData<Resource<List<Song>>> songsLiveData;

   /**
    * Handles each emission case by case. A null resource shows the empty view. When
    * AppUtils.areEqual reports the status equal to null, nothing changes. A success with data sets
    * the title and replaces the items, while a success with null data changes nothing. NOT_FOUND
    * shows the empty view, and any other status is ignored. For example, a resource with NOT_FOUND
    * status makes mEmptyScreen visible.
    */
   public final void onSongListChanged(Resource<List<Song>> it) {
      Timber.tag(TAG).d("observe fetchSongListFull -> [%s]", it);
      if (it == null) {
         if (this.mEmptyScreen != null) {
            this.mEmptyScreen.setVisibility(View.VISIBLE);
         }
      } else if (!AppUtils.areEqual(it.status, null)) {
         if (AppUtils.isSuccess(it)) {
            List songs = (List)it.data;
            if (songs != null) {
               this.setToolbarTitle(this.getString(R.string.song_list_title));
               // Clearing before adding replaces the list, so a second emission of 3 songs leaves
               // 3 items, not 6.
               this.adapter.items.clear();
               this.adapter.items.addAll(songs);
               this.adapter.notifyDataSetChanged();
            }
         } else if (it.status == Resource.Status.NOT_FOUND && this.mEmptyScreen != null) {
            this.mEmptyScreen.setVisibility(View.VISIBLE);
         }
      }

   }

   @Override
   public void inject(ComponentProvider provider) {
      AppComponent component = (AppComponent)provider;
      this.factory = component.viewModelFactoryProvider.get();
      // The song view model is kept in its own field, and its songRepository is what onViewCreated
      // fetches from.
      this.songViewModel = component.songViewModelProvider.get();
   }

   @Override
   public void parseArguments(Bundle bundle) {
      super.parseArguments(bundle);
      if (bundle != null) {
         this.playableIdentifier = (PlayableIdentifier)bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The instance is retained, but the adapter is still dropped in onDestroyView and rebuilt
      // with each view.
      this.setRetainInstance(true);
      return inflater.inflate(R.layout.fragment_full_list, container, false);
   }

   @Override
   public void onDestroyView() {
      if (this.adapter != null) {
         this.adapter = null;
      }

      super.onDestroyView();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The layout manager, the adapter and the divider are set up only while an activity is
      // attached.
      if (this.getActivity() != null) {
         LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
         this.mRecyclerView.setLayoutManager(layoutManager);
         // The adapter gets the application context rather than the activity itself.
         this.adapter = new SongListAdapter(this.getActivity().getApplicationContext());
         this.mRecyclerView.addItemDecoration(new LineDividerDecoration(this.getActivity(), R.drawable.recycler_line_divider));
         this.mRecyclerView.setAdapter(this.adapter);
      }

      // Without an identifier nothing is fetched and the list stays as the new adapter left it.
      if (this.playableIdentifier != null) {
         // Drop observers of a previous view before observing again
         if (this.songsLiveData != null) {
            this.songsLiveData.removeObservers(this.getViewLifecycleOwner());
         }

         SongViewModel songViewModel = this.songViewModel;
         String slug = this.playableIdentifier.getSlug();
         // Songs are fetched by slug with a null second argument; each view creation starts a new
         // fetch.
         this.songsLiveData = songViewModel.songRepository.fetchSongs(slug, null);
         // Observed with the view lifecycle owner, so onSongListChanged is not called after this
         // view is destroyed.
         this.songsLiveData.observe(this.getViewLifecycleOwner(), this::onSongListChanged);
      }

   }
}
