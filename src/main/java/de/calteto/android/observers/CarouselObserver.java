/*
 * Fills one station carousel from an rx stream: each non-empty list of stations emitted replaces
 * the adapter's content, tagged with the section type given at construction. The position is used
 * only in log output, and completion and errors are only logged.
 */
package de.calteto.android.observers;

import de.calteto.android.recyclerview.SimplePlayableAdapter;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;

import java.util.List;

import rx.Observer;

import timber.log.Timber;

/**
 * Observer that populates a {@link SimplePlayableAdapter} with stations of a
 * given {@link StationSectionType}.
 *
 * The {@code position} identifies its position in the current screen layout.
 *
 * Does <b>not</b> attach itself to adapters.
 */
public class CarouselObserver implements Observer<List<StrippedStation>>
{
    public static final String TAG = CarouselObserver.class.getSimpleName();
    /**
     * Appears only in log messages; it is never passed to the adapter.
     */
    public final int mPosition;
    public final SimplePlayableAdapter mAdapter;
    public final StationSectionType mSectionType;

    public CarouselObserver(final int position, final SimplePlayableAdapter adapter, final StationSectionType sectionType)
    {
        this.mPosition = position;
        this.mAdapter = adapter;
        this.mSectionType = sectionType;

        Timber.tag(TAG).d("mPosition: " + mPosition + " - Creation");
    }

    @Override
    public void onCompleted()
    {
        Timber.tag(TAG).d("mPosition: " + mPosition + " - onCompleted()");
    }

    @Override
    public void onError(final Throwable e)
    {
        // A failed stream is only logged, so the adapter keeps whatever it showed before.
        Timber.tag(TAG).e(e, "%s - onError()", mPosition);
    }

    @Override
    public void onNext(final List<StrippedStation> stations)
    {
        Timber.tag(TAG).d("onNext() called with: stations = [" + stations + "]\tposition=" + mPosition);
        // An empty emission is skipped rather than passed on, so an earlier non-empty list stays
        // visible instead of the carousel being cleared. For example, if the stream emits three
        // stations and then an empty list, the carousel keeps the three stations.
        if (!stations.isEmpty())
        {
            mAdapter.replaceWithStations(stations, mSectionType, null, null);
        }
        else
        {
            Timber.tag(TAG).w("Carousel is empty :(");
        }
    }
}
