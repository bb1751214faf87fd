/*
 * Base for full-screen pager pages with a toolbar. The toolbar is set up once the view exists, and
 * hiding the screen sends a screen-tracking event with false. That event is skipped when there is
 * no activity or when no screen is resolved.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import i.b.a.n.Screen;
import i.b.a.n.ScreenResolver;
import i.b.a.n.Tracker;
import i.b.a.o.p.FullScreenPlayerHost;

public abstract class FullViewPagerScreenFragment extends ToolbarFragment implements FullScreenPlayerHost {

    @Override
    public void onScreenHidden() {
        if (getActivity() != null) {
            final Screen screen = ScreenResolver.screenOf(this);
            if (screen != null) {
                Tracker.trackScreen(getActivity(), screen, this.getClass().getSimpleName(), false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();
    }
}
