/*
 * Binds a PlayableViewHolder's view fields from its item view using the ids declared on the
 * holder, and clears them again on unbind; the constructor fills the fields, and unbind releases
 * them and may run only once.
 */
package de.calteto.android.adapter.delegates.modules;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

public class StationSelectListDelegate$PlayableViewHolder_ViewBinding implements Unbinder {
  public StationSelectListDelegate.PlayableViewHolder viewHolder;

  public StationSelectListDelegate$PlayableViewHolder_ViewBinding(
    StationSelectListDelegate.PlayableViewHolder target, View source) {
    // Kept so unbind can find the holder; null afterwards marks the binding as cleared.
    this.viewHolder = target;
    target.stationLogo = c_2.d(source, R.id.stationLogo, "field 'stationLogo'", ImageView.class);
    target.name = c_2.d(source, R.id.playableName, "field 'name'", TextView.class);
    target.info = c_2.d(source, R.id.stationInfo, "field 'info'", TextView.class);
    c_2.c(source,R.id.separator, "field 'separator'");
    target.checkBox = c_2.d(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    StationSelectListDelegate.PlayableViewHolder holder = viewHolder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a second unbind call throws instead of running again.
    viewHolder = null;

    holder.stationLogo = null;
    holder.name = null;
    holder.info = null;
    holder.checkBox = null;
  }
}
