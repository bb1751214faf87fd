/*
 * Looks up every view the sponsored layout must contain and fails with an exception if any is
 * absent. It hands the logo and play/pause button to the fragment, and unbind later releases the
 * fragment reference and the button field.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.views.FavoriteButton;
import de.calteto.android.ui.views.play.PlayPauseButton;

/**
 * Binds the views of SponsoredModuleFragment.
 */
public class SponsoredModuleFragment_ViewBinding implements Unbinder {

    public SponsoredModuleFragment target;

    @UiThread
    public SponsoredModuleFragment_ViewBinding(SponsoredModuleFragment target, View source) {
        this.target = target;

        target.mLogo = Utils.findRequiredViewAsType(source, R.id.sponsored_logo, "field 'mLogo'", ImageView.class);
        // The headline, subline, sponsored text, container and favorite button are looked up only
        // so their presence is required; they stay in locals and never reach the fragment.
        TextView headline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'mHeadline'", TextView.class);
        TextView subline = Utils.findRequiredViewAsType(source, R.id.subline, "field 'mSubline'", TextView.class);
        TextView sponsoredText = Utils.findRequiredViewAsType(source, R.id.sponsored_text, "field 'mSponsored'", TextView.class);
        Utils.findRequiredView(source, R.id.sponsored_container, "field 'mBackgroundContainer'");
        // Unlike the locals above, this button is stored on the fragment so that setPlaying and
        // setPaused can update it.
        target.mPlayPauseButton = Utils.findRequiredViewAsType(source, R.id.sponsored_playButton, "field 'mPlayPauseButton'", PlayPauseButton.class);
        FavoriteButton favoriteButton = Utils.findRequiredViewAsType(source, R.id.sponsored_favoriteButton, "field 'mFavoriteButton'", FavoriteButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SponsoredModuleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Clears this class's own field. Calling unbind twice throws.
        target.mPlayPauseButton = null;
    }

}
