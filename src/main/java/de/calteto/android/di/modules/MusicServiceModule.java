/*
 * Provides objects scoped by ForService for the one Android Service passed to the constructor. The
 * listener and player bindings use that stored service directly, while the other bindings build
 * their objects from injected dependencies. The play logger and the player both read the buffer
 * size from Prefs. The logger receives it in seconds; the player gets it after conversion to
 * milliseconds.
 */
package de.calteto.android.di.modules;

import android.app.Service;
import android.content.Context;
import android.os.Handler;

import dagger.Provides;

import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.playlog.PlayLogDispatcher;
import de.calteto.android.playlog.PlayLogger;
import de.calteto.android.playlog.SystemTicker;
import de.calteto.android.service.BluetoothListener;
import de.calteto.android.service.HeadPhoneListener;
import de.calteto.player.Prefs;
import de.calteto.player.di.interfaces.ForService;
import de.calteto.player.di.interfaces.UserAgent;
import de.calteto.player.exo.player.ExoPlayerRadioDePlayer;
import de.calteto.player.push.fcm.PushNotificationManager;
import de.calteto.player.service.RadioDeServerMetadataReporter;

import java.util.concurrent.TimeUnit;

@dagger.Module
public class MusicServiceModule {

    public static final String TAG = MusicServiceModule.class.getSimpleName();

    /**
     * Service given at construction; the headphone listener, the Bluetooth listener and the player
     * all receive this same instance.
     */
    public final Service service;

    public MusicServiceModule(Service service) {
        this.service = service;
    }

    @Provides
    @ForService
    public RadioDeServerMetadataReporter provideMetadataReporter(RadioDeMetaApi radioDeMetaApi) {
        return new RadioDeServerMetadataReporter(radioDeMetaApi);
    }

    @Provides
    @ForService
    public PlayLoggerTracker providePlayLogger(PlayLogDispatcher playLogDispatcher,
                                               ConnectivityMonitor connectivityMonitor,
                                               Prefs prefs) {
        // new Handler() binds to the Looper of the thread running this method, so this provider
        // must run on a thread that has a Looper, such as the main thread, or the Handler
        // constructor throws.
        return new PlayLogger(playLogDispatcher,
                connectivityMonitor,
                prefs.getBufferSizeSec(),
                new SystemTicker(),
                new Handler());
    }

    @Provides
    @ForService
    public PushNotificationManager providePushNotificationManager(Context context) {
        return new PushNotificationManager(context);
    }

    @Provides
    @ForService
    public HeadPhoneListener provideHeadPhoneListenerr() {
        return new HeadPhoneListener(service);
    }

    @Provides
    @ForService
    public BluetoothListener provideBluetoothListener() {
        return new BluetoothListener(service);
    }

    @Provides
    @ForService
    public ExoPlayerRadioDePlayer provideExoPlayer(@UserAgent String radioUserAgent,
                                                   Prefs prefs) {

        // Converts the buffer from seconds to milliseconds, for example 10 s becomes 10000 ms. The
        // long result is narrowed to int before it reaches the player.
        int buffer = (int) TimeUnit.MILLISECONDS.convert(prefs.getBufferSizeSec(), TimeUnit.SECONDS);

        return new ExoPlayerRadioDePlayer(service,
                prefs,
                buffer,
                radioUserAgent);
    }
}
