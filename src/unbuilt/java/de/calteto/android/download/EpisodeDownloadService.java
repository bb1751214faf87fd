/*
 * Runs the episode download service, a BaseDownloadService subclass whose coordinator comes from
 * the application component; it asks to be restarted after being killed and stops itself when its
 * task is removed.
 */
package de.calteto.android.download;

import android.app.Service;
import android.content.Intent;

import java.util.HashMap;

import unnamed.AppComponent;
import unnamed.BaseDownloadService;
import unnamed.DownloadCoordinator;
import unnamed.LogHolder;
import unnamed.RecyclerViewSetup;

public final class EpisodeDownloadService extends BaseDownloadService {

  public DownloadCoordinator downloadManager;

  public final HashMap pendingDownloads = new HashMap();

  public EpisodeDownloadService() {
    LogHolder.logger.info("EpisodeDownloadService created", new Object[0]);
  }

  @Override
  public void onCreate() {
    AppComponent component = RecyclerViewSetup.component;
    // The coordinator is fetched before super.onCreate so it is already set when the base class's
    // creation runs.
    downloadManager = (DownloadCoordinator) component.downloadManagerProvider.get();
    LogHolder.logger.info("onCreate called", new Object[0]);

    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    LogHolder.logger.info("onStartCommand called with: intent = [%s], flags = [%d], startId = [%d]", new Object[]{intent, flags, startId});
    super.onStartCommand(intent, flags, startId);
    // START_STICKY has the system recreate the service after its process is killed and call
    // onStartCommand again, with a null intent if none is pending.
    return Service.START_STICKY;
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    // The inherited possibleTaskRemoval flag is set before the service stops itself.
    possibleTaskRemoval = true;
    LogHolder.logger.info("onTaskRemoved() with: rootIntent = [%s]", new Object[]{rootIntent});
    stopSelf();
  }
}
