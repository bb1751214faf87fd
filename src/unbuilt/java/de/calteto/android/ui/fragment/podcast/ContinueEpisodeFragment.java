/*
 * Shows a "continue listening" module for the last listened podcast episode: image, title,
 * publication date with remaining time, a progress bar and a play/pause button. After the first
 * layout the module's height is stored and the module is collapsed. After a post delay, the
 * last-listen LiveData is observed, and the module expands only while a cached or updated episode
 * is below 95% progress. A playback-state observer moves the progress bar while that episode is
 * the current media. The episode field is the state shared by both observers, the play button and
 * the container click.
 */
package de.calteto.android.ui.fragment.podcast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.ui.views.play.PlayPauseButton;

import i.b.a.g.e.EpisodeList;
import i.b.a.g.e.PlayableEpisode;
import i.b.a.g.e.PodcastEpisode;
import i.b.a.g.h.Resource;
import i.b.a.g.l.DurationFormatter;
import i.b.a.g.l.ResourceUtils;
import i.b.a.i.AppComponent;
import i.b.a.i.FragmentComponent;
import i.b.a.k.PlaybackHelper;
import i.b.a.m.Tracker;
import i.b.a.n.PlaybackControls;
import i.b.a.n.PlaybackFragment;
import i.b.a.n.j.BaseFragment;
import i.b.a.n.k.ModuleListener;
import i.b.a.o.AlphaAnimatorListener;
import i.b.a.o.DateFormatter;
import i.b.a.o.ViewHelper;
import i.b.a.p.EpisodeRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import s.a.Timber;

/**
 * The hosting activity must implement PlaybackControls, because playback code casts getActivity()
 * to that type.
 */
public class ContinueEpisodeFragment extends BaseFragment implements PlaybackFragment {

    public static final String TAG = ContinueEpisodeFragment.class.getSimpleName();

    /**
     * Supplies the last-listen episode LiveData and the per-podcast episode lists used when
     * starting playback.
     */
    public EpisodeRepository viewModel;

    public ImageView mEpisodeLogo;

    public TextView mEpisodeName;

    public TextView mEpisodeInfo;

    public ProgressBar mProgressBar;

    public PlayPauseButton mPlayPauseButton;

    /**
     * The episode being shown. It is null until the first accepted resource and is reset to null
     * on each observeLastListenEpisode call; playEpisode and updateProgressInfo expect it to be
     * set.
     */
    public PodcastEpisode episode;

    /**
     * Created on the first observation only; later calls reuse it after dropping its old
     * observers.
     */
    public LiveData<Resource<PodcastEpisode>> lastListenEpisodeData;

    /**
     * True once updateProgress has drawn a position for the current episode. It is reset when an
     * episode with a different id arrives, so that episode's stored position is drawn once.
     */
    public boolean progressInitialized = false;

    /**
     * Height measured at the first layout; 0 means not measured, and then hiding uses GONE and
     * showing uses ViewHelper.showWithAnimation.
     */
    public int contentHeight = 0;

    public ModuleListener listener;

    /**
     * Divisor for the remaining-time text and stays 1 until a positive speed is observed; for
     * example, 600000 ms left at speed 1.5 shows as 400000 ms.
     */
    public float playbackSpeed = 1f;

    private LiveData<Float> playbackSpeedData;

    @Override
    public void inject(AppComponent appComponent) {
        // The cast fails with ClassCastException unless the component is a FragmentComponent;
        // playbackRepository is inherited.
        final FragmentComponent component = (FragmentComponent) appComponent;
        playbackRepository = component.playbackRepositoryProvider.get();
        viewModel = component.episodeRepositoryProvider.get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than later at the casts in playEpisode and the
        // playback-state observer.
        if (!(context instanceof PlaybackControls)) {
            throw new IllegalStateException("A "
                    + ContinueEpisodeFragment.class.getSimpleName()
                    + " sends playback commands and therefore must be able to access "
                    + "the controls of a "
                    + PlaybackControls.class.getSimpleName()
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_continue_episode, container, false);
    }

    @Override
    public void onDestroy() {
        Timber.tag(TAG).a("onDestroy() called");
        // Cleared so no visibility callbacks reach the host after destruction.
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

        if (viewTreeObserver.isAlive()) {
            // Removes itself so only the first layout is measured, then collapses the module until
            // data arrives.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    contentHeight = view.getHeight();
                    hideFragment();
                }
            });
        }

        // Observation starts after POST_DELAY; observeLastListenEpisode rechecks context and view
        // because the view may be gone by then.
        requireView().postDelayed(this::observeLastListenEpisode, POST_DELAY);
    }

    public void hideFragment() {
        if (getView() != null) {
            // A measured module is collapsed to zero height and zero margins and made INVISIBLE,
            // so the expand animation can grow it back to contentHeight; otherwise it becomes
            // GONE. Either way the listener is told.
            if (contentHeight != 0) {
                // Collapse the module but keep it in the layout
                View view = getView();
                view.getLayoutParams().height = 0;
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, 0);
                    view.requestLayout();
                }
                view.setVisibility(View.INVISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onVisibilityChanged();
            }
        }
    }

    /**
     * Must run after the view is bound, since it touches the progress bar. Repeated calls replace
     * the last-listen observers and the speed observer.
     */
    public final void observeLastListenEpisode() {
        if (getContext() == null || getView() == null) {
            return;
        }
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar));
        // Cleared so the first emission is never skipped as an unchanged episode.
        episode = null;

        if (lastListenEpisodeData != null) {
            // Drop observers of an earlier observation
            lastListenEpisodeData.removeObservers(getViewLifecycleOwner());
        } else {
            lastListenEpisodeData = viewModel.getLastListenEpisode();
        }

        lastListenEpisodeData.observe(getViewLifecycleOwner(), resource -> {
            if (getContext() == null) {
                return;
            }

            Timber.tag(TAG).a("observe getLastListenEpisode -> [%s]", resource);

            final Context applicationContext = getContext().getApplicationContext();
            // Only UPDATED or CACHED data is shown; every other status hides the module.
            if ((resource.status != Resource.Status.UPDATED && resource.status != Resource.Status.CACHED) || applicationContext == null) {
                hideFragment();
                return;
            }

            final PodcastEpisode newContinueEpisode = resource.data;

            // The same episode arriving again from cache is ignored, while an UPDATED resource is
            // always re-rendered.
            if (episode != null && episode.id.equals(newContinueEpisode.id)
                    && resource.status != Resource.Status.UPDATED) {
                //Nothing to change
                return;
            }

            if (getView() == null) {
                return;
            }

            // Position in ms over duration in seconds converted to ms. For example, 1200000 /
            // 3600000 = 0.33 is shown, while 3420000 / 3600000 = 0.95 hides the module as nearly
            // finished. A zero duration gives Infinity or NaN, and both hide.
            final float progress = (float) newContinueEpisode.playbackInfo.position / TimeUnit.SECONDS.toMillis(newContinueEpisode.duration);
            if (progress < 0.95f) {
                if (getView() != null) {
                    getContext();
                    // Tracked on every accepted emission, not only when the module becomes
                    // visible.
                    Tracker.trackModuleShown(trackingScreen, ContinueEpisodeFragment.class.getSimpleName(), trackingInfo);
                    // Expands only from a hidden state, so repeated emissions do not restart the
                    // animation.
                    if (getView().getVisibility() != View.VISIBLE) {
                        getView().setVisibility(View.VISIBLE);
                        notifyListener();
                        if (contentHeight != 0) {
                            // Expand the module with a height and alpha animation
                            View view = getView();
                            int height = contentHeight;
                            if (view.getContext() != null) {
                                int heightDuration = view.getContext().getResources()
                                        .getInteger(R.integer.module_show_height_animation);
                                int alphaDuration = view.getContext().getResources()
                                        .getInteger(R.integer.module_show_alpha_animation);
                                // Height grows from half to full contentHeight while alpha goes
                                // from 0.5 to 1. The bottom margin that hideFragment zeroed is
                                // restored from the dimension resource.
                                ValueAnimator heightAnimator = ValueAnimator.ofInt(height / 2, height);
                                heightAnimator.addUpdateListener(animation -> ViewHelper.updateHeight(view, animation));
                                heightAnimator.setDuration(heightDuration);
                                heightAnimator.start();
                                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.5F, 1.0F);
                                alphaAnimator.addUpdateListener(new AlphaAnimatorListener(view));
                                alphaAnimator.setDuration(alphaDuration);
                                alphaAnimator.start();
                                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams())
                                            .setMargins(0, 0, 0,
                                            view.getContext().getResources()
                                            .getDimensionPixelSize(R.dimen.list_module_margin_bottom));
                                    view.requestLayout();
                                }
                            }
                        } else {
                            ViewHelper.showWithAnimation(getView());
                        }
                    }
                }

                if (episode == null || !episode.id.equals(newContinueEpisode.id)) {
                    progressInitialized = false;
                }
                episode = newContinueEpisode;

                // The speed observer is replaced per episode, so an earlier episode's speed stream
                // stops updating playbackSpeed. A new speed takes effect only at the next text
                // update.
                if (playbackSpeedData != null) {
                    playbackSpeedData.removeObservers(getViewLifecycleOwner());
                }
                playbackSpeedData = playbackRepository.getPlaybackSpeed(newContinueEpisode.id);
                playbackSpeedData.observe(getViewLifecycleOwner(), speed -> {
                    if (speed != null && speed > 0f) {
                        playbackSpeed = speed;
                    }
                });

                ViewHelper.loadImage(applicationContext, episode.imageUrl, mEpisodeLogo);

                mEpisodeName.setText(episode.title);
                // Sets the initial text from the stored position before any live playback position
                // arrives.
                updateProgressInfo(episode.playbackInfo.position, TimeUnit.SECONDS.toMillis(episode.duration));
                updateDisplay();

                // Binds the button to this episode id with this fragment as its playback callback
                // target.
                mPlayPauseButton.bind(episode.id, this);

                // Skipped once a position is drawn for this episode, so a live position from the
                // playback-state observer is not overwritten by the stored one.
                if (!progressInitialized) {
                    updateProgress(episode.playbackInfo.position);
                }
            } else {
                hideFragment();
            }
        });

        // Progress follows the live playback state while this episode is the current media.
        // updateProgress does nothing while episode is null.
        playbackRepository.getPlaybackState().observe(getViewLifecycleOwner(), compat -> {
            // The episode is matched as current media by URL, falling back to getEpisodeUrl when
            // episode.url is empty; playEpisode uses the same rule.
            if (getView() != null && episode != null && getActivity() != null
                    && PlaybackHelper.isCurrentMedia((PlaybackControls) getActivity(),
                    TextUtils.isEmpty(episode.url) ? getEpisodeUrl(episode) : episode.url)) {
                updateProgress(compat.i());
            }
        });
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onVisibilityChanged();
        }
    }

    @Override
    public boolean isShowing() {
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void updatePlaybackState(PlaybackStateCompat stateCompat, String itemId) {
        // The button shows the given state only for this episode's id and is reset for any other
        // item.
        if (episode != null && episode.id.equals(itemId)) {
            mPlayPauseButton.setPlaybackState(stateCompat.j());
        } else {
            mPlayPauseButton.reset();
        }
    }

    @Override
    public void updatePlayState(boolean isPlaying) {
        if (mPlayPauseButton != null) {
            mPlayPauseButton.setPlaying(isPlaying);
        }
    }

    /**
     * Progress is a whole percent; for example, position 900000 ms of a 3600 s episode sets 25.
     */
    public final void updateProgress(long position) {
        if (episode != null) {
            progressInitialized = true;
            long durationMills = TimeUnit.SECONDS.toMillis(episode.duration);
            mProgressBar.setProgress((int) ((((double) position / durationMills) * 100)));
            updateProgressInfo(position, durationMills);
        }
    }

    /**
     * Remaining time is (duration - position) / playbackSpeed, so 1800000 ms left at speed 2 is
     * formatted as 900000 ms.
     */
    public final void updateProgressInfo(long position, long duration) {
        mEpisodeInfo.setText(getResources().getString(R.string.continue_episode_info,
                DateFormatter.formatDate(requireContext(), episode.publicationDate),
                DurationFormatter.formatDuration((long) (((duration  - position) / playbackSpeed)))));
    }

    @Override
    public void playEpisode(final String clickedEpisodeId) {
        if (getActivity() == null) {
            return;
        }
        // The URL falls back to getEpisodeUrl when the episode has none stored.
        final String episodeUrl = TextUtils.isEmpty(episode.url) ? getEpisodeUrl(episode) : episode.url;

        final Bundle trackingBundle = Tracker.createPlaybackBundle(trackingScreen, ContinueEpisodeFragment.class.getSimpleName(), MediaType.EPISODE, clickedEpisodeId, getTrackingInfo(TAG));

        // When the episode is not already current, its URL is stored and playback starts. Then up
        // to 100 episodes of its podcast, from offset 0, are loaded and passed with the clicked
        // episode's index. The observer removes itself at the first loaded resource, so this runs
        // once.
        if (!PlaybackHelper.isCurrentMedia((PlaybackControls) getActivity(), episodeUrl)) {
            setEpisodeUrl(episode, episodeUrl);
            PlaybackHelper.play((PlaybackControls) requireActivity(),  new PlayableEpisode(episode), trackingBundle);

            List<String> list = new ArrayList<>();
            list.add(episode.podcastId);
            final LiveData<Resource> episodeLiveData = viewModel.getEpisodesForPodcasts(list, 100, 0);
            episodeLiveData.observe(getViewLifecycleOwner(), resource -> {
                if (ResourceUtils.isLoaded(resource)) {
                    Timber.tag(TAG).d("observe getEpisodesForPodcasts -> [%s]", resource.data);

                    episodeLiveData.removeObservers(getViewLifecycleOwner());

                    List<PodcastEpisode> episodes = ((EpisodeList) resource.data).episodes;
                    int startIndex = 0;
                    if (episodes != null) {
                        // Find the clicked episode, else start with the first one
                        for (int i = 0; i < episodes.size(); i++) {
                            if (episodes.get(i).id.equals(clickedEpisodeId)) {
                                startIndex = i;
                                break;
                            }
                        }
                        setEpisodes(episodes, startIndex);
                        updateEpisodes(episodes, startIndex);
                    }
                }
            });

        } else {
            // An episode that is already current is played again with the same bundle, and no
            // episode list is loaded.
            PlaybackHelper.play((PlaybackControls) requireActivity(),  new PlayableEpisode(episode), trackingBundle);
        }
    }

    @Override
    public void onDataChanged(PlayableEpisode episode) {
        //currently no ui to update
    }

    @Override
    public void setListener(ModuleListener moduleListener) {
        listener = moduleListener;
    }
}
