/*
 * Shows one playable station as a card whose player control view is connected to that station's
 * playback state. bindView records the station id and position, resets the control and connects it
 * with this holder as callback and action listener. State changes then arrive in
 * stationStateChanged, which shows the gradient overlay only while this station is active. Play
 * requests come back to play before going on to the listener passed into the constructor.
 * Detaching the control from the window drops sub, and disconnect unregisters the control's media
 * callbacks.
 */
package de.calteto.android.recyclerview.holders;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.CardPlayableItem;
import de.calteto.android.view.CardPlayablePlayerControlView;
import de.calteto.android.view.PlayerControlView;
import de.calteto.player.api.model.StreamUrl;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.player.PlayableStream;
import de.calteto.player.util.RxUtils;

import java.util.List;

import rx.Subscription;

import timber.log.Timber;

/**
 * This is the ViewHolder for the playable station
 */

public class CardPlayableItemViewHolder extends BaseViewHolder
        implements PlayerControlView.OnStationStateChange, View.OnAttachStateChangeListener, PlayableActionListener
{
    public static final String TAG = CardPlayableItemViewHolder.class.getSimpleName();

    /**
     * Shared by all instances and used only for the debug log; the post-increment means the first
     * holder logs 0.
     */
    public static int numOfViewHolderInit = 0;
    @BindView(R.id.ivStationLogo)
    public ImageView stationAvatarImageView;
    @BindView(R.id.ivGradient)
    public ImageView mGradient;
    @BindView(R.id.container)
    public FrameLayout mContainer;
    @BindView(R.id.playerControlView_list)
    public CardPlayablePlayerControlView playerControlView;
    /**
     * Compared with the station id of each state change, so events for other stations hide this
     * card's gradient.
     */
    public long mMyStationId;
    public Subscription sub;
    public CardPlayableItem playableItem;
    /**
     * Stays -1 until the first bindView.
     */
    public int position = -1;

    public OnItemClickListener mOnClickListener;


    public CardPlayableItemViewHolder(PlayableActionListener playableActionListener, View itemView, OnItemClickListener clickListener)
    {
        super(playableActionListener, itemView);

        ButterKnife.bind(this, itemView);
        // The holder listens on the control view, not on itemView, so sub is dropped when the
        // control leaves the window.
        playerControlView.addOnAttachStateChangeListener(this);
        mOnClickListener = clickListener;
        Timber.tag(TAG).d("Number of ViewHolders Init " + numOfViewHolderInit++);
    }


    public void disconnect()
    {
        // Only the media callbacks are released here; sub is handled separately in
        // onViewDetachedFromWindow.
        playerControlView.unregisterMediaCallbacks();
    }

    @Override
    public void onViewDetachedFromWindow(View v)
    {
        // Runs whenever the control view leaves the window, for example when the row scrolls off
        // screen; sub is then nulled so no subscription is kept.
        RxUtils.safeUnsubscribe(sub);
        sub = null;
    }

    @Override
    public void onViewAttachedToWindow(View v)
    {
    }

    @Override
    public void bindView(Item item, int position)
    {
        playableItem = (CardPlayableItem) item;
        final StrippedStation station = playableItem.getStation();
        Timber.tag(TAG).d("bindView() called with: item = [" + station.getId() + "], position = [" + position + "]");
        // Any exception while wiring up the row is logged and swallowed, so a failing station
        // leaves the row partly bound instead of crashing the list.
        try {
            // Clearing the old bitmap first stops a recycled holder from showing the previous
            // station's logo while the new one loads.
            stationAvatarImageView.setImageBitmap(null);
            this.position = position;
            mGradient.setVisibility(View.GONE);
            playerControlView.setStationName(station.getName());
            mMyStationId = station.getId();
            // The control is reset before connect so state from the station this holder showed
            // before does not carry over.
            playerControlView.reset();
            // The holder registers itself as the control's action listener and passes itself to
            // connect, so user actions on the control reach play below.
            playerControlView.setPlayableActionListener(this);
            playerControlView.connect(station.getId(), station.isPodcast(), station.getDefaultPodcastEpisodeInfo(), this);
            stationAvatarImageView.setColorFilter(null);
            playerControlView.setEnabled(true);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }
    }


    public void reset()
    {
        playerControlView.reset();
        mGradient.setVisibility(View.GONE);
    }

    @Override
    public void stationStateChanged(int newState, long stationId)
    {
        // Another station changed state, for example started playing, so this card's gradient is
        // hidden.
        if (mMyStationId != stationId) {
            mGradient.setVisibility(View.GONE);
        } else {
            // the gradient is shown only for the playing, buffering, error and connecting states of this station
            switch (newState) {
                case PlaybackStateCompat.STATE_NONE:
                case PlaybackStateCompat.STATE_STOPPED:
                case PlaybackStateCompat.STATE_PAUSED:
                    mGradient.setVisibility(View.GONE);
                    break;

                case PlaybackStateCompat.STATE_PLAYING:
                case PlaybackStateCompat.STATE_BUFFERING:
                case PlaybackStateCompat.STATE_ERROR:
                case PlaybackStateCompat.STATE_CONNECTING:
                    mGradient.setVisibility(View.VISIBLE);
                    break;

                // Any other state, such as skipping or rewinding, also hides the gradient.
                default:
                    mGradient.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void stationMetadataChanged(String metadata)
    {

    }

    @Override
    public void play(long myStationId, long playableStreamId)
    {
        // Relies on bindView having set playableItem.
        final StrippedStation station = playableItem.getStation();

        PlayableStream playableStream = null;

        // For podcasts playableStreamId is used as an index into the podcast URL list; for other
        // stations the first stream URL is taken. The lookup only decides whether the warning
        // below is logged; the listener gets the unchanged ids.
        if (station.isPodcast()) {
            if (station.getPodcastsUrls().size() > 0)
                playableStream = PlayableStream.from(station.getPodcastsUrls().get((int)playableStreamId));
        } else {
            List<StreamUrl> streams = station.getStreamUrls();
            if (streams.size() > 0)
                playableStream = PlayableStream.from(streams.get(0));
        }

        if (playableStream == null)
            Timber.tag(TAG).w("play: stream=null, could not find the intended stream");

        getPlayableActionListener().play(myStationId,playableStreamId);


    }


    @OnClick(R.id.ivStationLogo)
    public void logoClicked()
    {
        // Lets the control invoke its action listener, which bindView set to this holder.
        playerControlView.invokePlayableActionListener();
    }

}
