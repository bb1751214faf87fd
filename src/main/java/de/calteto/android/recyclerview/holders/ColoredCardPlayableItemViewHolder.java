/*
 * Extends the playable station card so it loads the station's large logo with Glide after the base
 * binding has connected the player control, with a default logo as placeholder and on error. It
 * also defines a bitmap-to-color mapper that builds a two-color palette, picks a swatch with
 * PaletteUtils and stores the color in PaletteColorsCache under the bound station's id. A
 * new-thread scheduler and a Future wrapper around a weakly held bitmap complete the class.
 */
package de.calteto.android.recyclerview.holders;

import android.graphics.Bitmap;
import androidx.palette.graphics.Palette;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.util.PaletteUtils;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.cache.PaletteColorsCache;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * This is the ViewHolder for a playable station card showing the large station logo
 */

public class ColoredCardPlayableItemViewHolder extends CardPlayableItemViewHolder
{
    public static final String TAG = ColoredCardPlayableItemViewHolder.class.getSimpleName();
    /**
     * Static, so the first holder constructed reads it from resources and all later ones share it;
     * 0 marks it as not loaded yet.
     */
    public static int mDefaultTextContainerColor;
    public final Func1<Bitmap, Integer> mPaletteMapper = new Func1<Bitmap, Integer>() {
        @Override
        public Integer call(Bitmap bitmap)
        {
            Palette palette = Palette.from(bitmap)
                    .maximumColorCount(2) // we want 2 colors
                    .generate();
            Palette.Swatch bestSwatch = PaletteUtils.getBestSwatch(palette);

            int color;
            if (bestSwatch != null) // could be null, therefore we must check
                color = bestSwatch.getRgb();
            else
                color = mDefaultTextContainerColor;

            // playableItem is read when the mapper runs, so the color is cached under whichever
            // station is bound at that moment.
            PaletteColorsCache.getInstance().put(playableItem.getStation().getId(), color);
            return color;
        }
    };
    public Scheduler mScheduler;

    public ColoredCardPlayableItemViewHolder(PlayableActionListener playableActionListener, View itemView, OnItemClickListener clickListener)
    {
        super(playableActionListener, itemView, clickListener);

        if (mDefaultTextContainerColor == 0)
            mDefaultTextContainerColor = getContext().getResources().getColor(R.color.toolbar_and_tabs);

        // Each holder gets its own scheduler; newThread runs each scheduled unit of work on a new
        // thread.
        mScheduler = Schedulers.newThread();
    }

    public void updateColors(int primaryColor)
    {

    }

    @Override
    public void bindView(final Item item, int position)
    {
        // The base binding runs first so playableItem is set and the old logo cleared before the
        // large logo request starts.
        super.bindView(item, position);
        try {

            StrippedStation station = playableItem.getStation();

            // load it
            RequestOptions o = new RequestOptions();
            o.error(R.drawable.default_station_logo_175)
                    .placeholder(R.drawable.default_station_logo_175);

            // Glide ties the request to the context's lifecycle and, for an ImageView target,
            // replaces any earlier request on the same view, so a recycled holder does not receive
            // a stale image.
            Glide.with(getContext())
                    .asBitmap()
                    .load(station.getLargeLogo())
                    .apply(o)
                    .into(stationAvatarImageView);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }
    }

    @Override
    public void reset()
    {
        super.reset();
    }


    /**
     * Wraps a bitmap as a known result: get returns it, or null once it has been garbage
     * collected. The timed get returns null, cancel never succeeds and isDone reports false.
     */
    private static class FutureBitmap implements Future<Bitmap>
    {
        public WeakReference<Bitmap> bitmap;

        public FutureBitmap(Bitmap bitmap)
        {
            this.bitmap = new WeakReference<Bitmap>(bitmap);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning)
        {
            return false;
        }

        @Override
        public boolean isCancelled()
        {
            return false;
        }

        @Override
        public boolean isDone()
        {
            return false;
        }

        @Override
        public Bitmap get() throws InterruptedException, ExecutionException
        {
            return this.bitmap.get();
        }

        @Override
        public Bitmap get(long timeout, TimeUnit unit) throws InterruptedException,
                ExecutionException, TimeoutException
        {
            return null;
        }
    }
}
