/*
 * Shows the header of a station or podcast details screen inside a RecyclerView and keeps it in
 * step with bookmark, alarm and playback state. The constructor finds the views, injects
 * dependencies from the hosting context's object graph and routes the clicks of five views into
 * one onClick switch. bindView takes the Station from the item, fills the texts and loads the logo
 * through Glide, whose target tints the header from a palette color cached per logo URL. It also
 * connects the player control and subscribes to the alarm and bookmark observables, which set the
 * alarm and save checkboxes. Those subscriptions live in a CompositeSubscription that bindView
 * creates and that disconnect or unsubscribe release.
 */
package de.calteto.android.recyclerview.holders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.media.session.MediaControllerCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.palette.graphics.Palette;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import de.calteto.android.R;
import de.calteto.android.activity.AlarmActivity;
import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.activity.TimerActivity;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.Station;
import de.calteto.android.cache.PaletteColorsCache;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.event.PlayRequestEvent;
import de.calteto.android.inject.interfaces.Injector;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.items.StationDetailsHeaderItem;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.AppUtils;
import de.calteto.android.util.ColorUtils;
import de.calteto.android.util.IntentUtils;
import de.calteto.android.util.PaletteUtils;
import de.calteto.player.util.RxUtils;
import de.calteto.android.view.PlayablePlayerControlView;
import de.calteto.android.view.PlayerControlView;
import de.calteto.android.viewmodel.AlarmViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class StationDetailsHeaderItemViewHolder extends BaseViewHolder
        implements
        View.OnAttachStateChangeListener,
        View.OnClickListener,
        Injector, Item, PlayerControlView.OnStationStateChange
{
    private static final String TAG = StationDetailsHeaderItemViewHolder.class.getSimpleName();
    @Inject
    AlarmProvider mAlarmProvider;
    @Inject
    AlarmViewModel mAlarmViewModel;
    @Inject
    BookmarkProvider mBookmarkProvider;
    @Inject
    Bus mBus;
    /**
     * Set from the last bound item; mStation is only replaced when this is non-null, so binding a
     * null item shows the previously held station again.
     */
    StationDetailsHeaderItem mItem;
    private Station mStation;
    private String mStationShortDescription;
    private String mStationSubdomain;
    private String mStationUrlImage;
    private String mStationName;
    /**
     * Logo URL chosen by the large, medium, small fallback; also the key into PaletteColorsCache
     * and the value the palette callback compares against to see whether the holder was rebound
     * meanwhile.
     */
    private String logo;
    /**
     * Upper bound on how many genres buildContentDescription joins.
     */
    private static final int MAX_GENRES = 3;
    @Inject
    Tracker mTracker;
    View stationSummaryContainer;
    LinearLayout mContainer;
    ImageView stationAvatarImageView;
    TextView stationLocationTextView;
    TextView stationBitRateTextView;
    TextView stationContentDescriptionTextView;
    TextView stationLongDescriptionTextView;
    TextView stationNameTextView;
    ImageView mImageViewLink;
    LinearLayout mContainerStationWebsite;
    View favoriteContainer;
    PlayablePlayerControlView mPlayControlView;
    private CheckBox mSaveCheckBox;
    CheckBox timerCheckBox;
    private CheckBox mAlarmCheckBox;
    CheckBox shareCheckBox;
    View alarmButton;
    private int logoSize;
    private ObjectGraph mObjectGraph;
    /**
     * Created anew on every bindView and set to null by unsubscribe, so null means nothing is
     * subscribed.
     */
    private CompositeSubscription mSubscriptions;


    /**
     * The hosting context must implement Injector, or the cast that builds the object graph throws
     * a ClassCastException; injection happens before initHeaderListeners so the injected providers
     * exist before any click can arrive.
     */
    public StationDetailsHeaderItemViewHolder(View itemView) {
        super(itemView);

        mContainer = (LinearLayout) itemView.findViewById(R.id.container_stationDetails);
        stationAvatarImageView = (ImageView) itemView.findViewById(R.id.imageView_stationAvatar);
        stationLocationTextView = (TextView) itemView.findViewById(R.id.textView_stationLocation);
        stationBitRateTextView = (TextView) itemView.findViewById(R.id.textView_contentBitrate);
        stationContentDescriptionTextView = (TextView) itemView.findViewById(R.id.textView_contentDescription);
        stationLongDescriptionTextView = (TextView) itemView.findViewById(R.id.tv_description);
        stationNameTextView = (TextView) itemView.findViewById(R.id.tv_stationName);
        mImageViewLink = (ImageView) itemView.findViewById(R.id.imageView_link);
        IntentUtils.isAvailable(getContext(), new Intent(Intent.ACTION_VIEW));
        mContainerStationWebsite = (LinearLayout) itemView.findViewById(R.id.linLayStationLinkContainer);
        favoriteContainer = itemView.findViewById(R.id.favorite_container);
        mPlayControlView = (PlayablePlayerControlView) itemView.findViewById(R.id.playerControlView_details);
        mSaveCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox_save);
        timerCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox_timer);
        mAlarmCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox_alarm);
        shareCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox_share);
        alarmButton = itemView.findViewById(R.id.container_alarm);
        this.logoSize = mContainer.getContext().getResources().getDimensionPixelSize(R.dimen.size_double);

        if(mObjectGraph == null) {
            // Extends the context's graph with getModules(); the base list is empty, so here the
            // holder gets exactly the context's bindings.
            mObjectGraph = ((Injector) getContext()).getObjectGraph().plus(getModules().toArray());
            inject(this);
        }

        initHeaderListeners();
        itemView.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    /**
     * Called from the Glide target with a color from the cache or from a palette swatch.
     */
    protected void updateColors(int colorDominant) {
        mContainer.setBackgroundColor(colorDominant);
        determineTextColor(colorDominant);
    }

    /**
     * Only the four summary texts switch between white and black to contrast with the background;
     * the long description and website link keep their colors.
     */
    protected void determineTextColor(int colorDominant) {
        if(ColorUtils.isDarkColor(Color.red(colorDominant), Color.green(colorDominant), Color.blue(colorDominant))) {
            stationBitRateTextView.setTextColor(Color.WHITE);
            stationNameTextView.setTextColor(Color.WHITE);
            stationLocationTextView.setTextColor(Color.WHITE);
            stationContentDescriptionTextView.setTextColor(Color.WHITE);

        } else {
            stationBitRateTextView.setTextColor(Color.BLACK);
            stationNameTextView.setTextColor(Color.BLACK);
            stationLocationTextView.setTextColor(Color.BLACK);
            stationContentDescriptionTextView.setTextColor(Color.BLACK);
        }

    }

    /**
     * The save and alarm checkboxes are not toggled here; the branches read their current state to
     * decide the action, and the boxes change only when the bookmark or alarm observable emits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favorite_container:
                // An unchecked box means the station is not bookmarked yet, so the click adds it;
                // a checked box removes it.
                boolean addBookmark = !mSaveCheckBox.isChecked();
                if(addBookmark) {
                    mBookmarkProvider.addStationBookmark(getPlayableId(), mStationName);
                    mTracker.trackButton(ButtonEvent.TO_FAVORITE_STATION);
                } else {
                    mBookmarkProvider.removeStationBookmark(getPlayableId(), mStationName);
                    mTracker.trackButton(ButtonEvent.UN_FAVORITE_STATION);
                }
                break;

            case R.id.checkBox_timer:
                // The navigation drawer tag is set before the screen is launched so the drawer
                // marks the sleep timer entry.
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerSleeptimer);
                Intent timerActivityIntent = new Intent(getContext(), TimerActivity.class);
                getContext().startActivity(timerActivityIntent);
                break;

            case R.id.container_alarm:
                mTracker.trackButton(ButtonEvent.ALARM);
                // Only when the box is unchecked is the alarm pointed at this station; with a
                // checked box the alarm screen opens unchanged.
                boolean setAlarm = !mAlarmCheckBox.isChecked();
                if (setAlarm) {
                    mAlarmProvider.updateAlarmStationId(getPlayableId());
                }
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerAlarm);
                Intent alarmActivityIntent = new Intent(getContext(), AlarmActivity.class);
                getContext().startActivity(alarmActivityIntent);
                break;

            case R.id.checkBox_share:
                mTracker.trackButton(ButtonEvent.SHARE);
                // Needs the context to be an Activity; the avatar view is passed along with the
                // short description and subdomain.
                AppUtils.launchSharingIntent(mStationShortDescription, mStationSubdomain, stationAvatarImageView,
                                             (Activity) getContext());
                break;

            case R.id.linLayStationLinkContainer:
                // Checked again because an empty website only hides the container; a null or empty
                // value opens nothing.
                String website = mStation.getWebsite();
                if ((website != null) && !website.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public final ObjectGraph getObjectGraph() {
        return mObjectGraph;
    }

    @Override
    public void inject(Object object) {
        mObjectGraph.inject(object);
    }

    /**
     * Modules added to the context's graph in the constructor; overriding classes can return extra
     * ones.
     */
    protected List<Object> getModules() {
        List<Object> result = new ArrayList<>();
        return result;
    }

    @Override
    public void bindView(Item item, int position) {

        mItem =  (StationDetailsHeaderItem) item;
        // A fresh set each bind, so the alarm and bookmark subscriptions below always land in the
        // set that unsubscribe later releases.
        mSubscriptions = new CompositeSubscription();

        if(mItem != null) {
            mStation = mItem.getStation();
        }
        // Without a station nothing is populated or subscribed, leaving the views as they were.
        if(mStation != null) {
            populateGeneralDetailsView(mStation);
            bindAlarm();
            bindBookmarks();
        }
    }

    @Override
    public int getItemType() {
        return ItemTypes.STATION_DETAILS_HEADER;
    }


    private void initHeaderListeners() {
        mContainerStationWebsite.setOnClickListener(this);
        alarmButton.setOnClickListener(this);
        favoriteContainer.setOnClickListener(this);
        timerCheckBox.setOnClickListener(this);
        shareCheckBox.setOnClickListener(this);
    }

    /**
     * Stops media callbacks of the player control and releases the subscriptions and alarm view
     * model binding made in bindView.
     */
    @Override
    public void disconnect() {
        mPlayControlView.unregisterMediaCallbacks();
        unsubscribe();
    }

    /**
     * Safe to call repeatedly: the null check plus the reset to null mean the set is released
     * once.
     */
    public void unsubscribe() {
        if (mSubscriptions != null) {
            RxUtils.safeUnsubscribe(mSubscriptions);
            mSubscriptions = null;
        }
        if(mAlarmViewModel != null) {
            mAlarmViewModel.unbind();
        }
    }

    private void populateGeneralDetailsView(Station stationOrPodcast) {
        mStationShortDescription = stationOrPodcast.getShortDescription();
        mStationSubdomain = stationOrPodcast.getSubdomain();
        mStationUrlImage = stationOrPodcast.getLogoLarge();
        mStationName = stationOrPodcast.getName();

        // Fall back to smaller logos when the larger ones are missing
        logo = stationOrPodcast.getLogoLarge();
        // Example: an empty large logo and a non-empty medium logo give the medium URL; if all
        // three are empty, logo stays empty and Glide shows the error drawable.
        if(logo == null || logo.isEmpty()) {
            logo = stationOrPodcast.getLogoMedium();
        }
        if(logo == null || logo.isEmpty()) {
            logo = stationOrPodcast.getLogoSmall();
        }

        // The bitmap is requested at 100 by 100 pixels and delivered to glideTraget, which sets
        // the avatar and derives the header color.
        Glide.with(getContext())
                .asBitmap()
                .load(logo)
                .override(100,100)
                .error(R.drawable.default_station_logo_100)
                .into(glideTraget);

        setTextOrHide(stationLocationTextView,
                      buildLocation(stationOrPodcast.getCountry(), stationOrPodcast.getCity()));
        setTextOrHide(stationContentDescriptionTextView, buildContentDescription(stationOrPodcast));
        setTextHtmlOrHide(stationLongDescriptionTextView, stationOrPodcast.getDescription());
        String streamBitrate;
        // The first stream URL's bit rate is shown, e.g. 128 becomes "128 kbps"; with no streams
        // the empty string hides the view.
        if (stationOrPodcast.getStreamUrls().size() > 0) {
            streamBitrate = stationOrPodcast.getStreamUrls().get(0).getBitRate() + " kbps";
        } else {
            streamBitrate = "";
        }
        setTextHtmlOrHide(stationBitRateTextView, streamBitrate);
        // Reset clears the previous binding before the new listener and station id are attached;
        // the start position passed is 0 and this holder receives the state callbacks.
        mPlayControlView.reset();
        mPlayControlView.setPlayableActionListener(definePlayableActionListener(stationOrPodcast));
        mPlayControlView.connect(stationOrPodcast.getId(),
                stationOrPodcast.isPodcast(),
                0L,
                this);

        ((Activity) getContext()).setTitle(stationOrPodcast.getName());

        // The link container is shown only for a non-empty website, matching the guard in onClick.
        String websiteLink = mStation.getWebsite();
        if ((websiteLink != null) && !websiteLink.isEmpty()) {
            mContainerStationWebsite.setVisibility(View.VISIBLE);
        } else {
            mContainerStationWebsite.setVisibility(View.GONE);
        }
    }

    private long getPlayableId() {
        return mStation.getId();
    }

    /**
     * Example: genres Pop, Rock, Jazz, Blues are cut to three, joined as "Pop , Rock , Jazz , ",
     * and the regex strips the trailing separator to give "Pop , Rock , Jazz"; an empty list gives
     * "" and the view is hidden.
     */
    private static String buildContentDescription(Station stationOrPodcast) {
        String content = "";
        List<String> genres = stationOrPodcast.getGenres();
        if(genres.size() > MAX_GENRES) {
            genres = genres.subList(0, MAX_GENRES);
        }
        for (String value:genres) {
            content += value + " , ";
        }
        return content.replaceAll(" , $", "");
    }

    /**
     * Country "Germany" with city "Berlin" gives "Germany , Berlin"; a country alone gives the
     * country; without a country the city is returned as is, and an empty result hides the view.
     */
    private static String buildLocation(String country, String city) {
        if (!TextUtils.isEmpty(country)) {
            if (TextUtils.isEmpty(city)) {
                city = country;
            } else {
                city = String.format("%s , %s", country, city);
            }
        }
        return city;

    }

    /**
     * A null or empty value hides the view instead of showing blank text.
     */
    private static void setTextOrHide(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the value in an HTML body and parses it with Html.fromHtml, so markup in the
     * description is rendered; the background is made transparent so the header color shows
     * through.
     */
    private static void setTextHtmlOrHide(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setText(Html.fromHtml(String.format("<html><body style=\"text-align:justify; font-size: 6sp; \"> %s </body></Html>" , value)));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The subscription is added before bind is called with the activity's media controller; each
     * AlarmModel emission updates the alarm checkbox through a weakly held reference.
     */
    private void bindAlarm() {
        mSubscriptions.add(
                mAlarmViewModel
                        .getAlarm()
                        .onBackpressureBuffer()
                        .subscribe(new AlarmModelAction(this))
        );
        mAlarmViewModel.bind(getMediaController());
    }

    /**
     * The mapped observable emits whether this station is bookmarked; fetchBookmarks then requests
     * a chronological load, whose results flow through the observable to the save checkbox.
     */
    private void bindBookmarks() {
        mSubscriptions.add(
                defineIsBookmarked(mBookmarkProvider.getObservable(), getPlayableId())
                        .onBackpressureBuffer()
                        .subscribe(new IsBookmarkedAction(this))
        );
        mBookmarkProvider.fetchBookmarks(BookmarkProvider.SortType.CHRONOLOGICAL);
    }


    /**
     * Turns each Bookmarks emission into a flag for the given station id alone.
     */
    private static Observable<Boolean> defineIsBookmarked(Observable<Bookmarks> bookmarksOb, final Long stationId) {
        return bookmarksOb.map(new Func1<Bookmarks, Boolean>() {
            @Override
            public Boolean call(Bookmarks bookmarks) {
                return bookmarks.isBookmarkedStation(stationId);
            }
        });
    }

    /**
     * Playback is requested by posting a PlayRequestEvent on the bus, so whichever subscriber
     * handles it starts playing.
     */
    private void playViaSequencer(long stationId, long episodeId){
        mBus.post(new PlayRequestEvent(stationId, episodeId));
    }

    /**
     * The podcast listener plays only when podcast URLs are present and maps a position of -1 to
     * 0; the station listener passes the id and position through unchanged.
     */
    PlayableActionListener definePlayableActionListener(final Station stationOrPodcast) {
        return stationOrPodcast.isPodcast() ?
                new PlayableActionListener() {
                    @Override
                    public void play(long playableId, long positionMs) {
                        if (stationOrPodcast.getPodcastUrls() != null) {
                            playViaSequencer(playableId, positionMs == -1L ? 0L : positionMs);
                        }
                    }
                } :
                new PlayableActionListener() {
                    @Override
                    public void play(long playableId, long positionMs) {
                        playViaSequencer(playableId, positionMs);
                    }
                };
    }

    /**
     * Requires the context to be an AppCompatActivity; the controller returned is the one
     * registered on that activity.
     */
    private MediaControllerCompat getMediaController() {
        return MediaControllerCompat.getMediaController((AppCompatActivity) getContext());
    }

    @Override
    public void stationStateChanged(int state, long stationId) {
    }


    @Override
    public void stationMetadataChanged(String metadata) {

    }

    /**
     * Only the player control is reset; subscriptions stay until unsubscribe or disconnect.
     */
    @Override
    public void reset() {
        mPlayControlView.reset();
    }

    /**
     * Holds the holder weakly so the subscription does not keep it reachable; once it is
     * collected, emissions are dropped.
     */
    private static class IsBookmarkedAction implements Action1<Boolean> {

        private WeakReference<StationDetailsHeaderItemViewHolder> mHolderWeak;

        public IsBookmarkedAction(StationDetailsHeaderItemViewHolder holder) {
            mHolderWeak = new WeakReference<>(holder);
        }

        @Override
        public void call(Boolean isBookmarked) {
            StationDetailsHeaderItemViewHolder holder = mHolderWeak.get();
            if (holder != null) {
                holder.mSaveCheckBox.setChecked(isBookmarked);
            }
        }
    }


    /**
     * The alarm box is checked only when the alarm targets this station and is enabled; an enabled
     * alarm for another station leaves it unchecked.
     */
    private static class AlarmModelAction implements Action1<AlarmViewModel.AlarmModel> {

        private WeakReference<StationDetailsHeaderItemViewHolder> mHolderWeak;

        public AlarmModelAction(StationDetailsHeaderItemViewHolder holder) {
            mHolderWeak = new WeakReference<>(holder);
        }

        @Override
        public void call(AlarmViewModel.AlarmModel alarmModel) {
            StationDetailsHeaderItemViewHolder holder = mHolderWeak.get();
            if (holder != null) {
                holder.mAlarmCheckBox.setChecked(
                        alarmModel.getAlarm().getStationId() == holder.getPlayableId()
                                && alarmModel.getAlarm().isEnabled());
            }
        }
    }

    /**
     * Fixed 100 by 100 target matching the override size used in populateGeneralDetailsView.
     */
    private final SimpleTarget glideTraget = new SimpleTarget<Bitmap>(100,100) {
        @Override
        public void onResourceReady(Bitmap bitmap, Transition glideAnimation) {
            if(bitmap != null) {
                // A cached value of -1 is treated as no entry, and the color is computed from the
                // bitmap instead.
                int paletteColor = PaletteColorsCache.getInstance().get(logo);
                if (paletteColor != -1) {
                    updateColors(paletteColor);
                } else {
                    // The key is captured because logo can change if the holder is rebound before
                    // the asynchronous palette finishes; the color is cached under the old key but
                    // applied only if logo still matches.
                    final String paletteKey = logo;
                    // At most two colors are extracted; when getBestSwatch returns null, nothing
                    // is cached and the header color stays unchanged.
                    Palette.from(bitmap).maximumColorCount(2).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            Palette.Swatch swatch = PaletteUtils.getBestSwatch(palette);
                            if (swatch != null) {
                                int colorDominant = swatch.getRgb();
                                PaletteColorsCache.getInstance().put(paletteKey, colorDominant);
                                if (TextUtils.equals(paletteKey, logo)) {
                                    updateColors(colorDominant);
                                }
                            }
                        }
                    });
                }
                // The bitmap is shown at once, independent of whether the palette color is ready.
                stationAvatarImageView.setImageBitmap(bitmap);
            } else {
                stationAvatarImageView.setImageResource(R.drawable.default_station_logo_100);
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // Shows the bundled default logo when loading fails, the same drawable used for a null
            // bitmap.
            stationAvatarImageView.setImageResource(R.drawable.default_station_logo_100);
        }
    };

}
