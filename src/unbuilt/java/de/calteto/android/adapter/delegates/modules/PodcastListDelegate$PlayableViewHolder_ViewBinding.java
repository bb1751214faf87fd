/*
 * Connects a podcast row holder to its layout: the constructor looks up the logo, name, info text,
 * favorite button, checkbox, drag handle, list number, and container views by id under the source
 * view and stores them on the holder. unbind sets those fields back to null, and it can run only
 * once per binding.
 */
package de.calteto.android.adapter.delegates.modules;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import de.calteto.android.R;
import de.calteto.android.ui.views.FavoriteButton;

import e.c.c_2;

public final class PodcastListDelegate$PlayableViewHolder_ViewBinding implements Unbinder {
  public PodcastListDelegate.PlayableViewHolder target;

  public PodcastListDelegate$PlayableViewHolder_ViewBinding(
      PodcastListDelegate.PlayableViewHolder target, View source) {
    this.target = target;

    target.podcastLogo = c_2.d(source, R.id.podcastLogo, "field 'podcastLogo'", ImageView.class);
    target.name = c_2.d(source, R.id.podcastName, "field 'name'", TextView.class);
    target.info = c_2.d(source, R.id.podCastInfo, "field 'info'", TextView.class);
    target.favButton = c_2.d(source, R.id.favButton, "field 'favButton'", FavoriteButton.class);
    target.checkBox = c_2.d(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // The drag handle is looked up without a class argument and stored as a plain View, matching
    // the holder's View field.
    target.dragButton = c_2.c(source, R.id.dragButton, "field 'dragButton'");
    target.listNumberText = c_2.d(source, R.id.listNumber, "field 'listNumberText'", TextView.class);
    // The separator is looked up but the result is discarded; the holder keeps no reference to it.
    c_2.c(source, R.id.separator, "field 'separator'");
    target.podcastContainer = c_2.d(source, R.id.podcastContainer, "field 'podcastContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastListDelegate.PlayableViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.podcastLogo = null;
    target.name = null;
    target.info = null;
    target.favButton = null;
    target.checkBox = null;
    target.dragButton = null;
    target.listNumberText = null;
    target.podcastContainer = null;
  }
}
