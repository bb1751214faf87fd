/*
 * Renders the header for one episode: title, duration, release date, play and download buttons, a
 * share button and a seek bar showing playback progress. The episode field is assigned from
 * outside, for example by EpisodeDetailFragment.updateScreen, which then calls updateEpisodeViews,
 * updateProgress and setProgressEnabled. Progress events from playbackControl are applied only
 * when their media id matches this episode and the user is not dragging. A finished drag turns the
 * seek bar percentage into a millisecond position and seeks only if this episode is current. The
 * download button either starts a download or removes one behind an undo snackbar.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.MediaDescriptionCompatExt;
import de.calteto.android.domain.models.PlaybackStateCompatExt;
import de.calteto.android.ui.views.DownloadButton;
import de.calteto.android.ui.views.EqualizerView;
import de.calteto.android.ui.views.play.PlayPauseButton;

import shared.util.app.AppUtils;

import app.core.common.data.source.TriggerSource;
import app.core.common.data.time.TimeFormatter;
import app.core.common.di.AppComponent;
import app.core.common.di.ComponentProvider;
import app.core.common.playback.PlaybackUtils;
import app.core.common.tracking.PreferenceCategory;
import app.core.common.tracking.PreferenceStore;
import app.core.common.ui.PlaybackActivity;
import app.core.common.ui.snackbar.DeleteSnackbarCallback;
import app.core.common.format.DateFormatter;
import app.core.common.viewmodel.DataManager;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Detail header for podcast episodes.
 */
public class EpisodeDetailHeaderFragment extends DetailHeaderFragment {

    public static final String TAG = EpisodeDetailHeaderFragment.class.getSimpleName();

    @BindView(R.id.equalizer)
    public EqualizerView mEqualizer;

    @BindView(R.id.episodeTitle)
    public TextView mEpisodeTitleText;

    @BindView(R.id.detail_episode_duration)
    public TextView mEpisodeDurationText;

    @BindView(R.id.detail_episode_releasedate)
    public TextView mEpisodeReleaseDateText;

    @BindView(R.id.detail_header_download)
    public DownloadButton mDownloadButton;

    @BindView(R.id.detail_seekbar)
    public AppCompatSeekBar mDurationProgressbar;

    @BindView(R.id.detail_header_play)
    public PlayPauseButton mPlayButton;

    @BindView(R.id.detail_header_share)
    public LottieAnimationView shareButton;

    public Episode episode;
    public DataManager dataManager;

    public boolean isAdAllowed;
    /**
     * Set while the user drags the seek bar, so updateProgress does not move the thumb under the
     * finger.
     */
    public boolean isSeeking = false;

    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        // The seek bar value is treated as a percentage. A 3600 s episode gives 3,600,000 ms,
        // which divided by 100 is 36,000, so progress 50 seeks to 1,800,000 ms.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;

            if (episode != null) {
                final long durationMs = TimeUnit.SECONDS.toMillis(episode.getDuration());
                final long pos = durationMs / 100 * seekBar.getProgress();

                final PlaybackActivity activity = (PlaybackActivity) requireActivity();
                final MediaIdentifier mediaId = MediaDescriptionCompatExt.getMediaIdentifier(PlaybackUtils.getCurrentMedia(activity));
                // Seeking is skipped when other media is current, so dragging in this header never
                // moves an unrelated stream.
                if (Objects.equals(mediaId, episode.getIdentifier())) {
                    PlaybackUtils.seekTo(activity, pos);
                }
            }
        }
    };

    /**
     * Stores the ad flag under the same bundle key that parseArguments reads back.
     */
    public static EpisodeDetailHeaderFragment newInstance(boolean isAdAllowed) {
        final Bundle args = new Bundle();

        final EpisodeDetailHeaderFragment fragment = new EpisodeDetailHeaderFragment();
        args.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", isAdAllowed);
        fragment.setArguments(args);

        return fragment;
    }

    public final void startDownload() {
        final PreferenceCategory category = PreferenceCategory.EPISODE_DETAIL;
        // Nothing happens without an episode. prepareDownload runs before requestDownload, and the
        // event is logged only when a download manager exists, with requestDownload's result as
        // the new-download flag.
        if (episode != null) {
            dataManager.prepareDownload(episode, requireContext());
            if (downloadManager != null) {
                boolean isDownloadNew = downloadManager.requestDownload(true, category.value);
                PreferenceStore.logDownloadEvent(getContext(),
                        category.value,
                        EpisodeDetailHeaderFragment.class.getSimpleName(),
                        episode.getId(),
                        isDownloadNew,
                        TriggerSource.MANUAL,
                        true);
            }
        }
    }

    @Override
    public void injectDependencies(@NonNull ComponentProvider provider) {
        final AppComponent component = (AppComponent) provider;
        playbackControl = component.playbackControlProvider.get();
        component.preferencesProvider.get();
        viewModel = component.headerViewModelProvider.get();
        dataManager = component.dataManagerProvider.get();
    }

    public final void removeDownload() {
        if (episode != null) {
            // Marks the deletion as in progress and keeps the old progress, so undo can put the
            // button back where it was.
            isDeleting = true;

            final int oldProgress = mDownloadButton.getProgress();
            mDownloadButton.reset();

            // The undo snackbar needs a view. Without one the download is still removed below.
            if (getView() != null) {
                final Snackbar sb = Snackbar.make(requireView(),
                        getString(R.string.episodes_downloads_snackbar_delete),
                        Snackbar.LENGTH_LONG);
                // Undo restores the saved progress, calls onUndoDelete and redraws the episode
                // texts.
                sb.setAction(getString(R.string.undo), v -> {
                    mDownloadButton.setProgress(oldProgress, true);
                    onUndoDelete();
                    updateEpisodeViews();
                });
                sb.a(new DeleteSnackbarCallback(this));
                sb.n();
            }

            if (downloadManager != null) {
                // The removal result is logged as the deleted flag. The final false marks this as
                // a removal, where startDownload passes true.
                boolean isDeleted = downloadManager.removeDownload(false);
                PreferenceStore.logDownloadEvent(getContext(),
                        PreferenceCategory.EPISODE_DETAIL.value,
                        EpisodeDetailHeaderFragment.class.getSimpleName(),
                        episode.getId(),
                        isDeleted,
                        TriggerSource.MANUAL,
                        false);
            }
        }
    }

    @Override
    public boolean isLargeLayout() {
        return true;
    }

    @Override
    public void parseArguments(@Nullable Bundle args) {
        Timber.tag(TAG).a("parseArguments() called with: arguments = [%s]", args);
        super.parseArguments(args);

        if (args != null) {
            // A missing key defaults to true. A null bundle leaves the field at its initial false.
            isAdAllowed = args.getBoolean("BUNDLE_KEY_IS_AD_ALLOWED", true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view the superclass returns is not used. The episode header layout is inflated
        // unattached instead, and the fragment manager adds it.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_detail_header_episode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDurationProgressbar.setOnSeekBarChangeListener(seekBarListener);

        // Progress events for other media are dropped. Matching ones reach updateProgress, which
        // also honours isSeeking.
        playbackControl.getProgressLiveData().observe(getViewLifecycleOwner(), event -> {
            if (episode != null && Objects.equals(episode.getIdentifier(), event.mediaId)) {
                updateProgress(Objects.requireNonNull(event.progress));
            }
        });

        mDownloadButton.setOnClickListener(v -> {
            // State 0 shows zero progress at once and starts a download. Any other state removes
            // the download.
            switch (mDownloadButton.getCurrentState()) {
                case 0:
                    mDownloadButton.setProgress(0, true);
                    startDownload();
                    break;
                default:
                    removeDownload();
                    break;
            }
        });

        // The click calls g on the clicked view and then startPlayback, which in this class opens
        // a share for the episode.
        shareButton.setOnClickListener(v -> {
            ((LottieAnimationView) v).g();
            startPlayback();
        });
    }

    @Override
    public void onDestroyView() {
        // stop listening to playback updates
        if (playbackControl.getProgressLiveData() != null) {
            // Observers tied to the view lifecycle owner are removed before the superclass tears
            // the view down.
            playbackControl.getProgressLiveData().removeObservers(getViewLifecycleOwner());
        }
        super.onDestroyView();
    }

    public static void refreshViews(EpisodeDetailHeaderFragment fragment) {
        // Static entry point that forwards to updateEpisodeViews on the given fragment.
        fragment.updateEpisodeViews();
    }

    public final void updateEpisodeViews() {
        // Requires a non-null episode and bound views, since both are dereferenced without checks.
        mEpisodeTitleText.setText(episode.getTitle());

        final int equalizerHeight = getResources().getDimensionPixelSize(R.dimen.equalizer_size);
        final int equalizerWidth = getResources().getDimensionPixelSize(R.dimen.equalizer_size);
        final int equalizerMargin = getResources().getDimensionPixelSize(R.dimen.equalizer_text_margin_start);
        // The title is given the equalizer's height and a start offset of margin plus width,
        // leaving space for the equalizer beside the text.
        AppUtils.applyEqualizerMargin(equalizerHeight, equalizerMargin + equalizerWidth,
                mEpisodeTitleText);

        // A duration of zero or less hides the duration text instead of showing a formatted zero.
        if (episode.getDuration() <= 0) {
            mEpisodeDurationText.setVisibility(View.GONE);
        } else {
            mEpisodeDurationText.setText(TimeFormatter.formatDuration(episode.getDuration()));
            mEpisodeDurationText.setVisibility(View.VISIBLE);
        }

        mEpisodeReleaseDateText.setText(DateFormatter.formatDate(requireContext(), episode.getPublishDate()));
        // The play button is bound to this episode's identifier and reports back to this fragment
        // before its state is refreshed.
        mPlayButton.mediaIdentifier = this.episode.getIdentifier();
        mPlayButton.playListener = this;
        updatePlayButton();
    }

    public final void updateProgress(long elapsedRealtime) {
        if (!isSeeking && episode != null) {
            final long episodeDurationMs = TimeUnit.SECONDS.toMillis(episode.getDuration());
            int progress = 0;
            if (episodeDurationMs > 0) {
                // Position and duration are both in milliseconds, so 900,000 out of 3,600,000
                // gives 25. A zero duration keeps progress at 0 instead of dividing by zero.
                progress = (int) ((double) elapsedRealtime / episodeDurationMs * 100);
            }
            if (AppUtils.areAnimationsEnabled()) {
                mDurationProgressbar.setProgress(progress, true);
            } else {
                mDurationProgressbar.setProgress(progress);
            }
        }
    }

    public final void setProgressEnabled(boolean isEnabled) {
        mDurationProgressbar.setEnabled(isEnabled);
        // A disabled seek bar is dimmed to 0.3 alpha, an enabled one is fully opaque.
        if (isEnabled) {
            mDurationProgressbar.setAlpha(1.0f);
        } else {
            mDurationProgressbar.setAlpha(0.3f);
        }
    }

    @Override
    public void playEpisode(MediaIdentifier episodeId) {
        if (getActivity() != null) {
            // If the player is not already on this podcast, matched by parent title, a queue
            // holding only this episode is prepared under that title first.
            if (!PlaybackUtils.isPlayingPodcast((PlaybackActivity) getActivity(), episode.getParentTitle())) {
                final Episode current = this.episode;
                final String parentTitle = current.getParentTitle();
                final boolean adAllowed = this.isAdAllowed;
                if (getActivity() != null) {
                    final ArrayList<MediaDescriptionCompat> queue = new ArrayList<>();
                    queue.add(AppUtils.createMediaDescription(current, adAllowed).build());
                    PlaybackUtils.prepareQueue((PlaybackActivity) getActivity(), parentTitle, queue);
                }
            }
            // A fresh media description of the episode is played. A false result means playback
            // did not start, so the button is set back to paused.
            if (!PlaybackUtils.playMedia((PlaybackActivity) requireActivity(),
                    AppUtils.createMediaDescription(episode, isAdAllowed).build())) {
                resetPlayButton();
            }
        }
    }

    @Override
    public void resetPlayButton() {
        if (mPlayButton != null) {
            mPlayButton.setPaused();
        }
    }

    @Override
    public void setPlayButtonLoading(boolean isLoading) {
        if (mPlayButton != null)
            mPlayButton.setLoading(isLoading);
    }

    @Override
    public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
        // The state is applied only when it belongs to this episode. For any other media the seek
        // bar is disabled, the equalizer stops and the button shows paused.
        if (episode != null && episode.getIdentifier().equals(PlaybackStateCompatExt.getMediaIdentifier(state))) {
            if (episode != null) {
                mEqualizer.setPlaying(state.getState());
            }
            mPlayButton.setState(state.getState());
            setProgressEnabled(true);
        } else {
            setProgressEnabled(false);
            mEqualizer.setPlaying(false);
            mPlayButton.setPaused();
        }
    }

    @Override
    public void startPlayback() {
        // The share path is built from the parent id, so parent 42 gives /p/42/.
        AppUtils.share(requireContext(),
                episode.getTitle(),
                episode.getId(),
                String.format("/p/%s/", episode.getParentId()),
                R.string.sharing_text_episode);
    }
}
