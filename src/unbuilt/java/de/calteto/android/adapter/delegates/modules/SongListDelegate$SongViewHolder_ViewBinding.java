/*
 * Connects a song row holder to its layout: the constructor looks up the title text, artist text
 * and store button by id under the source view and stores them on the holder, and unbind sets all
 * three fields back to null.
 */
package de.calteto.android.adapter.delegates.modules;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

public class SongListDelegate$SongViewHolder_ViewBinding implements Unbinder {
  public SongListDelegate.SongViewHolder target;

  public SongListDelegate$SongViewHolder_ViewBinding(SongListDelegate.SongViewHolder target,
      View source) {
    this.target = target;

    target.songTitle = c_2.d(source, R.id.songTitle, "field 'songTitle'", TextView.class);
    target.songArtist = c_2.d(source, R.id.songArtist, "field 'songArtist'", TextView.class);
    // The field is named playstoreBtn while the view id is playStoreButton; the id string in the
    // lookup must match the layout.
    target.playstoreBtn = c_2.d(source, R.id.playStoreButton, "field 'playstoreBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListDelegate.SongViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind throws rather than clearing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songTitle = null;
    target.songArtist = null;
    target.playstoreBtn = null;
  }
}
