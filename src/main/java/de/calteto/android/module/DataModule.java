/*
 * Provides persisted settings: a private SharedPreferences file opened from the application
 * Context, and a Prefs object wrapping it, both as singletons. The module is incomplete, since the
 * Context comes from another module, and it lists MusicService, MusicServiceBase and
 * RadioDeApplication as member-injection targets.
 */
package de.calteto.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Provides;

import de.calteto.player.Prefs;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.inject.interfaces.ForApplication;
import de.calteto.android.service.playback.MusicService;
import de.calteto.player.service.playback.MusicServiceBase;

import javax.inject.Singleton;

/**
 * The persistence module.
 */
@dagger.Module(
		complete = false,
		injects = {MusicService.class, MusicServiceBase.class, RadioDeApplication.class},
		library = true)
public class DataModule
{

	// Renaming this points the app at a different preferences file, so values stored under the old
	// name would no longer be read.
	public static final String PREFERENCES_FILE = "RadioService";

	public DataModule()
	{

	}


	@Provides
	@Singleton
	Prefs providePrefs(SharedPreferences preferences)
	{
		return new Prefs(preferences);
	}


	@Singleton
	@Provides
	SharedPreferences provideGlobalSharedPreferences(@ForApplication final Context context)
	{
		// MODE_PRIVATE limits the file to this app. The singleton binding means every consumer
		// shares one SharedPreferences object.
		return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
	}

}
