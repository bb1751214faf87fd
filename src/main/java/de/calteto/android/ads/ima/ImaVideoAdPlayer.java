/*
 * Bridges the IMA SDK's VideoAdPlayer interface to the shared AdPlayer, which does the actual
 * playback. loadAd hands the ad URL to AdPlayer, playAd starts it and shows the video surface, and
 * stopAd aborts it. The nested callback turns AdPlayer's start, finish, error and abort events
 * into onPlay, onEnded and onError calls on every registered IMA callback, and releases AdPlayer
 * after each of the last three. build must run first, because it inflates the layout and assigns
 * mVideoSurface, which playAd and the surface callbacks use. AdPlayer receives the surface holder
 * in surfaceCreated, and IMA polls the progress that AdPlayer reports through getAdProgress.
 */
package de.calteto.android.ads.ima;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import de.calteto.android.R;
import de.calteto.android.ads.AdPlayer;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Being a RelativeLayout lets it host the inflated ad layout as a child, while it also serves as
 * its own surface callback and click listener.
 */
public class ImaVideoAdPlayer extends RelativeLayout
        implements VideoAdPlayer, SurfaceHolder.Callback, View.OnClickListener {

    public static final String TAG = ImaVideoAdPlayer.class.getSimpleName();

    /**
     * Set by build; when true, AdPlayer's existing callback is kept and surfaceCreated sizes the
     * surface from AdPlayer's current video size.
     */
    public boolean mRestore;

    /**
     * Filled through addCallback and walked on every AdPlayer event; a callback added twice is
     * notified twice, and removeCallback removes only one copy.
     */
    public final List<VideoAdPlayer.VideoAdPlayerCallback> mImaCallbacks = new ArrayList<>(1);

    /**
     * Assigned in loadAd and passed to every IMA callback; it stays null if an event arrives
     * before the first loadAd.
     */
    public AdMediaInfo mAdMediaInfo;
    /**
     * Reset to 0 by loadAd and set from AdPlayer's start event; while it is 0 or less,
     * getAdProgress reports the time as not ready.
     */
    public long mDuration;
    public long mProgress;

    public ImageView mStationAvatarImageView;
    public TextView  mStationNameText;
    public SurfaceView mVideoSurface;

    public final AdPlayer mPlayer = AdPlayer.getInstance();

    /**
     * Holds the view only weakly, so the AdPlayer that stores this callback does not keep the view
     * alive; once the view is collected, each event is simply dropped.
     */
    private static class AdPlayerCallback implements AdPlayer.AdPlayerCallback {

        public final String TAG = AdPlayerCallback.class.getSimpleName();

        public WeakReference<ImaVideoAdPlayer> mImaPlayer;

        public AdPlayerCallback(ImaVideoAdPlayer player) {
            mImaPlayer = new WeakReference<>(player);
        }

        @Override
        public void start(int duration) {
            Timber.tag(TAG).i("start()");
            ImaVideoAdPlayer imaPlayer = mImaPlayer.get();
            if(imaPlayer != null) {
                // The duration is stored before onPlay is sent, so progress polled in response to
                // onPlay is already real.
                imaPlayer.mDuration = duration;
                for (VideoAdPlayerCallback callback : imaPlayer.mImaCallbacks) {
                    callback.onPlay(imaPlayer.mAdMediaInfo);
                }
            }
        }

        @Override
        public void finished() {
            Timber.tag(TAG).i("finished");
            ImaVideoAdPlayer imaPlayer = mImaPlayer.get();
            if(imaPlayer != null) {
                for (VideoAdPlayerCallback callback : imaPlayer.mImaCallbacks) {
                    callback.onEnded(imaPlayer.mAdMediaInfo);
                }
                // AdPlayer is released only after every listener has seen onEnded.
                imaPlayer.mPlayer.release();
            }
        }

        @Override
        public void position(int ms) {
            ImaVideoAdPlayer imaPlayer = mImaPlayer.get();
            if(imaPlayer != null) {
                // Position is only stored here; IMA reads it later through getAdProgress.
                imaPlayer.mProgress = ms;
            }
        }

        @Override
        public void videoSizeChanged(int width, int height) {
            Timber.tag(TAG).i("videoSizeChanged()");
            ImaVideoAdPlayer imaPlayer = mImaPlayer.get();
            if(imaPlayer != null) {
                imaPlayer.resizeVideoSurface(width, height);
            }
        }

        @Override
        public void errored() {
            Timber.tag(TAG).i("errored()");
            ImaVideoAdPlayer imaPlayer = mImaPlayer.get();
            if(imaPlayer != null) {
                for (VideoAdPlayerCallback callback : imaPlayer.mImaCallbacks) {
                    callback.onError(imaPlayer.mAdMediaInfo);
                }
                imaPlayer.mPlayer.release();
            }
        }

        @Override
        public void aborted() {
            Timber.tag(TAG).i("aborted()");
            ImaVideoAdPlayer imaPlayer = mImaPlayer.get();
            if(imaPlayer != null) {
                for (VideoAdPlayerCallback callback : imaPlayer.mImaCallbacks) {
                    // An abort is reported as onEnded, the same as a normal finish, not as
                    // onError.
                    callback.onEnded(imaPlayer.mAdMediaInfo);
                }
                imaPlayer.mPlayer.release();
            }
        }

        @Override
        public void bufferingComplete() {
            Timber.tag(TAG).i("bufferingComplete()");
        }
    }


    public ImaVideoAdPlayer(Context context) {
        super(context);
    }



    @Override
    public void onClick(View v) {
        Timber.tag(TAG).d("Video Clicked");
    }

    public void build(boolean restore) {
        Timber.tag(TAG).i("Building IMAVideoAdPlayer");

        mRestore = restore;
        // Inflated with no root, so its size comes from videoLayoutParams when it is added at the
        // end of build.
        View contentView = RelativeLayout.inflate(getContext(), R.layout.layout_ima_video, null);
        contentView.setOnClickListener(this);

        MediaController mMediaController = new MediaController(getContext());
        mMediaController.setAnchorView(this);

        // set up heights for VideoSurface
        RelativeLayout.LayoutParams videoLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
        videoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mVideoSurface = contentView.findViewById(R.id.surfaceView_video_ad);
        // The surface stays hidden until playAd makes it visible.
        mVideoSurface.setVisibility(GONE);
        mVideoSurface.getHolder().addCallback(this);

        // On restore, AdPlayer keeps its earlier callback, so this new view is not registered for
        // AdPlayer events.
        if(!mRestore) {
            mPlayer.setCallback(new AdPlayerCallback(this));
        }

        // set up station data
        mStationNameText = contentView.findViewById(R.id.tvStationName);
        mStationAvatarImageView = contentView.findViewById(R.id.imageView_stationAvatar);

        addView(contentView, videoLayoutParams);
    }

    public void setStationName(final String stationName) {
        if (mStationNameText != null) {
            mStationNameText.setText(stationName);
        }
    }

    public void setStationAvatarUrl(final String stationAvatarUrl) {
        if (mStationAvatarImageView != null) {
            Context con = getContext();
            if (con != null) {
                ImageUtils.glideLoadImageUrlInto(con, mStationAvatarImageView, stationAvatarUrl,
                        R.drawable.default_station_logo_100);
            }
        }
    }

    /**
     * Fills the screen width and scales the height by the video's aspect ratio; for a 640x360
     * video on a 1080px-wide screen, the height is 360/640*1080 = 607.5, truncated to 607.
     */
    private void resizeVideoSurface(int videoWidth, int videoHeight) {
        Timber.tag(TAG).d("Initial video aspect ratio: " + videoWidth + " , " + videoHeight + " , " + ((float)videoWidth/videoHeight));
        Context con = getContext();
        if(con == null) {
         return;
        }
        // resize the mVideoSurface
        DisplayMetrics dm = DeviceUtils.getDeviceMetrics(con);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams lp = mVideoSurface.getLayoutParams();
        lp.width = screenWidth;
        lp.height = (int) (((float) videoHeight / videoWidth) * screenWidth);
        Timber.tag(TAG).d("screen ratio: " + lp.width + ", " + lp.height + ", " + ((float)lp.width/lp.height));
        mVideoSurface.setLayoutParams(lp);
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        Timber.tag(TAG).i("playAd()");
        // Playback is started first, and the surface is then made visible.
        mPlayer.play();
        mVideoSurface.setVisibility(VISIBLE);
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        Timber.tag(TAG).i("stopAd()");
        mPlayer.abort();
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        Timber.tag(TAG).i("loadAd()");
        mAdMediaInfo = adMediaInfo;
        // Clearing both values makes getAdProgress report not ready until AdPlayer sends start for
        // this ad.
        mDuration = 0;
        mProgress = 0;
        mPlayer.setUrl(adMediaInfo.getUrl());
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        Timber.tag(TAG).i("pauseAd()");
    }

    public void resumeAd() {
        Timber.tag(TAG).i("resumeAd()");
    }

    @Override
    public void release() {
        Timber.tag(TAG).i("release()");
    }

    @Override
    public int getVolume() {
        // A fixed 100 is reported, independent of any player state.
        return 100;
    }

    @Override
    public void addCallback(VideoAdPlayerCallback callback) {
        Timber.tag(TAG).i("addCallback()");
        mImaCallbacks.add(callback);
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback callback) {
        Timber.tag(TAG).i("removeCallback()");
        mImaCallbacks.remove(callback);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mPlayer.setHolder(holder);
        if(mRestore) {
            // On restore, no fresh videoSizeChanged event reaches this view, so the size is read
            // directly from AdPlayer.
            resizeVideoSurface(mPlayer.getVideoWidth(), mPlayer.getVideoHeight());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean appInForeground = hasWindowFocus();
        // Once the surface is gone, AdPlayer's holder is cleared and it has no surface to draw
        // into.
        mPlayer.setHolder(null);
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        // For example, a duration of 0 gives VIDEO_TIME_NOT_READY, while a progress of 5000 with a
        // duration of 30000 gives an update of 5000 out of 30000.
        if (mDuration <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return new VideoProgressUpdate(mProgress, mDuration);
    }
}
