/*
 * Wires the six views of SponsoredPlayableFragment by resource id when constructed, and clears
 * them on unbind, keeping no reference to the fragment afterwards.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.views.play.PlayPauseButton;

public class SponsoredPlayableFragment_ViewBinding implements Unbinder
{
  public SponsoredPlayableFragment target;

  public SponsoredPlayableFragment_ViewBinding( SponsoredPlayableFragment target, View source )
  {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type.
    target.mLogo = Utils.findRequiredViewAsType( source, R.id.sponsored_logo, "field 'mLogo'", ImageView.class );
    target.mHeadline = Utils.findRequiredViewAsType( source, R.id.playableName, "field 'mHeadline'", TextView.class );
    target.mSubline = Utils.findRequiredViewAsType( source, R.id.nowPlaying, "field 'mSubline'", TextView.class );
    target.mSponsored = Utils.findRequiredViewAsType( source, R.id.sponsored_text, "field 'mSponsored'", TextView.class );
    // Looked up without a type, so the container can be any View.
    target.mBackgroundContainer = Utils.findRequiredView( source, R.id.container, "field 'mBackgroundContainer'" );
    target.mPlayPauseButton = Utils.findRequiredViewAsType( source, R.id.playButton, "field 'mPlayPauseButton'", PlayPauseButton.class );
  }

  @Override
  public void unbind()
  {
    SponsoredPlayableFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if ( target == null )
    {
      throw new IllegalStateException( "Bindings already cleared." );
    }
    this.target = null;

    target.mLogo = null;
    target.mHeadline = null;
    target.mSubline = null;
    target.mSponsored = null;
    target.mBackgroundContainer = null;
    target.mPlayPauseButton = null;
  }
}
