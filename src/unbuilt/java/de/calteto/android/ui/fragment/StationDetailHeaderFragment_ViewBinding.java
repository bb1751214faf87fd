/*
 * Binding helper for the station header. The constructor assigns the play button and the location
 * text view from the source view by their ids; unbind clears these two fields and then calls the
 * base unbind. It works once: target is nulled first, so a second unbind throws
 * IllegalStateException.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.ui.views.play.PlayPauseButton;

import e.c.c_2;

public class StationDetailHeaderFragment_ViewBinding extends PlayableDetailHeaderFragment_ViewBinding {
  public StationDetailHeaderFragment target;

  public StationDetailHeaderFragment_ViewBinding(StationDetailHeaderFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mPlayButton = c_2.d(source, R.id.detail_header_play, "field 'mPlayButton'", PlayPauseButton.class);
    target.mStationLocationTextView = c_2.d(source, R.id.detail_station_location, "field 'mStationLocationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StationDetailHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayButton = null;
    target.mStationLocationTextView = null;

    super.unbind();
  }
}
