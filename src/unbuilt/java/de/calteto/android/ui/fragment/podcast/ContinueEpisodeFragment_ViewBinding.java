/*
 * Copies the views of the inflated continue-episode layout into the fragment's public fields. It
 * makes the container open the detail screen of the shown episode. unbind clears those fields and
 * the click listener, and may run only once.
 */
package de.calteto.android.ui.fragment.podcast;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import de.calteto.android.R;
import de.calteto.android.ui.views.play.PlayPauseButton;

import f.c.DebouncingOnClickListener;
import f.c.Utils;

import i.b.a.g.e.PodcastEpisode;
import i.b.a.g.l.ResourceUtils;

public class ContinueEpisodeFragment_ViewBinding implements Unbinder {
  public ContinueEpisodeFragment target;

  public View containerView;

  public ContinueEpisodeFragment_ViewBinding(final ContinueEpisodeFragment target, View source) {
    this.target = target;

    target.mEpisodeLogo = Utils.b(source, R.id.episodeLogo, "field 'mEpisodeLogo'", ImageView.class);
    target.mEpisodeName = Utils.b(source, R.id.episodeName, "field 'mEpisodeName'", TextView.class);
    target.mEpisodeInfo = Utils.b(source, R.id.episodeInfo, "field 'mEpisodeInfo'", TextView.class);
    target.mProgressBar = Utils.b(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mPlayPauseButton = Utils.b(source, R.id.playButton, "field 'mPlayPauseButton'", PlayPauseButton.class);
    containerView = Utils.findRequiredView(source, R.id.container, "method 'openEpisodeDetailScreen'");
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Open the detail screen of the shown episode
        if (target.getView() != null && target.episode != null) {
          PodcastEpisode episode = target.episode;
          e.b.a.v.a(target.getView()).a(R.id.episodeDetailFragment,
              ResourceUtils.createEpisodeBundle(episode.title, episode.id, episode.podcastId, false),
              ResourceUtils.getNavOptions());
        }
      }
    });
  }

  @Override
  public void unbind() {
    ContinueEpisodeFragment target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEpisodeLogo = null;
    target.mEpisodeName = null;
    target.mEpisodeInfo = null;
    target.mProgressBar = null;
    target.mPlayPauseButton = null;

    // Removing the listener drops the click listener that holds the fragment.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
