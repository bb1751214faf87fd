/*
 * Abstract detail header for one playable, with favourite and more buttons, a description and a
 * logo. parseArguments stores the playable identifier. onFavoriteChanged uses it to save the
 * favourite state through PreferenceStore and then passes it to the view model. onViewCreated
 * links the favourite button to this fragment and makes each tap on the more button build a dialog
 * through the subclass's createDialog and show it.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.ui.views.FavoriteButton;

import shared.image.util.AppUtils;

import app.core.base.util.PreferenceStore;
import app.core.base.util.ScreenNames;
import app.core.base.ui.listener.FavoriteInteractionListener;
import app.core.base.ui.dialog.BottomSheetDialog;
import app.core.base.animation.MoreButtonAnimationListener;

public abstract class PlayableDetailHeaderFragment extends DetailHeaderFragment implements FavoriteInteractionListener {

    public static final String TAG = PlayableDetailHeaderFragment.class.getSimpleName();

    @BindView (R.id.detail_header_favorite)
    public FavoriteButton mFavoriteButton;

    @BindView (R.id.detail_header_more)
    public LottieAnimationView mMoreButton;

    @BindView (R.id.detail_header_description)
    public TextView mContentDescriptionTextView;

    @BindView (R.id.detail_header_logo)
    public ImageView mLogo;

    /**
     * Read from the arguments in parseArguments; null when the key is missing.
     */
    public PlayableIdentifier playableIdentifier;

    //
    // overrides
    //

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // interaction with the fave widget (animation, tap etc)
        mFavoriteButton.setInteractionListener(this);
        // dialog for additional options
        mMoreButton.addAnimatorListener(new MoreButtonAnimationListener(mMoreButton));
        mMoreButton.setOnClickListener(v -> {
            ((LottieAnimationView) v).g();
            // Every tap builds a new dialog and replaces the previous one in the field.
            bottomSheetDialog = createDialog();
            showDialog();
        });
    }

    public void loadLogo(@NonNull final String logo) {
        if (getView() != null) {
            // The logo is requested at a square size of detail_header_image_size pixels; nothing
            // is loaded once the view is gone.
            final int size = getResources().getDimensionPixelSize(R.dimen.detail_header_image_size);
            AppUtils.loadImage(requireContext(), logo)
                    .a0(size, size)
                    .M(mLogo);
        }
    }

    public abstract BottomSheetDialog createDialog();

    public final void showDialog() {
        // No-op when the view is gone or createDialog returned null.
        if (getView() != null && bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    @Override
    public void onFavoriteChanged(final boolean isFavorite) {
        // Changes are ignored while no playable is loaded; otherwise the state is stored first and
        // then passed to the view model.
        if (playable != null) {
            isActive = true;
            PreferenceStore.saveFavoriteState(getContext(), ScreenNames.get(this), this.getClass().getSimpleName(), playableIdentifier, getOrigin(), isFavorite);
            viewModel.setFavorite(playableIdentifier, isFavorite);
        }
    }

    @Override
    public void onFavoriteCancelled() {
        // Cancelling clears the isActive flag that onFavoriteChanged sets.
        isActive = false;
    }

    /**
     * Both callbacks do nothing, and being final, subclasses cannot change that.
     */
    @Override public final void onFavoriteError() { }
    @Override public final void onLoginRequired() { }

    @Override
    public void parseArguments(@Nullable final Bundle arguments) {
        super.parseArguments(arguments);
        if (arguments != null) {
            playableIdentifier = arguments.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
        }
    }

}
