/*
 * Binds a station as a grid card with a large logo and a gradient over it. The parent card binding
 * runs first; then Glide loads the station's large logo into the inherited avatar image and the
 * gradient is shown. The constructor fills two static resource values that every instance shares.
 */
package de.calteto.android.recyclerview.holders;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.player.api.model.StrippedStation;

import timber.log.Timber;

/**
 * Grid item view for showing Station with big image + info gradient.
 */

public class ImageCardPlayableItemViewHolder extends CardPlayableItemViewHolder {

    public static final String TAG = ImageCardPlayableItemViewHolder.class.getSimpleName();

    /**
     * Static and filled by the first constructor call; zero means not yet loaded, so later holders
     * skip the resource lookup.
     */
    public static int mDefaultTextContainerColor;
    public static float mTextSize;

    @BindView(R.id.ivLogoGradient)
    public ImageView mIvLogoGradient;

    public ImageCardPlayableItemViewHolder(PlayableActionListener playActionListener, final View view, OnItemClickListener onItemClickListener) {
        super(playActionListener, view, onItemClickListener);

        Resources res = getContext().getResources();

        if (mDefaultTextContainerColor == 0) {
            mDefaultTextContainerColor = res.getColor(R.color.gray_play_button);
        }

        if (mTextSize == 0) {
            mTextSize = res.getDimension(R.dimen.text_size_small);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.TOP;
    }

    @Override
    public void bindView(Item item, int position) {
        super.bindView(item, position);

        try {
            // playableItem is set by the parent bindView, so that call must come first. A failure
            // here is logged rather than thrown, and the card is left without the large logo.
            StrippedStation station = playableItem.getStation();
            RequestOptions o = new RequestOptions();
            // The default station logo is shown while the image loads and also when the load
            // fails.
            o = o.error(R.drawable.default_station_logo_175)
                    .placeholder(R.drawable.default_station_logo_175);
            Glide.with(getContext())
                    .asBitmap()
                    .load(station.getLargeLogo())
                    .apply(o)
                    .into(stationAvatarImageView);

            mIvLogoGradient.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }
    }

}
