package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import de.calteto.android.R;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.api.ApiConst;
import de.calteto.android.fragment.DetailsFragment;
import de.calteto.android.fragment.PodcastDetailsFragment;
import de.calteto.android.fragment.StationDetailsFragment;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.android.viewmodel.DetailsViewModel;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Station;
import de.calteto.player.util.DeviceUtils;

import javax.inject.Inject;

import rx.Observer;

import timber.log.Timber;

/**
 * Activity displaying details for a station or podcast.
 */
public class DetailsActivity extends FullScreenLauncherActivity 
        implements DetailsFragment.FragmentContainer {

  public static final String TAG = DetailsActivity.class.getSimpleName();
  public static final String STATION_DETAILS_FRAGMENT_TAG = StationDetailsFragment.class.getName();
  public static final String PODCAST_DETAILS_FRAGMENT_TAG = PodcastDetailsFragment.class.getName();
  /**
   * Shared by all instances; it is set when the media browser connects and is -1 for intents
   * without station_id.
   */
  public static long lastOpenedStationId;
  public static final int CAST_OVERLAY_DELAY_MILLIS = 3000; /* 3 seconds */
  
  public String mActualFragment;
  public boolean mStartPlaying = false;
  public boolean mFromCarouselItem = false;
  public IntroductoryOverlay mIntroductoryOverlay;

  @Inject
  public DetailsViewModel mViewModel;

  /**
   * Show the details screen for the ID of a {@link Station} or a {@link PodcastUrl}.
   * @param context such as subclass Context.
   * @param stationId to show in details.
   * @param isPodcast if true expects the {@link PodcastUrl} ID, {@link Station} if false.
   */
  public static void show(Context context, long stationId, boolean isPodcast) {
    // A new screen starts unless the caller is already a DetailsActivity showing this same id, so
    // tapping the current station again does nothing.
    if (stationId != lastOpenedStationId || !(context instanceof DetailsActivity)) {
      Intent detailsIntent = new Intent(context, DetailsActivity.class);
      detailsIntent.putExtra("station_id", stationId);
      detailsIntent.putExtra("is_podcast", isPodcast);
      context.startActivity(detailsIntent);
    }
  }

  /**
   * Create the intent for the details screen for the ID of a {@link Station} or a {@link PodcastUrl}.
   * @param con such as subclass Context.
   * @param stationId to show in details.
   * @param isPodcast if true expects the {@link PodcastUrl} ID, {@link Station} if false.
   */
  public static Intent generateIntent (Context con, long stationId, boolean isPodcast) {
    // Carries the same extras as show(), but the caller decides when and how to start it.
    Intent intent = new Intent (con, DetailsActivity.class);
    intent.putExtra("station_id", stationId);
    intent.putExtra("is_podcast", isPodcast);
    return intent;
  }

  /**
   * Show the details screen for the subdomain of a {@link Station}.
   * @param con such as subclass Context.
   * @param stationSubDomain such as the string value of the station subdomain.
   * @param shouldStartPlaying such as the boolean value to either start playing or not.
   * @param fromCarouselItem such as the boolean value whether the current Station comes from the
   *        CarouselAdapter
   */
  public static void show(Context con, String stationSubDomain, boolean shouldStartPlaying, boolean fromCarouselItem) {
    Intent intent = generateIntent(con, stationSubDomain, shouldStartPlaying, fromCarouselItem);
    con.startActivity(intent);
  }

  /**
   * Show the details screen for the subdomain of a {@link Station} in a new task.
   * @param con such as subclass Context.
   * @param stationSubDomain such as the string value of the station subdomain.
   * @param shouldStartPlaying such as the boolean value to either start playing or not.
   * @param fromCarouselItem such as the boolean value whether the current Station comes from the
   *        CarouselAdapter
   */
  public static void showNewTask(Context con, String stationSubDomain, boolean shouldStartPlaying, boolean fromCarouselItem) {
    Intent intent = generateIntent(con, stationSubDomain, shouldStartPlaying, fromCarouselItem);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    con.startActivity(intent);
  }

  @NonNull
  public static Intent generateIntent(Context con,
                                       String stationSubDomain,
                                       boolean shouldStartPlaying,
                                       boolean fromCarouselItem) {
    // is_deep_linking makes mediaBrowserConnected load the station by subdomain and ignore
    // station_id.
    Intent intent = new Intent(con, DetailsActivity.class);
    intent.putExtra("station_sub_domain", stationSubDomain);
    intent.putExtra("is_deep_linking", true);
    intent.putExtra("startPlaying", shouldStartPlaying);
    intent.putExtra("fromCarouselItem", fromCarouselItem);
    return intent;
  }

  /**
   * Show the details screen for the ID of a {@link Station}.
   * @param con such as subclass Context.
   * @param stationId to show in details.
   * @param shouldStartPlaying such as the boolean value to either start playing or not.
   * @param fromCarouselItem such as the boolean value whether the current Station comes from the
   *        CarouselAdapter
   */
  public static void show(Context con, long stationId, boolean shouldStartPlaying, boolean fromCarouselItem) {
    // This intent has no is_podcast or is_deep_linking extra, so the id is always shown as a
    // station.
    Intent intent = new Intent(con, DetailsActivity.class);
    intent.putExtra("station_id", stationId);
    intent.putExtra("startPlaying", shouldStartPlaying);
    intent.putExtra("fromCarouselItem", fromCarouselItem);
    con.startActivity(intent);
  }

  /**
   * Read-once flag: the first call returns the stored value and resets it, so one intent starts
   * playback at most once.
   */
  public boolean isStartPlaying() {
    boolean startPlaying = mStartPlaying;
    mStartPlaying = false;
    return startPlaying;
  }

  public boolean isFromCarouselItem() {
    return mFromCarouselItem;
  }

  @Override
  public void mediaBrowserConnected() {
    super.mediaBrowserConnected();
  
    // Content is chosen only after the media browser connects; station_id reads as -1 when absent.
    long stationId = getStationId();
    lastOpenedStationId = stationId;
  
    if (getIntent().getBooleanExtra("is_deep_linking", false)) {
      String stationSubDomain = getIntent().getStringExtra("station_sub_domain");
      mViewModel.getStation(stationSubDomain, new StationObserver());
    } else {
  
      boolean isPodcast = getIntent().getBooleanExtra("is_podcast", false);
  
      if (ApiConst.isValidId(stationId)) {
        if (isPodcast) {
          displayPodcastDetailsFragment(stationId, true);
        } else {
          displayStationDetailsFragment(stationId, true);
        }
      }
    }
  }

  /**
   * Observer that displays the matching details fragment for the loaded {@link Station}.
   */
  private class StationObserver implements Observer<Station> {

    /**
     * Completion is ignored; an error is logged and a failed lookup shows no fragment.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      Timber.tag(TAG).w(e, "getStation by subdomain failed");
    }

    @Override
    public void onNext(Station station) {
      Timber.tag(TAG).d("getStationById - onNext(): "+station.getId()+", "+Thread.currentThread());
      long stationId = station.getId();

      if (ApiConst.isValidId(stationId)) {
        // The fragment type follows the loaded Station, not the is_podcast extra.
        if (station.isPodcast()) {
          displayPodcastDetailsFragment(stationId, true);
        } else {
          displayStationDetailsFragment(stationId, true);
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getComponent().inject(this);
    
    // The flags are read only here; onNewIntent replaces the intent but does not refresh them.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      if (bundle.containsKey("startPlaying")) {
        mStartPlaying = bundle.getBoolean("startPlaying");
      }
      if (bundle.containsKey("fromCarouselItem")) {
        mFromCarouselItem = bundle.getBoolean("fromCarouselItem");
      }
    }
    
    // On a tablet in landscape, the FSP fragment is displayed as well.
    if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
      displayFSPFragment();
    }
    
    // hide the upper toolbar shadow
    findViewById(R.id.toolbarShadow).setVisibility(View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();

    showCastIntroductoryOverlay();
  
    // hide the upper toolbar
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setVisibility(View.GONE);
  }

  @Override
  public void onStationItemClicked(long stationId) {
    // Reaches show(), which does nothing if this is the station already opened.
    show(this, stationId, false);
  }

  @Override
  public void onPodcastItemClicked(long podcastId) {
    show(this, podcastId, true);
  }

  @Override
  public void onPodcastEpisodeClicked(PodcastUrl episode) {
    Timber.tag(TAG).v("Podcast episode %s clicked", episode);
  }

  private void displayStationDetailsFragment(long stationId, boolean firstFragment) {
    Timber.tag(TAG).d("displayStationDetailsFragment() - %s", stationId);
    // The tag carries the id, e.g. "...StationDetailsFragment#42", so each station gets its own
    // fragment and an existing one is reused.
    mActualFragment = STATION_DETAILS_FRAGMENT_TAG + "#" + stationId;
    StationDetailsFragment stationDetailsFragment =
            (StationDetailsFragment) getSupportFragmentManager().findFragmentByTag(mActualFragment);
    if (stationDetailsFragment == null) {
      stationDetailsFragment = StationDetailsFragment.newInstance(stationId);
    }
    // A fragment that is already added is left as it is.
    if (!stationDetailsFragment.isAdded()) {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
              .replace(R.id.container_mainContent, stationDetailsFragment, mActualFragment);
      // The first fragment gets no back-stack entry, so Back closes the activity.
      if (!firstFragment) {
        fragmentTransaction = fragmentTransaction.addToBackStack(mActualFragment);
      }
      // commit() throws IllegalStateException once the state is saved; the activity then finishes
      // instead of crashing.
      try {
        fragmentTransaction.commit();
      } catch (IllegalStateException e) {
        Timber.tag(TAG).w(e, "Error during fragment transaction");
        finish();
      }
    }
  }

  private void displayPodcastDetailsFragment(long podcastId, boolean firstFragment) {
    Timber.tag(TAG).d("displayPodcastEpisodeDetailsFragment() - %s", podcastId);
    mActualFragment = PODCAST_DETAILS_FRAGMENT_TAG + "#" + podcastId;
    PodcastDetailsFragment podcastDetailsFragment =
            (PodcastDetailsFragment) getSupportFragmentManager().findFragmentByTag(mActualFragment);
    if (podcastDetailsFragment == null) {
      podcastDetailsFragment = PodcastDetailsFragment.newInstance(podcastId);
    }
    if (!podcastDetailsFragment.isAdded()) {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
              .replace(R.id.container_mainContent, podcastDetailsFragment, mActualFragment);
      if (!firstFragment) {
        fragmentTransaction = fragmentTransaction.addToBackStack(mActualFragment);
      }
      try {
        fragmentTransaction.commit();
      } catch (IllegalStateException e) {
        Timber.tag(TAG).w(e, "Error during fragment transaction");
        finish();
      }
    }
  }

  public long getStationId() {
    return getIntent().getLongExtra("station_id", -1);
  }

  @Override
  public void onDestroy() {
    mViewModel = null;

    // Only the fragment displayed last is disconnected from page indexing.
    Fragment myFragment = getSupportFragmentManager().findFragmentByTag(mActualFragment);
    if (myFragment instanceof AppIndexingScreen) {
      ((AppIndexingScreen) myFragment).pageIndexingDisconnect();
    }

    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent lets later getIntent() calls, such as the one in
    // mediaBrowserConnected, see the new extras.
    setIntent(intent);
  }
  
  /**
   * Display the GoogleCast {@link IntroductoryOverlay} above the media route button for introduction purposes.
   */
  private void showCastIntroductoryOverlay() {
    // The cast introduction is skipped entirely while an ad plays.
    if (!PlayerAdSequencer.isAdPlaying()) {
  
      // Removes an overlay that is still on screen before a new attempt.
      if (mIntroductoryOverlay != null) {
        mIntroductoryOverlay.remove();
      }
  
      if (!mPrefs.getCastOverlayShown()) {
    
        // The overlay is marked as shown before the 3 s delay so that repeated resumes queue no
        // second attempt; the pref is reset below if showing fails.
        mPrefs.setCastOverlayShown(true);
    
        addRunnableForHandler(
                () -> {
                  
                  // The overlay needs a visible cast button and no ad that started during the
                  // delay.
                  if (mMediaRouteMenuItem != null && mMediaRouteMenuItem.isVisible() && !PlayerAdSequencer.isAdPlaying()) {
                    Timber.tag(TAG).d("Cast introduction will be shown to user");
                    // The dismiss listener clears the reference, so a later resume does not remove
                    // an overlay that is already gone.
                    mIntroductoryOverlay = new IntroductoryOverlay.Builder(DetailsActivity.this,
                            mMediaRouteMenuItem)
                            .setTitleText(R.string.cast_first_time_overlay_text)
                            .setOverlayColor(R.color.green)
                            .setSingleTime()
                            .setOnOverlayDismissedListener(
                                    () -> mIntroductoryOverlay = null)
                            .build();
                    mIntroductoryOverlay.show();
                  } else {
                    // not shown yet, so allow it again next time
                    mPrefs.setCastOverlayShown(false);
                  }
                }, CAST_OVERLAY_DELAY_MILLIS
        );
      }
    }
  }
}
