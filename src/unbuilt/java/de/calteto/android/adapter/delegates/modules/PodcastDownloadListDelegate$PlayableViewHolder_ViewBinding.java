/*
 * Sets the eleven view fields of a PodcastDownloadListDelegate.PlayableViewHolder from the
 * download row when constructed, and sets them back to null in unbind. Each field is tied to one
 * layout id, and several names differ from their id: name uses podcastName, info uses podCastInfo,
 * chipFrame uses newChipFrame, chip uses newChip and listNumberText uses listNumber. unbind clears
 * its own target first, so a second call throws IllegalStateException instead of touching the
 * holder again.
 */
package de.calteto.android.adapter.delegates.modules;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import de.calteto.android.R;

import f.c.c_2;

public class PodcastDownloadListDelegate$PlayableViewHolder_ViewBinding implements Unbinder {
  public PodcastDownloadListDelegate.PlayableViewHolder target;

  @UiThread
  public PodcastDownloadListDelegate$PlayableViewHolder_ViewBinding(
      PodcastDownloadListDelegate.PlayableViewHolder target, View source) {
    this.target = target;

    target.podcastLogo = c_2.b(source, R.id.podcastLogo, "field 'podcastLogo'", ImageView.class);
    target.name = c_2.b(source, R.id.podcastName, "field 'name'", TextView.class);
    target.info = c_2.b(source, R.id.podCastInfo, "field 'info'", TextView.class);
    target.downloadSwitch = c_2.b(source, R.id.downloadSwitch, "field 'downloadSwitch'", Switch.class);
    target.checkBox = c_2.b(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // Fields declared as plain View use the call without a class argument, while typed fields pass
    // the class that matches their declared type.
    target.dragButton = c_2.a(source, R.id.dragButton, "field 'dragButton'");
    target.separator = c_2.a(source, R.id.separator, "field 'separator'");
    target.podcastContainer = c_2.b(source, R.id.podcastContainer, "field 'podcastContainer'", ViewGroup.class);
    target.chipFrame = c_2.a(source, R.id.newChipFrame, "field 'chipFrame'");
    target.chip = c_2.b(source, R.id.newChip, "field 'chip'", TextView.class);
    target.listNumberText = c_2.b(source, R.id.listNumber, "field 'listNumberText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastDownloadListDelegate.PlayableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above refuses any repeat call.
    this.target = null;

    // After unbind the holder keeps no reference to any of these views.
    target.podcastLogo = null;
    target.name = null;
    target.info = null;
    target.downloadSwitch = null;
    target.checkBox = null;
    target.dragButton = null;
    target.separator = null;
    target.podcastContainer = null;
    target.chipFrame = null;
    target.chip = null;
    target.listNumberText = null;
  }
}
