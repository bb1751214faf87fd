/*
 * Wires the show-all button of the family short list. A click, while the fragment still has a
 * view, builds full-list arguments from the list type and title, adds the station identifier, and
 * hands them with the familyStationFragment id and the shared navigation options to a call made on
 * the fragment's view. unbind works once and drops the click listener and button reference before
 * the base unbind.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import d.b.a.l_2;

import de.calteto.android.R;

import e.c.b;
import e.c.c_2;

import common.shared.util.AppUtils;

public class StationFamilyShortListFragment_ViewBinding extends PlayableShortListFragment_ViewBinding {
  public StationFamilyShortListFragment target;

  public View openAllButton;

  public StationFamilyShortListFragment_ViewBinding(final StationFamilyShortListFragment target, View source) {
    super(target, source);

    this.target = target;

    openAllButton = c_2.c(source, R.id.showAll, "method 'openAll'");
    openAllButton.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        StationFamilyShortListFragment fragment = target;
        r.a.a.a(StationFamilyShortListFragment.TAG).a("openAll() called");
        if (fragment.getView() != null) {
          Bundle bundle = AppUtils.createFullListArguments(fragment.listType, fragment.title);
          // Stored under the same key the full list fragment reads in parseArguments to find the
          // family.
          bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", fragment.playableIdentifier);
          l_2.j_2.E0(fragment.getView()).f(R.id.familyStationFragment, bundle, AppUtils.getNavigationOptions());
        }
      }
    });
  }

  @Override
  public void unbind() {
    StationFamilyShortListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    openAllButton.setOnClickListener(null);
    openAllButton = null;

    super.unbind();
  }
}
