/*
 * Wires the fragment's show-all view to a click handler that opens the full list of similar
 * stations. The handler records a FULL_LIST preference entry under the fragment's class name. It
 * then builds the navigation bundle from the fragment's list title and type and adds the playable
 * identifier. unbind detaches the listener before the superclass clears its own bindings.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import d.b.a.l_2;

import de.calteto.android.R;

import e.c.b;
import e.c.c_2;

import common.helpers.util.AppUtils;

import app.shared.core.prefs.PreferenceCategory;
import app.shared.core.prefs.PreferenceStore;

public class StationSimilarShortListFragment_ViewBinding extends PlayableShortListFragment_ViewBinding
{
    public StationSimilarShortListFragment target;

    public View showAllView;

    public StationSimilarShortListFragment_ViewBinding(final StationSimilarShortListFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = c_2.c(source, R.id.showAll, "method 'openAll'");
        // Kept so that unbind can remove the click listener again.
        showAllView = view;
        view.setOnClickListener(new b()
        {
            @Override
            public void a(View p0) {
                // open the full list of similar stations
                r.a.a.a(StationSimilarShortListFragment.TAG).a("openAll() called");
                // Without a view there is nothing to navigate from, so the click does nothing.
                if (target.getView() != null) {
                    PreferenceStore.record(target.getContext(), PreferenceCategory.FULL_LIST.value,
                            StationSimilarShortListFragment.class.getSimpleName());
                    Bundle bundle = AppUtils.fullListBundle(target.mListTitle, target.mListType);
                    // Uses the key that StationSimilarShortListFragment.parseArguments reads,
                    // carrying the identifier forward.
                    bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", target.playableIdentifier);
                    l_2.j_2.E0(target.getView()).f(R.id.stationSimilarFullListFragment, bundle, AppUtils.navOptions());
                }
            }
        });
    }

    @Override
    public void unbind() {
        StationSimilarShortListFragment target = this.target;
        // A second unbind throws, because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        showAllView.setOnClickListener(null);
        showAllView = null;

        // This class's own view is cleared before the superclass releases its bindings.
        super.unbind();
    }
}
