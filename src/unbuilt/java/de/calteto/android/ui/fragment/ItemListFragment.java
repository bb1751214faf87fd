/*
 * Abstract base for toolbar screens that show one vertical RecyclerView list with an optional
 * header, subheader and empty view. Arguments supply the system name and sort order, and inject
 * takes the data manager and a ListViewModel from the AppComponent. The view is inflated from
 * fragment_full_list. onViewCreated sets up the toolbar and listeners, then attaches a
 * LinearLayoutManager and the adapter each subclass builds in createAdapter. Because the instance
 * is retained, view-bound state is dropped in onDestroyView, while subclass resources are released
 * only in onDestroy.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import d.v.j_2;

import de.calteto.android.R;
import de.calteto.android.domain.models.UiListItem;

import app.core.base.data.model.SortOrder;
import app.core.base.data.model.SystemName;
import app.core.base.data.resource.Resource;
import app.core.base.di.AppComponent;
import app.core.base.di.ComponentProvider;
import app.core.base.ui.fragment.ToolbarBaseFragment;
import app.core.base.viewmodel.ListViewModel;

public abstract class ItemListFragment extends ToolbarBaseFragment {

    public static final String TAG = ItemListFragment.class.getSimpleName();

    /**
     * Bound from recViewFullList by the view binding and nulled again on unbind, so use it only
     * while the view exists.
     */
    @BindView (R.id.recViewFullList)
    public RecyclerView mRecyclerView;

    @BindView (R.id.listHeader)
    public View mListHeader;

    /**
     * These three views are marked nullable and may be absent from the layout; showHeader,
     * hideHeader and the empty-screen methods check them before use.
     */
    @Nullable
    @BindView (R.id.subHeader)
    public View mSubHeader;

    @Nullable
    @BindView (R.id.emptyView)
    public View mEmptyScreen;

    @Nullable
    @BindView (R.id.headerAction)
    public TextView mHeaderButton;

    /**
     * onDestroyView detaches listObserver from this LiveData only when both are set and a view
     * still exists; neither is assigned in this class.
     */
    public LiveData<Resource<j_2<UiListItem>>> listLiveData;

    public Observer<Resource<j_2<UiListItem>>> listObserver;

    /**
     * Both are read from the arguments bundle and stay null when the bundle or its key is missing.
     */
    @Nullable
    public SortOrder sortBy;

    @Nullable
    public SystemName systemName;

    @SuppressWarnings ({"UnusedDeclaration", "FieldCanBeLocal"})
    public ListViewModel viewModel;

    public boolean dataRequested = false;

    //
    // overrides
    //


    @Override
    public void parseArguments(@Nullable final Bundle arguments) {
        super.parseArguments(arguments);

        if (arguments != null) {
            arguments.getString("BUNDLE_KEY_PLAYABLE_TITLE");
            // getSerializable returns null for a missing key; a value of another type fails the
            // cast with ClassCastException.
            systemName = (SystemName) arguments.getSerializable("BUNDLE_KEY_SYSTEM_NAME");
            sortBy = (SortOrder) arguments.getSerializable("BUNDLE_KEY_SORT_BY");
        }
    }

    @Override
    public void inject(final ComponentProvider provider) {
        // The provider must be the AppComponent; any other ComponentProvider throws
        // ClassCastException here.
        final AppComponent component = (AppComponent) provider;
        dataManager = component.dataManagerProvider.get();
        viewModel = component.listViewModelProvider.get();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as sortBy and viewModel across configuration
        // changes while the view is recreated. That is why view cleanup happens in onDestroyView
        // and resource cleanup in onDestroy.
        setRetainInstance(true);

        final View view = inflater.inflate(R.layout.fragment_full_list, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Subclass resources are released before the base onDestroy runs.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removing the observer along with the view stops list updates from reaching views that
        // releaseViews is about to drop.
        if (listLiveData != null && listObserver != null && getView() != null) {
            listLiveData.removeObserver(listObserver);
        }

        releaseViews();

        // viewReady is cleared so any check of it treats the view as gone until it is created
        // again.
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        r.a.a.a(TAG).k("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);

        super.onViewCreated(view, savedInstanceState);

        setupToolbar();

        setupListeners();

        // Without an attached activity no layout manager is set, yet the adapter below is still
        // attached.
        if (getActivity() != null) {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // A null item animator turns off RecyclerView's default add, remove and change
            // animations.
            mRecyclerView.setItemAnimator(null);
        }

        // createAdapter runs on every view creation, so a retained fragment gets a fresh adapter
        // each time its view is rebuilt.
        mRecyclerView.setAdapter(createAdapter());
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // abstract methods
    //////////////////////////////////////////////////////////////////////////////////////

    public abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter();

    /**
     * By default this does nothing; subclasses override it to react to a chosen list position.
     */
    public void onPositionSelected(int position) {
        // no-op
    }

    public abstract void releaseResources();

    //////////////////////////////////////////////////////////////////////////////////////
    // custom methods
    //////////////////////////////////////////////////////////////////////////////////////


    public void showHeader(@Nullable String headerLabel) {
        // The header is always made visible. A null or empty label leaves headerLabel's text and
        // visibility as an earlier call left them.
        mListHeader.setVisibility(View.VISIBLE);
        // Show the subheader together with the header
        if (mSubHeader != null) {
            mSubHeader.setVisibility(View.VISIBLE);
        }

        // Only set and show the label when one is given
        if (!TextUtils.isEmpty(headerLabel)) {
            final TextView label = mListHeader.findViewById(R.id.headerLabel);
            label.setText(headerLabel);
            label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes header and subheader from layout; the label inside the header is left
     * unchanged.
     */
    public void hideHeader() {
        mListHeader.setVisibility(View.GONE);
        if (mSubHeader != null) {
            mSubHeader.setVisibility(View.GONE);
        }
    }

    public void showEmptyScreen() {
        // Does nothing once the view is gone or when the layout has no empty view.
        if (getView() != null && mEmptyScreen != null) {
            mEmptyScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showEmptyScreen, this checks only that the empty view was bound, not getView; being
     * final, subclasses cannot change it.
     */
    public final void hideEmptyScreen() {
        if (mEmptyScreen != null) {
            mEmptyScreen.setVisibility(View.GONE);
        }
    }
}
