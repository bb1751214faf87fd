/*
 * Declares the application-wide Dagger 1 bindings, all of them singletons. The application object
 * is exposed under three keys, and there is one Bus, an ErrorNotifier that takes that Bus, a
 * StationProvider and a PlayLogDispatcher. Because AppModule is complete by default, RadioDeApi
 * and RadioDeMetaApi must come from one of the five included modules.
 */
package de.calteto.android.module;

import android.app.Application;
import android.content.Context;

import com.squareup.otto.Bus;

import dagger.Provides;

import de.calteto.android.RadioDeApplication;
import de.calteto.player.api.RadioDeApi;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.content.ErrorNotifier;
import de.calteto.android.content.StationProvider;
import de.calteto.android.inject.interfaces.ForApplication;
import de.calteto.android.playlog.PlayLogDispatcher;
import de.calteto.android.util.ApiUtils;

import javax.inject.Singleton;

@dagger.Module(includes = {NetworkModule.class, DataModule.class, MusicServiceModule.class, TrackingModule.class,
						   InstrumentationModule.class},
			   library = true)

public class AppModule
{

	// The single application instance that backs the RadioDeApplication, Context and Application
	// bindings.
	private final RadioDeApplication mRadioDeApplication;

	public AppModule(final RadioDeApplication application)
	{
		mRadioDeApplication = application;
	}


	@Provides
	@ForApplication
	@Singleton
	RadioDeApplication provideRadioDeApplication()
	{
		return mRadioDeApplication;
	}


	@Provides
	@ForApplication
	@Singleton
	Context provideApplicationContext()
	{
		// Returns the application itself, so a @ForApplication Context is the application object
		// rather than some shorter-lived context.
		return mRadioDeApplication;
	}


	@Provides
	@Singleton
	Application provideApplication()
	{
		return mRadioDeApplication;
	}


	@Provides
	@Singleton
	Bus provideBus()
	{
		// A fresh Bus is created here; sharing depends on @Singleton, without which each consumer
		// would get its own Bus.
		return new Bus();
	}


	@Provides
	@Singleton
	ErrorNotifier provideErrorNotifier(Bus bus)
	{
		return new ErrorNotifier(bus);
	}


	@Provides
	@Singleton
	StationProvider providerStationProvider(@ForApplication Context context, RadioDeApi api, ErrorNotifier errorNotifier)
	{
		// Combines the application Context, the RadioDeApi from an included module and the
		// singleton ErrorNotifier.
		return new StationProvider(context, api, errorNotifier);
	}


	@Provides
	@Singleton
	PlayLogDispatcher providePlayLogDispatcher(RadioDeMetaApi api)
	{
		// The player and OS types are computed once, when the singleton dispatcher is first built.
		return new PlayLogDispatcher(api, ApiUtils.makePlayerType(), ApiUtils.makeOsType());
	}

}
