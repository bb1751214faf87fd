/*
 * Base screen for station details. Once the view has been laid out, it requests a station through
 * DetailsViewModel, and StationObserver uses the result to fill the title, header fragment, tabs
 * and page indexing, and may start playback. mSubscriptions holds the pending request: it is
 * created on the first layout, cancelled in onPause and recreated in onResume while no station has
 * arrived. A media controller callback reloads the now-playing data when metadata for the shown
 * station arrives. App bar offsets fade the toolbar title and rescale the header buttons.
 * Subclasses supply the playable id, the click listeners and the loading of tabs and now-playing
 * data.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.model.StationDetailsHeaderModel;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.RetryToLoadContentInterface;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.SectionedMixedAdapter;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.util.DimensionUtils;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.DetailsViewModel;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Station;
import de.calteto.player.service.playback.managers.PlaybackManager;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public abstract class DetailsFragment extends TabsFragment implements AppIndexingScreen,
                                                                      RetryToLoadContentInterface,
                                                                      AppBarLayout.OnOffsetChangedListener
{

    public static final String TAG = DetailsFragment.class.getSimpleName();

    public static final int MAX_GENRES = 3;

    @BindView(R.id.appbar) public AppBarLayout appBarLayout;

    /**
     * Host activity, set in onAttach and cleared in onDetach; it is null outside that window.
     */
    public FragmentContainer mFragmentContainer;

    public Handler     mHandler = new Handler();
    /**
     * Stays null until StationObserver.onNext delivers a station; onResume and the metadata
     * callback both test it.
     */
    public Station     mStation;
    public SectionedMixedAdapter mAdapter;
    public CompositeSubscription mSubscriptions;
    public AppIndexingApiManager mAppIndexingManager;
    /**
     * Set in onActivityCreated and used as the divisor in onOffsetChanged, so it must be non-zero
     * before the first offset change.
     */
    public float mToolbarHeight;
    public int scrimTrigger;
    public int appBarHeight;

    @Inject public DetailsViewModel mViewModel;
    @Inject public BookmarkProvider mBookmarkProvider;
    @Inject public AlarmViewModel mAlarmViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement FragmentContainer; a failed cast is rethrown with a message
            // naming the context.
            mFragmentContainer = (FragmentContainer) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Fragment Container");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMediaCallback(
            new MediaControllerCompat.Callback() {
                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {

                    if (metadata == null) {
                        return;
                    }

                    Timber.tag(TAG).d("Received metadata state change to mediaId=" + metadata.getDescription().getMediaId() + " song=" + metadata.getDescription().getTitle());

                    // The station id travels in the METADATA_KEY_YEAR field of the metadata. It is
                    // compared with the shown station so that metadata for other stations is
                    // ignored, as is any metadata arriving before mStation is set.
                    long stationId = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);

                    if (mStation != null && stationId == mStation.getId()) {
                        loadNowPlaying(mStation);
                    }
                }
            }
        );

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // fetch the station once, after the first layout pass of the view
        // The fetch waits for the first layout pass. mSubscriptions is created here, so
        // fetchStation never runs before it exists.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // remove the listener so this runs only once
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                mSubscriptions = new CompositeSubscription();
                fetchStation();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must come before initList, which hands mBookmarkProvider to the adapter, and
        // before unsubscribe, which calls mAlarmViewModel.
        getComponent().inject(this);

        mToolbarHeight = DimensionUtils.getToolbarHeight(getActivity());
        initList();

        // Registers this fragment in a static slot; onDestroyView clears it again so the slot does
        // not keep pointing at a fragment whose view is gone.
        StationDetailsHeaderSubContent1Fragment.setPalleteColorExractedInterface(this);

        // react to scroll changes
        appBarLayout.addOnOffsetChangedListener(this);

        unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A station fetch cancelled in onPause before it delivered is started again.
        if (mStation == null && mSubscriptions != null && mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
            fetchStation();
        }


    }

    @Override
    public void retryToLoadContent()
    {
        fetchStation();
    }

    @Override
    public void onPause() {
       super.onPause();
        // Also unbinds mAlarmViewModel, which unsubscribe does on every call.
        unsubscribe();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentContainer = null;
        // Dropping the adapter lets it be released with the activity; initList builds a new one on
        // the next onActivityCreated.
        mAdapter = null;
    }

    /**
     * mSubscriptions must already be set, which the first-layout listener and onResume do just
     * before this call. The error view of a failed fetch is hidden while the station is fetched
     * again.
     */
    private void fetchStation() {
        // getView() must be non-null here, so this runs only while the view exists.
        getView().findViewById(R.id.error_layout).setVisibility(View.GONE);

        mSubscriptions.add(
            mViewModel.getStation(getPlayableId(), new StationObserver(this))
        );
    }

    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mSubscriptions);
        mAlarmViewModel.unbind();
    }

    private void initList() {
        // The adapter gets the subclass's item click listener and is registered as a media
        // callback consumer, so it receives playback state changes.
        mAdapter = new SectionedMixedAdapter(getActivity(), 2, defineOnItemClickedListener());
        addMediaCallbacksConsumer(mAdapter);
        mAdapter.setPlayableActionListener(
            new PlayableActionListener() {
                @Override
                public void play(long playableId, long extra) {
                    Timber.tag(TAG).d("Request to play id: " + playableId);
                    // When ApiConst.isValidId rejects playableId, the extra value is replaced by
                    // -1 before the request reaches playViaSequencer.
                    if (ApiConst.isValidId(playableId)) {
                        playViaSequencer(playableId, extra);

                    } else {
                        playViaSequencer(playableId, -1);
                    }
                }
            }
        );
        mAdapter.setBookmarkProvider(mBookmarkProvider);

    }


    @Override
    public void onDestroy() {
        // Disconnecting before super.onDestroy, then nulling the field, lets later calls such as
        // onStop and pageIndexingDisconnect skip the manager.
        if (mAppIndexingManager != null) mAppIndexingManager.disconnect();
        mAppIndexingManager = null;
        super.onDestroy();
    }

     @Override
    public void onStop() {
        if(mAppIndexingManager!=null) mAppIndexingManager.stopPageIndexing();
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        StationDetailsHeaderSubContent1Fragment.setPalleteColorExractedInterface(null);
        super.onDestroyView();
    }

    @Override
    public void pageIndexingDisconnect() {
        if (mAppIndexingManager != null) {
            mAppIndexingManager.disconnect();
        }
        mAppIndexingManager = null;
    }

    public abstract String getPlayableStationSubdomain();


    /**
     * Joins the genres with " , " and strips the final separator with the regex " , $". For
     * example, ["Rock", "Pop"] builds "Rock , Pop , " and returns "Rock , Pop"; no genres gives
     * "".
     */
    public static String buildContentDescription(Station station){
        String d = "";
        for (String s : station.getGenres()) {
            d += s + " , ";
        }
        d = d.replaceAll(" , $", "");
        return d;
    }

    /**
     * Falls back to whichever part is non-empty. For example, ("Germany", "Berlin") gives "Germany
     * , Berlin" and ("", "Berlin") gives "Berlin". When both are empty, city itself is returned,
     * which may be null.
     */
    public static String buildLocation(String country, String city) {
        if (TextUtils.isEmpty(country)) {
            return city;
        } else if (TextUtils.isEmpty(city)) {
            return country;
        } else {
            return String.format("%s , %s", country, city);
        }
    }

    @Override
    public  void indexPage() {
        // mAppIndexingManager must exist first; StationObserver.onNext creates it right before
        // calling this.
        mAppIndexingManager.startPageIndexing();
    }

    public abstract OnItemClickListener defineOnItemClickedListener();

    public abstract long getPlayableId();

    public abstract PlayableActionListener definePlayableActionListener(Station station);

    public abstract void loadNowPlaying(Station station);

    public abstract void loadTabs(StationDetailsHeaderModel station);


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

         // Offset callbacks can arrive while the fragment is not attached; the guard skips all
         // work then, including the child fragment manager lookup.
         if (isAdded()) {

             scrimTrigger = collapsing.getScrimVisibleHeightTrigger();
             appBarHeight = appBarLayout.getHeight();

             FragmentManager fm = getChildFragmentManager();
             StationDetailsHeaderFragment stationDetailsHeaderFragment = (StationDetailsHeaderFragment) fm.findFragmentByTag(StationDetailsHeaderFragment.FRAGMENT_TAG);

             if (stationDetailsHeaderFragment != null)
                 stationDetailsHeaderFragment.setScaleButtons(verticalOffset);

             // The title stays hidden until the app bar has scrolled past one toolbar height. For
             // example, with mToolbarHeight 56 and verticalOffset -30, the sum is 26 > 0, so the
             // alpha is 0.
             if (verticalOffset + mToolbarHeight > 0) {

                 if (mTvTitle.getAlpha() != 0) {
                     mTvTitle.setAlpha(0);
                 }
             } else {

                // Alpha grows with the distance scrolled beyond one toolbar height. For example,
                // with mToolbarHeight 56 and verticalOffset -84, it is 1/56 * 28 = 0.5; at -112 it
                // reaches 1.
                float alpha = 1.0f / mToolbarHeight * ((verticalOffset + mToolbarHeight) * -1);
                mTvTitle.setAlpha(alpha);
             }

         }
    }

    public interface FragmentContainer {
        void onStationItemClicked(long stationId);
        void onPodcastItemClicked(long podcastId);
        void onPodcastEpisodeClicked(PodcastUrl playableItem);
    }

    /**
     * Holds the fragment only weakly, so a pending station request does not keep a destroyed
     * fragment alive. Each callback does nothing once the fragment has been collected.
     */
    private static class StationObserver implements Observer<Station> {

        public WeakReference<DetailsFragment> mFragWeak;

        public StationObserver(DetailsFragment mFrag) {
            mFragWeak = new WeakReference<>(mFrag);
        }

        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable e) {

            Timber.tag(TAG).e(e, "Encountered exception");

            DetailsFragment frag = mFragWeak.get();

            if (frag != null) {
                Timber.tag(TAG).e("onError");
                // Shows the not-available container for this error, with the fragment as the retry
                // target, so the user can trigger retryToLoadContent.
                ContentIsNotAvailableHelper.showContainer(frag.getActivity(), e, frag.getView(), frag, frag.mTracker);
            }


        }

        @Override
        public void onNext(Station station) {

            Timber.tag(TAG).d("getStationById - onNext(): " + station.getId() + ", " + Thread.currentThread());

            DetailsFragment frag = mFragWeak.get();


            if(frag != null) {

                // mStation is set first so the metadata callback and onResume see the station from
                // here on.
                frag.mStation = station;

                frag.mTvTitle.setText(station.getName());

                StationDetailsHeaderModel stationModel = prepareStationHeaderModel(station);
                frag.addSubContentDataEntryToTracking(station.getName());


                String stationSubdomain = station.getSubdomain();
                String stationName = station.getName();

                frag.loadTabs(stationModel);
                addDetailsHeaderFragment(stationModel);

                // A new indexing manager is created for each delivered station, and indexPage
                // relies on it existing.
                frag.mAppIndexingManager = new AppIndexingApiManager(frag.getActivity(), "station", stationName, stationSubdomain);
                frag.indexPage();


                // start playback if requested and this station is not the one already playing
                DetailsActivity act = (DetailsActivity) frag.getActivity();
                if (act.isStartPlaying() && !PlaybackManager.isSameStation(station.getSubdomain())) {

                    if( act.isFromCarouselItem()) {
                        // Carousel items go through the sequencer with extra -1; other requests go
                        // straight to the activity with 0 and the podcast flag.
                        frag.playViaSequencer(station.getId(), -1);

                    } else {
                        act.play(station.getId(), 0, station.isPodcast());
                    }
                }
            }
        }

        private StationDetailsHeaderModel prepareStationHeaderModel(Station station) {


            String stationLogo;
            // prefer the large logo, then the medium one, then the small one

            if (station.getLogoLarge() != null && !station.getLogoLarge().isEmpty()) {
                stationLogo = station.getLogoLarge();
            } else {
                stationLogo = station.getLogoMedium();
            }

            // Covers the case where the medium logo was chosen and is null or empty. For example,
            // a large logo "" and a medium logo null fall through to the small logo.
            if (stationLogo == null || stationLogo.isEmpty()) {
                stationLogo = station.getLogoSmall();
            }


            String location = buildLocation(station.getCountry(), station.getCity());

            String contentDescription = buildContentDescription(station);
            String bitRateStr = "";
            // Only the first stream's bit rate is shown. For example, 128 gives "128 kbps"; with
            // no streams the string stays "".
            if(station.getStreamUrls().size() > 0) {
                bitRateStr = station.getStreamUrls().get(0).getBitRate() + " kbps";

            }

            String longDescription = station.getDescription();

            // getFamily must return a list, since isEmpty is called on it; only its first entry
            // reaches the model, or null when it is empty.
            List<String> families = station.getFamily();
            StationDetailsHeaderModel model =  new StationDetailsHeaderModel(station.getId(), station.isPodcast(), station.getShortDescription(), station.getSubdomain(), stationLogo,
                station.getName(), station.getWebsite(), location,
                contentDescription, longDescription, bitRateStr, !families.isEmpty() ? families.get(0) : null);

            return model;
        }

        private void addDetailsHeaderFragment(de.calteto.android.api.model.StationDetailsHeaderModel station) {
            DetailsFragment frag = mFragWeak.get();
            if (frag != null) {

                FragmentManager fm = frag.getChildFragmentManager();
                // A header fragment already registered under FRAGMENT_TAG is reused as is, keeping
                // the model it was created with; only a missing one is built from this station.
                StationDetailsHeaderFragment stationDetailsHeaderFragment = (StationDetailsHeaderFragment) fm.findFragmentByTag(StationDetailsHeaderFragment.FRAGMENT_TAG);

                if (stationDetailsHeaderFragment == null) {
                    stationDetailsHeaderFragment = StationDetailsHeaderFragment.newInstance(station);
                }

                // Adding only when not yet added keeps repeated onNext calls from stacking header
                // fragments in the container.
                if (!stationDetailsHeaderFragment.isAdded()) {
                    FragmentTransaction trans = fm.beginTransaction().add(R.id.containerHeaderFragment, stationDetailsHeaderFragment, StationDetailsHeaderFragment.FRAGMENT_TAG);
                    trans.commit();
                }

            }
        }

    }




    /**
     * Keeps the list position it was created with; all three callbacks ignore what they receive.
     */
    class ApiObserver implements Observer {
        public final int position;

        public ApiObserver(int position) {
            this.position = position;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(final Throwable e) {
        }

        @Override
        public void onNext(Object o) {
        }
    }
}
