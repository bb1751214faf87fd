/*
 * Shows the header of a station detail screen: a blurred logo background, a pager with one or two
 * pages, a play control, a save toggle and an overflow menu. The station model arrives as a
 * parcelable argument and is read in onActivityCreated, and every later step depends on it. Each
 * onResume builds a new subscription set, loads the header, and subscribes to the alarm and
 * bookmark observables. Outside the prime flavor it also schedules a medium rectangle ad on a
 * shared static handler, and onPause cancels that callback and drops the subscriptions. Views are
 * bound by Butter Knife in onCreateView, so any method that touches them needs a created view.
 */
package de.calteto.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.calteto.android.R;
import de.calteto.android.activity.AlarmActivity;
import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.activity.TimerActivity;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.api.model.StationDetailsHeaderModel;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.managers.RemoteConfigManager;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.SwipeEvent;
import de.calteto.android.transformations.BlurTransformation;
import de.calteto.android.util.AppUtils;
import de.calteto.android.util.FlavorUtils;
import de.calteto.android.view.PartnerIntegrationView;
import de.calteto.android.view.PlayablePlayerControlView;
import de.calteto.android.view.PlayerControlView;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class StationDetailsHeaderFragment extends MediaConsumerFragment implements PlayerControlView.OnStationStateChange, MenuItem.OnMenuItemClickListener {

    /**
     * Bundle key shared by newInstance, which stores the model, and onActivityCreated, which reads
     * it back.
     */
    public static final String ARG_STATION_MODEL = "stationOrPodcast";
    public static final String TAG = StationDetailsHeaderFragment.class.getSimpleName();
    public static final String FRAGMENT_TAG = TAG;

    /**
     * Multiplier that turns the remote config delay, given in seconds, into the milliseconds that
     * postDelayed expects.
     */
    public static final int MILLI_SECONDS = 1000;

    /**
     * Static, so every instance shares one handler. Each instance removes only its own
     * mediumRectShowRunn in onPause.
     */
    public static final Handler handler = new Handler();

    /**
     * Null until onActivityCreated. Every later step reads the station id, name, links and
     * descriptions from it.
     */
    public StationDetailsHeaderModel mStationModel;

    @BindView(R.id.container_stationDetails)
    public LinearLayout       mContainer;
    @BindView(R.id.checkBox_save)
    public CheckBox           mSaveCheckBox;
    @BindView(R.id.playerControlView_details)
    public PlayablePlayerControlView mPlayControlView;

    /**
     * Non-null only between onResume and the next onPause or onDestroyView. bindAlarm and
     * bindBookmarks add to it, so they depend on running inside that window.
     */
    public CompositeSubscription mSubscriptions;
    @BindView(R.id.container_overflow_menu)
    public ImageButton ivOverflowMenu;
    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.ivBlurredBackground)
    public ImageView                 ivBackgroundBlur;
    @BindView(R.id.viewPagerStationDetailHeader)
    public ViewPager                 viewPager;
    @BindView(R.id.containerViewPagerAndIndicators)
    public LinearLayout containerViewPagerAndIndicators;
    @BindView(R.id.pageIndicatorContainer)
    public LinearLayout pagerIndicatorLayout;
    @BindView(R.id.ivFirstPage)
    public ImageView    firstPageDotIndicator;
    @BindView(R.id.ivSecondPage)
    public ImageView    secondPageDotIndicator;

    @BindView(R.id.partnerIntegrationView)
    public PartnerIntegrationView mPartnerIntegrationView;

    @BindView(R.id.container_alpha)
    public FrameLayout containerAlphaColor;

    @Inject
    public AlarmProvider   mAlarmProvider;
    @Inject
    public AlarmViewModel  mAlarmViewModel;
    @Inject
    public BookmarkProvider mBookmarkProvider;
    @Inject
    public Prefs           prefs;

    public int logoSize;

    /**
     * Static, so the alpha last computed by setScaleButtons is shared by all instances, unlike the
     * per-instance mScaleVal.
     */
    public static float sAlphaVal = 1f;

    /**
     * Builds a StationDetailsHeaderFragment for the given station.
     */
    public static StationDetailsHeaderFragment newInstance(StationDetailsHeaderModel station) {
        StationDetailsHeaderFragment frag = new StationDetailsHeaderFragment();
        // The model travels in the arguments bundle rather than in a field, so the system restores
        // it together with the fragment when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_STATION_MODEL, station);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Installed before inflation. Playback updates reach the play control view only while it
        // is bound, because unbinding nulls that field.
        setMediaCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                if (metadata == null) {
                    return;
                }
                Timber.tag(TAG).d("Received metadata state change to " +
                        "mediaId=" + metadata.getDescription().getMediaId() +
                        " song=" + metadata.getDescription().getTitle());
                long currentId = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
                if (mStationModel.id == currentId) {
                }
            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                super.onPlaybackStateChanged(state);
                if (mPlayControlView != null) {
                    mPlayControlView.playbackStateUpdate(state);
                }
            }
        });

        View view = inflater.inflate(R.layout.fragment_station_details_header, container, false);
        // Fills all @BindView fields. logoSize below reads mContainer, so this call must come
        // first.
        ButterKnife.bind(this, view);

        logoSize = mContainer.getContext().getResources().getDimensionPixelSize(R.dimen.size_double);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields such as mStationModel and
        // mScaleVal persist while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must happen before onResume, which uses the alarm view model, the bookmark
        // provider and prefs.
        getComponent().inject(this);
        // Read before initViewPager, which decides the page count from this model's long
        // description.
        mStationModel = getArguments().getParcelable(ARG_STATION_MODEL);

       initViewPager();

       mPartnerIntegrationView.init();
    }

    public void showMediumRectangle() {

        // The config value is in seconds. For example, 5 becomes 5000 ms after the multiplication
        // below.
        long time = RemoteConfigManager.INSTANCE.getLong("requestStationRectAdAfterSeconds");
        time *= MILLI_SECONDS; // put into milli seconds units
        Timber.tag(TAG).d("requestStationRectAdAfterSeconds=" + time);
        // Because onPause removes this runnable, the ad step runs only if the fragment is still
        // resumed when the delay ends.
        handler.postDelayed(mediumRectShowRunn, time);
    }

    /**
     * The first run adds a MediumRectangleFragment to the child fragment manager under the banner
     * tag. Later runs find that fragment by tag and only ask it to load again, so repeated resumes
     * never stack duplicate ad fragments.
     */
    public final Runnable mediumRectShowRunn = () -> {

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();

        MediumRectangleFragment mediumRectangleFragment = (MediumRectangleFragment) fm.findFragmentByTag(BannerTag.MEDIUM_RECTANGLE_STATION_DETAIL.name());

        if (mediumRectangleFragment == null) {
            mediumRectangleFragment = MediumRectangleFragment.newInstance(BannerTag.MEDIUM_RECTANGLE_STATION_DETAIL.name(), true);
            trans.add(R.id.mediumRectContainer, mediumRectangleFragment, BannerTag.MEDIUM_RECTANGLE_STATION_DETAIL.name());
            trans.commit();
        }
        else {
            mediumRectangleFragment.loadMediaRectangle();
        }
    };

    private void initViewPager() {
        // Two pages by default. With a null or empty long description, only the first page is
        // offered and the dot indicator is hidden.
        int size = 2;

        String longDescription = mStationModel.longDescription;
        if (longDescription == null || longDescription.isEmpty()) {
            size = 1;
            pagerIndicatorLayout.setVisibility(View.GONE);
        }

        HeaderPagerAdapter adapter = new HeaderPagerAdapter(getChildFragmentManager(), size);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Timber.tag(TAG).d("onPageSelected() called with: position = [" + position + "]");
                switchDots(position);

                // The adapter has at most two pages, so each selected page sends exactly one swipe
                // tracking event.
                switch (position) {
                    case 0:
                        trackSwipe(SwipeEvent.STATION_LOGO);
                        break;
                    case 1:
                        trackSwipe(SwipeEvent.STATION_DESCRIPTION);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Selecting the first page at setup fires no page-selected callback, so the dots are set
        // for position 0 here.
        switchDots(0);
    }

    /**
     * Any non-zero position marks the second dot. With at most two pages, this covers every
     * position.
     */
    public void switchDots(int position) {
        if (position == 0) {
            firstPageDotIndicator.setImageResource(R.drawable.selected_dot);
            secondPageDotIndicator.setImageResource(R.drawable.not_selected_dot);
        }
        else {
            firstPageDotIndicator.setImageResource(R.drawable.not_selected_dot);
            secondPageDotIndicator.setImageResource(R.drawable.selected_dot);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh subscription set each resume. unsubscribe() nulls it in onPause.
        mSubscriptions = new CompositeSubscription();
        // Runs on every resume, so the logo reload, control reset and title update repeat each
        // time the fragment returns.
        populateGeneralDetailsView();
        bindAlarm();
        bindBookmarks();

        if (!FlavorUtils.isPrime()) {
            showMediumRectangle();
        }
    }

    @Override
    public void onDestroyView() {
        // Media callbacks are unregistered before the subscriptions are dropped and before the
        // superclass tears down the view.
        mPlayControlView.unregisterMediaCallbacks();
        unsubscribe();
        super.onDestroyView();
    }

    /**
     * Called from both onPause and onDestroyView. The null check makes the second call skip the
     * subscriptions, but the alarm view model is unbound each time.
     */
    public void unsubscribe() {
        if (mSubscriptions != null) {
            RxUtils.safeUnsubscribe(mSubscriptions);
            mSubscriptions = null;
        }

        if (mAlarmViewModel != null) {
            mAlarmViewModel.unbind();
        }
    }

    private void populateGeneralDetailsView() {
        // Glide loads the station logo as a bitmap, blurs it through BlurTransformation, and falls
        // back to the default logo drawable on error. The result fills the background image.
        RequestOptions o = new RequestOptions()
                .error(R.drawable.default_station_logo_100)
                .transform(new BlurTransformation(getActivity(), 10, 20, true));

        Glide.with(getContext())
                .asBitmap()
                .load(mStationModel.imageUrlLogo)
                .apply(o)
                .into(ivBackgroundBlur);

        // On each call the control is reset, given a fresh action listener, and connected to this
        // station.
        mPlayControlView.reset();
        mPlayControlView.setPlayableActionListener(definePlayableActionListener());
        mPlayControlView.connect(mStationModel.id, mStationModel.isPodcast, 0, this);

        // Pushes the controller's current state only when the metadata names this station. With
        // station id 42, metadata whose year field is 42 updates the control; any other value
        // leaves it as reset, and so does an absent controller or absent metadata.
        MediaControllerCompat controller = getMediaController();
        if (controller != null) {
            PlaybackStateCompat state = controller.getPlaybackState();
            MediaMetadataCompat metadata = controller.getMetadata();

            if (metadata != null) {
                // the station id is carried in the year field of the metadata
                long currentId = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);

                if (mStationModel.id == currentId) {
                    mPlayControlView.playbackStateUpdate(state);
                }
            }
        }

        // Display station title
        Activity act = (Activity) getContext();
        act.setTitle(mStationModel.name);
    }


  /**
   * Maps one input to both a size factor and an alpha: mScaleVal = scale/700 + 1 and sAlphaVal =
   * scale * 0.0022222223 + 1. With scale -350 these are 0.5 and about 0.22; with 0 both stay 1.
   * The four header controls then all get the same pair.
   */
  public void setScaleButtons(float scale) {
        mScaleVal = scale / 700f + 1;
        sAlphaVal = scale * 0.0022222223f + 1;

        scaleView(mPlayControlView);
        scaleView(mSaveCheckBox);
        scaleView(ivOverflowMenu);
        scaleView(containerViewPagerAndIndicators);

    }

    public float mScaleVal = 1f;

    /**
     * Scales the view around its pivot on both axes and applies the shared alpha.
     */
    private void scaleView(View view) {
        view.setScaleX(mScaleVal);
        view.setScaleY(mScaleVal);
        view.setAlpha(sAlphaVal);

    }

    /**
     * The alarm stream is added to mSubscriptions before the view model is bound to the media
     * controller. onBackpressureBuffer queues emissions that arrive faster than they are handled.
     */
    private void bindAlarm() {
        mSubscriptions.add(mAlarmViewModel
                .getAlarm()
                .onBackpressureBuffer()
                .subscribe(new AlarmModelAction(this)));
        mAlarmViewModel.bind(getMediaController());
    }

    /**
     * Holds the fragment only weakly, so the subscription does not keep the fragment reachable.
     */
    private static class AlarmModelAction implements Action1<AlarmViewModel.AlarmModel> {
        public WeakReference<StationDetailsHeaderFragment> mReference;

        public AlarmModelAction(StationDetailsHeaderFragment frag) {
            mReference = new WeakReference<>(frag);
        }

        @Override
        public void call(AlarmViewModel.AlarmModel alarmModel) {
            mReference.get();
        }
    }

    /**
     * The mapped bookmark stream is subscribed before fetchBookmarks is requested, and each
     * emission updates the save checkbox.
     */
    private void bindBookmarks() {
        mSubscriptions.add(defineIsBookmarked(mBookmarkProvider.getObservable(), mStationModel.id)
                .onBackpressureBuffer()
                .subscribe(new IsBookmarkedAction(this)));
        mBookmarkProvider.fetchBookmarks(BookmarkProvider.SortType.CHRONOLOGICAL);
    }

    /**
     * The weak reference keeps the subscription from holding the fragment. If the fragment has
     * been collected, the emission is ignored.
     */
    private static class IsBookmarkedAction implements Action1<Boolean> {

        public WeakReference<StationDetailsHeaderFragment> mHolderWeak;

        public IsBookmarkedAction(StationDetailsHeaderFragment holder) {
            mHolderWeak = new WeakReference<>(holder);
        }

        @Override
        public void call(Boolean isBookmarked) {
            StationDetailsHeaderFragment holder = mHolderWeak.get();
            if (holder != null) {
                // Within this class the save checkbox is set only here, from bookmark data.
                holder.mSaveCheckBox.setChecked(isBookmarked);
            }
        }
    }

    /**
     * Static and without side effects: each Bookmarks emission becomes true or false for the given
     * station id.
     */
    public static Observable<Boolean> defineIsBookmarked(Observable<Bookmarks> bookmarksOb, Long stationId) {
        return bookmarksOb.map(bookmarks -> bookmarks.isBookmarkedStation(stationId));
    }

    @Override
    public void playViaSequencer(long stationId, long podcastId) {
        // Forwards the play request to the inherited playerAdSequencer.
        playerAdSequencer.playRequestEvent(stationId, podcastId);
    }

    /**
     * For podcasts, a podcast id of -1 is sent as 0, so (7, -1) plays as (7, 0). Stations pass
     * both ids unchanged.
     */
    public PlayableActionListener definePlayableActionListener() {
        if (mStationModel.isPodcast) {
            return (stationId, podcastId) -> playViaSequencer(stationId, podcastId != -1 ? podcastId : 0);
        }
        else {
            return (stationId, podcastId) -> playViaSequencer(stationId, podcastId);
        }
    }

    @Override
    public void stationStateChanged(int stationState, long stationId) {
        Timber.tag(TAG).d("stationStateChanged() called with: state = [" + stationState + "], stationId = [" + stationId + "]");
    }

    @Override
    public void stationMetadataChanged(String metadata) {

    }

    @Override
    public void reset() {
        mPlayControlView.reset();
    }

    @OnClick(R.id.favorite_container)
    public void favoriteClicked() {
        // The requested state is the opposite of the checkbox's current value. The checkbox is not
        // changed here; it is set only from the bookmark stream. Saving also stores the station
        // name in prefs, and removing does not.
        boolean isBookmarked = !mSaveCheckBox.isChecked();

        if (isBookmarked) {
            mBookmarkProvider.addStationBookmark(mStationModel.id, mStationModel.name);
            mTracker.trackButton(ButtonEvent.TO_FAVORITE_STATION);
            prefs.storeLastSavedFavoriteStation(mStationModel.name);
        }
        else {
            mBookmarkProvider.removeStationBookmark(mStationModel.id, mStationModel.name);
            mTracker.trackButton(ButtonEvent.UN_FAVORITE_STATION);
        }
    }

    @OnClick(R.id.container_overflow_menu)
    public void overflowMenuClicked() {
        mTracker.trackButton(ButtonEvent.CONTEXT_MENU);
        // The popup is anchored to the overflow button, and the loop below routes every item's
        // clicks to onMenuItemClick.
        PopupMenu popupMenu = new PopupMenu(getActivity(), ivOverflowMenu);
        popupMenu.getMenuInflater()
                .inflate(R.menu.menu_station_detail, popupMenu.getMenu());

        Menu menu = popupMenu.getMenu();

        int count = menu.size();
        for (int i = 0; i < count; ++i) {
            MenuItem item = menu.getItem(i);
            item.setOnMenuItemClickListener(this);
        }

        String websiteLink = mStationModel.websiteLink;
        // With no website link, the item at index 3 of the inflated menu is hidden, so that
        // position must stay the website entry in the menu resource.
        if (websiteLink == null || websiteLink.isEmpty()) {
            MenuItem website = menu.getItem(3);
            website.setVisible(false);
        }

        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false for the website item and for unknown ids, and true for the share, alarm
        // and timer items.
        switch (item.getItemId()) {
            case R.id.menuItem_stationLink: {

                mTracker.trackButton(ButtonEvent.GO_TO_WEBSITE);

                // Opens the link only when it is non-null and non-empty. Tracking happens either
                // way.
                if (mStationModel.websiteLink != null) {
                    String websiteLink = mStationModel.websiteLink;
                    if (!websiteLink.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mStationModel.websiteLink));
                        getContext().startActivity(intent);
                    }
                }
                return false;
            }

            case R.id.menuItem_share: {
                mTracker.trackButton(ButtonEvent.SHARE);
                getContext().getResources().getString(R.string.rde_btn_shareStation);

                StationDetailsHeaderSubContent1Fragment frag = (StationDetailsHeaderSubContent1Fragment) viewPager.getAdapter()
                        .instantiateItem(null, 0);
                // Sharing needs an Activity. Without one the share is skipped, but the item is
                // still reported as handled.
                Activity act = getActivity();
                if (act != null) {
                    AppUtils.launchSharingIntent(mStationModel.shortDescription, mStationModel.subdomain, frag.getStationAvatarImageView(), act);
                }
                return true;
            }

            case R.id.menuItem_alarm: {
                mTracker.trackButton(ButtonEvent.ALARM);

                Timber.tag(TAG).d("displayAlarmDisplay()");

                // The alarm station id and the drawer tag are both set before the alarm activity
                // is started.
                mAlarmProvider.updateAlarmStationId(mStationModel.id);

                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerAlarm);
                Intent i = new Intent(getContext(), AlarmActivity.class);
                getContext().startActivity(i);

                return true;
            }

            case R.id.menuItem_timer: {
                mTracker.trackButton(ButtonEvent.TIMER);

                // The drawer tag is set before the timer activity is started, as in the alarm
                // case.
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerSleeptimer);

                Intent i = new Intent(getContext(), TimerActivity.class);
                getContext().startActivity(i);

                return true;
            }
        }

        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels only this instance's pending ad runnable on the shared static handler.
        handler.removeCallbacks(mediumRectShowRunn);
        unsubscribe();
    }

    /**
     * A non-static inner class, so getItem can read the enclosing fragment's mStationModel.
     */
    private class HeaderPagerAdapter extends FragmentStatePagerAdapter {

        public int mSize;

        /**
         * The child fragment manager passed in hosts the page fragments that
         * FragmentStatePagerAdapter creates and destroys.
         */
        public HeaderPagerAdapter(FragmentManager fm, int size) {
            super(fm);
            mSize = size;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 produce a page. mSize is at most 2, so no other position is
            // requested.
            Fragment fragment = null;

            switch (position) {
                case 0:

                    fragment = StationDetailsHeaderSubContent1Fragment.newInstance(mStationModel);
                    break;
                case 1:
                    fragment = StationDetailsHeaderSubContent2Fragment.newInstance(mStationModel);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Either 1 or 2, as chosen in initViewPager.
            return mSize;
        }
    }
}
