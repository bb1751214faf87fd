/*
 * Extends the playable row with a now-playing line and a station or podcast icon that switches to
 * its playing variant while the control view plays this station. After the base bind, the line is
 * filled from the item's stored text, and a subscription to the station's now-playing observable
 * formats each Song through setSongInfo. Metadata pushed by the control view is shown and saved
 * back into the item, and state changes refresh the icon. Stations without stream URLs are shown
 * disabled, and disconnect() ends both the media callbacks and the subscription.
 */
package de.calteto.android.recyclerview.holders;

import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.functions.Action1;

public class PlayableItemWithSongInfoViewHolder extends PlayableItemViewHolder {


    public LinearLayout containerSong;
    public ImageView ivEqu;
    public TextView nowPlayingTextView;
    /**
     * Replaced on every bind and ended in disconnect().
     */
    public Subscription mSubscription;

    /**
     * Holds the holder weakly so a live subscription does not keep a discarded holder reachable;
     * songs that arrive after it is collected are dropped.
     */
    public static class PlayingNowAction implements Action1<Song> {

        public WeakReference<PlayableItemWithSongInfoViewHolder> viewHolderWeak;

        public PlayingNowAction(PlayableItemWithSongInfoViewHolder viewHolder) {
            viewHolderWeak = new WeakReference<>(viewHolder);
        }

        @Override
        public void call(Song song) {
            PlayableItemWithSongInfoViewHolder viewHolder = viewHolderWeak.get();
            if (viewHolder == null) return;
            viewHolder.setSongInfo(song);
        }
    }

    public PlayableItemWithSongInfoViewHolder(final PlayableActionListener playActionListener, final View itemView,
                                              final OnItemClickListener onClickListener) {
        super(playActionListener, itemView, onClickListener);
        containerSong = itemView.findViewById(R.id.containerSong);
        ivEqu = itemView.findViewById(R.id.ivEqu);
        nowPlayingTextView = itemView.findViewById(R.id.textView_nowPlaying);
    }

    @Override
    public void bindView(Item item, int position) {
        // Must run first: it sets playableItem, which every line below reads.
        super.bindView(item, position);

        StrippedStation station = playableItem.getStation();

        // Ends the subscription left from the previous bind so that songs from the station this
        // recycled holder last showed do not overwrite this row.
        RxUtils.safeUnsubscribe(mSubscription);

        nowPlayingTextView.setText("");
        setNowPlaying(playableItem.getNowPlaying());

        mSubscription = station.getNowPlayingObservable().onBackpressureBuffer()
                .subscribe(new PlayingNowAction(this));

        updateIcons(playerControlView.getState(), playerControlView.getStationId(), station);

        setNowPlaying(playableItem.getNowPlaying());

        // The second subscribe ends the first, so mSubscription holds the latest subscription for
        // disconnect() to end.
        RxUtils.safeUnsubscribe(mSubscription);
        mSubscription = station.getNowPlayingObservable().onBackpressureBuffer()
                .subscribe(new PlayingNowAction(this));

        containerSong.setVisibility(View.VISIBLE);

        //blacklisted means that url's which are shown in the API wont work
        boolean isInBlacklist = station.getStreamUrls().size() == 0;
        // Row and control are disabled and tinted; the base bindView re-enables the control view
        // on the next bind.
        if (isInBlacklist) {
            linearLay.setEnabled(false);
            linearLay.setBackgroundColor(getContext().getResources().getColor(R.color.blacklisted_station_layout_background_color));
            playerControlView.setEnabled(false);
            playerControlView.setBlackListed();
        }
    }

    /**
     * Shows the playing icon only when the control view reports STATE_PLAYING for this very
     * station. Example: control playing station 42 gives the row for 42 the playing icon, while
     * the row for 7 keeps the idle one; if 42 is paused, both rows show idle.
     */
    private void updateIcons(int state, long stationId, StrippedStation station) {
        if (stationId != station.getId() || state != PlaybackStateCompat.STATE_PLAYING) {
            ivEqu.setImageResource(station.isPodcast() ? R.drawable.list_podcast : R.drawable.list_station);
        } else {
            ivEqu.setImageResource(station.isPodcast() ? R.drawable.list_podcast_playing : R.drawable.list_station_playing);
        }
    }

    /**
     * Shared by bind, metadata and song updates, so all now-playing text gets the same search-term
     * bolding.
     */
    private void setNowPlaying(String value) {
        nowPlayingTextView.setText(playableItem.hasSearchTerm() ? formatSearchTermInBold(value, playableItem.getSearchTerm()) : value);
    }

    /**
     * Uses the song name, or the stream title when the name is empty, and prefixes the artist with
     * " - " when both are non-empty. Example: artist "A", empty name and stream title "T" give "A
     * - T". An empty result, also for a null song, clears the drawables and makes the line
     * INVISIBLE, so it keeps its space.
     */
    public void setSongInfo(Song song) {
        String value = "";
        if (song != null) {
            value = song.getSongName();
            if (TextUtils.isEmpty(value))
                value = song.getStreamTitle() != null ? song.getStreamTitle() : "";
            //make artist string
            String artist = song.getArtistName();
            if (!TextUtils.isEmpty(artist) && !TextUtils.isEmpty(value)) {
                value = artist + " - " + value;
            }
        }

        setNowPlaying(value);
        nowPlayingTextView.setVisibility(View.VISIBLE);
        if (value.isEmpty()) {
            nowPlayingTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nowPlayingTextView.setVisibility(View.INVISIBLE);
        }
    }

    public void stationMetadataChanged(String value) {
        super.stationMetadataChanged(value);
        // Null or empty metadata is ignored, so the last text stays. A value is stored in the item
        // so that a later bind shows it before the observable emits.
        if (value != null && !value.isEmpty()) {
            setNowPlaying(value);
            playableItem.setNowPlaying(value);
        }
    }

    public void stationStateChanged(int state, long stationId) {
        StrippedStation station = playableItem.getStation();
        updateIcons(state, stationId, station);
    }

    /**
     * Also returns the icon to the idle variant for the item's type.
     */
    public void reset() {
        super.reset();
        ivEqu.setImageResource(playableItem.getStation().isPodcast() ? R.drawable.list_podcast : R.drawable.list_station);
    }

    @Override
    public void disconnect() {
        super.disconnect();
        RxUtils.safeUnsubscribe(mSubscription);
    }
}
