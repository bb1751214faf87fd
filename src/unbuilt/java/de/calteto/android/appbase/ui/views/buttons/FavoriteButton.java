/*
 * Favorite toggle built on ProgressButton that supplies images for the inactive and active
 * favorite states.
 */
package de.calteto.android.appbase.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import de.calteto.android.appbase.R;

import unnamed.ButtonStyle;
import unnamed.ProgressButton;
import unnamed.ImageStateButtonData;

public final class FavoriteButton extends ProgressButton {

    public FavoriteButton(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, null);
    }

    public FavoriteButton(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, @Nullable @org.jetbrains.annotations.Nullable ButtonStyle style) {
        // The second drawable slot is null, so only the first and third slots provide images: the
        // inactive icon goes first and the active icon third.
        super(context, attrs, style, new ImageStateButtonData(
                state -> R.drawable.ic_talk_station_favorites_inactive,
                null,
                state -> R.drawable.ic_talk_station_favorites_active, 21
        ));
    }

}
