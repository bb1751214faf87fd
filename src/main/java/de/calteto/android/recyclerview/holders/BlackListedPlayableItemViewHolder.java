/*
 * Shows a blacklisted station as a greyed-out row. The constructor darkens the gradient container
 * and makes the row layout unclickable once. bindView fills name, description and logo from the
 * station, then desaturates the logo, recolors the texts, disables the row and player control and
 * hides the position container.
 */
package de.calteto.android.recyclerview.holders;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.ImageUtils;

/**
 * This is the ViewHolder for blacklisted stations
 */
public class BlackListedPlayableItemViewHolder extends PlayableItemViewHolder
{

    public BlackListedPlayableItemViewHolder(PlayableActionListener playableActionListener, View itemView, OnItemClickListener onItemClickListener)
    {
        super(playableActionListener, itemView, onItemClickListener);
        // Done once per holder because the background and clickability do not depend on which
        // station is bound.
        itemView.findViewById(R.id.container_gradient).setBackgroundResource(R.color.blacklisted_station_layout_background_color);
        itemView.findViewById(R.id.linearLayout).setClickable(false);
    }

    @Override
    public void bindView(Item item, int position)
    {
        playableItem = (PlayableItem) item;
        final StrippedStation station = playableItem.getStation();
        ImageUtils.glideLoadImageUrlInto(getContext(), stationAvatarImageView, station.getLogo(), R.drawable.default_station_logo_100);
        stationNameTextView.setText(station.getName());

        stationDescriptionTextView.setText(station.getContentDescription());

        // Half opacity together with setEnabled(false) and setBlackListed below gives the control
        // its dimmed blacklisted look.
        playerControlView.setAlpha(0.5f);

        int colorText = getContext().getResources().getColor(R.color.blacklisted_station_image_text_color);

        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns the logo into greyscale; the filter sits on the ImageView itself, so
        // it applies to whatever image the load started above ends up showing.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        stationAvatarImageView.setColorFilter(filter);
        stationNameTextView.setTextColor(colorText);
        stationDescriptionTextView.setTextColor(colorText);

        linearLay.setEnabled(false);
        linearLay.setBackgroundColor(getContext().getResources().getColor(R.color.blacklisted_station_layout_background_color));
        playerControlView.setEnabled(false);
        playerControlView.setBlackListed();
        // INVISIBLE, unlike GONE, keeps the container's space in the layout.
        positionContainer.setVisibility(View.INVISIBLE);
    }
}
