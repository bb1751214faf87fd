/*
 * Shows a short carousel of podcasts from given families for one playable, loaded after a delay.
 * parseArguments reads the identifier, a title and an optional families array. onViewCreated posts
 * a delayed task that starts the load and sets the default family title. The loaded LiveData and
 * its observer are kept in fields so that onDestroyView can detach the observer. The identifier
 * must be set before the delayed task runs, because its slug is read without a check.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.core.base.di.AppComponent;
import app.core.base.di.ComponentProvider;
import app.core.base.viewmodel.PlayableViewModel;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableIdentifier;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import timber.log.Timber;

public class PodcastsOfFamiliesShortListFragment extends PlayableShortListFragment {
   public static final String TAG;

   static {
      TAG = PodcastsOfFamiliesShortListFragment.class.getSimpleName();
   }

   public PlayableIdentifier playableIdentifier;
   public Set<String> playableFamilies;

   /**
    * Builds the request from the slug, the family set and the limit with DisplayType.CAROUSEL. The
    * family set is passed on as it is, even when it is null because the bundle had no array.
    */
   public final void loadFamiliesPodcasts() {
      PlayableViewModel viewModel = this.viewModel;
      String slug = this.playableIdentifier.getSlug();
      Set<String> families = this.playableFamilies;
      int limit = this.limit;
      Timber.tag("l").k("getShortPodcastsOfFamiliesList(): id = [%s], families = [%s], limit = [%d]", slug, families, limit);
      this.listLiveData = viewModel.repository.fetchPodcastsOfFamilies(slug, families, DisplayType.CAROUSEL, limit);
      this.dataSource = (it) -> {
         Timber.tag(TAG).k("observe getShortPodcastsOfFamiliesList -> [%s]", it);
         this.onListDataChanged(it, false);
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
         // The title argument is read here; updateTitle later sets the default family title once
         // loading starts.
         this.title = bundle.getString("BUNDLE_KEY_TITLE");
         // Checking first means a missing array leaves playableFamilies null instead of throwing,
         // so the requireNonNull below cannot fail.
         if (bundle.getStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES") != null) {
            this.playableFamilies = new HashSet<>(Arrays.asList(Objects.requireNonNull(bundle.getStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES"))));
         }
      }
   }

   @Override
   public void onDestroyView() {
      // Both fields stay null when the view is destroyed before the delayed load ran, so there is
      // nothing to remove then.
      if (this.listLiveData != null && this.dataSource != null) {
         this.listLiveData.removeObserver(this.dataSource);
      }

      super.onDestroyView();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Unlike the similar-podcasts short list, this fragment does not check the identifier before
      // scheduling the load.
      super.onViewCreated(view, savedInstanceState);
      // Load after the module delay, only if the view still exists by then
      this.requireView().postDelayed(() -> {
         if (this.getView() != null) {
            this.loadFamiliesPodcasts();
            // Runs in the same delayed task as the load, so the default family title appears only
            // after the delay.
            this.updateTitle(this.getString(R.string.list_title_default_podcast_family));
         }
      }, this.loadDelay);
   }
}
