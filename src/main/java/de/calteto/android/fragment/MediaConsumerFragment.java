/*
 * Base fragment that links a fragment to its host activity's media session. onStart caches the
 * activity as the command executor when it implements AudioPlayerCommandExecuter. A subclass sets
 * mMediaCallback through setMediaCallback. When mediaComponentsConnected is called, that callback
 * first receives the current metadata and playback state and is then registered on the activity's
 * MediaControllerCompat. Disconnecting or detaching unregisters and clears it. The callback must
 * be set before the connect call, or nothing is registered.
 */
package de.calteto.android.fragment;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import de.calteto.android.activity.BaseMediaActivity;
import de.calteto.android.interfaces.MediaCallbacksConsumer;
import de.calteto.player.service.playback.interfaces.AudioPlayerCommandExecuter;

import timber.log.Timber;

/**
 * Provides automatic support for managing {@link AudioPlayerCommandExecuter}
 * and attaching/detaching {@link MediaControllerCompat.Callback}s
 */
@SuppressWarnings("checkstyle:DesignForExtension")
public class MediaConsumerFragment extends BaseTrackingFragment implements MediaCallbacksConsumer {
    public static final String TAG = MediaConsumerFragment.class.getSimpleName();

    @Nullable public AudioPlayerCommandExecuter mAudioPlayerCommandExecutor;

    @Nullable public MediaControllerCompat.Callback mMediaCallback;

    // =============================================================================================
    // Overridden methods
    // =============================================================================================

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        Activity owner = getActivity();

        // If the host does not implement the interface, the field keeps whatever it held before;
        // after a disconnect that is null.
        if (owner instanceof AudioPlayerCommandExecuter) {
            mAudioPlayerCommandExecutor = (AudioPlayerCommandExecuter) owner;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void addMediaCallbacksConsumer(MediaCallbacksConsumer callbacksConsumer) {
        // Hosts that are not a BaseMediaActivity are ignored, so the consumer is not added
        // anywhere.
        if (getActivity() instanceof BaseMediaActivity) {
            ((BaseMediaActivity) getActivity()).addMediaCallbacksConsumer(callbacksConsumer);
        }
    }

    @Override
    public void mediaComponentsConnected(@NonNull MediaSessionCompat.Token mediaSessionToken) {
        // Push the current metadata and playback state, then listen for changes
        MediaControllerCompat mediaController = getMediaController();
        // Pushing the current state before registering means the callback shows the present track
        // at once instead of waiting for the next change. If no controller or no callback is
        // present, nothing happens.
        if (mediaController != null && mMediaCallback != null) {
            mMediaCallback.onMetadataChanged(mediaController.getMetadata());
            mMediaCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            mediaController.registerCallback(mMediaCallback);
        }
    }

    @Override
    public void mediaComponentsDisconnected() {
        // The executor is dropped on disconnect; the next onStart caches it again from the
        // activity.
        mAudioPlayerCommandExecutor = null;

        MediaControllerCompat mediaController = getMediaController();
        // Only a callback that is still set is unregistered; after a disconnect both this path and
        // onDetach find it null.
        if (mediaController != null && mMediaCallback != null) {
            mediaController.unregisterCallback(mMediaCallback);
        }

        // do not keep the reference to the MediaCallback; it is cleared in onDetach() as well
        mMediaCallback = null;
    }

    @Nullable
    public AudioPlayerCommandExecuter getAudioPlayerCommandExecutor() {
        return mAudioPlayerCommandExecutor;
    }

    public void setMediaCallback(@Nullable MediaControllerCompat.Callback mCallback) {
        Timber.tag(TAG).d("setMediaCallback() called with: mCallback = [" + mCallback + "]");
        this.mMediaCallback = mCallback;
    }

    @Nullable
    public MediaControllerCompat getMediaController() {
        Activity act = getActivity();
        if (act != null) {
            // Returns the controller set on the activity, which is null if none has been set.
            return MediaControllerCompat.getMediaController(act);
        } else {
            return null;
        }
    }

    @Override
    public void onDetach() {
        // Unregisters and clears the callback before the base detach runs.
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null && mMediaCallback != null) {
            mediaController.unregisterCallback(mMediaCallback);
        }
        // Going through the setter logs the clearing like any other change.
        setMediaCallback(null);

        super.onDetach();
    }
}
