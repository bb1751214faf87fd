/*
 * Shows a podcast episode row that expands to reveal its description and carries a player control
 * for that episode. bindView resets the row to collapsed and fills in the title, date, duration
 * and description. It then resets the control and connects it to the station and episode, with
 * this holder as both play listener and state listener. Taps on the layout toggle expansion, and
 * collapseProcedure and expandProcedure adjust the play button margin, icon rotation and title
 * lines to match. disconnect unregisters the control's media callbacks.
 */
package de.calteto.android.recyclerview.holders;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.PlayableEpisodeItem;
import de.calteto.android.ui.ExpandableLayout;
import de.calteto.android.view.PlayerControlView;
import de.calteto.android.view.PodcastEpisodePlayerControlView;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.util.StringUtils;

import timber.log.Timber;

public class PlayableEpisodeItemViewHolder extends BaseViewHolder
        implements View.OnClickListener, View.OnAttachStateChangeListener, PlayableActionListener, PlayerControlView.OnStationStateChange {

    public static final String TAG = PlayableEpisodeItemViewHolder.class.getSimpleName();

    public TextView                      podcastTitleTextView;
    public TextView                      podcastDateTextView;
    public TextView                      podcastDurationTextView;
    public TextView                      podcastDescriptionTextView;
    public PodcastEpisodePlayerControlView playerControlView;
    public ExpandableLayout              expandableLayout;
    /**
     * Stays -1 until the first bind stores the adapter position.
     */
    public int                           position         = -1;
    public int                           collapsedRightMargin;
    /**
     * The play button's top margin as read from the layout once in the constructor; every collapse
     * restores it.
     */
    public int                           collapsedTopMargin;
    /**
     * Mirrors the layout's expansion. Only collapseProcedure and expandProcedure change it, and
     * onClick reads it after toggling to pick the matching step.
     */
    public boolean                       isExpended = false;
    public PlayableEpisodeItem playableEpisodeItem;
    public LinearLayout                  containerPlayButton;


    public PlayableEpisodeItemViewHolder(PlayableActionListener playActionListener, View itemView) {
        super(playActionListener, itemView);

        podcastTitleTextView = (TextView) itemView.findViewById(R.id.textView_podcastTitle);
        podcastDateTextView = (TextView) itemView.findViewById(R.id.textView_podcastDate);
        podcastDurationTextView = (TextView) itemView.findViewById(R.id.textView_podcastDuration);
        podcastDescriptionTextView = (TextView) itemView.findViewById(R.id.textView_podcastDescription);
        playerControlView = (PodcastEpisodePlayerControlView) itemView.findViewById(R.id.playerControlView_podcastEpisode);

        playerControlView.addOnAttachStateChangeListener(this);

        expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.linearLayout);
        expandableLayout.setOnClickListener(this);

        ExpandableLayout.LayoutParams titleParams = (ExpandableLayout.LayoutParams) podcastTitleTextView.getLayoutParams();
        collapsedRightMargin = titleParams.rightMargin;

        containerPlayButton = (LinearLayout) expandableLayout.findViewById(R.id.linLayoutPlayerContainer);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerPlayButton.getLayoutParams();
        collapsedTopMargin = params.topMargin;
    }

    @Override
    public void onClick(View view) {
        // The layout toggles first while isExpended still holds the previous state, so a collapsed
        // row runs expandProcedure and an expanded row runs collapseProcedure.
        expandableLayout.toggle();

        if (isExpended) {
            collapseProcedure();
        } else {
            expandProcedure();
        }
    }

    @Override
    public void disconnect() {
        // Stops the control view from receiving media updates once the holder is released; the
        // next bind reconnects it through connect.
        playerControlView.unregisterMediaCallbacks();
    }

    @Override
    public void bindView(Item playableItem, int position) {
        // Every bind starts collapsed, so a recycled holder never shows the previous episode
        // expanded. collapseProcedure also restores the stored margin and the one-line title.
        expandableLayout.setExpand(false, false);
        collapseProcedure();

        playableEpisodeItem = (PlayableEpisodeItem) playableItem;
        this.position = position;

        PodcastUrl episode = playableEpisodeItem.getPodcastUrl();

        podcastTitleTextView.setText(episode.getTitle());
        podcastDateTextView.setText(StringUtils.formatPodcastDate(episode.getPublished()));
        podcastDurationTextView.setText(episode.getDuration());

        String description = episode.getDescription();
        // A null or empty description leaves the text blank and hides the expand icon with
        // INVISIBLE, which keeps its space so the row does not shift. Otherwise the HTML markup is
        // rendered.
        if (description != null && !description.isEmpty()) {
            podcastDescriptionTextView.setText(Html.fromHtml(episode.getDescription()));
            expandableLayout.findViewById(R.id.imageViewExpendIcon).setVisibility(View.VISIBLE);
        } else {
            podcastDescriptionTextView.setText("");
            expandableLayout.findViewById(R.id.imageViewExpendIcon).setVisibility(View.INVISIBLE);
        }

        // Reset comes before connect so that state from the previously bound episode is cleared.
        // Passing this holder routes play requests through play below to the outer listener.
        playerControlView.reset();
        playerControlView.setPlayableActionListener(this);


        Timber.tag(TAG).d("bindView: " + playableEpisodeItem.getStationId() + "\t" + playableEpisodeItem.getPodcastUrl().getEpisode());
        playerControlView.connect(playableEpisodeItem.getStationId(), true, playableEpisodeItem.getPodcastUrl().getEpisode(), this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }


    private void collapseProcedure() {
        isExpended = false;

        LinearLayout containerPLayButton = (LinearLayout) expandableLayout.findViewById(R.id.linLayoutPlayerContainer);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerPLayButton.getLayoutParams();
        params.topMargin = collapsedTopMargin;
        containerPLayButton.setLayoutParams(params);

        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_collapse);
        // A repeat count of 1 runs the rotation once more after the first pass.
        rotateAnim.setRepeatCount(1);
        expandableLayout.findViewById(R.id.imageViewExpendIcon).startAnimation(rotateAnim);
        podcastTitleTextView.setMaxLines(1);
    }

    private void expandProcedure() {
        isExpended = true;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerPlayButton.getLayoutParams();
        // Halves the current margin, so 16 px becomes 8 px. collapseProcedure restores the stored
        // value rather than doubling it back.
        params.topMargin = params.topMargin / 2;

        containerPlayButton.setLayoutParams(params);

        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_expand);
        rotateAnim.setRepeatCount(1);
        expandableLayout.findViewById(R.id.imageViewExpendIcon).startAnimation(rotateAnim);
        podcastTitleTextView.setMaxLines(3);
    }

    @Override
    public void play(long stationId, long podcastEpisodeId) {
        // Forwards the control view's play request unchanged to the listener the holder was built
        // with.
        getPlayableActionListener().play(stationId, podcastEpisodeId);
    }

    @Override
    public void stationStateChanged(int currentState, long stationId) {
    }

    @Override
    public void stationMetadataChanged(String metadata) {
    }

    @Override
    public void reset() {
        // A reset request from the control view resets the control itself.
        playerControlView.reset();
    }
}
