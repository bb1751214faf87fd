/*
 * Binds the show-all view of the short podcast list: its click handler stores a FULL_LIST
 * navigation event and then builds full-list arguments from the fragment's systemName and title
 * for the podcast list destination. The base binding handles the fields of
 * PlayableShortListFragment. unbind removes the handler and drops the references, and the base
 * class then clears its own.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import common.ui.util.AppUtils;

import d.b.a.l_2;

import de.calteto.android.R;

import e.c.b;
import e.c.c_2;

import app.radio.core.prefs.PreferenceCategory;
import app.radio.core.prefs.PreferenceStore;

import r.a.a;

public class PodcastDefaultShortListFragment_ViewBinding extends PlayableShortListFragment_ViewBinding {
  public PodcastDefaultShortListFragment fragment2;

  public View showAllView;

  public PodcastDefaultShortListFragment_ViewBinding(PodcastDefaultShortListFragment fragment2, View source) {
    super(fragment2, source);
    this.fragment2 = fragment2;

    View view = c_2.c(source, R.id.showAll, "method 'openAll'");
    showAllView = view;
    // The handler uses the constructor parameter rather than the field, so it does not depend on
    // fragment2, which unbind sets to null.
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        PodcastDefaultShortListFragment fragment = fragment2;
        a.a(PodcastDefaultShortListFragment.LOG_TAG).a("openAll() called");
        // open the full list of this module
        if (fragment.getView() != null) {
          PreferenceStore.storeNavigation(fragment.getContext(), PreferenceCategory.FULL_LIST.value,
                  PodcastDefaultShortListFragment.class.getSimpleName());
          Bundle bundle = AppUtils.createFullListArgs(fragment.systemName, fragment.title);
          l_2.j_2.E0(fragment.getView()).f(R.id.podcastPlayableListFragment, bundle, AppUtils.createNavOptions());
        }
      }
    });
  }

  @Override
  public void unbind() {
    PodcastDefaultShortListFragment fragment = this.fragment2;
    // A second unbind fails here, because the first one already set fragment2 to null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment2 = null;

    // Removing the click handler ends the reference from the view to the fragment before the base
    // binding is unbound.
    showAllView.setOnClickListener(null);
    showAllView = null;

    super.unbind();
  }
}
