/*
 * Connects a StickyPlayerFragment to its inflated layout. The constructor looks up each player
 * view in source by resource id and stores it in the fragment's fields. It also attaches a handler
 * to the container view that passes taps on to the fragment's playerToggle. The binding keeps the
 * fragment in target and the container in stickyPlayerContainerView, so unbind can later detach
 * the handler and null those fields. unbind can run only once.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import de.calteto.android.R;
import de.calteto.android.ui.views.EqualizerView;
import de.calteto.android.ui.views.play.PlayPauseButton;

import e.c.b;
import e.c.c_2;

import app.shared.core.ui.player.PlayerToggle;

/**
 * Binds the sticky player views. unbind() undoes the binding.
 */
public class StickyPlayerFragment_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and cleared by unbind; a null value afterwards marks the binding as
     * already released.
     */
    public StickyPlayerFragment target;

    /**
     * Kept only so unbind can remove the handler that the constructor attached to this view.
     */
    public View stickyPlayerContainerView;

    /**
     * Every view is taken from source, so source must be the inflated layout that holds all of
     * these ids.
     */
    public StickyPlayerFragment_ViewBinding(final StickyPlayerFragment target, View source) {
        this.target = target;

        View view;
        target.mIVStationLogo = c_2.d(source,
                                      R.id.stationLogo,
                                      "field 'mIVStationLogo'",
                                      ImageView.class);
        target.mTitleText = c_2.d(source,
                                  R.id.stationName,
                                  "field 'mTitleText'",
                                  TextView.class);
        target.mNowPlayingText = c_2.d(source,
                                       R.id.stationNowPlaying,
                                       "field 'mNowPlayingText'",
                                       TextView.class);
        target.mBackground = c_2.d(source,
                                   R.id.sticky_player_background,
                                   "field 'mBackground'",
                                   ImageSwitcher.class);
        target.mProgressBar = c_2.d(source,
                                    R.id.progress_bar,
                                    "field 'mProgressBar'",
                                    ProgressBar.class);
        c_2.c(source, R.id.stickyPlayerFrame, "field 'mPlayerFrame'");
        target.mEqualizerView = c_2.d(source,
                                      R.id.equalizer,
                                      "field 'mEqualizerView'",
                                      EqualizerView.class);
        target.mPlayButton = c_2.d(source,
                                   R.id.playButton,
                                   "field 'mPlayButton'",
                                   PlayPauseButton.class);
        view = c_2.c(source,
                     R.id.stickyPlayerContainer,
                     "method 'onStickyPlayerClicked'");
        stickyPlayerContainerView = view;
        view.setOnClickListener(new b()
        {
            @Override
            public void a(View p0) {
                // The toggle is read when the tap happens, not at bind time, so a toggle set on
                // the fragment after binding is still used; if it is null, the tap does nothing.
                PlayerToggle playerToggle = target.playerToggle;
                if (playerToggle != null) {
                    // Passes true for items with a finite duration and false for endless streams.
                    playerToggle.toggle(!target.mEndlessStream);
                }
            }
        });
    }

    @Override
    public void unbind() {
        StickyPlayerFragment target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment retains its instance, so view fields are cleared to stop it holding
        // destroyed views.
        target.mIVStationLogo = null;
        target.mTitleText = null;
        target.mNowPlayingText = null;
        target.mBackground = null;
        target.mProgressBar = null;
        target.mEqualizerView = null;
        target.mPlayButton = null;

        // The anonymous handler holds the final target parameter, so removing it drops the view's
        // last path back to the fragment through this binding.
        stickyPlayerContainerView.setOnClickListener(null);
        stickyPlayerContainerView = null;
    }
}
