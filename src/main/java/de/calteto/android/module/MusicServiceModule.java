/*
 * Supplies the playback-side bindings used when injecting MusicServiceBase: the system
 * AudioManager, a MetadataReporter over the RadioDeMetaApi, a ConnectivityMonitor, and a
 * PlayLogger exposed as PlayLoggerTracker. The PlayLogger combines the dispatcher from AppModule,
 * the Prefs from DataModule and this module's ConnectivityMonitor. The module is incomplete
 * because those inputs, along with the application Context and the RadioDeApi it depends on, are
 * bound in other modules.
 */
package de.calteto.android.module;

import android.content.Context;
import android.media.AudioManager;

import dagger.Provides;

import de.calteto.player.Prefs;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.inject.interfaces.ForApplication;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.player.service.MetadataReporter;
import de.calteto.player.service.playback.MusicServiceBase;
import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.android.playlog.PlayLogDispatcher;
import de.calteto.android.service.playlog.PlayLogger;
import de.calteto.android.playlog.SystemTicker;

import javax.inject.Singleton;

@dagger.Module(injects = MusicServiceBase.class, complete = false, library = true)

public class MusicServiceModule
{
	public MusicServiceModule()
	{
	}


	@Provides
	AudioManager provideAudioManager(@ForApplication Context context)
	{
		// getSystemService returns Object, so the result is cast to the AudioManager that the
		// AUDIO_SERVICE name is looked up for.
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}


	@Provides
	@Singleton
	MetadataReporter provideMetadataReporter(RadioDeMetaApi radioDeMetaApi)
	{
		return new MetadataReporter(radioDeMetaApi);
	}


	@Provides
	@Singleton
	PlayLoggerTracker providePlayLogger(PlayLogDispatcher playLogDispatcher,
										ConnectivityMonitor connectivityMonitor, Prefs prefs)
	{
		// Binds the PlayLoggerTracker interface to PlayLogger. Its SystemTicker is created here,
		// once per singleton, rather than injected.
		return new PlayLogger(playLogDispatcher, connectivityMonitor, prefs, new SystemTicker());
	}


	@Provides
	@Singleton
	ConnectivityMonitor provideConnectivityMonitor(@ForApplication Context context)
	{
		// Built from the application Context, so the monitor does not hold on to any shorter-lived
		// context.
		return new ConnectivityMonitor(context);
	}

}
