/*
 * Provides an abstract fragment that shows subclass-supplied fragments as tabs in a pager and runs
 * searches from a search view in the options menu. onViewCreated builds the pager adapter once,
 * wires the tabs and applies an initial tab from the arguments. onCreateOptionsMenu styles the
 * search view and restores the controller's latest term without firing the listener. The query
 * listener stores each typed term in searchTerm and submits empty text at once. It defers terms of
 * three or more characters through a timer built from submitDelay, which onViewCreated reads from
 * remote config.
 */
package de.calteto.android.appbase.ui.fragment.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.calteto.android.appbase.ui.fragment.BaseFragment;
import de.calteto.android.appbase.ui.fragment.TabHostFragment;
import de.calteto.android.data.datasources.RemoteConfigManager;
import de.calteto.android.data.search.SearchController;
import de.calteto.android.prime.R;

import java.util.List;

import adapters.TabPagerAdapter;

import compat.ColorResolver;

import di.FragmentComponent;
import di.SearchComponent;

import helpers.SearchHelper;

import listeners.SearchEditorActionListener;

import logging.Logger;

/**
 * Hosts the search result tabs and the search view in the action bar.
 */
public abstract class SearchHostFragment extends TabHostFragment
{
    public static final int TAG = 0;

    /**
     * Set by inject from the SearchComponent and null before that, so the menu and search code
     * needs inject to have run first.
     */
    public SearchHelper searchHelper;

    public SearchController searchController;

    /**
     * Null until onCreateOptionsMenu finds the search menu item; while it is null, performSearch
     * calls the controller directly.
     */
    public SearchView searchView;
    /**
     * Read in onViewCreated and 0 before that; it is passed as both timer arguments when a delayed
     * submit is scheduled.
     */
    public long submitDelay;
    /**
     * Holds the latest text from the query listener, updated on every change and every submit; it
     * starts as an empty string.
     */
    public String searchTerm = "";

    /**
     * Called only when onViewCreated has no adapter yet, and the list is handed to the
     * TabPagerAdapter that backs the pager.
     */
    @NonNull
    public abstract List<BaseFragment> getFragments();

    @Override
    public void inject( @NonNull final FragmentComponent component )
    {
        // The cast throws ClassCastException for any other component type, so this fragment must
        // be injected with a SearchComponent.
        SearchComponent searchComponent = ( SearchComponent ) component;
        preferences = searchComponent.preferencesProvider.get();
        searchController = searchComponent.searchControllerProvider.get();
        searchHelper = searchComponent.searchHelperProvider.get();
    }

    public void performSearch( @NonNull final String searchTerm )
    {
        Logger.Sink logger = Logger.DEFAULT;
        logger.tag( SearchHostFragment.class.getSimpleName() );
        logger.info( "performSearch() called with: searchTerm = [%s]", searchTerm );

        // With a search view, the term goes through setQuery with submit enabled, so a query
        // listener attached at that moment handles it; otherwise the controller is called with
        // true, where the listener's own submit passes false.
        if ( searchView != null )
        {
            logger.tag( SearchHostFragment.class.getSimpleName() );
            logger.debug( "openSearchAndKeyboard() called" );
            searchView.setIconified( false );
            searchView.requestFocusFromTouch();
            searchView.clearFocus();
            searchView.setQuery( searchTerm, true );
        }
        else
        {
            searchController.search( getContext(), searchTerm, true );
        }
    }

    /**
     * Select the tab on the TabLayout
     *
     * @param position the position to select
     */
    @Override
    public void selectTab( int position )
    {
        // The position is stored even without a view, so setupViewPager can apply it once the
        // pager exists.
        selectedTab = position;
        if ( getView() != null )
        {
            Logger.Sink logger = Logger.DEFAULT;
            logger.tag( SearchHostFragment.class.getSimpleName() );
            logger.info( "Setting ViewPager to [%d]", selectedTab );
            ( ( ViewPager ) binding.viewPager ).setCurrentItem( position );
        }
    }

    /**
     * Setup the {@link ViewPager} and {@link TabLayout}.
     */
    public void setupViewPager()
    {
        ( ( ViewPager ) binding.viewPager ).setAdapter( pagerAdapter );
        ( ( TabLayout ) binding.tabLayout ).setupWithViewPager( ( ViewPager ) binding.viewPager );
        ( ( ViewPager ) binding.viewPager ).setOffscreenPageLimit( pagerAdapter.getCount() );
        ( ( TabLayout ) binding.tabLayout ).setTabMode( getResources().getInteger( R.integer.search_fragments_tabs_mode ) );
        ( ( ViewPager ) binding.viewPager ).addOnPageChangeListener( pageChangeListener );

        setScreenTitle( getString( R.string.word_search_noun ) );

        // Only positions above 0 are reapplied, since a new ViewPager already starts at item 0;
        // for example, a stored 2 moves the pager to page 2.
        if ( selectedTab > 0 )
        {
            selectTab( selectedTab );
        }
    }

    @Override
    public void onCreateOptionsMenu( @NonNull Menu menu, @NonNull MenuInflater inflater )
    {
        super.onCreateOptionsMenu( menu, inflater );

        // When the inflated menu has no search item, nothing below runs and searchView keeps its
        // previous value.
        MenuItem searchItem = menu.findItem( R.id.menu_action_search );

        if ( searchItem != null )
        {
            searchView = ( SearchView ) searchItem.getActionView();

            Logger.Sink logger = Logger.DEFAULT;
            logger.tag( SearchHostFragment.class.getSimpleName() );
            logger.debug( "openSearchPerformClick() called" );
            searchView.setIconified( false );
            searchView.performClick();
            searchView.clearFocus();
            // Focus is cleared after the click and the view is kept expanded by default, so the
            // field starts open but unfocused.
            searchView.setIconifiedByDefault( false );

            // These lookups rely on the SearchView's inner layout ids; a null result would fail at
            // its first use below.
            final EditText editText = searchView.findViewById( de.calteto.android.data.R.id.search_src_text );
            final ImageView icon = searchView.findViewById( de.calteto.android.data.R.id.search_mag_icon );
            final ViewGroup layout = searchView.findViewById( de.calteto.android.data.R.id.search_edit_frame );

            editText.setHintTextColor( ColorResolver.getColor( requireContext(), de.calteto.android.data.R.color.color_grey_500 ) );
            editText.setTextColor( ColorResolver.getColor( requireContext(), android.R.color.white ) );
            icon.setColorFilter( ColorResolver.getColor( requireContext(), android.R.color.white ) );

            // The two casts require the parents of the icon and the edit frame to use margin
            // layout params; both margins are set to zero.
            final ViewGroup.MarginLayoutParams params = ( ViewGroup.MarginLayoutParams ) icon.getLayoutParams();
            params.setMargins( 0, 0, 0, 0 );
            icon.setLayoutParams( params );

            final ViewGroup.MarginLayoutParams layoutParams = ( ViewGroup.MarginLayoutParams ) layout.getLayoutParams();
            layoutParams.setMargins( 0, 0, 0, 0 );
            layout.setLayoutParams( layoutParams );

            SearchManager searchManager = ( SearchManager ) requireActivity().getSystemService( Context.SEARCH_SERVICE );
            // Without a SearchManager, neither searchable info nor the editor action listener is
            // set, but the query listener below still is.
            if ( null != searchManager )
            {
                ComponentName componentName = requireActivity().getComponentName();
                SearchableInfo searchableInfo = searchManager.getSearchableInfo( componentName );
                searchView.setSearchableInfo( searchableInfo );
                editText.setOnEditorActionListener( new SearchEditorActionListener( this ) );
            }

            searchView.setOnQueryTextListener( queryTextListener );

            searchHelper.prepare();
            searchHelper.refresh();

            // A null or empty term skips the restore; otherwise the listener is detached while the
            // text is set, so the restore is not taken as a text change that would start the
            // submit timer.
            String term = searchController.getSearchTermUpdates().getValue();
            if ( !TextUtils.isEmpty( term ) )
            {
                searchView.setOnQueryTextListener( null );
                searchView.setQuery( term, false );
                searchView.setOnQueryTextListener( queryTextListener );
            }
        }
    }

    @Override
    public int getMenuResource()
    {
        return R.menu.menu_actionbar_search;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // The adapter survives view recreation, so getFragments runs only when no adapter exists
        // yet.
        if ( pagerAdapter == null )
        {
            pagerAdapter = new TabPagerAdapter( getChildFragmentManager(), getFragments() );
        }

        setupViewPager();

        submitDelay = RemoteConfigManager.INSTANCE.getSearchSubmitDelay();

        // An initial tab from the arguments goes through selectTab after setupViewPager, so it is
        // both stored and applied to the pager when getView() is non-null.
        Bundle bundle = getArguments();
        if ( bundle != null )
        {
            if ( bundle.containsKey( "BUNDLE_KEY_INITIAL_TAB" ) )
            {
                selectTab( bundle.getInt( "BUNDLE_KEY_INITIAL_TAB" ) );
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        ( ( ViewPager ) binding.viewPager ).removeOnPageChangeListener( pageChangeListener );
        // The keyboard is hidden before super.onDestroyView runs.
        hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged( boolean hidden )
    {
        super.onHiddenChanged( hidden );
        Logger.Sink logger = Logger.DEFAULT;
        logger.tag( SearchHostFragment.class.getSimpleName() );
        logger.info( "onHiddenChanged() called with: hidden = [" + hidden + "]" );
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if ( searchView != null )
        {
            // While the listener is detached, setQuery in performSearch no longer reaches it;
            // onCreateOptionsMenu is the only place that attaches it again.
            searchView.setOnQueryTextListener( null );
        }
    }

    @Override
    public void onPrimaryNavigationFragmentChanged( boolean isPrimaryNavigationFragment )
    {
        super.onPrimaryNavigationFragmentChanged( isPrimaryNavigationFragment );
        Logger.Sink logger = Logger.DEFAULT;
        logger.tag( SearchHostFragment.class.getSimpleName() );
        logger.info( "onPrimaryNavigationFragmentChanged() called with: isPrimaryNavigationFragment = [" + isPrimaryNavigationFragment + "]" );
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Logger.Sink logger = Logger.DEFAULT;
        logger.tag( SearchHostFragment.class.getSimpleName() );
        logger.info( "onResume() called" );
    }

    /**
     * Shared by onCreateOptionsMenu and onPause, which attach and detach it; it writes searchTerm
     * on every change and submit.
     */
    public final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener()
    {
        /**
         * Delays submitting the search while the user is typing.
         */
        private CountDownTimer submitTimer;

        // Cancels any pending delayed submit before searching, so a typed term is not searched
        // twice, and returns true to mark the submit as handled.
        @Override
        public boolean onQueryTextSubmit( String query )
        {

            Logger.Sink logger = Logger.DEFAULT;
            logger.tag( SearchHostFragment.class.getSimpleName() );
            logger.debug( "onQueryTextSubmit() called with: query = [%s]", query );

            if ( submitTimer != null )
            {
                submitTimer.cancel();
            }

            searchTerm = query;
            searchController.search( getContext(), query, false );

            return true;
        }

        @Override
        public boolean onQueryTextChange( String newText )
        {
            Logger.Sink logger = Logger.DEFAULT;
            logger.tag( SearchHostFragment.class.getSimpleName() );
            logger.debug( "onQueryTextChange() called with: newText = [%s]", newText );

            searchTerm = newText;

            // Shortening the text below three characters drops any pending delayed submit.
            if ( searchTerm.length() < 3 && submitTimer != null )
            {
                submitTimer.cancel();
            }
            // An empty term is submitted right away, terms of three or more characters after the submit delay
            if ( newText.isEmpty() )
            {
                final String query = searchTerm;
                // Clearing the field searches for the empty term at once, with no delay.
                onQueryTextSubmit( query );
            }
            else if ( searchTerm.length() >= 3 )
            {
                if ( submitTimer != null )
                {
                    submitTimer.cancel();
                }
                // The timer restarts on each change of three or more characters; typing "abcd"
                // quickly starts timers at "abc" and "abcd", and only the second is left running.
                submitTimer = new SearchSubmitTimer( this, submitDelay, submitDelay );
                submitTimer.start();
            }

            // Returning false leaves the SearchView's default handling of the text change in
            // place.
            return false;
        }

    };

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
        {

        }

        @Override
        public void onPageSelected( int position )
        {
            // Switching tab pages hides the keyboard.
            hideKeyboard();
        }

        @Override
        public void onPageScrollStateChanged( int state )
        {

        }
    };
}
