/*
 * Binds one station or podcast list row: logo, name, description with matching search words in
 * bold, and an embedded player control view that is reset and reconnected to the station on each
 * bind. The holder registers itself as the control view's action listener, so play requests from
 * the control pass through play() here before reaching the outer PlayableActionListener. Row
 * clicks go to the OnItemClickListener unless an ad is playing. The state and metadata callbacks
 * are empty here, and the song-info subclass overrides them; disconnect() unregisters the control
 * view's media callbacks.
 */
package de.calteto.android.recyclerview.holders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.view.PlayablePlayerControlView;
import de.calteto.android.view.PlayerControlView;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.player.PlayableStream;
import de.calteto.player.util.ImageUtils;

import timber.log.Timber;

public class PlayableItemViewHolder extends BaseViewHolder implements View.OnClickListener,
        PlayerControlView.OnStationStateChange, View.OnAttachStateChangeListener, PlayableActionListener {

    public final static String TAG = PlayableItemViewHolder.class.getSimpleName();
    /**
     * Counter shared by all instances and only read for the debug log; the post-increment logs the
     * count before this holder, so the first holder logs 0.
     */
    public static int numOfViewHolderInit = 0;

    public ImageView stationAvatarImageView;
    public TextView stationNameTextView;
    public TextView stationDescriptionTextView;
    public PlayablePlayerControlView playerControlView;
    public LinearLayout linearLay;
    public FrameLayout positionContainer;
    /**
     * Stays -1 until bindView stores the adapter position, which onClick passes on.
     */
    public int position = -1;
    public boolean isEnabled = true;
    public int padding;
    public PlayableItem playableItem;
    public OnItemClickListener mOnClickListener;

    public PlayableItemViewHolder(final PlayableActionListener playActionListener, final View itemView,
                                  final OnItemClickListener onClickListener) {
        super(playActionListener, itemView);
        stationAvatarImageView = itemView.findViewById(R.id.imageView_stationAvatar);
        stationNameTextView = itemView.findViewById(R.id.tvStationName);
        stationDescriptionTextView = itemView.findViewById(R.id.textView_description);
        playerControlView = itemView.findViewById(R.id.playerControlView_list);
        playerControlView.addOnAttachStateChangeListener(this);
        linearLay = itemView.findViewById(R.id.linearLayout);
        View gradient = itemView.findViewById(R.id.container_gradient);
        gradient.setBackgroundResource(android.R.color.transparent);
        positionContainer = itemView.findViewById(R.id.rl_position_container);
        itemView.setOnClickListener(this);
        mOnClickListener = onClickListener;
        Timber.tag(TAG).d("Number of ViewHolders Init " + numOfViewHolderInit++);
    }

    @Override
    public void disconnect() {
        playerControlView.unregisterMediaCallbacks();
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped when no listener was given or while PlayerAdSequencer reports an ad;
        // otherwise the bound item, its position and its item id go to the listener.
        if (mOnClickListener == null) {
            Timber.tag(TAG).d("OnClickListenr is null");
        } else {
            if (!PlayerAdSequencer.isAdPlaying()) {
                mOnClickListener.onClick(playableItem, position, playableItem.getItemId());
            } else {
                Timber.tag(TAG).w("There was a play click even though an ad is playing, we ignore this");
            }
        }
    }

    @Override
    public void bindView(Item item, int position) {

        // All steps share one try block: an exception, such as an item that is not a PlayableItem,
        // is logged and every later step is skipped, leaving the row partly bound.
        try {
            playableItem = (PlayableItem) item;
            this.position = position;

            final StrippedStation station = playableItem.getStation();

            playerControlView.setStationName(station.getName());
            ImageUtils.loadImageForPlayableListItem(getContext(), stationAvatarImageView, station.getLogo(), R.drawable.default_station_logo_100);

            String stationName = station.getName();
            stationNameTextView.setText(playableItem.hasSearchTerm() ? formatSearchTermInBold(stationName, playableItem.getSearchTerm()) : stationName);

            String desc = "";
            desc += station.getContentDescription();
            stationDescriptionTextView.setText(playableItem.hasSearchTerm() ? formatSearchTermInBold(desc, playableItem.getSearchTerm()) : desc);

            // The control view is reset before the listener is set and before connect() below, so
            // a recycled holder starts from a cleared control.
            playerControlView.reset();
            playerControlView.setPlayableActionListener(this);

            // Restores defaults on reuse: the subclass disables the control view for stations
            // without stream URLs, and setEnabled(true) below undoes that.
            stationAvatarImageView.setColorFilter(null);
            stationNameTextView.setTextColor(Color.BLACK);

            playerControlView.setEnabled(true);

            // Hides the position container when there is now-playing text and otherwise restores
            // the layout's gone state; numbered holders show it after this.
            if (!playableItem.getNowPlaying().isEmpty()) {
                positionContainer.setVisibility(View.INVISIBLE);
            } else {
                positionContainer.setVisibility(View.GONE);
            }

            // i want to connect after every bindView
            playerControlView.connect(
                    station.getId(),
                    station.isPodcast(),
                    station.getDefaultPodcastEpisodeInfo(),
                    this);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }
    }

    /**
     * Bolds the first occurrence of each space-separated search word. Matching is case-insensitive
     * against a lowered copy whose hyphens become spaces, and offsets found in that copy are
     * applied to the original text. Example: term "rock fm" on "Rock-FM Berlin" gives the copy
     * "rock fm berlin"; "rock" is found at 0 and bolded over 0–4, and "fm" at 5 over 5–7. Words
     * that are not found are skipped, and later repeats stay plain.
     */
    public SpannableString formatSearchTermInBold(String inputText, String searchTerm) {

        String[] splitSearch = searchTerm.split(" ");

        String destinationTextAlphabetic = inputText.replaceAll("/[^A-Za-z0-9-]/", " ").replace("-", " ");

        destinationTextAlphabetic = destinationTextAlphabetic.toLowerCase();

        SpannableString styledText = new SpannableString(inputText);

        for (int i = 0; i < splitSearch.length; i++) { //go word by word that the user has searched for and split into words
            String searchWord = splitSearch[i];
            int posStart = destinationTextAlphabetic.indexOf(searchWord.toLowerCase());
            if (posStart != -1) {
                styledText.setSpan(new StyleSpan(Typeface.BOLD), posStart, posStart + searchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return styledText;
    }

    @Override
    public void reset() {
        playerControlView.reset();
    }

    @Override
    public void stationStateChanged(int state, long id) {

    }

    @Override
    public void stationMetadataChanged(String value) {

    }

    /**
     * The stream is built only to choose the episode id to forward: for a podcast it is the URL at
     * index podcastEpisodeId, or none when it has no URLs; for a station it is the first stream
     * URL. Example: a podcast without URLs asked for episode 3 forwards (stationId, -1).
     */
    @Override
    public void play(long stationId, long podcastEpisodeId) {
        StrippedStation currentStripeedStation = playableItem.getStation();
        final PlayableStream currentStream = currentStripeedStation.isPodcast() ?
                (currentStripeedStation.getPodcastsUrls().size() > 0 ? PlayableStream.from(currentStripeedStation.getPodcastsUrls().get((int) podcastEpisodeId)) : null) :
                PlayableStream.from(currentStripeedStation.getStreamUrls().get(0));
        if (currentStream != null) {
            getPlayableActionListener().play(stationId, podcastEpisodeId);
        } else {
            getPlayableActionListener().play(stationId, -1);
        }
    }
}
