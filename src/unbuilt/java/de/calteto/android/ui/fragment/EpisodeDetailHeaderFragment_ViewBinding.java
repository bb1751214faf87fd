/*
 * Connects each view field of EpisodeDetailHeaderFragment to its layout id after the superclass
 * binding has handled its own fields, and clears them again on unbind. The constructor assigns all
 * eight fields through Utils.d, passing the source view, the id, a field description and the
 * expected class. unbind nulls the same eight fields and then lets the superclass release its own.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.R;
import de.calteto.android.ui.views.DownloadButton;
import de.calteto.android.ui.views.EqualizerView;
import de.calteto.android.ui.views.play.PlayPauseButton;

import butterknife.internal.Utils;

public class EpisodeDetailHeaderFragment_ViewBinding extends DetailHeaderFragment_ViewBinding {
  /**
   * Fragment being bound. It is set to null on unbind, which marks the bindings as cleared.
   */
  public EpisodeDetailHeaderFragment target;

  @UiThread
  public EpisodeDetailHeaderFragment_ViewBinding(EpisodeDetailHeaderFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEqualizer = Utils.d(source, R.id.equalizer, "field 'mEqualizer'", EqualizerView.class);
    target.mEpisodeTitleText = Utils.d(source, R.id.episodeTitle, "field 'mEpisodeTitleText'", TextView.class);
    target.mEpisodeDurationText = Utils.d(source, R.id.detail_episode_duration, "field 'mEpisodeDurationText'", TextView.class);
    target.mEpisodeReleaseDateText = Utils.d(source, R.id.detail_episode_releasedate, "field 'mEpisodeReleaseDateText'", TextView.class);
    target.mDownloadButton = Utils.d(source, R.id.detail_header_download, "field 'mDownloadButton'", DownloadButton.class);
    target.mDurationProgressbar = Utils.d(source, R.id.detail_seekbar, "field 'mDurationProgressbar'", AppCompatSeekBar.class);
    target.mPlayButton = Utils.d(source, R.id.detail_header_play, "field 'mPlayButton'", PlayPauseButton.class);
    target.shareButton = Utils.d(source, R.id.detail_header_share, "field 'shareButton'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    EpisodeDetailHeaderFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEqualizer = null;
    target.mEpisodeTitleText = null;
    target.mEpisodeDurationText = null;
    target.mEpisodeReleaseDateText = null;
    target.mDownloadButton = null;
    target.mDurationProgressbar = null;
    target.mPlayButton = null;
    target.shareButton = null;

    // The superclass unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
