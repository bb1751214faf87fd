/*
 * Wires the "show all" view of StationLocalShortListFragment and releases it on unbind. A click
 * records the full-list open through PreferenceStore. It then passes a bundle built from
 * systemName and title, with the localStationFragment id, to l_2.j_2.E0 on the fragment's view. No
 * scroll position is added.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import d.b.a.l_2;

import de.calteto.android.R;

import e.c.b;
import e.c.c_2;

import f.i.a.g_2;

import app.core.shared.state.PreferenceCategory;
import app.core.shared.state.PreferenceStore;

import r.a.a;

public class StationLocalShortListFragment_ViewBinding extends PlayableShortListFragment_ViewBinding {
  public StationLocalShortListFragment target20;

  public View showAllButton;

  public StationLocalShortListFragment_ViewBinding(final StationLocalShortListFragment fragment,
      View source) {
    super(fragment, source);

    target20 = fragment;

    View view;
    view = c_2.c(source, R.id.showAll, "method 'openAll'");
    showAllButton = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        a.a(StationLocalShortListFragment.TAG).a("openAll() called");
        // Clicks that arrive after the view is gone neither record nor open anything.
        if (fragment.getView() != null) {
          PreferenceStore.storeFullListOpened(fragment.getContext(), PreferenceCategory.FULL_LIST.key,
              StationLocalShortListFragment.class.getSimpleName());
          Bundle args = g_2.d0(fragment.systemName, fragment.title);
          l_2.j_2.E0(fragment.getView()).f(R.id.localStationFragment, args, g_2.c0());
        }
      }
    });
  }

  @Override
  public void unbind() {
    StationLocalShortListFragment target20 = this.target20;
    // A second unbind throws, since target20 is cleared on the first call.
    if (target20 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target20 = null;

    showAllButton.setOnClickListener(null);
    showAllButton = null;

    super.unbind();
  }
}
