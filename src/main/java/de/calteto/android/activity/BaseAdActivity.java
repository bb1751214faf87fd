/*
 * Adds advertising to the media base activity: a sticky AdMob banner chosen by screen type, and UI
 * reactions to ad events from an injected LiveData stream. onCreate inflates the ad layout, picks
 * the banner tag from the concrete subclass, builds and loads the banner, and starts observing ad
 * events. A playing event stops media, locks orientation and, for video ads, hides the action bar;
 * a completion event empties the video ad container and undoes those changes. The
 * PlayerAdSequencer is bound to the ad containers in onResume and unbound in onPause, the session
 * manager follows onStart and onStop, and onDestroy releases the sequencer and the banner views.
 */
package de.calteto.android.activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.appcompat.app.ActionBar;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import de.calteto.android.R;
import de.calteto.android.SessionManager;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.ads.utils.AdMobUtils;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.event.ads.AdCompleteEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.event.ads.AdLoadingEvent;
import de.calteto.player.event.ads.AdPlayingEvent;
import de.calteto.player.util.DeviceUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseAdActivity extends BaseMediaActivity {

  public static final String TAG = BaseAdActivity.class.getSimpleName();

  /**
   * Receives banner load failures through MyAdListener once registered with
   * setStickyBannerListener.
   */
  interface StickyBannerListener {

    void onAdLoad();

    void onAdFailed();
  }

  /**
   * Stays null for screens without a banner, and in that case showBannerView does not load or
   * attach anything.
   */
  @Nullable
  public BannerTag myBannerTag = null;

  public static String mMemoryUsage;

  @Inject
  public PlayerAdSequencer mPlayerAdSequencer;

  @Inject
  public SessionManager mSessionManager;

  @Inject
  public ErrorNotifier mErrorNotifier;

  /**
   * Observed with this activity as lifecycle owner, so events are delivered only while it is
   * started and the observer is removed when it is destroyed.
   */
  @Inject
  public LiveData<AdEvent> adEventLiveDataStream;

  public Object mBusEventListener;
  public Runnable ramUsageRunnable;
  public TextView textViewMemoryUsage;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection is repeated here so the fields declared in this class are filled as well.
    getComponent().inject(this);

    // The order matters: the layout must be set before the container and toolbar lookups, and
    // setStickyBannerTag must run before showBannerView reads myBannerTag.
    setContentView(R.layout.activity_with_ads);
    setStickyBannerTag();
    mStickyBannerAdViewContainer = findViewById(R.id.stickyBannerAdView);

    initToolBar();
    showBannerView();

    adEventLiveDataStream.observe(this, adEventsObserver);
  }

  private void handleAdPlayingEvent(AdPlayingEvent adEvent) {
    // stop media playback while playing ad
    stop();
    lockOrientation();
    Timber.tag(TAG).i("handleAdPlayingEvent() - prepared UI for ads");
    // Only VIDEO ads hide the action bar; other ad kinds keep it.
    switch (adEvent.mAdKind) {
      case VIDEO:
        if (getSupportActionBar() != null
          && getSupportActionBar().isShowing()) {
          getSupportActionBar().hide();
        }
        break;
      default:
        break;
    }

    // Clears any displayed error, tagged with the concrete activity's simple class name.
    ClearErrorEvent clearError = new ClearErrorEvent(false, this.getClass().getSimpleName());
    mErrorNotifier.notify(clearError);
  }

  public void handleAdCompletionEvent(AdCompleteEvent adEvent) {
    Timber.tag(TAG).i("handleAdCompleteEvent() - cleanup UI post ads");

    hideAdOverlay();
    unlockOrientation();
    // do some extra stuff if the main is completed
    if (adEvent.mAdKind != null) {
      switch (adEvent.mAdKind) {
        case VIDEO:
          if (getSupportActionBar() != null
            && !getSupportActionBar().isShowing()) {
            getSupportActionBar().show();
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Dispatches by runtime type; AdEvent subclasses other than the three listed are ignored.
   */
  public final Observer<AdEvent> adEventsObserver = (adEvent) -> {
    if (adEvent instanceof AdLoadingEvent) {
      // loading needs no UI change
    } else if (adEvent instanceof AdPlayingEvent) {
      handleAdPlayingEvent((AdPlayingEvent) adEvent);
    } else if (adEvent instanceof AdCompleteEvent) {
      handleAdCompletionEvent((AdCompleteEvent) adEvent);
    }
  };

  /**
   * Removes every view from the video ad container, whereas hideVideAdOverlay only hides it; the
   * container is looked up again on each call.
   */
  private void hideAdOverlay() {
    ViewGroup adContainer = findVideoAdContainer();
    adContainer.removeAllViews();
  }

  /**
   * Called from onPause; GONE keeps the children but takes up no layout space.
   */
  private void hideVideAdOverlay() {
    ViewGroup adContainer = findVideoAdContainer();
    if (adContainer != null) {
      adContainer.setVisibility(View.GONE);
    }
  }

  public AdRequest adRequest;

  public AdView mBannerAdView;
  public MyAdListener adListener;
  public FrameLayout mStickyBannerAdViewContainer;

  public void setStickyBannerListener(StickyBannerListener listener) {
    mStickyBannerListener = listener;
  }

  public StickyBannerListener mStickyBannerListener;

  public PlayerAdSequencer getPlayerAdSequencer() {
    return mPlayerAdSequencer;
  }

  @Override
  public void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // Each time the action bar's overflow menu opens, an information-menu screen view is
      // tracked.
      actionBar.addOnMenuVisibilityListener(isVisible -> {
        if (isVisible) {
          ScreenEvent screenEvent = new ScreenEvent(ScreenEvent.ScreenEventTypes.INFORMATION_MENU);
          mTracker.trackScreen(screenEvent, true);
        }
      });
    }

  }

  /**
   * True only when a media controller exists with metadata and a playback state other than error,
   * none or stopped; for example STATE_PAUSED or STATE_BUFFERING returns true.
   */
  public boolean shouldShowControls() {
    MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(this);
    if (mediaControllerCompat == null) {
      return false;
    }
    MediaMetadataCompat metadataCompat = mediaControllerCompat.getMetadata();
    if (metadataCompat == null) {
      return false;
    }
    PlaybackStateCompat playbackStateCompat = mediaControllerCompat.getPlaybackState();
    if (playbackStateCompat == null) {
      return false;
    }
    int state = playbackStateCompat.getState();
    switch (state) {
      case PlaybackStateCompat.STATE_ERROR:
      case PlaybackStateCompat.STATE_NONE:
      case PlaybackStateCompat.STATE_STOPPED: {
        return false;
      }
      default:
        return true;
    }


  }

  @Override
  public void onResume() {
    super.onResume();

    // The containers are looked up on each resume, and either one may be null if the layout lacks
    // it.
    mPlayerAdSequencer.bind(this, findVideoAdContainer(), findBannerAdContainer());
    if (mBannerAdView != null) {
      mBannerAdView.resume();
    }
  }

  private void showHeapUsage() {
  }

  @Override
  public void onStart() {
    super.onStart();
    // Activated with the application context, so this activity is not passed to the session
    // manager.
    mSessionManager.activate(getApplicationContext());
  }

  @Override
  public void onPause() {
    super.onPause();
    // Only the field is cleared; the AdView keeps the listener it was given in showBannerView.
    adListener = null;
    if (mBannerAdView != null) {
      mBannerAdView.pause();
    }
    mPlayerAdSequencer.unbind(this);
    hideVideAdOverlay();
  }

  @Override
  public void onStop() {
    super.onStop();
    mSessionManager.deactivate();
  }

  @Override
  public void onDestroy() {
    Timber.tag(TAG).d("onDestroy %s", this.getClass().getSimpleName());

    // The sequencer is notified and dropped before the banner is torn down, and super.onDestroy
    // runs last so destroyAdView can still find views.
    mPlayerAdSequencer.onActivityDestroy();
    mPlayerAdSequencer = null;
    mBusEventListener = null;
    destroyAdView();
    super.onDestroy();
  }

  @Nullable
  public ViewGroup findVideoAdContainer() {
    return findViewById(R.id.container_video_ad);
  }

  @Nullable
  public ViewGroup findBannerAdContainer() {
    return findViewById(R.id.container_banner_ad);
  }

  @Override
  public void onBackPressed() {

    // Back presses are swallowed while the sequencer reports an ad playing.
    if (PlayerAdSequencer.isAdPlaying()) {
      return;
    }

    super.onBackPressed();
  }

  private void showBannerView() {
    // Without a container, no AdView is created at all.
    if (mStickyBannerAdViewContainer != null) {
      adListener = new MyAdListener(this);
      Timber.tag(TAG).d("showBannerView with tag: %s", myBannerTag);
      // The AdView is created whenever the container exists, but it is loaded and attached only
      // when ads are allowed and a tag was chosen; otherwise it stays detached and is still
      // destroyed in destroyAdView.
      mBannerAdView = new AdView(this);
      if (AdMobUtils.shouldShowAds()) {
        if (myBannerTag != null) {
          String myBannerTagStr = AdMobUtils.getBannerTag(myBannerTag, getApplicationContext());
          Timber.tag(TAG).d("Sticky banner tag: %s", myBannerTagStr);
          mBannerAdView.setAdUnitId(myBannerTagStr);
          // Tablets get the 728x90 LEADERBOARD size, and other devices the 320x50 BANNER.
          if (DeviceUtils.isTablet(getApplicationContext())) {
            mBannerAdView.setAdSize(AdSize.LEADERBOARD);
          } else {
            mBannerAdView.setAdSize(AdSize.BANNER);
          }
          AdRequest.Builder builder = new AdRequest.Builder();

          mBannerAdView.setAdListener(adListener);
          adRequest = builder.build();

          mBannerAdView.loadAd(adRequest);
          // MyAdListener.onAdLoaded later makes both the container and the banner visible once an
          // ad arrives.
          mStickyBannerAdViewContainer.addView(mBannerAdView);
        }
      }
    }

  }


  private void setStickyBannerTag() {

    // The checks run in order, so a class matching several branches takes the first; for example
    // StationListActivity with TOP_STATIONS gets DISCOVER_LIST, and with CITY_STATIONS gets
    // DISCOVER_CATEGORY_LIST.
    if (this instanceof DiscoverActivity || this instanceof FavoritesActivity) {
      myBannerTag = BannerTag.DISCOVER;
    } else if (this instanceof TranslatedTagListActivity || this instanceof StationsListWithTabsActivity) {
      myBannerTag = BannerTag.DISCOVER_LIST;
    } else if (this instanceof SearchActivity) {
      myBannerTag = BannerTag.SEARCH;
    } else if (this instanceof SongListActivity) {
      SongListActivity act = (SongListActivity) this;
      // Song types other than MY_SONGS leave myBannerTag at its initial null, so no banner is
      // loaded.
      switch (act.getSongType()) {
        case MY_SONGS: {
          //todo change it appropriate tag for banner
          myBannerTag = BannerTag.MY_RADIO_LIST;
          break;
        }
      }
    } else if (this instanceof StationListActivity) {
      StationListActivity act = (StationListActivity) this;
      switch (act.getStationType()) {
        case EDITOR_PICK:
        case LOCAL_STATIONS:
        case TOP_STATIONS:
        case FAMILY_STATIONS:
        case PODCASTS: {
          myBannerTag = BannerTag.DISCOVER_LIST;
          break;
        }
        case GENRE_STATIONS:
        case TOPIC_STATIONS:
        case COUNTRY_STATIONS:
        case LANGUAGE_STATIONS:
        case CITY_STATIONS: {
          myBannerTag = BannerTag.DISCOVER_CATEGORY_LIST;
          break;
        }
        case RECENT:
        case RECOMMENDED:
        case MY_STATIONS:
        case MY_PODCASTS: {
          myBannerTag = BannerTag.MY_RADIO_LIST;
          break;
        }
        case SIMILAR_PODCASTS:
        case SIMILAR_STATIONS: {
          myBannerTag = BannerTag.DISCOVER_LIST;
          break;
        }
        // Station types not listed above get no banner.
        default: {
          myBannerTag = null;
        }
      }
    } else {
      myBannerTag = null;
    }
    Timber.tag(TAG).d("bannerTag was set to: %s", myBannerTag);
  }

  private void destroyAdView() {
    // Requires a view with id drawer_layout to exist whenever the container is present, since the
    // container is removed from it.
    if (mStickyBannerAdViewContainer != null) {

      mStickyBannerAdViewContainer.removeAllViews();
      ViewGroup backFrameLayout = (ViewGroup) findViewById(R.id.drawer_layout);
      backFrameLayout.removeView(mStickyBannerAdViewContainer);
      mStickyBannerAdViewContainer = null;

    }
    if (mBannerAdView != null) {
      mBannerAdView.removeAllViews();
      mBannerAdView.setAdListener(null);
      // If MyAdListener fires after this, its null checks on the container and banner make it log
      // instead of touching views.
      mBannerAdView.destroy();
      mBannerAdView = null;
    }
    if (adRequest != null) {
      adRequest = null;
    }
    if (adListener != null) {
      adListener = null;
    }
  }

  /**
   * Static, with a WeakReference, so a pending ad callback does not keep a destroyed activity
   * alive; once the reference is cleared, each callback only logs.
   */
  private static class MyAdListener extends AdListener {

    public WeakReference<BaseAdActivity> mWeakAct;

    public MyAdListener(BaseAdActivity act) {
      mWeakAct = new WeakReference<>(act);
    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
      super.onAdFailedToLoad(errorCode);
      Timber.tag(TAG).d("onAdFailedToLoad errorCode:%s", errorCode);
      BaseAdActivity act = mWeakAct.get();
      if (act != null && act.mStickyBannerListener != null) {
        act.mStickyBannerListener.onAdFailed();
      }
    }


    @Override
    public void onAdLoaded() {
      Timber.tag(TAG).d("onAdLoaded");
      super.onAdLoaded();
      BaseAdActivity act = mWeakAct.get();
      if (act != null) {
        if (act.mStickyBannerAdViewContainer != null && act.mBannerAdView != null) {
          act.mStickyBannerAdViewContainer.setVisibility(View.VISIBLE);
          act.mBannerAdView.setVisibility(View.VISIBLE);
        } else {
          Timber.tag(TAG).e("StickyBanner container is null");
        }
      }

    }
  }

  @Override
  public void onUserLeaveHint() {
    Timber.tag(TAG).d("Home button pressed");
    super.onUserLeaveHint();
  }

  /**
   * Turns the current orientation plus the display rotation into a fixed requested orientation;
   * for example landscape at ROTATION_270 becomes REVERSE_LANDSCAPE, and portrait at ROTATION_90
   * becomes REVERSE_PORTRAIT.
   */
  public void lockOrientation() {
    WindowManager windowService = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    if (windowService == null) {
      Timber.tag(TAG).e("Cannot lock orientation, service not ready: %s", Context.WINDOW_SERVICE);
      return;
    }

    Display display = windowService.getDefaultDisplay();
    int rotation = display.getRotation();
    int currentOrientation = getResources().getConfiguration().orientation;
    // Stays 0 for any other orientation value, and that value is still passed to
    // setRequestedOrientation below.
    int newOrientation = 0;

    switch (currentOrientation) {
      case Configuration.ORIENTATION_LANDSCAPE:
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
          newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
          newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        break;
      case Configuration.ORIENTATION_PORTRAIT:
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
          newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
          newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
        break;
      default:
        Timber.tag(TAG).i("lockOrientation: unhandled orientation %s", currentOrientation);
        break;
    }
    setRequestedOrientation(newOrientation);
  }

  public void unlockOrientation() {
    // UNSPECIFIED lets the system choose the orientation again.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
  }
}
