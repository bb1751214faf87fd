/*
 * Abstract base for the header of a detail screen. It holds the shown playable and the views for a
 * blurred background and a foreground container. The host must be a PlaybackActivity. The header
 * baseline's top margin is set from incoming window insets. Bottom-sheet actions lead to the alarm
 * clock or sleep timer destinations, or to playback through the subclass's startPlayback.
 * Background images get a stronger blur when the subclass reports the large layout, and are loaded
 * only when none is set unless forced.
 */
package de.calteto.android.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.sheet.action.BottomSheetAction;
import app.base.core.ui.ImageRequest;
import app.base.core.ui.PlaybackActivity;
import app.base.core.ui.fragment.BaseFragment;
import app.base.core.ui.listener.BottomSheetListener;
import app.base.core.ui.transformation.BlurTransformation;
import app.base.core.ui.view.ActionsBottomSheet;
import app.base.core.util.PlayableUtils;
import app.base.core.viewmodel.HeaderViewModel;

import butterknife.BindView;

import common.ui.util.AppUtils;

import d.b.a.l_2;
import d.h.i.o_2;

import de.calteto.android.R;
import de.calteto.android.domain.models.Playable;

import r.a.a;

/**
 * Show the important metadata about a {@link Playable} in a header fragment
 */
public abstract class DetailHeaderFragment extends BaseFragment implements BottomSheetListener
{
    public static final String TAG = DetailHeaderFragment.class.getSimpleName();
    /**
     * Same value as TAG; DetailFragment uses it to find or add the header in its child fragment
     * manager.
     */
    public static final String FRAGMENT_TAG = DetailHeaderFragment.class.getSimpleName();

    @BindView (R.id.header_baseline) public View mHeaderBaseline;
    @BindView (R.id.image_blurred_background) public ImageView mImageBackgroundBlur;
    /**
     * DetailFragment scales this container as the app bar offset changes.
     */
    @BindView (R.id.detail_foreground_container) public ViewGroup mDetailHeaderForegroundContainer;

    /**
     * All three handled actions dismiss this sheet, so it must be set before they arrive.
     */
    public ActionsBottomSheet bottomSheetDialog;

    public boolean isActive;
    public Playable playable;
    public HeaderViewModel viewModel;


    //
    // ///////////////// Lifecycle /////////////////////
    //

    @Override
    public void onAttach (Context context)
    {
        super.onAttach(context);
        // Verify that the host activity implements callback interface
        if (!(context instanceof PlaybackActivity))
        {
            throw new IllegalStateException("A " +
                    DetailHeaderFragment.class.getSimpleName() + " sends playback commands and " +
                    "therefore must be able to access the controls of a MediaActivityBase");
        }
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The listener runs on each insets dispatch, so the baseline margin follows inset changes;
        // the baseline's layout params must be MarginLayoutParams for the cast. The insets are
        // returned unchanged.
        o_2.Z(view, (v, insets) -> {
            ((ViewGroup.MarginLayoutParams) mHeaderBaseline.getLayoutParams()).topMargin =
                    insets.e();
            return insets;
        });
    }

    @Override
    public void onDestroyView ()
    {
        isActive = false;
        super.onDestroyView();
    }

    //
    // //////////// BottomSheet Buttons ///////////////////
    //

    @Override
    public void onActionSelected (BottomSheetAction action)
    {
        a.a(TAG).k("BottomSheetActionItem [%s] clicked", action);
        switch (action)
        {
            case SET_ALARM:
                // Requires a playable, because its identifier, title and icon URL go into the
                // bundle for the alarm clock destination. The sheet is dismissed before
                // navigating.
                if (getView() == null || playable == null) return;

                bottomSheetDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playable.getIdentifier());
                bundle.putString("BUNDLE_KEY_PLAYABLE_TITLE", playable.getTitle());
                bundle.putString("BUNDLE_KEY_PLAYABLE_LOGO", playable.getIconUrl());
                l_2.j_2.E0(getView()).f(R.id.alarmClockFragment, bundle,
                        AppUtils.getNavOptions());
                break;
            case SLEEP_TIMER:
                // Needs only a view and passes no arguments; here the sheet is dismissed after
                // navigating.
                if (getView() == null) return;

                l_2.j_2.E0(getView()).f(R.id.sleeptimerFragment, null,
                        AppUtils.getNavOptions());

                bottomSheetDialog.dismiss();
                break;
            case START_PLAYBACK:
                // Checks the context and the playable before dismissing and delegating to the
                // subclass's startPlayback.
                if (getContext() == null || playable == null) return;

                bottomSheetDialog.dismiss();
                startPlayback();
                break;
            // Any other action is only logged.
            default: a.a(TAG).c("Action [%s] not supported here yet", action);
                break;
        }
    }

    /**
     * @return whether the large layout is used, which gets a stronger background blur
     */
    public abstract boolean isLargeLayout ();

    //
    // ////////// Helper /////////////////
    //

    public void setPlayable (Playable playable)
    {
        this.playable = playable;
    }

    /**
     * Load the logo of a {@link Playable} into the background blur
     *
     * @param playable the playable, preferably a station.
     */
    public void loadPlayableLogo (Playable playable)
    {
        String logoUrl = PlayableUtils.getLogoUrl(playable);
        // Never forces, so an already loaded background stays.
        loadBlurredBackground(logoUrl, false);
    }

    /**
     * Starts playing the playable
     */
    public abstract void startPlayback ();

    /**
     * Load a blurred background image from the given url
     *
     * @param url   the image url. Preferably a station logo
     * @param force force loading the image even if one is already set
     */
    @SuppressLint ("CheckResult")
    public void loadBlurredBackground (String url, boolean force)
    {
        // Does nothing without a view or without the bound background view.
        if (getView() == null || mImageBackgroundBlur == null) return;

        // An existing drawable is kept unless force is true.
        if (mImageBackgroundBlur.getDrawable() == null || force)
        {
            // The large layout blurs with radius 10 and the others with 2; the same value is
            // passed twice to the transformation.
            int radius = isLargeLayout() ? 10 : 2;

            ImageRequest request = AppUtils.imageRequests(this).h();
            request.F = url;
            request.I = true;
            request.h(R.drawable.default_station_logo_100)
                    .C(new BlurTransformation(getActivity(), radius, radius, true), true)
                    .M(mImageBackgroundBlur);
        }
    }

    /**
     * Set the TextView text and show it, or hide if text is empty
     *
     * @param textView the TextView widget
     * @param text     the text to set
     */
    public void setTextOrHide (TextView textView, String text)
    {
        // A null TextView is ignored.
        if (textView != null)
        {
            if (TextUtils.isEmpty(text))
            {
                // INVISIBLE keeps the view's space, so the surrounding layout does not shift; the
                // old text stays set but is not shown.
                textView.setVisibility(View.INVISIBLE);
            }
            else
            {
                textView.setText(text);
                // Visibility is only changed when it differs.
                if (textView.getVisibility() != View.VISIBLE) textView.setVisibility(View.VISIBLE);
            }
        }
    }

}
