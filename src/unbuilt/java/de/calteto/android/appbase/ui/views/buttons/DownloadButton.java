/*
 * Download button built on ProgressButton that shows the not-downloaded and downloaded drawables
 * and maps a download percentage onto its states.
 */
package de.calteto.android.appbase.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.appbase.R;

import unnamed.ButtonStyle;
import unnamed.LogHolder;
import unnamed.ProgressButton;
import unnamed.ImageStateButtonData;

public final class DownloadButton extends ProgressButton {

    public DownloadButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, null);
    }

    public DownloadButton(@NonNull Context context, @Nullable AttributeSet attrs, @Nullable ButtonStyle style) {
        super(context, attrs, style, new ImageStateButtonData(
                state -> R.drawable.ic_episode_not_downloaded,
                state -> R.drawable.ic_episode_downloaded,
                state -> -1, 1)
        );
    }

    /**
     * Keeps the progress in line with the finished state by forcing it to 100; onReset likewise
     * forces 0.
     */
    @Override
    public void onFinished(boolean animate) {
        super.onFinished(animate);
        setProgress(100);
    }

    @Override
    public void onReset(boolean animate) {
        super.onReset(animate);
        setProgress(0);
    }

    /**
     * A null percentage changes nothing, and exactly 100 switches to state 1 without touching
     * progress. Any other value is stored as progress before switching to state 2, so 40 sets
     * progress 40 and then state 2.
     */
    public void showStateByProgress(@Nullable Integer percentage) {
        LogHolder.logger.info("showStateByProgress with displayedState = [%s], progress = [%s], animated = [%s]", getDisplayedState(), percentage, false);
        if (percentage == null) {
            return;
        }

        if (percentage == 100) {
            setState(1, true);
            return;
        }

        LogHolder.logger.info("setLoadingState progress %s animated %s displayedState %s", percentage, false, getDisplayedState());

        setProgress(percentage);
        setState(2, true);
    }
}
