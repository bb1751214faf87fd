/*
 * Binds the showAll view of PodcastLocalStationsShortListFragment so a click calls openAll, and
 * a() undoes that. a() must run only once: it nulls target4 first, so a second call throws
 * IllegalStateException. It also clears the click listener before super.a(), which drops the
 * anonymous class that still holds the fragment.
 */
package de.calteto.android.ui.fragment.podcast;

import android.view.View;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment_ViewBinding;

import f.c.b;
import f.c.c_2;

public class PodcastLocalStationsShortListFragment_ViewBinding extends ShortPlayableListFragment_ViewBinding {
    public PodcastLocalStationsShortListFragment target4;
    public View showAllButton;

    public PodcastLocalStationsShortListFragment_ViewBinding(PodcastLocalStationsShortListFragment target4, View source) {
        super(target4, source);
        this.target4 = target4;
        View view = c_2.a(source, R.id.showAll, "method 'openAll'");
        showAllButton = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target4.openAll();
            }
        });
    }

    @Override
    public void a() {
        if (target4 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target4 = null;
        showAllButton.setOnClickListener(null);
        showAllButton = null;
        super.a();
    }
}
