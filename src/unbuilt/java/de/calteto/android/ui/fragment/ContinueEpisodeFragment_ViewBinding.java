/*
 * Assigns the five bound views of a ContinueEpisodeFragment from the source view. It also makes
 * the module container, on click, pass the bound episode's title, id and parent id for the episode
 * detail destination. unbind clears those fields, the click listener and its own references. A
 * second unbind throws IllegalStateException because the fragment reference is already null.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import common.ui.util.AppUtils;

import d.b.a.l_2;

import de.calteto.android.R;
import de.calteto.android.ui.views.play.PlayPauseButton;

import e.c.b;
import e.c.c_2;

/**
 * Binds the ContinueEpisodeFragment views from source and wires the container click. unbind()
 * releases them.
 */
public class ContinueEpisodeFragment_ViewBinding implements Unbinder {
  public ContinueEpisodeFragment fragment;

  public View containerView;

  public ContinueEpisodeFragment_ViewBinding(final ContinueEpisodeFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mEpisodeLogo = c_2.d(source, R.id.episodeLogo, "field 'mEpisodeLogo'", ImageView.class);
    fragment.mEpisodeName = c_2.d(source, R.id.episodeName, "field 'mEpisodeName'", TextView.class);
    fragment.mEpisodeInfo = c_2.d(source, R.id.episodeInfo, "field 'mEpisodeInfo'", TextView.class);
    fragment.mProgressBar = c_2.d(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    fragment.mPlayPauseButton = c_2.d(source, R.id.playButton, "field 'mPlayPauseButton'", PlayPauseButton.class);
    containerView = c_2.c(source, R.id.continue_module_container, "method 'openEpisodeDetailScreen'");
    // The listener reads fragment.episode at click time, so it uses whichever episode is bound
    // then. Without a view or an episode the click does nothing.
    containerView.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        // Open the detail screen of the shown episode
        if (fragment.getView() != null && fragment.episode != null) {
          l_2.j_2.E0(fragment.getView())
              .f(R.id.episodeDetailFragment,
                  AppUtils.createEpisodeDetailArguments(fragment.episode.getTitle(), fragment.episode.getId(),
                      fragment.episode.getParentId(), false),
                  AppUtils.getNavOptions());
        }
      }
    });
  }

  @Override
  public void unbind() {
    ContinueEpisodeFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Cleared first, so that a second unbind hits the null check above and throws.
      this.fragment = null;
      fragment.mEpisodeLogo = null;
      fragment.mEpisodeName = null;
      fragment.mEpisodeInfo = null;
      fragment.mProgressBar = null;
      fragment.mPlayPauseButton = null;

      this.containerView.setOnClickListener(null);
      this.containerView = null;
    }
  }
}
