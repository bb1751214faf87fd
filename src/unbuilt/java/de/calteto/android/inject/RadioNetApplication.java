/*
 * Application subclass that sets up the preference store at start and decides, for each uncaught
 * exception, whether it matches one of four known crash patterns. handleUncaughtException checks
 * the crashing thread's name first, then the exception type together with a substring of the
 * printed stack trace, and returns true only on a match. For the download-thread case it reads
 * private state of the ExoPlayer DownloadManager by reflection and adds it to the message it
 * passes on.
 */
package de.calteto.android.inject;

import android.util.AndroidRuntimeException;
import android.util.Log;

import com.google.android.exoplayer2.offline.DownloadManager;

import lib.radio.core.analytics.PreferenceStore;
import lib.radio.core.app.BaseApplication;
import lib.radio.core.data.tracking.tracker.EventTracker;
import lib.radio.core.inject.ComponentProvider;
import lib.radio.core.reporting.Reporter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class RadioNetApplication extends BaseApplication
{
    public static final String tag = RadioNetApplication.class.getSimpleName();

    /**
     * AppPlaybackService casts this to AppComponent to fetch its repositories, so it must hold an
     * AppComponent before that service is created or the cast throws ClassCastException.
     */
    public ComponentProvider appComponent;

    public DownloadManager downloadManager;

    public EventTracker eventTracker;

    public Reporter reporter;

    @Override
    public void setUpComponents()
    {
        PreferenceStore.initialize( this, false, ComponentFactory.create() );
    }

    @Override
    public boolean handleUncaughtException( Thread thread, Throwable ex )
    {
        // The thread name is checked before any exception type, so any throwable on a thread with
        // exactly this name returns true.
        if ( thread.getName().equals( "DownloadManager file i/o" ) )
        {
            HashMap<?, ?> tasks = null;
            ArrayList<?> downloads = null;

            // read the DownloadManager's internal state via reflection to enrich the crash log
            try
            {
                // getDeclaredField only sees fields declared on the exact runtime class, so a
                // field that is absent there ends in the catch below, and the message is still
                // built with null values.
                Field internalHandler = downloadManager.getClass().getDeclaredField( "internalHandler" );
                internalHandler.setAccessible( true );
                Object internalHandlerInstance = internalHandler.get( downloadManager );
                Field fieldTasks = internalHandlerInstance.getClass().getDeclaredField( "activeTasks" );
                Field fieldDownloads = internalHandlerInstance.getClass().getDeclaredField( "downloads" );
                fieldTasks.setAccessible( true );
                fieldDownloads.setAccessible( true );
                tasks = (HashMap<?, ?>) fieldTasks.get( internalHandlerInstance );
                downloads = (ArrayList<?>) fieldDownloads.get( internalHandlerInstance );
            }
            catch ( IllegalAccessException | IllegalArgumentException | NoSuchFieldException | NullPointerException | SecurityException reflectionException )
            {
                r.a.a.a( tag ).n( reflectionException, "handleDownloadManagerCrash: cannot amend log, exception: [%s]", reflectionException.getMessage() );
            }

            // String.format prints null references as "null", so a failed reflection lookup still
            // yields a complete message.
            String msg = String.format( "Caught APPS_V5-1108 -> downloadManager=[%s], downloads=[%s], activeTasks=[%s]", downloadManager, downloads, tasks );

            r.a.a.a( tag ).m( msg );
            f.f.b.h.d_2.a().b( msg );

            return true;
        }
        else if ( ex instanceof NoSuchMethodError
                  && stackTraceContains( ex, "com.sonymobile.scan3d.ZipResourceManager" ) )
        {
            return true;
        }
        else if ( ex instanceof NullPointerException
                  && stackTraceContains( ex, "android.media.session.MediaSession" ) )
        {
            return true;
        }
        else if ( ex instanceof AndroidRuntimeException
                  && stackTraceContains( ex, "Bad notification for startForeground: java.util.ConcurrentModificationException" ) )
        {
            // Only this branch passes on the exception's message; it is appended with no separator
            // after "Caught RemoteServiceException".
            f.f.b.h.d_2.a().b( "Caught RemoteServiceException" + ex.getMessage() );
            return true;
        }

        // Any throwable that matches none of the four patterns returns false.
        return false;
    }

    public final boolean stackTraceContains( Throwable ex, String text )
    {
        // Log.getStackTraceString returns an empty string when an UnknownHostException is in the
        // cause chain, and then no text can match.
        String errorReport = Log.getStackTraceString( ex );

        return errorReport.contains( text );
    }
}
