/*
 * Displays one station as a badge and shows a loading bar that follows a stream of playback
 * states. The constructors inflate the layout and find the child views. connect fills those views
 * from a Station and subscribes to the state stream, and each emitted state shows or hides the
 * loading bar. The subscription is the only state kept between calls: connect releases the
 * previous one before storing a new one, and detaching from the window releases it too. This means
 * a badge reused for another station drives its loading bar from one stream at a time.
 */
package de.calteto.android.view;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.player.api.model.Station;
import de.calteto.player.util.ImageUtils;
import de.calteto.player.util.RxUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Shows a station with its logo, name, location and description,
 * and a loading indicator that follows the player state.
 */
public class StationBadgeView extends FrameLayout {
  /**
   * Tag under which this view writes its Timber log lines, both the per-state info line and the
   * unsupported-state warning.
   */
  public static final String TAG = StationBadgeView.class.getSimpleName();

  public ImageView mImageViewBackground;
  public TextView  mNameTextView;
  public TextView  mLocationTextView;
  public TextView  mDescriptionTextView;
  public ImageView mAvatarImageView;

  /**
   * Set by connect and passed to RxUtils.safeUnsubscribe whenever connect runs again and whenever
   * the view is detached.
   */
  public Subscription mPlayerStateSubscription;

  public OnClickListener mOnClickListener;

  public ViewGroup     mLoadingProgressContainer;

  public StationBadgeView(Context context) {
    super(context);
    init();
  }

  public StationBadgeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public StationBadgeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Every constructor calls this. Inflating with attachToRoot true adds the layout under this
   * FrameLayout, so the findViewById lookups search those inflated children. The background image
   * is loaded once here and does not depend on any station.
   */
  private void init() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_station_badge, this, true);

    mNameTextView = (TextView) view.findViewById(R.id.tvStationName);
    mLocationTextView = (TextView) view.findViewById(R.id.textView_stationLocation);
    mDescriptionTextView = (TextView) view.findViewById(R.id.textView_contentDescription);
    mAvatarImageView = (ImageView) view.findViewById(R.id.imageView_stationAvatar);
    mLoadingProgressContainer = (ViewGroup) view.findViewById(R.id.container_loadingBar);
    mImageViewBackground = (ImageView) view.findViewById(R.id.fspItemBackground);

    ImageUtils.glideLoadImageResIdInto(getContext(), mImageViewBackground, R.drawable.full_station_background);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    disconnect();
  }

  /**
   * Each call releases the previously stored subscription before storing the new one, which is
   * released on detach.
   */
  public void connect(Observable<PlaybackStateCompat> stationPlayerStateObservable, Station station, OnClickListener onClickListener) {
    // The stored listener is later attached only to the avatar image, not to the whole badge.
    mOnClickListener = onClickListener;

    // Releasing the old subscription before the field is overwritten stops the earlier station's
    // stream from still toggling this badge's loading bar.
    disconnect();
    // onBackpressureBuffer queues states that arrive faster than they are handled, so each state
    // reaches setState in order instead of being dropped.
    mPlayerStateSubscription = stationPlayerStateObservable
        .onBackpressureBuffer()
        .subscribe(new Action1<PlaybackStateCompat>() {
          @Override
          public void call(PlaybackStateCompat state) {
            setState(state.getState());
            Timber.tag(TAG).i("station state:" + state.getState());
          }
        });

    mNameTextView.setText(station.getName());
    mLocationTextView.setText(station.getCountry());
    // The large logo URL is passed to ImageUtils together with a default station logo resource.
    ImageUtils.glideLoadImageUrlInto(getContext(), mAvatarImageView, station.getLogoLarge(), R.drawable.default_station_logo_100);
    mAvatarImageView.setOnClickListener(mOnClickListener);
    mDescriptionTextView.setText(station.getDescription());
  }

  private void disconnect() {
    RxUtils.safeUnsubscribe(mPlayerStateSubscription);
  }

  /**
   * The loading bar is visible only while buffering or connecting. Any state not listed here, such
   * as STATE_FAST_FORWARDING, leaves the loading bar as it is.
   */
  @SuppressWarnings("MagicNumber")
  private void setState(int state) {
    // For example, STATE_CONNECTING shows the bar, a following STATE_BUFFERING keeps it visible,
    // and STATE_PLAYING hides it again.
    switch (state) {
      case PlaybackStateCompat.STATE_NONE:
      case PlaybackStateCompat.STATE_STOPPED:
      case PlaybackStateCompat.STATE_PAUSED:
        mLoadingProgressContainer.setVisibility(GONE);
        break;
      case PlaybackStateCompat.STATE_PLAYING:
        mLoadingProgressContainer.setVisibility(GONE);
        break;
      case PlaybackStateCompat.STATE_BUFFERING:
      case PlaybackStateCompat.STATE_CONNECTING:
        mLoadingProgressContainer.setVisibility(VISIBLE);
        break;
      case PlaybackStateCompat.STATE_ERROR:
        mLoadingProgressContainer.setVisibility(GONE);
        break;
      default:
        Timber.tag(TAG).w("Unsupported Player State: " + state);
        break;
    }
  }

}
