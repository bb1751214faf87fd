package de.calteto.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF (the player's ad banner) from its bytes, scaled to the view's width and looped.
 */
public class GifView extends View
{
    private Movie movie;
    private long movieStart;

    public GifView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Movie draws only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGif(byte[] data)
    {
        movie = Movie.decodeByteArray(data, 0, data.length);
        movieStart = 0;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (movie == null || movie.width() == 0)
            return;
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0)
            movieStart = now;
        // A GIF without a duration is a still image.
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        float scale = (float) getWidth() / movie.width();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}
