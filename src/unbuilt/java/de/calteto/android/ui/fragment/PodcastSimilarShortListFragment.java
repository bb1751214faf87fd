/*
 * Shows a short, limited list of podcasts similar to one playable, loaded after a delay.
 * parseArguments stores the identifier and the playable name. onViewCreated hides the module. When
 * an identifier is present, it posts a delayed call to loadSimilarPodcasts, which observes
 * repository LiveData and feeds onListDataChanged. The LiveData and its observer are kept in
 * fields so that onDestroyView can detach the observer.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.core.base.di.AppComponent;
import app.core.base.di.ComponentProvider;
import app.core.base.viewmodel.PlayableViewModel;

import de.calteto.android.domain.consts.PlayableIdentifier;

import timber.log.Timber;

public class PodcastSimilarShortListFragment extends PlayableShortListFragment {
   public static final String TAG;

   static {
      TAG = PodcastSimilarShortListFragment.class.getSimpleName();
   }

   public PlayableIdentifier playableIdentifier;

   /**
    * Reads the slug and the limit from fields set before this runs. It fetches with a null second
    * argument and stores both the LiveData and the observer, which onDestroyView needs in order to
    * remove it.
    */
   public final void loadSimilarPodcasts() {
      PlayableViewModel viewModel = this.viewModel;
      String slug = this.playableIdentifier.getSlug();
      int limit = this.limit;
      Timber.tag("l").k("getSimilarPodcastsList() called with: playableId = [%s], limit = [%d]", slug, limit);
      this.listLiveData = viewModel.repository.fetchSimilarPodcasts(slug, null, limit);
      this.dataSource = (it) -> {
         Timber.tag(TAG).k("observe getSimilarPodcastsList -> [%s]", it);
         this.onListDataChanged(it, true);
      };
      this.listLiveData.observe(this.getViewLifecycleOwner(), this.dataSource);
   }

   @Override
   public void inject(ComponentProvider provider) {
      ((AppComponent)provider).inject(this);
   }

   @Override
   public void parseArguments(Bundle bundle) {
      super.parseArguments(bundle);
      if (bundle != null) {
         this.playableIdentifier = (PlayableIdentifier)bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
         // The name is stored for the view binding, which copies it into the full-list bundle.
         this.playableName = bundle.getString("BUNDLE_KEY_PLAYABLE_TITLE");
      }
   }

   @Override
   public void onDestroyView() {
      // Both fields are still null if the delayed load never ran, for example when the view was
      // destroyed before the delay elapsed.
      if (this.listLiveData != null && this.dataSource != null) {
         this.listLiveData.removeObserver(this.dataSource);
      }

      super.onDestroyView();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Without an identifier nothing is loaded; the module is only hidden.
      if (this.playableIdentifier != null) {
         // The module is hidden in both branches before any data arrives.
         this.hideModule();
         // Load after the module delay, only if the view still exists by then
         this.requireView().postDelayed(() -> {
            if (this.getView() != null) {
               this.loadSimilarPodcasts();
            }
         }, this.loadDelay);
      } else {
         this.hideModule();
      }
   }
}
