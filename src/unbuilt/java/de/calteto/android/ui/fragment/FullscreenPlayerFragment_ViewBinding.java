/*
 * Connects the shared fullscreen player views to the fragment: carousel, seek bar, more and
 * favorite buttons, play/pause, equalizer, titles, background and ad container. Only the title
 * view gets a click listener, and it opens a detail screen whose type follows the fragment's
 * getMediaType, with the id taken from getScreenName. unbind nulls each field, detaches the title
 * listener, then hands over to the base binding.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.navigation.NavController;

import com.airbnb.lottie.LottieAnimationView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.MainActivity;
import de.calteto.android.ui.views.EqualizerView;
import de.calteto.android.ui.views.FavoriteButton;
import de.calteto.android.ui.views.play.PlayPauseButton;

import common.util.app.AppUtils;

import core.base.app.ui.components.MainNavigator;

import timber.log.Timber;

public class FullscreenPlayerFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  public FullscreenPlayerFragment target;

  /**
   * Kept so unbind can remove the title view's click listener.
   */
  public View playableTitleView;

  @UiThread
  public FullscreenPlayerFragment_ViewBinding(final FullscreenPlayerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCarousel = Utils.d(source, R.id.carousel, "field 'mCarousel'", DiscreteScrollView.class);
    target.mDurationProgressbar = Utils.d(source, R.id.progress_bar_duration, "field 'mDurationProgressbar'", AppCompatSeekBar.class);
    target.mButtonMore = Utils.d(source, R.id.fullscreen_more, "field 'mButtonMore'", LottieAnimationView.class);
    target.mFavoriteButton = Utils.d(source, R.id.favButton, "field 'mFavoriteButton'", FavoriteButton.class);
    target.mPlayPauseButton = Utils.d(source, R.id.playBtn, "field 'mPlayPauseButton'", PlayPauseButton.class);
    target.mEqualizer = Utils.d(source, R.id.equalizer, "field 'mEqualizer'", EqualizerView.class);
    view = Utils.findRequiredView(source, R.id.name, "field 'mPlayableTitle' and method 'openDetailScreen'");
    target.mPlayableTitle = Utils.a(view, R.id.name, "field 'mPlayableTitle'", TextView.class);
    playableTitleView = view;
    // Debounced, so rapid taps cause only one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        FullscreenPlayerFragment fragment = target;
        MediaType type = fragment.getMediaType();
        String playableId = fragment.getScreenName();
        Timber.tag(FullscreenPlayerFragment.TAG).k("openDetailScreen() with type = [%s], playableId = [%s]", type, playableId);
        // A null id from getScreenName, such as an episode player with no episode loaded yet,
        // leaves the click without effect.
        if (playableId != null) {
          MainActivity activity = (MainActivity) fragment.requireActivity();
          // Episodes open the podcast detail screen with a PODCAST identifier; every other media
          // type opens the station detail screen with a STATION identifier.
          int destinationId = type == MediaType.EPISODE ? R.id.podcastDetailFragment : R.id.stationDetailFragment;
          Bundle bundle = AppUtils.buildPlayableBundle(new PlayableIdentifier(playableId,
                  type == MediaType.EPISODE ? PlayableType.PODCAST : PlayableType.STATION), false, true);
          // The player sheet is collapsed before navigation, even when the controller is null and
          // no navigation follows.
          activity.playerSheet.collapse();
          MainNavigator navigator = activity.navigator;
          NavController navController = navigator.navController;
          // A null navigation controller means the host is not ready, so the click is logged and
          // dropped.
          if (navController == null) {
            Timber.tag(MainNavigator.TAG).g("goToDestination: Host not initialised, cannot navigate yet");
          } else if (navController.c() != null) {
            navigator.navigateTo(destinationId, bundle, true);
          } else {
            navigator.openStartDestination(bundle);
          }
        }
      }
    });
    target.mNowPlaying = Utils.d(source, R.id.nowPlaying, "field 'mNowPlaying'", TextView.class);
    target.mBackground = Utils.d(source, R.id.fsp_background, "field 'mBackground'", ImageSwitcher.class);
    target.mDisplayAdContainer = Utils.d(source, R.id.container_ad_fsp, "field 'mDisplayAdContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenPlayerFragment target = this.target;
    // As in the subclass, a repeated unbind throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarousel = null;
    target.mDurationProgressbar = null;
    target.mButtonMore = null;
    target.mFavoriteButton = null;
    target.mPlayPauseButton = null;
    target.mEqualizer = null;
    target.mPlayableTitle = null;
    target.mNowPlaying = null;
    target.mBackground = null;
    target.mDisplayAdContainer = null;

    // The title listener is removed, so no click can reach the released fragment.
    playableTitleView.setOnClickListener(null);
    playableTitleView = null;

    super.unbind();
  }
}
