/*
 * Connects a TagShortListFragment to its layout. The constructor fills the fragment's recycler
 * view and title fields from the source view and puts a click listener on the showAll view. That
 * listener reads the fragment's title and tagType at click time, not at bind time, and opens the
 * full tag list with them. a() undoes the binding and may run only once per binding object.
 */
package de.calteto.android.ui.fragment.tag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import d.b.a.l_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.TagType;

import e.c.b;
import e.c.c_2;

import f.i.a.AppUtils;

import h.b.a.n.PreferenceCategory;
import h.b.a.n.PreferenceStore;

public class TagShortListFragment_ViewBinding implements Unbinder {
    public TagShortListFragment target;

    public View showAllView;

    public TagShortListFragment_ViewBinding(final TagShortListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = c_2.d(source, R.id.recViewShortList, "field 'mRecyclerView'", RecyclerView.class);
        target.mListTitle = c_2.d(source, R.id.shortListTitle, "field 'mListTitle'", TextView.class);
        View view;
        view = c_2.c(source, R.id.showAll, "method 'openAll'");
        showAllView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                // Opens the full list for the fragment's tag
                r.a.a.a(TagShortListFragment.TAG).a("openAll() called");
                // Without a view there is nothing to navigate from, so the click does nothing, and
                // the tracking call is skipped as well.
                if (target.getView() != null) {
                    PreferenceStore.trackAction(target.getContext(), PreferenceCategory.FULL_LIST.key,
                            TagShortListFragment.class.getSimpleName());
                    NavController controller = l_2.j_2.E0(target.getView());
                    String title = target.title;
                    TagType tagType = target.tagType;
                    Bundle bundle = new Bundle();
                    // The full-list screen gets both values under these two keys, as the fragment
                    // holds them at the moment of the click.
                    bundle.putSerializable("BUNDLE_KEY_TITLE", title);
                    bundle.putSerializable("BUNDLE_KEY_TAG", tagType);
                    controller.f(R.id.tagFullListFragment, bundle, AppUtils.defaultNavOptions());
                }
            }
        });
    }

    @Override
    public void a() {
        final TagShortListFragment target = this.target;
        // The target is cleared right below, so a second unbind throws here instead of touching
        // fields that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mListTitle = null;

        // The anonymous listener holds the constructor's target parameter, not this.target, so it
        // must be removed or the view keeps the fragment reachable.
        showAllView.setOnClickListener(null);
        showAllView = null;
    }
}
