/*
 * Fills the ten view fields of an EpisodeListDelegate.EpisodeViewHolder from an inflated episode
 * row by resource id, and unbind later nulls them. Every id looked up, including separator and
 * listNumber, must exist in the layout or construction fails; the typed lookups also fail when the
 * view found is of another class, e.g. downloadState must be a DownloadButton.
 */
package de.calteto.android.adapter.delegates.modules;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.views.DownloadButton;
import de.calteto.android.ui.views.play.PlayPauseButton;

public final class EpisodeListDelegate$EpisodeViewHolder_ViewBinding implements Unbinder {
    public EpisodeListDelegate.EpisodeViewHolder target;

    public EpisodeListDelegate$EpisodeViewHolder_ViewBinding( EpisodeListDelegate.EpisodeViewHolder target, View source ) {
        this.target = target;

        target.episodeLogo = Utils.findRequiredViewAsType( source, R.id.episodeLogo, "field 'episodeLogo'", ImageView.class );
        target.name = Utils.findRequiredViewAsType( source, R.id.episodeName, "field 'name'", TextView.class );
        target.info = Utils.findRequiredViewAsType( source, R.id.episodeInfo, "field 'info'", TextView.class );
        target.chipFrame = Utils.findRequiredViewAsType( source, R.id.newChipFrame, "field 'chipFrame'", FrameLayout.class );
        target.chip = Utils.findRequiredViewAsType( source, R.id.newChip, "field 'chip'", TextView.class );
        Utils.findRequiredView( source, R.id.separator, "field 'separator'" );
        target.checkBox = Utils.findRequiredViewAsType( source, R.id.checkbox, "field 'checkBox'", CheckBox.class );
        target.episodeContainer = Utils.findRequiredViewAsType( source, R.id.episodeContainer, "field 'episodeContainer'", ViewGroup.class );
        target.playButton = Utils.findRequiredViewAsType( source, R.id.playButton, "field 'playButton'", PlayPauseButton.class );
        target.downloadButton = Utils.findRequiredViewAsType( source, R.id.downloadState, "field 'downloadButton'", DownloadButton.class );
        TextView listNumberText = Utils.findRequiredViewAsType( source, R.id.listNumber, "field 'listNumberText'", TextView.class );
        target.progressbar = Utils.findRequiredViewAsType( source, R.id.episodeProgress, "field 'progressbar'", ProgressBar.class );
    }

    @Override
    public void unbind() {
        EpisodeListDelegate.EpisodeViewHolder target = this.target;

        // target serves as the bound flag, so calling unbind twice throws here.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        // target is cleared first; the holder's fields are then nulled so it no longer references
        // the row's views.
        this.target = null;
        target.episodeLogo = null;
        target.name = null;
        target.info = null;
        target.chipFrame = null;
        target.chip = null;
        target.checkBox = null;
        target.episodeContainer = null;
        target.playButton = null;
        target.downloadButton = null;
        target.progressbar = null;
    }
}
