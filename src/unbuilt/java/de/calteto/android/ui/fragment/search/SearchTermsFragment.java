/*
 * Shows a title and a list of search terms taken from the fragment arguments "title" and "items",
 * using a RecyclerView with a flexbox layout. Tapping a term walks from the activity's navigation
 * fragment through its first nav host child to a SearchFragment, then runs a search on the term
 * stored in the clicked view's tag. The adapter is created in onViewCreated and cleared in
 * onDestroyView. The whole view is hidden when no terms are given.
 */
package de.calteto.android.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import de.calteto.android.R;
import de.calteto.android.ui.NavHostFrame;

import app.core.main.adapter.SearchTermsAdapter;
import app.core.main.di.AppComponent;
import app.core.main.di.ComponentProvider;
import app.core.main.ui.fragment.BaseFragment;
import app.core.main.ui.fragment.navigation.NavigationFragment;

import java.util.List;

import r.a.a;

public class SearchTermsFragment extends BaseFragment implements SearchTermsAdapter.OnItemClickListener {
    public static final String TAG = SearchTermsFragment.class.getSimpleName();

    @BindView(R.id.title) public TextView textViewTitle;
    @BindView(R.id.recView) public RecyclerView recyclerView;

    public SearchTermsAdapter adapter;

    @Override
    public void inject(final @NonNull ComponentProvider provider) {
        // No dependencies are taken, but the cast still throws if the provider is not an
        // AppComponent.
        AppComponent component = ((AppComponent) provider);

    }

    @Override
    public void onItemClick(final View view, final int position) {
        a.a(TAG).a("onItemClick() called with: view = [%s], position = [%d]", view, position);

        // This lookup assumes a fixed nesting: the fragment found under NavigationFragment.TAG,
        // then its first child as a NavHostFrame, then that frame's first child as a
        // SearchFragment. get(0) throws on an empty child list, and the casts fail if the order
        // differs.
        final NavigationFragment fragment = ((NavigationFragment) requireActivity().getSupportFragmentManager().J(NavigationFragment.TAG));
        if (fragment != null) {
            final NavHostFrame frame = (NavHostFrame) fragment.getChildFragmentManager().O().get(0);
            if (frame != null) {
                final SearchFragment searchFragment = (SearchFragment) frame.getChildFragmentManager().O().get(0);
                // The search text is read from the clicked view's tag under R.id.search_term, not
                // from the adapter's list.
                searchFragment.performSearch((String) view.getTag(R.id.search_term));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_terms, container, false);
    }

    @Override
    public void onDestroyView() {
        // The adapter is dropped together with the view, so a recreated view gets a new adapter in
        // onViewCreated.
        this.adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final @NonNull View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = requireArguments();

        textViewTitle.setText(args.getString("title"));

        Context context = getContext();
        // On this early return the title is already set, but the list has no adapter or layout
        // manager.
        if (context == null) {
            a.a(TAG).c("Fragment not attached to context correctly");
            return;
        }

        List<String> items = args.getStringArrayList("items");

        adapter = new SearchTermsAdapter(context, items);
        adapter.listener = this;

        // The flexbox manager arranges the terms along FlexDirection.ROW rather than as a single
        // scrolling column.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.F1(FlexDirection.ROW);
        // Reset the value to 0 and request a new layout only when it changes
        if (layoutManager.u != 0) {
            layoutManager.u = 0;
            layoutManager.S0();
        }

        recyclerView.setLayoutManager(layoutManager);
        // The list is disabled and has no scrollbars, so it shows as a fixed block inside the
        // parent screen.
        recyclerView.setEnabled(false);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.setAdapter(adapter);

        // Hide if no data
        if (getView() != null && (items == null || items.isEmpty())) {
            // A null or empty "items" argument hides the whole fragment view, title included.
            getView().setVisibility(View.GONE);
        }
    }
}
