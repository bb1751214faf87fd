/*
 * Builds the home-screen widget's RemoteViews for each playback state and pushes them to the
 * widget instances of RadioDeAppWidgetProvider. Most public setters create a fresh RemoteViews
 * from R.layout.widget; setInitViews fills one the caller passes in. Each setter changes only the
 * views for its state (idle, station metadata, playing, stopped, error, loading) and then calls
 * updateWidget. updateWidget looks up the widget ids through AppWidgetManager and applies the
 * views to all of them. setStationMetadata may reach the widget only later, after Glide has loaded
 * the station logo.
 */
package de.calteto.android.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.widget.RadioDeAppWidgetProvider;

import timber.log.Timber;

public class WidgetHelper {

    public static final String TAG = WidgetHelper.class.getSimpleName();

    /**
     * Holds no manager until the first update; extractWidgetIds reassigns it on every update, and
     * updateWidget reads it right after.
     */
    public static AppWidgetManager appWidgetManager;

    /**
     * Request codes keep PendingIntents apart. Android treats intents that differ only in extras
     * as equal, so without distinct codes one button's PendingIntent would replace another's.
     */
    public static final int PENDING_INTENT_OPEN_MAIN_APP_PLAY_CODE = 0;
    public static final int PENDING_INTENT_OPEN_MAIN_APP_LOGO_CODE = 1;
    public static final int PENDING_INTENT_OPEN_MAIN_APP_METADATA_CONTAINER_CODE = 2;
    /**
     * Play (3) and pause (4) send intents that differ only in their CMD_NAME extra. With a shared
     * code, FLAG_CANCEL_CURRENT would leave both buttons sending the last command built.
     */
    public static final int PENDING_INTENT_PLAY__CODE = 3;
    public static final int PENDING_INTENT_PAUSE_CODE = 4;

    public static final int PENDING_INTENT_OPEN_STATION_CODE = 0;

    public static WidgetHelper mInstance = null;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static WidgetHelper getInstance() {
        if (null == mInstance) {
            mInstance = new WidgetHelper();
        }
        return mInstance;
    }


    /**
     * Shows the metadata container and the green button set, hides the idle buttons and the widget
     * logo, and makes the avatar open the station details. The avatar image decides when the
     * widget is pushed: at once when there is no logo URL, otherwise when the Glide callback
     * fires.
     */
    public void setStationMetadata(Context con, String logo, String stationName, String songName, long stationId, boolean isPodcast) {
        Timber.tag(TAG).d("updateWidgetStationMetadata() called with: con = [" + con + "], logo = [" + logo + "], stationName = [" + stationName + "], songName = [" + songName + "], stationId = [" + stationId + "], isPodcast = [" + isPodcast + "]");

        final RemoteViews views = new RemoteViews(con.getPackageName(), R.layout.widget);
        views.setTextViewText(R.id.tvStationName, stationName);
        views.setTextViewText(R.id.textView_nowPlaying, songName);

        views.setViewVisibility(R.id.relativeLayMetadata, View.VISIBLE);
        views.setViewVisibility(R.id.relativeLayMediaButtonsGreen, View.VISIBLE);

        views.setViewVisibility(R.id.relativeLayMediaButtonsIdle, View.GONE);
        views.setViewVisibility(R.id.imageView_widget_logo, View.GONE);

        Intent stationDetailsIntent = DetailsActivity.generateIntent(con, stationId, isPodcast);
        // FLAG_UPDATE_CURRENT keeps a matching existing PendingIntent but swaps in the new extras,
        // so tapping the avatar opens the most recently set station.
        PendingIntent pendingIntent = PendingIntent.getActivity(con, PENDING_INTENT_OPEN_STATION_CODE, stationDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.imageView_stationAvatar, pendingIntent);


        Bundle bundle = new Bundle();
        bundle.putString("eventSource", "Widget");

        views.setOnClickPendingIntent(R.id.ivPlayGreenButton, PendingIntent.getService(con, PENDING_INTENT_PLAY__CODE,  prepareResumeIntent(con), PendingIntent.FLAG_CANCEL_CURRENT ));
        views.setOnClickPendingIntent(R.id.ivPauseGreenButton, PendingIntent.getService(con, PENDING_INTENT_PAUSE_CODE,  preparePauseIntent(con), PendingIntent.FLAG_CANCEL_CURRENT ));

        // The launcher icon is set as Glide's error drawable. onLoadFailed ignores the drawable it
        // receives and shows default_station_logo_100 instead.
        RequestOptions myOptions = new RequestOptions().error(R.mipmap.ic_launcher);

        // A null or empty URL skips Glide, and the widget is updated synchronously with the
        // default logo.
        if (null != logo && logo.isEmpty() == false) {

            // The 100x100 target size makes Glide decode a bitmap of that size. The text and
            // visibility changes above reach the widget only together with the image, inside a
            // callback.
            Glide.with(con)
                    .asBitmap()
                    .load(logo)
                    .apply(myOptions)
                    .into(new SimpleTarget<Bitmap>(100, 100) {

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition glideAnimation) {
                            // Uses the same final views object prepared above, so the text and
                            // visibility changes are pushed in the same update as the bitmap.
                            views.setImageViewBitmap(R.id.imageView_stationAvatar, bitmap);
                            updateWidget(con, views);
                        }

                        /**
                         * The default implementation does nothing, so we override so we can load a different image
                         */
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            views.setImageViewResource(R.id.imageView_stationAvatar, R.drawable.default_station_logo_100);
                            updateWidget(con, views);
                        }
                    });


        } else {
            views.setImageViewResource(R.id.imageView_stationAvatar, R.drawable.default_station_logo_100);
            updateWidget(con, views);
        }
    }

    /**
     * Explicit intent to MusicService. The action marks it as a command and the CMD_NAME extra
     * selects pause; prepareResumeIntent differs only in that extra.
     */
    private Intent preparePauseIntent(Context context) {
        Intent i = new Intent(context, MusicService.class);
        i.setAction("de.calteto.android.ACTION_CMD");
        i.putExtra("CMD_NAME", "CMD_PAUSE");
        return i;
    }

    private Intent prepareResumeIntent(Context context) {
        Intent i = new Intent(context, MusicService.class);
        i.setAction("de.calteto.android.ACTION_CMD");
        i.putExtra("CMD_NAME", "CMD_RESUME");
        return i;
    }

    /**
     * Puts the widget in its idle state. The play button, the logo and the metadata area all open
     * MainActivity with is_deep_linking set, each under its own request code so all three
     * PendingIntents exist side by side.
     */
    public void setInitViews(Context con, RemoteViews views) {
        Timber.tag(TAG).d("setInitViews() called with: con = [" + con + "], views = [" + views + "]");


        Intent intent = new Intent(con, MainActivity.class);
        intent.putExtra("is_deep_linking", true);

        //forwrad to main
        views.setOnClickPendingIntent(R.id.ivPlayButton, PendingIntent.getActivity(con, PENDING_INTENT_OPEN_MAIN_APP_PLAY_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT));

        views.setImageViewResource(R.id.viewUnderLine, R.drawable.widget_underline_off);
        views.setImageViewResource(R.id.ivPlayButton , R.drawable.sticky_play_pressed);

        views.setViewVisibility(R.id.relativeLayMediaButtonsIdle, View.VISIBLE);
        views.setViewVisibility(R.id.relativeLayMediaButtonsGreen, View.GONE);

        views.setOnClickPendingIntent(R.id.imageView_widget_logo, PendingIntent.getActivity(con, PENDING_INTENT_OPEN_MAIN_APP_LOGO_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        views.setOnClickPendingIntent(R.id.relativeLayMetadata, PendingIntent.getActivity(con, PENDING_INTENT_OPEN_MAIN_APP_METADATA_CONTAINER_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT));

        this.updateWidget(con, views);
    }


    /**
     * Shows the pause button and hides the play, loading, progress and error views. isPodcast
     * picks the podcast playing indicator or the equalizer one, and both not-playing indicators
     * are hidden.
     */
    public void setPlayingStation(Context con, boolean isPodcast) {
        Timber.tag(TAG).d("updateWidgetPlaying() called with: con = [" + con + "], isPodcast = [" + isPodcast + "]");

        final RemoteViews views = new RemoteViews(con.getPackageName(), R.layout.widget);
        views.setImageViewResource(R.id.viewUnderLine, R.drawable.widget_underline_on);

        views.setOnClickPendingIntent(R.id.ivPlayGreenButton, PendingIntent.getService(con, PENDING_INTENT_PLAY__CODE,  prepareResumeIntent(con), PendingIntent.FLAG_CANCEL_CURRENT ));
        views.setOnClickPendingIntent(R.id.ivPauseGreenButton, PendingIntent.getService(con, PENDING_INTENT_PAUSE_CODE,  preparePauseIntent(con), PendingIntent.FLAG_CANCEL_CURRENT ));

        if( isPodcast ) {

            views.setViewVisibility(R.id.ivEqPlaying, View.GONE);
            views.setViewVisibility(R.id.ivPodcastPlaying, View.VISIBLE);

        } else {

            views.setViewVisibility(R.id.ivEqPlaying, View.VISIBLE);
            views.setViewVisibility(R.id.ivPodcastPlaying, View.GONE);
        }

        views.setViewVisibility(R.id.ivEqNotPlaying, View.GONE);
        views.setViewVisibility(R.id.ivPodcastNotPlaying, View.GONE);

        views.setViewVisibility(R.id.ivPlayGreenButton, View.GONE);
        views.setViewVisibility(R.id.ivPauseGreenButton, View.VISIBLE);
        views.setViewVisibility(R.id.ivLoadingGreenButton, View.GONE);
        views.setViewVisibility(R.id.progressBarLoading, View.GONE);
        views.setViewVisibility(R.id.ivErrorButton, View.GONE);

        this.updateWidget(con, views);
    }

    /**
     * Mirror of setPlayingStation: play is visible and pause hidden. isPodcast chooses between the
     * two not-playing indicators, and both playing indicators are hidden.
     */
    public void setStoppedStation(Context con, boolean isPodcast) {
        Timber.tag(TAG).d("updateWidgetStopped() called with: con = [" + con + "], isPodcast = [" + isPodcast + "]");
        final RemoteViews views = new RemoteViews(con.getPackageName(), R.layout.widget);

        views.setImageViewResource(R.id.viewUnderLine, R.drawable.widget_underline_off);
        views.setViewVisibility(R.id.ivPlayGreenButton, View.VISIBLE);
        views.setViewVisibility(R.id.ivPauseGreenButton, View.GONE);

        views.setOnClickPendingIntent(R.id.ivPlayGreenButton, PendingIntent.getService(con, PENDING_INTENT_PLAY__CODE,  prepareResumeIntent(con), PendingIntent.FLAG_CANCEL_CURRENT ));
        views.setOnClickPendingIntent(R.id.ivPauseGreenButton, PendingIntent.getService(con, PENDING_INTENT_PAUSE_CODE,  preparePauseIntent(con), PendingIntent.FLAG_CANCEL_CURRENT ));

        if( isPodcast ) {
            views.setViewVisibility(R.id.ivEqNotPlaying, View.GONE);
            views.setViewVisibility(R.id.ivPodcastNotPlaying, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.ivEqNotPlaying, View.VISIBLE);
            views.setViewVisibility(R.id.ivPodcastNotPlaying, View.GONE);
        }
        views.setViewVisibility(R.id.ivErrorButton, View.GONE);

        views.setViewVisibility(R.id.ivEqPlaying, View.GONE);
        views.setViewVisibility(R.id.ivPodcastPlaying, View.GONE);

        this.updateWidget(con, views);
    }

    /**
     * Hides play, pause and both loading views so that only the error button is visible among
     * them.
     */
    public void setErrorStation(Context con) {
        Timber.tag(TAG).d("updateWidgetError() called with: con = [" + con + "]");

        final RemoteViews views = new RemoteViews(con.getPackageName(), R.layout.widget);

        views.setViewVisibility(R.id.ivPlayGreenButton, View.GONE);
        views.setViewVisibility(R.id.ivPauseGreenButton, View.GONE);
        views.setViewVisibility(R.id.ivErrorButton, View.VISIBLE);
        views.setViewVisibility(R.id.ivLoadingGreenButton, View.GONE);
        views.setViewVisibility(R.id.progressBarLoading, View.GONE);

        this.updateWidget(con, views);
    }

    /**
     * Shows the loading button and the progress bar in place of play, pause and error.
     */
    public void setLoadingStation(Context con) {
        Timber.tag(TAG).d("updateWidgetLoading() called with: con = [" + con + "]");

        final RemoteViews views = new RemoteViews(con.getPackageName(), R.layout.widget);

        views.setViewVisibility(R.id.ivPlayGreenButton, View.GONE);
        views.setViewVisibility(R.id.ivPauseGreenButton, View.GONE);
        views.setViewVisibility(R.id.ivErrorButton, View.GONE);
        views.setViewVisibility(R.id.ivLoadingGreenButton, View.VISIBLE);
        views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);

        this.updateWidget(con, views);
    }

    /**
     * Returns the ids of every placed widget of the provider class. A null result becomes an empty
     * array, so updateAppWidget receives an empty array rather than null.
     */
    private int[] extractWidgetIds(Context con) {
        WidgetHelper.appWidgetManager = AppWidgetManager.getInstance(con);
        ComponentName thisWidget = new ComponentName(con, RadioDeAppWidgetProvider.class);
        int[] widgetIds = WidgetHelper.appWidgetManager.getAppWidgetIds(thisWidget);

        if (null == widgetIds) {
            return new int[0];
        }

        return widgetIds;
    }

    /**
     * extractWidgetIds must run first, because it assigns the static appWidgetManager that the
     * next line uses.
     */
    private void updateWidget(Context con, final RemoteViews views) {

        int[] widgetIds = extractWidgetIds(con);

        WidgetHelper.appWidgetManager.updateAppWidget(widgetIds, views);
    }


}
