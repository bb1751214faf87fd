/*
 * Hosts the search screen: a toolbar whose SearchView feeds typed text into the shared
 * SearchTermHolder, and a child SearchResultTabsFragment placed in containerAllSearchTerms.
 * onViewCreated reads the typing delay, builds the toolbar and search view, then attaches the tabs
 * fragment and the cast button. onResume attaches queryTextListener and restores the last term;
 * onPause detaches the listener, and onDestroyView drops the SearchView. Text of three or more
 * characters is submitted after typingDelayMillis without further changes, an emptied text at
 * once, and one or two characters only through the Enter or Search key. Submitted terms reach the
 * result lists through searchTermHolder.searchTermUpdates, not by direct calls.
 */
package de.calteto.android.ui.fragment.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.gms.cast.framework.CastButtonFactory;

import d.h.i.o_2;
import d.l.a.w;

import de.calteto.android.R;
import de.calteto.android.ui.MainActivity;

import f.f.b.t.p.l_2;
import f.i.a.g_2;

import h.b.a.e.c.RemoteConfigManager;
import h.b.a.g.j.SearchTermHolder;
import h.b.a.i.AppComponent;
import h.b.a.i.ComponentProvider;
import h.b.a.o.n.BaseFragment;
import h.b.a.o.n.CastHelper;
import h.b.a.o.n.MainNavigator;
import h.b.a.o.n.Refreshable;
import h.b.a.q.SearchViewModel;

import java.util.Objects;

import r.a.a;

public class SearchFragment extends BaseFragment
        implements Refreshable {

    public static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * Latest untrimmed text seen by queryTextListener. Both the Enter key handler and the delay
     * timer submit this field, so it must be updated before either of them runs.
     */
    public String searchTerm = "";

    @BindView ( R.id.toolbar )
    public Toolbar mToolbar;

    /**
     * Null until setupSearch finds the action_search item, and null again after onDestroyView, so
     * the lifecycle callbacks check it before use.
     */
    public SearchView searchView;
    /**
     * Holds at most one pending submission: each change to three or more characters cancels the
     * previous timer before starting a new one, and shorter text cancels it outright.
     */
    public CountDownTimer searchDelayTimer;
    /**
     * Set in onViewCreated before setupSearch runs. It is used as both the duration and the tick
     * interval, so the timer acts as a plain one-shot delay.
     */
    public long typingDelayMillis;

    public SearchTermHolder searchTermHolder;

    public SearchViewModel searchViewModel;

    @Override
    public void inject( ComponentProvider provider ) {
        // The cast assumes the provider is an AppComponent; the holder and the view model are
        // fetched before super.inject runs.
        AppComponent appComp = ( AppComponent ) provider;

        mRepository = appComp.radioAppRepositoryProvider.get();
        searchTermHolder = appComp.searchTermHolderProvider.get();
        searchViewModel = appComp.searchViewModelProvider.get();

        super.inject( provider );
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        a.a( TAG ).a( "onConfigurationChanged() called with: newConfig = [%s]", newConfig );
        super.onConfigurationChanged( newConfig );

        // The layout is redone only while a view exists, and only on sw600 configurations.
        if ( getView() == null ) {
            return;
        }

        if ( getResources().getBoolean( R.bool.is_sw600 ) ) {
            adjustSearchViewLayout();
        }
    }

    /**
     * Centres the search view in the toolbar's action menu and applies the bottom margin from
     * resources. The width comes from search_view_width only when that dimension is positive, so a
     * zero keeps the width the menu gave. The cast requires the search view to sit in an
     * ActionMenuView.
     */
    public final void adjustSearchViewLayout() {
        ActionMenuView.LayoutParams params = ( ActionMenuView.LayoutParams ) searchView.getLayoutParams();
        params.gravity = Gravity.CENTER;

        int searchViewWidth = getResources().getDimensionPixelSize(
                R.dimen.search_view_width );

        if ( searchViewWidth > 0 ) {
            params.width = searchViewWidth;
        }
        params.bottomMargin = getResources().getDimensionPixelSize(
                R.dimen.search_view_margin_bottom );

        searchView.setLayoutParams( params );
    }

    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState ) {
        setHasOptionsMenu( true );

        return inflater.inflate( R.layout.fragment_search, container, false );
    }

    @Override
    public void onDestroy() {
        a.a( TAG ).a( "onDestroy() called" );
        // Closes a keyboard that the search field may have left open before the fragment goes
        // away.
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference stops onPause, onResume and performSearch from touching a
        // SearchView that belongs to a destroyed view, until setupSearch runs for the next view.
        searchView = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaching while paused keeps text changes made during that time from starting timers or
        // pushing terms into the holder.
        if ( searchView != null ) {
            searchView.setOnQueryTextListener( null );
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if ( searchView != null ) {
            searchView.setOnQueryTextListener( queryTextListener );
            searchViewModel.prepareSearch();
            searchViewModel.refreshSearch();
            // The listener is attached before setQuery, so the restored term passes through
            // onQueryTextChange. For example, a stored "rock" sets searchTerm and schedules a
            // fresh submit of "rock" after typingDelayMillis, while an empty stored value leaves
            // the field untouched.
            String previousSearchTerm = searchTermHolder.searchTermUpdates.getValue();
            if ( !TextUtils.isEmpty( previousSearchTerm ) ) {
                searchView.setQuery( previousSearchTerm, false );
            }
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // Typing delay from the remote config, 500 ms while the remote config is not ready
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.INSTANCE;
        long delay;
        if ( !remoteConfigManager.isInitialized() ) {
            delay = 500L;
        }
        else {
            // With the remote config ready, the first non-null of the two lookups wins. If both
            // return null, the delay falls back to 0, and a CountDownTimer with zero duration
            // finishes on start, so every qualifying change is submitted at once.
            l_2 handler = remoteConfigManager.remoteConfig.h;
            Long firstValue = l_2.b( handler.a, "search_typing_delay_milliseconds" );
            if ( firstValue != null ) {
                delay = firstValue;
            }
            else {
                Long secondValue = l_2.b( handler.b, "search_typing_delay_milliseconds" );
                if ( secondValue != null ) {
                    delay = secondValue;
                }
                else {
                    l_2.d( "search_typing_delay_milliseconds", "Long" );
                    delay = 0L;
                }
            }
            a.a( RemoteConfigManager.TAG ).a( "getLong([%s]) -> [%s]", "search_typing_delay_milliseconds", delay );
        }
        typingDelayMillis = delay;

        // setupToolbar must run first, because setupSearch finds the SearchView in the menu that
        // setupToolbar inflates.
        setupToolbar( view, mToolbar );
        setupSearch();

        Bundle arguments = getArguments();

        d.l.a.o_2 fm = getChildFragmentManager();
        SearchResultTabsFragment fragment =
                ( SearchResultTabsFragment ) fm.J( SearchResultTabsFragment.TAG );

        // The fragment returned by the child manager for SearchResultTabsFragment.TAG is reused. A
        // new one is created only when that result is null, and it is added to the container only
        // if it is not yet added.
        if ( fragment == null ) {
            fragment = new SearchResultTabsFragment();
        }

        if ( !fragment.isAdded() ) {
            w transaction = new d.l.a.a( fm );
            transaction.i( R.id.containerAllSearchTerms, fragment, SearchResultTabsFragment.TAG, 1 );
            transaction.g();
        }

        // The initial tab is applied to the tabs fragment whether it was just created or reused;
        // the episodes Show-all button passes 3.
        if ( arguments != null && arguments.containsKey( "BUNDLE_KEY_INITIAL_TAB" ) ) {
            fragment.selectTab( arguments.getInt( "BUNDLE_KEY_INITIAL_TAB" ) );
        }

        // Inflated after the search menu, so the items of both menus share the toolbar, and the
        // cast button is set up on menu_action_cast in that combined menu.
        mToolbar.inflateMenu( R.menu.menu_actionbar_default );

        final Menu menu = mToolbar.getMenu();
        CastButtonFactory.setUpMediaRouteButton(
                mToolbar.getContext().getApplicationContext(),
                menu,
                R.id.menu_action_cast );
    }

    @Override
    public void refresh() {
        // Forwards the refresh to the child tabs fragment only while this fragment is resumed and
        // the activity reports SEARCH as active. requireNonNull throws if no tabs fragment is
        // returned at that point.
        if ( isResumed() ) {
            MainActivity activity = ( MainActivity ) requireActivity();
            if ( activity.getActiveFragmentState() == MainNavigator.FragmentState.SEARCH ) {
                Refreshable currentFragment = Objects.requireNonNull(
                        ( Refreshable ) getChildFragmentManager().J( SearchResultTabsFragment.TAG ) );
                currentFragment.refresh();
            }
        }
    }

    @Override
    public void setupCast() {
        CastHelper.setupCast( this );
    }

    @Override
    public void onPlaybackStateChanged( PlaybackStateCompat state ) {
    }

    @Override
    public void onPlayerVisibilityChanged( boolean isVisible ) {
    }

    private void setupToolbar( final View view, final Toolbar toolbar ) {
        a.a( TAG ).a( "setupToolbar() called with: toolbar = [%s]", toolbar );
        toolbar.inflateMenu( R.menu.menu_actionbar_search );

        toolbar.setNavigationIcon( R.drawable.ic_actionbar_settings_24dp );
        toolbar.setNavigationOnClickListener( v ->
                d.b.a.l_2.j_2.E0( v ).f( R.id.settingsFragment, null, g_2.c0() ) );

        o_2.Z( view, ( v, insets ) -> {
            ViewGroup.MarginLayoutParams mlp = ( ViewGroup.MarginLayoutParams ) toolbar.getLayoutParams();
            mlp.topMargin = insets.e();
            return insets.a();
        } );
    }

    private void setupSearch() {
        a.a( TAG ).a( "setupSearch() called" );
        MenuItem searchMenuItem = mToolbar.getMenu().findItem( R.id.action_search );

        if ( searchMenuItem != null ) {
            // Assumes the action view of action_search is an androidx SearchView.
            searchView = ( SearchView ) searchMenuItem.getActionView();
            searchView.setImeOptions( EditorInfo.IME_ACTION_SEARCH );
            searchView.setIconifiedByDefault( false );

            adjustSearchViewLayout();

            a.a( TAG ).a( "openSearchPerformClick() called" );
            // Setting the view un-iconified and clicking it leaves the field expanded; clearFocus
            // then leaves it without focus.
            if ( searchView != null ) {
                searchView.setIconified( false );
                searchView.performClick();
                searchView.clearFocus();
            }
        }

        if ( searchView != null && getActivity() != null ) {
            // First we need to connect the SearchView with the SEARCH intent
            SearchManager searchManager = ( SearchManager ) getActivity().getSystemService( Context.SEARCH_SERVICE );
            if ( searchManager != null ) {
                // Links the SearchView to the searchable configuration of the hosting activity's
                // component.
                searchView.setSearchableInfo( searchManager.getSearchableInfo( getActivity().getComponentName() ) );

                EditText searchTextView = searchView.findViewById( R.id.search_src_text );

                // Acts only on callbacks that carry a KeyEvent for Enter or Search: the keyboard
                // is hidden and the event is consumed. One- or two-character terms are submitted
                // here because onQueryTextChange never submits them. For example, "ab" plus Enter
                // submits "ab", while "abc" plus Enter only hides the keyboard and leaves
                // submission to the timer. Callbacks without a KeyEvent, or for other keys, return
                // false so default handling runs.
                searchTextView.setOnEditorActionListener(
                        ( view, actionId, event ) -> {
                            a.a( TAG ).a(
                                    "onEditorAction() called with: view = [%s], actionId = [%s], event = [%s]",
                                    view, actionId, event );
                            if ( event != null ) {
                                if ( event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                                        event.getKeyCode() == KeyEvent.KEYCODE_SEARCH ) {

                                    hideKeyboard();

                                    // Forces start search if the search term is too short
                                    int searchTermLength = searchTerm.length();
                                    if ( searchTermLength >= 1 &&
                                            searchTermLength < 3 ) {
                                        queryTextListener.onQueryTextSubmit( searchTerm );
                                    }
                                    return true;
                                }
                            }

                            return false;
                        } );
            }
        }
    }

    /**
     * onQueryTextChange returns false, so the SearchView still runs its own suggestion filtering.
     * onQueryTextSubmit returns true, so the SearchView does not launch its own search intent.
     */
    public final SearchView.OnQueryTextListener queryTextListener =
            new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextChange( String newText ) {
                    a.a( TAG ).a( "onQueryTextChange() called with: newText = [%s]", newText );

                    searchTerm = newText;

                    // Text shorter than three characters cancels any pending submit. Deleting from
                    // "abc" back to "ab" therefore stops the "abc" submission from firing, and the
                    // holder keeps its last value.
                    if ( newText.length() < 3 && searchDelayTimer != null ) {
                        searchDelayTimer.cancel();
                    }
                    if ( newText.length() == 0 ) {
                        // An emptied search term is submitted at once
                        onQueryTextSubmit( searchTerm );
                    }
                    else if ( newText.length() >= 3 ) {

                        // Submit only once the typing delay has passed without further changes
                        if ( searchDelayTimer != null ) {
                            searchDelayTimer.cancel();
                        }

                        // Cancelling first keeps a single timer. With a 500 ms delay, typing "abc"
                        // and then "abcd" 200 ms later submits only "abcd", 500 ms after the last
                        // change.
                        searchDelayTimer = new CountDownTimer( typingDelayMillis, typingDelayMillis ) {
                            @Override
                            public void onTick( long millisUntilFinished ) {
                            }

                            @Override
                            public void onFinish() {
                                queryTextListener.onQueryTextSubmit( searchTerm );
                            }
                        };
                        searchDelayTimer.start();
                    }

                    return false;
                }

                @Override
                public boolean onQueryTextSubmit( String query ) {
                    a.a( TAG ).a( "onQueryTextSubmit() called with: query = [%s]", query );
                    // searchTerm keeps the raw text, while the holder gets the trimmed form, so "
                    // rock " is published as "rock". A null query is passed on unchanged.
                    searchTerm = query;
                    String trimmedQuery = query != null ? query.trim() : query;
                    searchTermHolder.searchTermUpdates.setValue( trimmedQuery );
                    return true;
                }
            };

    /**
     * Puts the term into the field without submitting it directly. While the listener is attached,
     * the change flows through onQueryTextChange: three or more characters submit after
     * typingDelayMillis, an empty term at once, and one or two characters not at all. Nothing
     * happens while searchView is null.
     */
    public void performSearch( String searchTerm ) {
        a.a( TAG ).k(
                "performSearch() called with: searchTerm = [%s]", searchTerm );
        a.a( TAG ).a( "openSearchAndKeyboard() called" );
        if ( searchView != null ) {
            searchView.setIconified( false );
            searchView.requestFocusFromTouch();
            searchView.clearFocus();
        }
        if ( searchView != null ) {
            searchView.setQuery( searchTerm, false );
        }
    }

}
