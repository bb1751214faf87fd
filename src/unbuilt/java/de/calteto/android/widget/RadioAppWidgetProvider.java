/*
 * Drives home-screen widgets from the playback state in the media repository. init takes the
 * repository from the application component, registers two forever observers for playback state
 * and position, and snapshots the current queue item and state into fields. Those observers update
 * the fields and redraw every widget id of this provider through updateWidgets, which builds
 * RemoteViews with play or pause buttons, progress, titles, a logo load and broadcast
 * PendingIntents. Taps come back to onReceive as CLICK_PLAY or CLICK_PAUSE and are forwarded to
 * WidgetService, or to MainActivity when a service start is refused.
 */
package de.calteto.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import d.h.h.b;
import d.o.q_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.MediaDescriptionCompatExt;
import de.calteto.android.inject.RadioNetApplication;
import de.calteto.android.ui.MainActivity;

import f.d.a.c_2;
import f.d.a.l.w.c.i_2;
import f.d.a.l.w.c.x;
import f.d.a.p.g_2;

import app.common.core.inject.AppComponent;
import app.common.core.media.MediaRepository;
import app.common.core.widget.WidgetTarget;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import r.a.a;

/**
 * Implementation of App Widget functionality.
 */
public class RadioAppWidgetProvider extends AppWidgetProvider
{
    public static final String TAG = RadioAppWidgetProvider.class.getSimpleName();

    /**
     * Set only by init and used by both observers and the logo load, so none of them work on an
     * instance that has not run init.
     */
    public Context context;
    public MediaRepository viewModel;

    // The provider instance whose observers are currently registered.
    private static RadioAppWidgetProvider registeredProvider;

    public g_2 requestOptions;

    /**
     * Snapshot of the current queue item's description; null when the queue has no current item,
     * which makes updateWidgets skip titles, logo and button intents.
     */
    public MediaDescriptionCompat mediaDescription;
    /**
     * Last known playback state; the progress observer replaces it with a copy carrying a new
     * position.
     */
    public PlaybackStateCompat playbackState;

    public q_2<PlaybackStateCompat> playbackStateObserver = newState -> {
        a.a(TAG).a("mObserverPlaybackState.onChanged() called with: newState = [%s]", newState);

        if (newState == null) {
            return;
        }

        // A null state is ignored, and a redraw happens only when the state value changes, so a
        // new object with the same state, such as during ongoing playback, does not redraw here.
        if (playbackState == null || playbackState.getState() != newState.getState()) {
            playbackState = newState;
            ComponentName componentName = new ComponentName(context, RadioAppWidgetProvider.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            updateWidgets(context, appWidgetManager, appWidgetIds);
        }
    };

    public q_2<b<MediaIdentifier, Long>> progressObserver = positionUpdate -> {
        a.a(TAG).a("mObserverProgressPlaybackState.onChanged() called with: positionUpdate = [%s]", positionUpdate);
        if (positionUpdate == null) {
            return;
        }
        // Position updates for endless streams, or with no description, are dropped; this path
        // also needs playbackState to be set, since the Builder copies it.
        if (mediaDescription != null && !MediaDescriptionCompatExt.isEndlessStream(mediaDescription)) {
            // Rebuilds the state with the same state value and speed but the position from the
            // update's b slot; requireNonNull throws if that slot is null.
            playbackState = new PlaybackStateCompat.Builder(playbackState)
                    .setState(playbackState.getState(), Objects.requireNonNull(positionUpdate.b), playbackState.getPlaybackSpeed())
                    .build();

            ComponentName componentName = new ComponentName(context, RadioAppWidgetProvider.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            updateWidgets(context, appWidgetManager, appWidgetIds);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass turns the standard widget broadcasts into calls to onUpdate, onDeleted
        // and onDisabled before the custom actions below are checked.
        super.onReceive(context, intent);

        a.a(TAG).m("onReceive: [%s]", intent.getAction());

        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        if ("CLICK_PLAY".equals(intent.getAction()) ||
                "CLICK_PAUSE".equals(intent.getAction())) {

            // startService throws IllegalStateException when the platform refuses to start a
            // service from the background; the tap is then handed to MainActivity with the same
            // extras and action.
            try {
                Intent serviceIntent = new Intent(context, WidgetService.class);
                serviceIntent.putExtras(intent);
                serviceIntent.setAction(intent.getAction());
                context.startService(serviceIntent);
            } catch (IllegalStateException ex) {
                a.a(TAG).a("Not allowed to start service, falling back to opening the app");

                Intent appIntent = new Intent(context, MainActivity.class);
                appIntent.putExtras(intent);
                appIntent.setAction(intent.getAction());
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(appIntent);
            }
        } else if ("de.calteto.android.widget.WIDGET_INIT".equals(intent.getAction())) {
            init(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // A null viewModel marks an instance that has not run init, so onUpdate can be the first
        // call on it.
        if (viewModel == null) {
            init(context);
        }

        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    public final void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            Intent intent = new Intent(context, MainActivity.class);
            // Request code 0 and the same intent give every widget id the same PendingIntent,
            // which opens MainActivity from the root view.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // attach pending intent to root view
            views.setOnClickPendingIntent(R.id.widgetContainer, pendingIntent);

            a.a(TAG).k("updatePlaybackState() with: appWidgetId = [%d] to state = [%s]", appWidgetId, playbackState);

            // With no known state this first push is skipped; the state branch pushes the views
            // once and the description branch below pushes them again with text and buttons.
            if (playbackState != null) {
                // Only STATE_PLAYING shows the pause button and the running equalizer; every other
                // state, paused or buffering alike, shows the play button.
                if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    views.setImageViewResource(R.id.widget_equalizer, R.drawable.equalizer_on);
                    int progress = 0;
                    if (mediaDescription != null) {
                        // Position in ms divided by the duration in seconds converted to ms, times
                        // 100: at 30000 ms of a 120 s item, 30000 / 120000 * 100 gives 25.
                        progress = (int) (((double)playbackState.getPosition() / TimeUnit.SECONDS.toMillis(MediaDescriptionCompatExt.getDuration(mediaDescription))) * 100);
                    }
                    views.setProgressBar(R.id.progress_bar,
                            100,
                            progress,
                            false);

                    views.setViewVisibility(R.id.playButton, View.GONE);
                    views.setViewVisibility(R.id.pauseButton, View.VISIBLE);
                }  else {
                    views.setImageViewResource(R.id.widget_equalizer, R.drawable.equalizer_off);
                    views.setViewVisibility(R.id.playButton, View.VISIBLE);
                    views.setViewVisibility(R.id.pauseButton, View.GONE);
                }

                // apply changes
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }

            if (mediaDescription != null) {
                if (mediaDescription.f != null) {
                    // The logo loads asynchronously into a WidgetTarget bound to these views and
                    // this widget id, using requestOptions from init, so the image reaches the
                    // widget after this method returns.
                    f.d.a.g_2 builder = c_2.e(this.context)
                            .h()
                            .P(mediaDescription.f)
                            .I_2(requestOptions);
                    WidgetTarget widgetTarget = new WidgetTarget(this, views, appWidgetManager, appWidgetId);
                    builder.L(widgetTarget, null, builder, f.d.a.r.e_2.a);
                }

                views.setTextViewText(R.id.stationName, mediaDescription.b);
                views.setTextViewText(R.id.stationNowPlaying, mediaDescription.c);

                if (MediaDescriptionCompatExt.isEndlessStream(mediaDescription)) {
                    views.setViewVisibility(R.id.progress_bar, View.GONE);
                } else {
                    views.setViewVisibility(R.id.progress_bar, View.VISIBLE);
                }

                // attach pending intent to playback buttons
                views.setOnClickPendingIntent(R.id.playButton,
                        createPendingIntent2(this.context, mediaDescription, PlaybackStateCompat.ACTION_PLAY));
                views.setOnClickPendingIntent(R.id.pauseButton,
                        createPendingIntent2(this.context, mediaDescription, PlaybackStateCompat.ACTION_PAUSE));

                // apply changes
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    public final void init(Context context) {
        this.context = context;
        // Requires the application object to be a RadioNetApplication; the repository comes from
        // its component's mediaRepository provider.
        viewModel = ((AppComponent)((RadioNetApplication) context.getApplicationContext()).appComponent).mediaRepository.get();

        // Built once per instance from the default logo drawable, the logo corner radius and the
        // widget logo size; later init calls keep it.
        if (requestOptions == null) {
            requestOptions = new g_2()
                    .h(R.drawable.default_station_logo_100)
                    .E( // Layered Transformations
                            new i_2(),
                            new x(context.getResources()
                                    .getDimensionPixelSize(R.dimen.list_item_logo_round_corner_radius)) // ROUND
                    )
                    .r(context.getResources().getDimensionPixelSize(R.dimen.widget_playable_logo_size));
        }

        // observeForever has no lifecycle, so these observers stay until a later init, onDeleted
        // or onDisabled removes them.
        releaseRegisteredProvider();
        // Release comes first so the previous instance's observers are removed before this one
        // registers, and context was stored above because LiveData may call a forever observer at
        // once with a value it already holds.
        viewModel.getPlaybackState().observeForever(playbackStateObserver);
        viewModel.getPlaybackPosition().observeForever(progressObserver);
        registeredProvider = this;

        // The snapshot runs after registration, so it overwrites whatever an immediate observer
        // call may have set with the repository's current values.
        MediaSessionCompat.QueueItem item = viewModel.getCurrentQueueItem();
        mediaDescription = item == null ? null : item.getDescription();
        playbackState = viewModel.getPlaybackState().getValue();
    }

    private static void releaseRegisteredProvider() {
        RadioAppWidgetProvider provider = registeredProvider;
        // Takes and clears the static reference, then removes that instance's two observers from
        // its own repository; a null reference or an instance without a repository does nothing.
        registeredProvider = null;
        if (provider != null && provider.viewModel != null) {
            provider.viewModel.getPlaybackState().removeObserver(provider.playbackStateObserver);
            provider.viewModel.getPlaybackPosition().removeObserver(provider.progressObserver);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        // Removes only this instance's observers when widgets are deleted; registeredProvider is
        // left as it is.
        if (viewModel != null) {
            viewModel.getPlaybackState().removeObserver(playbackStateObserver);
            viewModel.getPlaybackPosition().removeObserver(progressObserver);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Called once the last widget of this provider is gone: both the registered instance and
        // this one lose their observers.
        releaseRegisteredProvider();

        if (viewModel != null) {
            viewModel.getPlaybackState().removeObserver(playbackStateObserver);
            viewModel.getPlaybackPosition().removeObserver(progressObserver);
        }
    }

    /* Create the PendingIntent for the specified MediaIdentifier */
    public PendingIntent createPendingIntent2(Context context,
                                       MediaDescriptionCompat description,
                                       long pendingIntentAction) {

        MediaIdentifier mediaDataId = MediaDescriptionCompatExt.getMediaIdentifier(description);

        a.a(TAG).k("createPendingIntent() called with: mediaDataId = [%s]", mediaDataId);

        Intent intent = new Intent(context, RadioAppWidgetProvider.class);
        intent.setAction(pendingIntentAction == PlaybackStateCompat.ACTION_PLAY ?
                "CLICK_PLAY" : "CLICK_PAUSE");

        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_KEY_MEDIA_IDENTIFIER", mediaDataId);
        bundle.putString("BUNDLE_KEY_PLAYABLE_TITLE", (String) description.b);
        bundle.putBoolean("BUNDLE_KEY_IS_PODCAST", !MediaDescriptionCompatExt.isEndlessStream(description));
        // The logo extra is added only when the description's f field is set, so without it
        // BUNDLE_KEY_PLAYABLE_LOGO is absent from the click.
        if (description.f != null) {
            bundle.putString("BUNDLE_KEY_PLAYABLE_LOGO", description.f.toString());
        }
        intent.putExtras(bundle);

        // PendingIntents are matched by action and component, not by extras, so the play and pause
        // intents stay distinct while FLAG_UPDATE_CURRENT replaces each one's extras with the
        // latest description for every widget.
        return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }
}
