/*
 * Sub host for the search section: getSection reports Section.SEARCH, and once the view has been
 * created, the inherited sub-navigation setup is called with the searchFragment id.
 */
package de.calteto.android.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.SubHostFragment;

public class SearchSubHostFragment extends SubHostFragment {

    public static final String TAG4 = SearchSubHostFragment.class.getSimpleName();

    @NonNull
    @Override
    public Section getSection() {
        return Section.SEARCH;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSubNavigation2(R.id.searchFragment);
    }

}
