/*
 * Shows the full, list-style set of podcasts similar to one playable. The identifier comes from
 * the bundle in parseArguments, and inject supplies the factory and the podcast view model.
 * onViewCreated reuses or creates the adapter, fetches the similar-podcasts LiveData by the
 * identifier's slug and forwards each emission to showResult.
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

public class PodcastSimilarFullListFragment extends PlayableFullListFragment {
   public static final String TAG;

   static {
      TAG = PodcastSimilarFullListFragment.class.getSimpleName();
   }

   public PlayableIdentifier playableIdentifier;

   @Override
   public void inject(ComponentProvider provider) {
      // The cast requires the provider to be an AppComponent, otherwise a ClassCastException is
      // thrown.
      AppComponent playableFromCache = (AppComponent)provider;
      this.factory = playableFromCache.viewModelFactoryProvider.get();
      this.viewModel = playableFromCache.podcastViewModelProvider.get();
   }

   @Override
   public void parseArguments(Bundle bundle) {
      super.parseArguments(bundle);
      if (bundle != null) {
         // With a null bundle the identifier stays null, and onViewCreated then fails when it
         // reads the slug.
         this.playableIdentifier = (PlayableIdentifier)bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Retaining the instance lets the adapter survive view recreation, so onViewCreated can
      // reattach it.
      this.setRetainInstance(true);
      return inflater.inflate(R.layout.fragment_full_list, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // An existing adapter is reattached; only the first view creation sets one up.
      if (this.adapter != null) {
         this.reattachAdapter();
      } else {
         this.setupAdapter();
      }

      PodcastViewModel viewModel = this.viewModel;
      String slug = this.playableIdentifier.getSlug();
      Timber.tag("f").k("getSimilarPodcastsFullList() called with: playableId = [%s]", slug);
      // The fetch is keyed only by slug and DisplayType.LIST; it runs again and replaces liveData
      // on every view creation.
      this.liveData = viewModel.repository.fetchSimilarPodcastsFullList(slug, DisplayType.LIST);
      this.observer = (it) -> {
         Timber.tag(TAG).k("observe getSimilarPodcastsFullList -> [%s]", it);
         this.showResult(it);
      };
      // Bound to the view lifecycle owner, so no emissions reach showResult after the view is
      // destroyed.
      this.liveData.observe(this.getViewLifecycleOwner(), this.observer);
   }
}
