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
    Object[] objArr = new Object[0];
    LogHolder.logger.info("EpisodeDownloadService created", objArr);
  }

  @Override
  public void onCreate() {
    AppComponent component = RecyclerViewSetup.component;
    // downloadManager is set before super.onCreate() runs, so it is already present while the base
    // class sets itself up.
    downloadManager = (DownloadCoordinator) component.downloadManagerProvider.get();
    Object[] objArr = new Object[0];
    LogHolder.logger.info("onCreate called", objArr);

    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Object[] objArr = new Object[]{intent, flags, startId};
    LogHolder.logger.info("onStartCommand called with: intent = [%s], flags = [%d], startId = [%d]", objArr);
    super.onStartCommand(intent, flags, startId);
    // START_STICKY overrides whatever the base class returned, so after a kill the service is
    // restarted with a null intent.
    return Service.START_STICKY;
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    // The flag is set before stopSelf(), so it is already in place while the service shuts down.
    possibleTaskRemoval = true;
    Object[] objArr = new Object[]{rootIntent};
    LogHolder.logger.info("onTaskRemoved() with: rootIntent = [%s]", objArr);
    stopSelf();
  }
}
