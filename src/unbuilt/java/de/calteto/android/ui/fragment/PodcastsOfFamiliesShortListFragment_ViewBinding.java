/*
 * Binds the showAll view of the families short list to a debounced click handler and removes it on
 * unbind. On click, while the target has a view, it tracks a full-list navigation and builds a
 * list bundle from listKey and title. It adds the identifier and the family names, then passes the
 * bundle with the R.id.podcastOfStationFragment destination id. unbind may run only once.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.core.base.tracking.NavigationTarget;
import app.core.base.tracking.ScreenTracker;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import d.b.a.l_2;

import de.calteto.android.R;

import shared.utils.helper.AppUtils;

import timber.log.Timber;

public class PodcastsOfFamiliesShortListFragment_ViewBinding extends PlayableShortListFragment_ViewBinding {
   public PodcastsOfFamiliesShortListFragment target;
   public View showAllView;

   public PodcastsOfFamiliesShortListFragment_ViewBinding(final PodcastsOfFamiliesShortListFragment target, View source) {
      super(target, source);
      this.target = target;
      // Fails if showAll is absent from the layout; the text identifies this binding in the error.
      View view = Utils.findRequiredView(source, R.id.showAll, "method 'openAll'");
      this.showAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // Opens the full list of podcasts of the families (the target's openAll)
            Timber.tag(PodcastsOfFamiliesShortListFragment.TAG).a("openAll() called");
            // Skips clicks that come after the view is gone, because getView() is passed on below.
            if (target.getView() != null) {
               ScreenTracker.trackNavigation(target.getContext(), NavigationTarget.FULL_LIST.value,
                     PodcastsOfFamiliesShortListFragment.class.getSimpleName());
               Bundle bundle = AppUtils.createListBundle(target.listKey, target.title);
               bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", target.playableIdentifier);
               // A null family set becomes an empty array rather than a missing key. A reader that
               // calls requireNonNull on this key, as PodcastOfFamiliesFullListFragment does,
               // therefore still gets an array; for example {a, b} becomes ["a","b"] in set order.
               bundle.putStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES", target.playableFamilies != null
                     ? target.playableFamilies.toArray(new String[0]) : new String[0]);
               l_2.j_2.E0(target.getView()).f(R.id.podcastOfStationFragment, bundle, AppUtils.defaultNavOptions());
            }
         }
      });
   }

   @Override
   public void unbind() {
      // Calling unbind twice throws, because target is nulled the first time.
      if (this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         this.showAllView.setOnClickListener(null);
         this.showAllView = null;
         super.unbind();
      }
   }
}
