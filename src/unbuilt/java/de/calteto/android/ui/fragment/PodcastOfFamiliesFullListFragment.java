/*
 * Shows the full, list-style set of podcasts belonging to a set of families for one playable.
 * parseArguments reads the playable identifier and the family names from the bundle. inject
 * supplies the view-model factory and the podcast view model. onViewCreated then sets up or
 * reattaches the adapter, fetches LiveData from the view model's repository and forwards each
 * emission to showResult. playableIdentifier must be set before onViewCreated, since its slug is
 * read there without a null check.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.base.di.AppComponent;
import app.core.base.di.ComponentProvider;
import app.core.base.ui.fragment.PlayableFullListFragment;
import app.core.base.viewmodel.PodcastViewModel;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableIdentifier;

import timber.log.Timber;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class PodcastOfFamiliesFullListFragment extends PlayableFullListFragment {
   public static final String TAG;

   static {
      TAG = PodcastOfFamiliesFullListFragment.class.getSimpleName();
   }

   public PlayableIdentifier playableIdentifier;
   public Set<String> playableFamilies;

   @Override
   public void inject(ComponentProvider provider) {
      // The cast assumes the provider is an AppComponent; any other provider fails here with a
      // ClassCastException.
      AppComponent playableFromCache = (AppComponent)provider;
      this.factory = playableFromCache.viewModelFactoryProvider.get();
      this.viewModel = playableFromCache.podcastViewModelProvider.get();
   }

   @Override
   public void parseArguments(Bundle bundle) {
      super.parseArguments(bundle);
      if (bundle != null) {
         this.playableIdentifier = (PlayableIdentifier)bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
         // A bundle without the families array throws a NullPointerException here. Duplicate names
         // collapse in the set, so ["a","b","a"] becomes {a, b}.
         this.playableFamilies = new HashSet<>(Arrays.asList(Objects.requireNonNull(bundle.getStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES"))));
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // With the instance retained, the adapter can outlive the view, which is why onViewCreated
      // checks for an existing adapter.
      this.setRetainInstance(true);
      return inflater.inflate(R.layout.fragment_full_list, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // An adapter from an earlier view is reattached instead of rebuilt.
      if (this.adapter != null) {
         this.reattachAdapter();
      } else {
         this.setupAdapter();
      }

      PodcastViewModel viewModel = this.viewModel;
      String slug = this.playableIdentifier.getSlug();
      Set<String> families = this.playableFamilies;
      Timber.tag("f").k("getPodcastsOfFamiliesFullList() with: playableId = [%s], families = [%s]", slug, families);
      // Each view creation fetches a fresh LiveData, requested with DisplayType.LIST, and replaces
      // the stored one.
      this.liveData = viewModel.repository.fetchPodcastsOfFamiliesFullList(slug, families, DisplayType.LIST);
      this.observer = (it) -> {
         Timber.tag(TAG).k("observe getPodcastsOfFamiliesFullList -> [%s]", it);
         this.showResult(it);
      };
      // Observation is tied to the view's lifecycle, so it ends when this view is destroyed.
      this.liveData.observe(this.getViewLifecycleOwner(), this.observer);
   }
}
