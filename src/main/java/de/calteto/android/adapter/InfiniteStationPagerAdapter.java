/*
 * Feeds a ViewPager with station badge pages, showing a list of two or more stations as a run of
 * up to 1000 pages that cycle through the stations, so swiping goes on past the last station. Each
 * page is a StationBadgeView tied to the shared player-state stream, filtered down to its own
 * station. replaceWith swaps in a new list and notifies the pager, and getItemPosition returning
 * POSITION_NONE makes every page rebuild against it. getStation, getStationIdPosition and
 * getDataItemCount work on real list indices, not on wrapped pager positions.
 */
package de.calteto.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.view.StationBadgeView;
import de.calteto.player.api.model.Station;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class InfiniteStationPagerAdapter extends PagerAdapter
{
    public static final String TAG = InfiniteStationPagerAdapter.class.getSimpleName();

    /**
     * Page count reported for lists of 2 to 1000 stations; e.g. with 3 stations the pager has 1000
     * pages and page 7 shows station 7 % 3 = 1.
     */
    public static final int FAKE_INFINITE_SIZE = 1000;

    public final Observable<PlaybackStateCompat> mPlayerState;
    /**
     * Held weakly so the adapter does not keep the context alive; instantiateItem passes whatever
     * get() returns, which is null once the context has been collected.
     */
    public final WeakReference<Context> mContextWeak;

    public List<Station> mStations = new ArrayList<>();
    public View.OnClickListener mOnClickListener;

    public InfiniteStationPagerAdapter(final Context ctx, Observable<PlaybackStateCompat> playerState, final View.OnClickListener onClickListener)
    {
        mContextWeak = new WeakReference<>(ctx);
        mPlayerState = playerState;
        // Replaces the field's ArrayList with an immutable empty list, so getCount reports 0 until
        // replaceWith supplies stations.
        mStations = Collections.emptyList();
        mOnClickListener = onClickListener;
    }

    @Override
    public int getCount()
    {
        // An empty list reports 0 pages, so instantiateItem is never asked for a page and never
        // takes a modulo by zero; one station gives one page with no wrapping; lists over 1000
        // report their real size.
        if (mStations.isEmpty()) {
            return 0;
        } else if (mStations.size() == 1) {
            return 1;
        } else if (mStations.size() > FAKE_INFINITE_SIZE) {
            return mStations.size();
        }

        return FAKE_INFINITE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        StationBadgeView badgeView = new StationBadgeView(mContextWeak.get());
        container.addView(badgeView);

        // the pager position wraps around the actual data set
        Station station = mStations.get(position % mStations.size());

        // The badge only sees player states whose station ID matches; the one-argument filter uses
        // episode -1, so any episode passes.
        badgeView.connect(mPlayerState.filter(new StationStateFilter(station.getId())), station, mOnClickListener);

        return badgeView;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Makes the pager drop and recreate every page on notifyDataSetChanged, so pages built for
        // an old list are not reused after replaceWith.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        StationBadgeView badgeView = (StationBadgeView) object;
        container.removeView(badgeView);
    }

    public synchronized void replaceWith(final List<Station> stations)
    {
        Timber.tag(TAG).d("replaceWith() called with: stations = [" + stations + "]");
        // Keeps the caller's list by reference rather than copying it, so later changes to that
        // list show through this adapter.
        mStations = stations;
        notifyDataSetChanged();
    }

    // returns the Station at a data set position, or null if it is out of range
    public Station getStation(int position)
    {
        // Takes a list index (0 to size - 1); a wrapped pager position at or above the list size
        // returns null.
        return position < mStations.size() ? mStations.get(position) : null;
    }

    // matches a station from the data set by ID
    public int getStationIdPosition(long stationId)
    {
        // Linear scan that returns the first station with the ID, or -1 when none matches.
        for (int i = 0; i < mStations.size(); i++) {
            if (stationId == mStations.get(i).getId()) {
                return i;
            }
        }

        return -1;
    }

    public int getDataItemCount()
    {
        // Real station count, unlike getCount, which may report the wrapped page count.
        return mStations.size();
    }

    // Static classes

    // Filter that checks if the player state is for a certain station
    public static class StationStateFilter implements Func1<PlaybackStateCompat, Boolean>
    {
        public final long mStationId;
        /**
         * -1 acts as a wildcard that matches every episode.
         */
        public final long mEpisodeNum;

        public StationStateFilter(long stationId)
        {
            this(stationId, -1);
        }

        public StationStateFilter(long stationId, long episodeNum)
        {
            mStationId = stationId;
            mEpisodeNum = episodeNum;
        }

        @Override
        public Boolean call(PlaybackStateCompat stationState)
        {
            long stationState_id;
            long stationState_episode;

            // Station and episode come from the extras when present; Bundle.getLong gives 0 for a
            // missing key.
            Bundle bundle = stationState.getExtras();
            if (bundle != null) {
                stationState_id = bundle.getLong("playbackStateCompatStationId");
                stationState_episode = bundle.getLong("playbackStateCompatPodcastEpisode");
            } else {
                // error message is encoded as "<stationId>_<episode>"
                String[] stationStateStr = stationState.getErrorMessage().toString().split("_");
                stationState_id = Long.parseLong(stationStateStr[0]);
                stationState_episode = Long.parseLong(stationStateStr[1]);
            }
            // E.g. a filter for station 42 with episode -1 accepts both "42_3" and "42_0", while a
            // filter for 42 and episode 3 accepts only "42_3".
            return (stationState_id == mStationId && (stationState_episode == mEpisodeNum || mEpisodeNum == -1));
        }
    }
}
