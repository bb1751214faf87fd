/*
 * Binds the show-all view of the tag short list so a click leads to the full list for the same
 * tag. The click records the screen source in the preferences and builds a bundle from the
 * fragment's tag. It passes that bundle with the playablesByTagFragment id and the default nav
 * options. unbind removes the listener and may run only once.
 */
package de.calteto.android.ui.fragment.tag;

import android.os.Bundle;
import android.view.View;

import d.b.a.l_2;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.PlayableShortListFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shared.ui.util.AppUtils;

import app.base.core.store.PreferenceCategory;
import app.base.core.store.PreferenceStore;

import timber.log.Timber;

public class PlayableByTagsShortListFragment_ViewBinding extends PlayableShortListFragment_ViewBinding {
    public PlayableByTagsShortListFragment target;

    public View showAllView;

    public PlayableByTagsShortListFragment_ViewBinding(final PlayableByTagsShortListFragment target, final View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.showAll, "method 'openAll'");
        showAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                Timber.tag(PlayableByTagsShortListFragment.TAG).a("openAll() called");
                // Without a view the click does nothing, so clicks after the view is gone are
                // ignored.
                if (target.getView() != null) {
                    PreferenceStore.saveScreenSource(target.getContext(), PreferenceCategory.FULL_LIST.key,
                            PlayableByTagsShortListFragment.class.getSimpleName());
                    final Bundle bundle = AppUtils.createTagBundle(target.tag);
                    l_2.j_2.E0(target.getView()).f(R.id.playablesByTagFragment, bundle, AppUtils.defaultNavOptions());
                }
            }
        });
    }

    @Override
    public void unbind() {
        // Only the listener and references are cleared here; a second call throws.
        if (target != null) {
            target = null;

            showAllView.setOnClickListener(null);
            showAllView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
        super.unbind();
    }
}
