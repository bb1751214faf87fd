/*
 * Drives the sticky mini player bar from the player view model's callbacks. Queue, playback-state
 * and stream-metadata updates all resolve the active queue item and feed it to
 * updateMediaElements. That method sets the title, logo and blurred background, the progress bar
 * and the play button. setPlayerVisible shows or hides the bar and swaps a global layout listener
 * on it. The fields mLogoUri, mEndlessStream, playbackState and progressLiveData hold the state
 * shared between these paths. Because of setRetainInstance, they survive view recreation and
 * onViewCreated reapplies them.
 */
package de.calteto.android.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import butterknife.BindView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import d.h.h.b;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.models.MediaDescriptionCompatExt;
import de.calteto.android.ui.views.EqualizerView;
import de.calteto.android.ui.views.play.PlayPauseButton;

import f.d.a.g_2;
import f.d.a.l.u.k_2;

import common.helpers.util.AppUtils;

import app.shared.core.playback.PlaybackUtils;
import app.shared.core.ui.ImageRequestBuilder;
import app.shared.core.ui.PlaybackActivity;
import app.shared.core.ui.base.ArtworkRequestListener;
import app.shared.core.ui.base.BaseFragment;
import app.shared.core.ui.base.HiddenLayoutListener;
import app.shared.core.ui.base.PanelLayoutListener;
import app.shared.core.ui.image.BlurTransformation;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class StickyPlayerFragment extends BaseFragment
{
    public static final String TAG = StickyPlayerFragment.class.getSimpleName();

    @BindView(R.id.sticky_player_background)
    public ImageSwitcher mBackground;

    @BindView(R.id.stationLogo)
    public ImageView mIVStationLogo;

    @BindView(R.id.stationName)
    public TextView mTitleText;

    @BindView(R.id.stationNowPlaying)
    public TextView mNowPlayingText;

    @BindView(R.id.equalizer)
    public EqualizerView mEqualizerView;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    @BindView(R.id.playButton)
    public PlayPauseButton mPlayButton;

    /**
     * Last logo shown; compared in updateMediaElements so that an unchanged logo is not loaded
     * again.
     */
    public Uri mLogoUri = null;
    /**
     * True for endless streams, whose progress bar is pinned at 100 instead of tracking a
     * position.
     */
    public boolean mEndlessStream = true;

    /**
     * Last state received, reapplied to new views; onViewCreated fills in a stopped default when
     * it is null.
     */
    public PlaybackStateCompat playbackState;
    /**
     * The current progress subscription, replaced on each playback state change so that only one
     * stays active.
     */
    public LiveData<b<MediaIdentifier, Long>> progressLiveData;
    /**
     * Both listeners are kept in fields so they can be removed before a new one is added and again
     * in onDestroyView.
     */
    public ViewTreeObserver.OnGlobalLayoutListener panelLayoutListener;
    public ViewTreeObserver.OnGlobalLayoutListener hiddenLayoutListener;

    @SuppressLint("CheckResult")
    public final void updateArtwork() {
        final Context context = getContext();
        // With no context (fragment detached) nothing is loaded.
        if (context != null) {
            Uri imageUrl = mLogoUri;

            AppUtils.logoRequest(context, imageUrl == null ? null : imageUrl.toString())
                    .M(mIVStationLogo);

            imageUrl = mLogoUri;
            // The blurred load is skipped when the background's tag already equals the current
            // URI, avoiding a repeat of the same background.
            if (mBackground.getTag() == null || !mBackground.getTag().equals(imageUrl)) {
                // blurred copy of the logo as background
                g_2 requestBuilder = AppUtils.imageRequests(this).m();
                requestBuilder.P(imageUrl);
                ((ImageRequestBuilder) ((ImageRequestBuilder) requestBuilder)
                        .X(k_2.a_5)
                        .C(new BlurTransformation(
                                requireContext(),
                                10,
                                20,
                                true), true))
                        .u(null)
                        .V(new ArtworkRequestListener(this, imageUrl))
                        .U();
            }
        }
    }

    /**
     * The list contents are not read; a non-null list only triggers a refresh from the view
     * model's active item.
     */
    public final void onQueueChanged(final List<MediaSessionCompat.QueueItem> queueItems) {
        r.a.a.a(TAG).k("onQueueUpdate() with: queueItems = [%s]", queueItems);

        if (queueItems != null) {
            MediaDescriptionCompat md = getActiveMedia();

            // With no active item the current display is left as it is.
            if (md != null) {
                updateMediaElements(md);
            }
        }
    }

    /**
     * Needs both the fragment's view and the activity, and looks up three views in the activity
     * layout. If any of them is missing, only a warning is logged.
     */
    public final void setPlayerVisible(boolean show) {
        r.a.a.a(TAG).k("toggleView() called with: show = [%s]", show);
        if (getView() != null && getActivity() != null) {
            View stickyFragment = getActivity().findViewById(R.id.sticky_player_fragment);
            View fspViewPager = getActivity().findViewById(R.id.fsp_view_pager);
            SlidingUpPanelLayout slidingLayout = getActivity().findViewById(R.id.sliding_layout);

            if (stickyFragment != null && fspViewPager != null && slidingLayout != null) {
                // Both listeners are removed first, so at most one of the two is ever registered
                // on the sticky view.
                final ViewTreeObserver o = stickyFragment.getViewTreeObserver();
                o.removeOnGlobalLayoutListener(hiddenLayoutListener);
                o.removeOnGlobalLayoutListener(panelLayoutListener);
                if (show) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) slidingLayout
                            .getLayoutParams();
                    // Showing clears the sliding layout's margins and requests a new layout before
                    // the panel listener is attached.
                    mlp.setMargins(0, 0, 0, 0);
                    slidingLayout.requestLayout();
                    panelLayoutListener = new PanelLayoutListener(this, stickyFragment);
                    o.addOnGlobalLayoutListener(panelLayoutListener);
                    stickyFragment.setVisibility(View.VISIBLE);
                    fspViewPager.setVisibility(View.VISIBLE);
                } else {
                    // hide the player and shrink the sliding panel
                    View navHost = requireActivity().findViewById(R.id.nav_host_fragment);
                    View container = requireActivity().findViewById(R.id.bottom_container);
                    stickyFragment.setVisibility(View.GONE);
                    fspViewPager.setVisibility(View.GONE);
                    // Hiding collapses the panel to a height of 1. The hidden listener is then
                    // given the nav host and bottom container views.
                    slidingLayout.setPanelHeight(1);
                    hiddenLayoutListener =
                            new HiddenLayoutListener(this,
                                                     stickyFragment,
                                                     navHost,
                                                     container,
                                                     slidingLayout);
                    o.addOnGlobalLayoutListener(hiddenLayoutListener);
                }
            } else {
                r.a.a
                        .a(TAG)
                        .m("Views not found on activity layout. Are you sure activity is created?");
            }
        }
    }

    public final void updateNowPlaying(final String nowPlaying) {
        r.a.a
                .a(StickyPlayerFragment.TAG)
                .a("updateNowPlaying() called with: nowPlaying = [%s]", nowPlaying);

        // Null or empty text is ignored, so the previous line stays visible. Text equal to what is
        // shown is not set again.
        if (!TextUtils.isEmpty(nowPlaying) &&
            !Objects.equals(mNowPlayingText.getText(), nowPlaying)) {
            mNowPlayingText.setText(nowPlaying);
        }
    }

    public void setPlayButtonPlaybackState() {
        // Before any state arrives this does nothing. The button and the equalizer get the same
        // state code.
        if (playbackState != null) {
            r.a.a.a(TAG).k("setPlayButtonPlaybackState: [%s]", playbackState.getState());
            mPlayButton.setPlaybackState(playbackState.getState());
            mEqualizerView.setPlaying(playbackState.getState());
        }
    }

    public final MediaIdentifier getCurrentMediaIdentifier() {
        MediaDescriptionCompat md = getActiveMedia();
        // The identifier is taken from whatever the active item is, which can be null.
        return MediaDescriptionCompatExt.getMediaIdentifier(md);
    }

    public final MediaDescriptionCompat getActiveMedia() {
        MediaSessionCompat.QueueItem item = playerViewModel.getActiveQueueItem();
        // Null when the view model has no active queue item.
        return item == null ? null : item.getDescription();
    }

    /**
     * md must be non-null. Example: an unchanged logo URI skips updateArtwork, but a null icon URI
     * reruns it on every call.
     */
    public final void updateMediaElements(final MediaDescriptionCompat md) {
        mEndlessStream = MediaDescriptionCompatExt.isEndlessStream(md);
        mTitleText.setText(md.getTitle());
        Uri logoUrl = md.getIconUri();

        if (logoUrl == null || !logoUrl.equals(mLogoUri)) {
            mLogoUri = md.getIconUri();
            updateArtwork();
        }

        // a live stream shows a full progress bar
        if (mEndlessStream) {
            // 100 fills the bar at ProgressBar's default maximum.
            mProgressBar.setProgress(100);
        }

        // show if hidden
        if (getActivity() != null &&
            getActivity().findViewById(R.id.sticky_player_fragment).getVisibility() !=
            View.VISIBLE) {
            setPlayerVisible(true);
        }

        // set play button identifier
        mPlayButton.mediaIdentifier = getCurrentMediaIdentifier();

        // set play/pause listener
        mPlayButton.playPauseListener = this;
    }

    @Override
    public void onPlaybackStateChanged(final PlaybackStateCompat update) {
        r.a.a.a(TAG).k("onPlaybackStateUpdate() called with: update = [%s]", update);
        playbackState = update;
        setPlayButtonPlaybackState();

        MediaDescriptionCompat activeMedia = getActiveMedia();

        r.a.a.a(TAG).a("updateMediaElements() called with: activeMedia = [%s]", activeMedia);

        if (getView() != null && activeMedia != null) {
            updateMediaElements(activeMedia);
            if (MediaDescriptionCompatExt.isEndlessStream(activeMedia)) {
                // Old observers are removed in both branches, so switching from a finite item to a
                // stream stops the old updates.
                if (progressLiveData != null) progressLiveData.removeObservers(
                        getViewLifecycleOwner());
                mProgressBar.setProgress(100);
            } else {
                if (progressLiveData != null) progressLiveData.removeObservers(
                        getViewLifecycleOwner());
                progressLiveData = playerViewModel.getPlaybackProgress();
                progressLiveData.observe(getViewLifecycleOwner(), progress ->
                {
                    MediaDescriptionCompat md = getActiveMedia();
                    if (md != null && !MediaDescriptionCompatExt.isEndlessStream(md)) {
                        // Position and duration are compared in milliseconds. Example: 90000 ms
                        // into a 300 s item gives 90000/300000 = 30%. A zero duration makes the
                        // quotient infinite or NaN, and the int cast turns these into
                        // Integer.MAX_VALUE or 0.
                        double current = Objects.requireNonNull(progress.b);
                        double max = TimeUnit.SECONDS
                                .toMillis(MediaDescriptionCompatExt.getDuration(md));
                        int percentage = (int) ((current / max) * 100);
                        mProgressBar.setProgress(percentage);
                    }
                });
            }
            final b<MediaIdentifier, String> metadata = playerViewModel.getStreamMetadata().getValue();

            String nowPlaying;
            // Stream metadata wins only when it belongs to the current media; otherwise the item's
            // subtitle is shown.
            if (metadata != null && Objects.equals(getCurrentMediaIdentifier(), metadata.a_5)) {
                nowPlaying = metadata.b;
            } else {
                nowPlaying = (String) activeMedia.getSubtitle();
            }
            updateNowPlaying(nowPlaying);
        }
    }

    @Override
    public void onStreamMetadataChanged(final b<MediaIdentifier, String> metadata) {
        r.a.a.a(TAG).k("onStreamMetadataUpdate() with: metadata = [%s]", metadata);

        // metadata must be non-null. Updates for another media item are dropped.
        if (Objects.equals(getCurrentMediaIdentifier(), metadata.a_5)) {
            updateNowPlaying(metadata.b);
        }
    }

    @Override
    public void onPlayingChanged(final boolean isPlaying) {
        mPlayButton.setPlaying(isPlaying);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Keeps this instance's fields across configuration changes, which is why onViewCreated
        // finds earlier state.
        setRetainInstance(true);

        return inflater.inflate(R.layout.fragment_sticky_player, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // The listeners were added to the activity's sticky view, so they are removed from
            // that view, not from this fragment's.
            final View v = getActivity().findViewById(R.id.sticky_player_fragment);
            if (v != null) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(hiddenLayoutListener);
                v.getViewTreeObserver().removeOnGlobalLayoutListener(panelLayoutListener);
            }
        }
    }

    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {
        r.a.a
                .a(TAG)
                .k("onViewCreated() with: view = [%s], savedInstanceState = [%s]",
                   view,
                   savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        MediaDescriptionCompat activeMedia = getActiveMedia();

        // Without an active item the bar starts hidden; a later update shows it again through
        // updateMediaElements.
        if (activeMedia == null) {
            setPlayerVisible(false);
        }

        // A logo retained from an earlier view is loaded into the new views.
        if (mLogoUri != null) {
            updateArtwork();
        }

        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar,
                                                                    null));

        // Selecting the text view lets its marquee scroll.
        mNowPlayingText.setSelected(true);
        r.a.a.a(TAG).k("Setting UI using last playback update [%s]", playbackState);

        if (playbackState == null) {
            // use default value
            playbackState = new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.f)
                    .build();
        }

        // update anything according to current playback state
        setPlayButtonPlaybackState();

        // The switcher creates two views from this factory and alternates between them, each
        // filling the frame and center-cropped.
        mBackground.setFactory(() ->
        {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            return imageView;
        });
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_out);

        mBackground.setInAnimation(in);
        mBackground.setOutAnimation(out);

        onNavigationMenuVisibilityChanged();
        onWindowInsetsChanged();
        onProgressStateChanged();
        // The queue is observed last, after the defaults are applied, so its updates land on a
        // prepared view.
        playerViewModel.getQueue().observe(getViewLifecycleOwner(), this::onQueueChanged);
    }

    @Override
    public void onPlayClicked(final MediaIdentifier mediaIdentifier) {
        MediaDescriptionCompat md = getActiveMedia();
        PlaybackActivity activity = (PlaybackActivity) getActivity();

        if (activity != null && md != null) {
            // Without a queue, one is set from the view model, with a title that falls back to
            // stations for STATION media and episodes otherwise.
            if (!PlaybackUtils.hasQueue(activity)) {
                String menuTitle = playerViewModel.getQueueTitle();
                if (TextUtils.isEmpty(menuTitle) && getCurrentMediaIdentifier() != null) {
                    if (getCurrentMediaIdentifier().type == MediaType.STATION) {
                        menuTitle = getString(R.string.word_stations);
                    } else {
                        menuTitle = getString(R.string.word_episodes);
                    }
                }
                PlaybackUtils.setQueue(activity,
                                       menuTitle,
                                       playerViewModel.getQueue().getValue());
            }

            // A false result means playback did not start, so the button is reset.
            boolean startPlaying = PlaybackUtils.play(activity, md);

            // make sure to reset the play button if we couldn't start playback
            if (!startPlaying) resetPlayButton();
        }

    }

    @Override
    public void resetPlayButton() {
        // The null check lets this run when no button is bound.
        if (mPlayButton != null) mPlayButton.reset();
    }
}
