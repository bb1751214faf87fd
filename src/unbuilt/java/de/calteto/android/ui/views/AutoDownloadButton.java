/*
 * Builds a compound auto-download button from an inflated layout and switches its label,
 * background and state animation when its selected state changes. Each constructor inflates the
 * layout and looks up the child views, so the fields are set before setSelected can restyle
 * anything. The selected field remembers the last state styled, so repeated calls with the same
 * value change nothing.
 */
package de.calteto.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.R;

import e.h.b.a;

public class AutoDownloadButton extends RelativeLayout {

    public View container;
    public TextView buttonText;
    public LottieAnimationView stateAnimation;

    /**
     * Last styled state, kept apart from the View's own selected flag; since it starts false, a
     * first setSelected(false) leaves the inflated layout's look unchanged.
     */
    public boolean selected = false;

    public AutoDownloadButton(Context context) {
        super(context);
        initViews();
    }

    public AutoDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AutoDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates into this layout itself, so the looked-up views are children of this button.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.view_button_auto_download, this);
        container = findViewById(R.id.autoDownloadButton);
        buttonText = findViewById(R.id.downloadBtnText);
        stateAnimation = findViewById(R.id.downloadState);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // The View's own selected state is updated on every call, even when the styling is
        // skipped.
        super.setSelected(isSelected);
        if (selected != isSelected) {
            if (isSelected) {
                buttonText.setText(getContext().getString(R.string.button_auto_download_active));
                buttonText.setTextColor(a.a(getContext(), R.color.colorWhite));
                container.setBackground(a.c(getContext(), R.drawable.button_round_background_selected));
                // Selected moves the animation to its end (progress 1), unselected to its start
                // (progress 0).
                stateAnimation.setProgress(1f);
                stateAnimation.e();
            } else {
                buttonText.setText(getContext().getString(R.string.button_auto_download));
                buttonText.setTextColor(a.a(getContext(), R.color.colorWhite));
                container.setBackground(a.c(getContext(), R.drawable.button_round_background_unselected));
                stateAnimation.setProgress(0f);
                stateAnimation.e();
            }
        }
        // Stored after styling so the next call compares against the state now shown.
        selected = isSelected;
    }
}
