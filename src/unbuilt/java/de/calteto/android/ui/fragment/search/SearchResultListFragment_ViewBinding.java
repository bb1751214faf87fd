/*
 * Connects SearchResultListFragment to its layout: the constructor looks up each required view in
 * source, assigns it to the matching fragment field, and makes a click on the filter button open
 * the fragment's FilterDialog. unbind reverses this once, setting every bound field to null and
 * removing the click listener; a second call throws.
 */
package de.calteto.android.ui.fragment.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;

public class SearchResultListFragment_ViewBinding implements Unbinder {
    public SearchResultListFragment fragment;

    public View filterButtonView;

    @Override
    public void unbind() {
        SearchResultListFragment fragment = this.fragment;
        // The fragment reference doubles as a bound flag, so a repeated unbind fails immediately.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mRecyclerView = null;
        fragment.mTextViewTotalSearchResults = null;
        fragment.mEmptyScreenContainer = null;
        fragment.mTextViewEmptyScreenHint = null;
        fragment.mFilterBtn = null;
        fragment.mFilterBtnTxt = null;
        fragment.mFilterBtnIcon = null;

        // Removing the listener stops the view from holding the fragment through the click
        // closure.
        filterButtonView.setOnClickListener(null);
        filterButtonView = null;
    }

    public SearchResultListFragment_ViewBinding(SearchResultListFragment fra, View source) {
        this.fragment = fra;

        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recView, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mTextViewTotalSearchResults = Utils.findRequiredViewAsType(source, R.id.tvTotalSearchResults, "field 'mTextViewTotalSearchResults'", TextView.class);
        fragment.mEmptyScreenContainer = Utils.findRequiredViewAsType(source, R.id.emptyResultsContainer, "field 'mEmptyScreenContainer'", ViewGroup.class);
        fragment.mTextViewEmptyScreenHint = Utils.findRequiredViewAsType(source, R.id.search_empty_screen_hint, "field 'mTextViewEmptyScreenHint'", TextView.class);


        // The same view is both the mFilterBtn field and the click target.
        filterButtonView = Utils.findRequiredView(source, R.id.filterBtn, "field 'mFilterBtn' and method 'showSearchFilter'");
        fragment.mFilterBtn = Utils.castView(filterButtonView, R.id.filterBtn, "field 'mFilterBtn'", ViewGroup.class);

        // Butterknife's debouncing listener drops rapid repeat clicks.
        filterButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The dialog exists only after the language tags have loaded; until then the click
                // does nothing.
                if (fra.filterDialog != null) {
                    fra.filterDialog.show();
                }
            }
        });

        fragment.mFilterBtnTxt = Utils.findRequiredViewAsType(source, R.id.filterBtnTxt, "field 'mFilterBtnTxt'", TextView.class);
        fragment.mFilterBtnIcon = Utils.findRequiredViewAsType(source, R.id.filterBtnIcon, "field 'mFilterBtnIcon'", AppCompatImageView.class);
    }
}
