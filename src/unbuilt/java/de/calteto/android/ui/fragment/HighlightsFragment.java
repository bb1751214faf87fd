/*
 * Builds the highlights screen as a column of short-list modules, one per name from
 * highlightsViewModel. Each index i is paired with the fixed container listIds[i] and a click
 * listener for i. A new carousel HighlightsShortListFragment is created only when findModule finds
 * nothing in that container; otherwise null is passed and the existing module is kept. More than
 * eight names would index past listIds and throw ArrayIndexOutOfBoundsException.
 */
package de.calteto.android.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;

import i.b.a.g.a.SystemNameIdentifier;
import i.b.a.i.AppComponent;
import i.b.a.i.AppComponentImpl;
import i.b.a.o.p.HighlightClickListener;
import i.b.a.q.HighlightsViewModel;

import java.util.List;

/**
 * Fragment to display all the highlights modules
 *
 */
public class HighlightsFragment extends ModuleListFragment {

    public HighlightsViewModel highlightsViewModel;

    /**
     * Eight container ids, which caps the screen at eight highlight modules.
     */
    public static final int[] listIds = new int[]{
            R.id.module_highlights_list_1,
            R.id.module_highlights_list_2,
            R.id.module_highlights_list_3,
            R.id.module_highlights_list_4,
            R.id.module_highlights_list_5,
            R.id.module_highlights_list_6,
            R.id.module_highlights_list_7,
            R.id.module_highlights_list_8
    };

    @Override
    public void inject(@NonNull AppComponent appComponent) {
        highlightsViewModel = ((AppComponentImpl) appComponent).highlightsViewModelProvider.get();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The names are read after super.onViewCreated, so highlightsViewModel must already be
        // injected by then.
        final List<String> names = highlightsViewModel.getHighlightNames();
        final int count = names.size();
        for (int i = 0; i < count; ++i) {
            // modules that already exist get null: only their frame is added again
            Fragment fragment = null;
            if (findModule(listIds[i]) == null) {
                final Resources resources = requireContext().getResources();
                final String name = names.get(i);
                fragment = new HighlightsShortListFragment();
                final Bundle bundle = new Bundle();

                // The same name serves as system name, highlight name and title; the item limit
                // comes from an integer resource.
                bundle.putSerializable("BUNDLE_KEY_SYSTEM_NAME", new SystemNameIdentifier(name));
                bundle.putSerializable("BUNDLE_KEY_DISPLAY_TYPE", DisplayType.CAROUSEL);
                bundle.putString("BUNDLE_KEY_HIGHLIGHT_NAME", name);
                bundle.putString("BUNDLE_KEY_TITLE", name);
                bundle.putInt("BUNDLE_KEY_LIMIT", resources.getInteger(R.integer.highlights_list_count));
                fragment.setArguments(bundle);
            }

            // Called for every index; a null fragment keeps the module already registered.
            addModule(fragment,
                    listIds[i],
                    i,
                    new HighlightClickListener(i));
        }
    }

    /**
     * Identity mapping: module index equals list position, so 3 maps to 3.
     */
    public static int modulePosition(int position) {
        return position;
    }
}
