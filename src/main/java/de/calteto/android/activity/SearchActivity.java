/*
 * Hosts the search screen: a SearchView in the action bar feeds keystrokes and submitted queries
 * into two PublishSubjects, which defineObservables turns into hot streams. Typed text is trimmed,
 * filtered and debounced. Submitted text is trimmed, deduplicated and saved to the recent-terms
 * history. The merged, deduplicated result reaches ActionDisplayResultFragment, which stores it in
 * the static mQuery and re-queries the SearchResultFragment. A second stream from
 * RecentSearchTermProvider rebuilds the suggestions cursor adapter. onCreate must inject and
 * create the subjects before the streams are built, and onCreateOptionsMenu wires the SearchView
 * to them and replays any query delivered by an ACTION_SEARCH intent.
 */
package de.calteto.android.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.core.view.MenuItemCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.api.rx.observers.ApiObserver;
import de.calteto.android.api.rx.observers.IgnoreApiErrorObserver;
import de.calteto.android.content.RecentSearchTermProvider;
import de.calteto.android.fragment.SearchResultFragment;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.AdapterUtils;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.FontManager;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.WeakRefUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Acts as the result fragment's container, so the fragment can report a chosen playable item back
 * through onPlayableItemSelected.
 */
public class SearchActivity extends FullScreenLauncherActivity
        implements SearchResultFragment.FragmentContainer {

    // region #############################  ATTRIBUTES   #############################
    public static final  String                      TAG                             = SearchActivity.class.getSimpleName();
    /**
     * Tag under which the result fragment is added, so displayResultFragment finds and reuses the
     * existing instance instead of adding a new one.
     */
    public static final  String                      RESULT_FRAGMENT_TAG             = SearchResultFragment.class.getName();
    /**
     * Quiet period for typed text: a term is only passed on once no further keystroke arrives
     * within 500 ms.
     */
    public static final  int                         DYNAMIC_SEARCH_DELAY_MILLIS     = 500;
    /**
     * Current query. It is static, so it is shared by all instances and written directly by the
     * static action classes; it is saved and restored under the key "query".
     */
    public static        String                      mQuery                          = "";

    /**
     * Static holder for the display action; onDestroy sets it to null so it no longer refers to a
     * destroyed instance's action.
     */
    public static ActionDisplayResultFragment mActionDisplayResultsFragment;

    public static ActionSaveSearchTermForHistory mActionSaveSearchTermToHistory;

    public            MenuItem                searchItem;
    /**
     * Query from an ACTION_SEARCH intent that arrived before the SearchView existed;
     * onCreateOptionsMenu submits it once and then clears it.
     */
    private           String                  mSearchIntentQuery;
    /**
     * Receives every text change from the SearchView and is the source of the debounced dynamic
     * stream.
     */
    public            PublishSubject<String>  mDynamicQuerySubject;
    /**
     * Receives each non-empty submitted query and is the source of the stream that saves terms to
     * history.
     */
    public            PublishSubject<String>  mSubmittedQuerySubject;
    @Inject public    RecentSearchTermProvider mRecentSearchProvider;
    /**
     * Subscription to the merged search-term stream, released in unsubscribe.
     */
    public            Subscription            mRecentSearchTermSub;
    /**
     * Pending save of a history term, cancelled before each new save.
     */
    public            Subscription            mSubscriptionSaveSearchItem;
    /**
     * Rebuilt for each list of recent terms and null until the first list arrives, which is why
     * text changes check it before filtering.
     */
    public            SimpleCursorAdapter     mSearchSuggestionsCursorAdapter;
    /**
     * Declares its own field, hiding the ones in the base classes; the injector fills each of them
     * separately.
     */
    @Inject public    Tracker mTracker;
    // endregion  ////////////////////////  ATTRIBUTES   #############################

    public static Intent generateIntent(Context context, int selectedTab, boolean simpleTaskRoot) {
        // The tab index travels as the "selectedTab" extra and is read back in
        // displayResultFragment, which defaults it to 0.
        Intent notificationIntent = new Intent(context, SearchActivity.class);
        notificationIntent.putExtra("selectedTab", selectedTab);
        // NEW_TASK is required when starting from a context that is not an activity; every show
        // method below passes true.
        if (simpleTaskRoot) {
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return notificationIntent;
    }

    public static void showNewTask(Context context) {
        context.startActivity(generateIntent(context, 0, true));
    }

    /**
     * Same as showNewTask but opens on tab 1; showSongsNewTask below uses tab 2.
     */
    public static void showPodcastsNewTask(Context context) {
        context.startActivity(generateIntent(context, 1, true));
    }

    public static void showSongsNewTask(Context context) {
        context.startActivity(generateIntent(context, 2, true));
    }

    // region #############################  LIFECYCLE  #############################

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the query back from the key written in onSaveInstanceState; getString yields null
        // if the key is missing.
        mQuery = savedInstanceState.getString("query");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run first, because defineObservables below uses the injected
        // RecentSearchTermProvider.
        getComponent().inject(this);
        // Both subjects must exist before defineObservables chains onto them and before the
        // SearchView listeners push text into them.
        mDynamicQuerySubject = PublishSubject.create();
        mSubmittedQuerySubject = PublishSubject.create();
        Timber.tag(TAG).d("onCreate()");
        if (savedInstanceState != null) {

            // The query is restored before the result fragment is looked up, so a newly created
            // fragment starts with it.
            mQuery = savedInstanceState.getString("query");
        }

        // Reuses the fragment under RESULT_FRAGMENT_TAG if it survived recreation; otherwise one
        // is built from mQuery and added.
        displayResultFragment(false);

        if (DeviceUtils.isTablet(getApplicationContext())) {
            displayResultFragment(false);
        } else {
            // Phones are locked to portrait; only tablets rotate, and onResume shows the extra
            // fragment only when a tablet is not in portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        defineObservables();

    }

    /**
     * The normal dispatch runs first and its result is returned unchanged; the keyboard check
     * below only adds a side effect.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatching, so a touch that moves focus away from the text field
        // is still checked.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the field's parent coordinates so it can be
            // compared with getLeft to getBottom. Example: a field at screen x 100 with left 20
            // and a touch at raw x 90 give x = 90 + 20 - 100 = 10, which is left of 20, so the
            // keyboard is hidden.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            // hide the keyboard when the touch ends outside the focused text field
            if (event.getAction() == MotionEvent.ACTION_UP
                && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }

    private void defineObservables() {
        ConnectableObservable<String> connectableSearchObservable = defineSearchTermObservable();

        ConnectableObservable<List<String>> connectableRecentTermsObservable = defineRecentSearchTermObservable();

        // Both streams are published, and connect subscribes them to their sources, so the
        // doOnNext actions upstream of publish (showing results, saving history, rebuilding
        // suggestions) run from here on even without a downstream subscriber.
        connectableSearchObservable.connect();
        connectableRecentTermsObservable.connect();
        // Then a subscriber is attached to the merged search stream and the provider is asked for
        // recent terms.
        subscribeToRecentStreamTerms(connectableSearchObservable);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        // super builds the menu, which initSearchView then reads; without that call first no
        // search item would be found.
        super.onCreateOptionsMenu(pMenu);
        initSearchView();
        if (searchItem != null) {
            // Expands the search field at once, so the screen opens ready for typing.
            MenuItemCompat.expandActionView(searchItem);
        }

        if (mSearchView != null) {
            mSearchView.setIconified(false);
            if (mSearchIntentQuery != null) {
                // Passing true submits the query through onQueryTextSubmit; clearing the field
                // afterwards makes the submission happen only once.
                mSearchView.setQuery(mSearchIntentQuery, true);
                mSearchIntentQuery = null;
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override public
    void onSaveInstanceState(Bundle outState) {

        // Stored under "query", the key that onCreate and both restore overloads read.
        outState.putString("query", mQuery);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Unlike the one-argument overload, this falls back to an empty string when the key is
        // missing.
        mQuery = savedInstanceState.getString("query", "");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // new intents are ignored
    }

    /**
     * Called by the result fragment when the user picks an item; the current query is then stored
     * in the search history, and saveSearchTermForHistory skips empty queries.
     */
    @Override
    public void onPlayableItemSelected() {
        Timber.tag(TAG).d("Playable item selected from query: " + mQuery);
        saveSearchTermForHistory(mQuery);

    }


    // endregion  ////////////////////////  LIFECYCLE  #############################

    @Override public Observable<String> getSearchTermObservable() {
        return null;
    }


    /**
     * Shows or refreshes the result fragment. A fragment not yet added is created from mQuery and
     * the selectedTab extra and put into the main container; an added one is asked to run mQuery
     * again, with reQuery passed through. Only the display action passes true.
     */
    private void displayResultFragment(boolean reQuery) {
        SearchResultFragment fragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag(RESULT_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = SearchResultFragment.newInstance(mQuery, getIntent().getIntExtra("selectedTab", 0));
        }
        if (!fragment.isAdded()) {
            Timber.tag(TAG).d("displayResultFragment()");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_mainContent, fragment, RESULT_FRAGMENT_TAG)
                    .commit();
        } else {
            fragment.reFireQuery(mQuery, reQuery);
        }
    }

    private void initSearchView() {
        // menu comes from the base class and is read after its onCreateOptionsMenu ran; without
        // the search item nothing is wired.
        searchItem = menu.findItem(R.id.action_start_search);
        if (searchItem == null) {
            return;
        }

        mSearchView = (SearchView) searchItem.getActionView();
        // Shows a search action on the keyboard, and pressing it triggers onQueryTextSubmit.
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        SearchManager
                searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        /*
         * change font and color in the query text to match the rest of the app
         */
        TextView searchText = (TextView) mSearchView.findViewById(R.id.search_src_text);
        searchText.setTypeface(FontManager.getInstance().getFont(FontManager.NORMAL));
        searchText.setTextColor(Color.WHITE);
        // set query to EditText, needed when replace fragment with a
        // new query
        searchText.setText(mQuery);

        // This close listener is replaced further down, so the one returning true is the one in
        // effect.
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Timber.tag(TAG).d("onClose() called");
                return false;
            }
        });

        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView does not launch its
                // own search intent. A non-empty query becomes mQuery and goes into the submitted
                // stream; an empty one only shows the fragment.
                if (!query.isEmpty()) {
                    Timber.tag(TAG).d("onQueryTextSubmit() - " + query);
                    mQuery = query;
                    mSubmittedQuerySubject.onNext(query);
                    // Dropping focus hides the keyboard after a submit.
                    mSearchView.clearFocus();

                    // The re-query with true comes later, when the term passes through the merged
                    // stream to the display action.
                    displayResultFragment(false);

                    return true;
                } else {
                    displayResultFragment(false);
                    return true;
                }
            }

            //called on every change of the query text
            @Override
            public boolean onQueryTextChange(String query) {
                // Every keystroke goes into the dynamic stream, and into the suggestion filter
                // once the adapter exists.
                mDynamicQuerySubject.onNext(query);
                if (mSearchSuggestionsCursorAdapter != null) {
                    mSearchSuggestionsCursorAdapter.getFilter().filter(query);
                }
                // The dynamic stream drops an empty term after trimming, so clearing the field
                // resets mQuery here at once, without waiting for the debounce.
                if (query.isEmpty()) {
                    mQuery = "";
                    displayResultFragment(false);
                }
                return true;
            }

        });

        if (mSearchView != null) {
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // Replaces the close listener set above; returning true marks the close as handled, so
            // SearchView skips its default close behaviour.
            mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    Timber.tag(TAG).d("onClose() called ");
                    return true;
                }

            });

            mSearchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                // Returning true marks the selection as handled, so moving through suggestions
                // does not rewrite the query text.
                @Override
                public boolean onSuggestionSelect(int i) {
                    return true;
                }

                @Override
                public boolean onSuggestionClick(int i) {

                    // A tap puts the term into the field and submits it, running the normal submit
                    // path including the history save.
                    String suggestion = getSuggestion(i);
                    mSearchView.setQuery(suggestion, true);
                    return true;
                }
            });
        }
    }

    /**
     * Reads the "text" column of the suggestions cursor row at the tapped position; the cursor
     * comes from the adapter built in defineRecentSearchTermObservable.
     */
    private String getSuggestion(int position) {
        String result;

        Cursor cursor = (Cursor) mSearchView.getSuggestionsAdapter().getItem(position);
        result = cursor.getString(cursor.getColumnIndex("text"));
        return result;
    }

    private ConnectableObservable<String> defineSearchTermObservable() {
        // The display action is created here because the merged stream below calls it in doOnNext.
        mActionDisplayResultsFragment = new ActionDisplayResultFragment(this);

        Observable<String>
                dynamicQueryObservable =
                defineDynamicQueryObservable();


        Observable<String>
                submittedQueryObservable =
                defineSubmittedQueryObservable();

        // Both sources share one deduplicated stream. Example: typing "rock" emits it after the
        // debounce; submitting "rock" next is still saved to history by the submitted stream, but
        // distinctUntilChanged stops a second display.
        Observable<String>
                mergeObservable =
                Observable.merge(dynamicQueryObservable, submittedQueryObservable);
        Observable<String>
                distinctObservable =
                mergeObservable.distinctUntilChanged();
        // Terms switch to the main thread before the display action touches fragments; the buffer
        // holds terms arriving faster than the main thread takes them.
        Observable<String>
                downStreamObservable =
                distinctObservable.observeOn(AndroidSchedulers.mainThread())
                                  .onBackpressureBuffer();
        downStreamObservable = downStreamObservable.doOnNext(mActionDisplayResultsFragment);

        // The stream is bound to the activity through AppObservable, and its errors are reported
        // to the crash log. publish makes it connectable, so defineObservables decides when it
        // starts.
        ConnectableObservable<String> connectableObservable = AppObservable.bindActivity(this, downStreamObservable).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
            }
        }).publish();

        return connectableObservable;

    }

    /**
     * Turns each list of recent terms from the provider into a new cursor adapter for the
     * SearchView's suggestions; like the search stream it is published and started in
     * defineObservables.
     */
    private ConnectableObservable<List<String>> defineRecentSearchTermObservable() {
        ConnectableObservable<List<String>> connectyObservable = AppObservable.bindActivity(this, mRecentSearchProvider.getObservable())
                                                                              .doOnError(new Action1<Throwable>() {
                                                                                  @Override
                                                                                  public void call(Throwable throwable) {
                                                                                      Timber.tag(TAG).e(throwable, "RX onError called");
                                                                                  }
                                                                              }).onBackpressureBuffer()
                                                                              .doOnNext(new Action1<List<String>>() {
                                                                                  @Override
                                                                                  public void call(List<String> recentSearchTerms) {
                                                                                      Timber.tag(TAG).d("mRecentSearchProvider got terms: " + recentSearchTerms.toString());
                                                                                      // Each list replaces the adapter, so the suggestions
                                                                                      // show the latest terms.
                                                                                      mSearchSuggestionsCursorAdapter =
                                                                                              AdapterUtils.convertArrayAdapterIntoCursorAdapter(getApplicationContext(), recentSearchTerms);
                                                                                      // The unfiltered cursor is captured once per list
                                                                                      // and each filter run starts from it, so shortening
                                                                                      // the typed text widens the matches again instead of
                                                                                      // filtering an already filtered cursor.
                                                                                      final Cursor
                                                                                              currentCursor =
                                                                                              mSearchSuggestionsCursorAdapter.getCursor();
                                                                                      mSearchSuggestionsCursorAdapter.setFilterQueryProvider(new FilterQueryProvider() {
                                                                                          @Override
                                                                                          public Cursor runQuery(CharSequence constraint) {
                                                                                              Cursor filteredCursor =
                                                                                                      AdapterUtils.filterStringsFromCursor(currentCursor, constraint.toString());
                                                                                              return filteredCursor;
                                                                                          }
                                                                                      });
                                                                                      // The SearchView may not exist yet when a list
                                                                                      // arrives; the adapter is still kept, and text
                                                                                      // changes use it for filtering.
                                                                                      if (mSearchView != null) {
                                                                                          mSearchView.setSuggestionsAdapter(mSearchSuggestionsCursorAdapter);
                                                                                          if (mQuery.isEmpty()) {
                                                                                              mSearchView.clearFocus();
                                                                                              mSearchView.requestFocus();
                                                                                          }
                                                                                      }
                                                                                  }
                                                                              }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Second error hook: the Timber one above logs, and this one reports to
                        // the crash log.
                        CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                    }
                }).publish();

        return connectyObservable;
    }

    /**
     * Text changes are trimmed, kept if SearchFilter passes, and debounced. Example: "r", "ro" and
     * "roc" typed less than 500 ms apart yield only "roc", 500 ms after the last key.
     * onBackpressureDrop discards text the downstream cannot take yet.
     */
    private Observable<String> defineDynamicQueryObservable() {
        //Filter/Map the dynamic input
        Observable<String>
                downStreamObservableDynamic =
                mDynamicQuerySubject.onBackpressureDrop()
                                    .map(new TrimMapper())
                                    .filter(new SearchFilter())
                                    .debounce(DYNAMIC_SEARCH_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.computation());
        return downStreamObservableDynamic;
    }
    /**
     * Submitted text is trimmed, a term equal to the one before is dropped, empty terms are
     * filtered out, and each remaining term is saved to history before it joins the merged stream.
     * Example: submitting " rock" and then "rock" saves only once, as both trim to "rock".
     */
    private Observable<String> defineSubmittedQueryObservable() {
        mActionSaveSearchTermToHistory = new ActionSaveSearchTermForHistory(this);
        Observable<String>
                downStreamObservableSend =
                mSubmittedQuerySubject.onBackpressureDrop()
                                      .map(new TrimMapper())
                                      .distinctUntilChanged()
                                      .filter(new SearchNotEmptyFilter())
                                      .doOnError(new Action1<Throwable>() {
                                          @Override
                                          public void call(Throwable throwable) {
                                          }
                                      }).onBackpressureBuffer()
                                      .doOnNext(mActionSaveSearchTermToHistory).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                    }
                }).subscribeOn(Schedulers.computation());

        return downStreamObservableSend;
    }

    /**
     * @param stSearchTermObservable combined Observable (submitted and dynamic search Term Stream)(publish Subject)
     */
    public void subscribeToRecentStreamTerms(ConnectableObservable<String> stSearchTermObservable) {
        // Earlier subscriptions are released first, so calling this again does not leave a second
        // subscriber on the stream.
        unsubscribe();

        // Holds a subscription to the merged stream that unsubscribe can release; all effects sit
        // in the stream's own doOnNext actions.
        mRecentSearchTermSub =
                stSearchTermObservable.observeOn(AndroidSchedulers.mainThread())
                                      .onBackpressureBuffer()
                                      .subscribe();

        // Asks the provider to load recent terms; each callback only hands over to the ApiObserver
        // defaults.
        mRecentSearchProvider.fetchRecentSearchTerms(new ApiObserver<List<String>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<String> strings) {
                super.onNext(strings);
            } });

    }

    private void unsubscribe() {

        RxUtils.safeUnsubscribe(mRecentSearchTermSub);
        RxUtils.safeUnsubscribe(mSubscriptionSaveSearchItem);
        // The fields are set to null so later calls start from no subscription.
        mRecentSearchTermSub = null;
        mSubscriptionSaveSearchItem = null;
    }

    // region  #############################  HELPER  #############################

    public void collapseSearchView() {
        // Returns the search field to its icon and drops focus; the menu item is collapsed only
        // when the menu exists.
        if (mSearchView != null) {
            mSearchView.setIconified(true);
            mSearchView.clearFocus();
            if (menu != null) {
                menu.findItem(R.id.action_start_search).collapseActionView();
            }
        }

    }

    public void saveSearchTermForHistory(String pQuery) {
        // A save still in flight is cancelled, so only the latest term is being written.
        RxUtils.safeUnsubscribe(mSubscriptionSaveSearchItem);

        // TextUtils.isEmpty treats null and "" alike, so neither is saved.
        if (!TextUtils.isEmpty(pQuery)) {
            mSubscriptionSaveSearchItem = mRecentSearchProvider.saveRecentSearchTerm(pQuery, new IgnoreApiErrorObserver<Void>());
        }
    }

    // endregion  ////////////////////////  HELPER  #############################

    // region #############################  INNER CLASSES & INTERFACES  #############################

    private static class SearchFilter implements Func1<String, Boolean> {
        @Override
        public Boolean call(String query) {
            // A term longer than two characters is also non-empty, so every non-empty term passes:
            // "a" passes, "" does not.
            return query.length() > 2 || !TextUtils.isEmpty(query);
        }
    }

    private static class SearchNotEmptyFilter implements Func1<String, Boolean> {
        @Override
        public Boolean call(String query) {
            // Applied after trimming, so a whitespace-only submit such as "  " is dropped.
            return !TextUtils.isEmpty(query);
        }
    }

    private static class TrimMapper implements Func1<String, String> {
        @Override
        public String call(String s) {
            // Runs before the filters and distinctUntilChanged, so " rock " and "rock" count as
            // the same term.
            return s.trim();
        }
    }

    /**
     * Display step of the merged stream; it holds the activity only weakly because the action is
     * kept in a static field.
     */
    private static class ActionDisplayResultFragment implements Action1<String> {

        public WeakReference<SearchActivity> mActivityWeak;

        public ActionDisplayResultFragment(SearchActivity activity) {
            mActivityWeak = new WeakReference<>(activity);
        }

        @Override
        public void call(String query) {
            WeakRefUtil.isWeakRefIsValid(mActivityWeak);
            Timber.tag(TAG).d("submit query: " + query + "\tmQuery:" + mQuery);
            // The static mQuery is written before the refresh, so displayResultFragment re-queries
            // the fragment with the new term.
            mQuery = query;
            mActivityWeak.get().displayResultFragment(true);

        }
    }

    /**
     * Save step of the submitted stream, holding the activity weakly for the same reason as the
     * display action.
     */
    private static class ActionSaveSearchTermForHistory implements Action1<String> {

        public WeakReference<SearchActivity> mActivityWeak;

        public ActionSaveSearchTermForHistory(SearchActivity activity) {
            mActivityWeak = new WeakReference<>(activity);
        }

        @Override
        public void call(String query) {
            WeakRefUtil.isWeakRefIsValid(mActivityWeak);
            mActivityWeak.get()
                         .saveSearchTermForHistory(query);
        }
    }
    // endregion  ////////////////////////  INNER CLASSES & INTERFACES  #############################


    @Override public void onPause() {
        // Releases the search-term and history-save subscriptions when the screen leaves the
        // foreground.
        unsubscribe();
        getSupportFragmentManager().findFragmentByTag(RESULT_FRAGMENT_TAG);
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        // displayFSPFragment runs only on tablets that are not in portrait.
        if (DeviceUtils.isTablet(getApplicationContext()) && !DeviceUtils.isOnPortrait(getApplicationContext())) {
            displayFSPFragment();
        }

        //started by a search intent: take the query from its extras
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            // Starts empty, so a missing extra leaves nothing to submit.
            String query = "";
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // QUERY takes precedence, and USER_QUERY is only read when QUERY is absent.
                if (extras.containsKey(SearchManager.QUERY)) {
                    query = extras.getString(SearchManager.QUERY);

                } else if (extras.containsKey(SearchManager.USER_QUERY)) {
                    query = extras.getString(SearchManager.USER_QUERY);
                }
                if (query != null && !query.isEmpty()) {
                    // With the SearchView already built the query is submitted right away, since
                    // true triggers onQueryTextSubmit.
                    if (mSearchView != null) {
                        mSearchView.setQuery(query, true);
                    } else {
                        // The menu is not built yet; onCreateOptionsMenu submits the query once the
                        // field is expanded, as expanding clears the field.
                        mSearchIntentQuery = query;
                    }
                }

            }
        }
    }

    @Override public void onDestroy() {
        getSupportFragmentManager().findFragmentByTag(RESULT_FRAGMENT_TAG);
        unsubscribe();
        // The static action fields are cleared so they no longer point at this instance's actions.
        mActionDisplayResultsFragment = null;
        mActionSaveSearchTermToHistory = null;
        super.onDestroy();
    }
}
