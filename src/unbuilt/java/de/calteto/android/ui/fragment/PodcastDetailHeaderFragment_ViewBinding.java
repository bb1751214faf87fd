/*
 * Binds and releases the two podcast header text views on top of the base header bindings. The
 * constructor resolves both views by id in source and stores them in the fragment's fields. unbind
 * nulls them, works only once, and then lets the superclass release its own bindings.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;

import binding.support.ViewBindings;

public class PodcastDetailHeaderFragment_ViewBinding extends PlayableDetailHeaderFragment_ViewBinding {
  public PodcastDetailHeaderFragment target;

  public PodcastDetailHeaderFragment_ViewBinding(PodcastDetailHeaderFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mPodcastTitleTextView = ViewBindings.findViewAsType(source, R.id.podcast_playlist_title, "field 'mPodcastTitleTextView'", TextView.class);
    target.mPodcastUpdatesTextView = ViewBindings.castView(source.findViewById(R.id.podcast_updates), R.id.podcast_updates, "field 'mPodcastUpdatesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PodcastDetailHeaderFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPodcastTitleTextView = null;
    target.mPodcastUpdatesTextView = null;

    super.unbind();
  }
}
