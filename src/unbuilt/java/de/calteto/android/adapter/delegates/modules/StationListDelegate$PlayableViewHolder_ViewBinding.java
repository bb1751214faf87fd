/*
 * Connects a station row holder to its layout: the constructor looks up the logo, name, info,
 * now-playing text, list number, checkbox, drag handle, play button, container, and equalizer
 * views by id under the source view and stores them on the holder. unbind sets each stored field
 * back to null and refuses to run twice.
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
import de.calteto.android.ui.views.EqualizerView;
import de.calteto.android.ui.views.play.PlayPauseButton;

import e.c.c_2;

public class StationListDelegate$PlayableViewHolder_ViewBinding implements Unbinder {
  public StationListDelegate.PlayableViewHolder target;

  public StationListDelegate$PlayableViewHolder_ViewBinding(StationListDelegate.PlayableViewHolder target,
      View source) {
    this.target = target;

    target.stationLogo = c_2.d(source, R.id.stationLogo, "field 'stationLogo'", ImageView.class);
    target.name = c_2.d(source, R.id.playableName, "field 'name'", TextView.class);
    target.info = c_2.d(source, R.id.stationInfo, "field 'info'", TextView.class);
    target.playingSong = c_2.d(source, R.id.stationPlayingSong, "field 'playingSong'", TextView.class);
    target.listNumberText = c_2.d(source, R.id.listNumber, "field 'listNumberText'", TextView.class);
    // The separator is looked up but not kept; the holder has no field for it.
    c_2.c(source, R.id.separator, "field 'separator'");
    target.checkBox = c_2.d(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // The drag handle is fetched without a type and stored as a plain View, matching the holder's
    // field.
    target.dragButton = c_2.c(source, R.id.dragButton, "field 'dragButton'");
    target.playButton = c_2.d(source, R.id.playButton, "field 'playButton'", PlayPauseButton.class);
    target.stationContainer = c_2.d(source, R.id.stationContainer, "field 'stationContainer'", ViewGroup.class);
    // The equalizer is typed as EqualizerView, and the lookup's class argument must agree with the
    // field type.
    target.equalizer = c_2.d(source, R.id.equalizer, "field 'equalizer'", EqualizerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationListDelegate.PlayableViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationLogo = null;
    target.name = null;
    target.info = null;
    target.playingSong = null;
    target.listNumberText = null;
    target.checkBox = null;
    target.dragButton = null;
    target.playButton = null;
    target.stationContainer = null;
    target.equalizer = null;
  }
}
