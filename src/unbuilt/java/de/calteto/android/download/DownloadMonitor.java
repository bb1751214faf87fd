/*
 * Runs as a background service that watches the episode database and reconciles stored downloads
 * with what each episode wants. On the first start command it builds two observed queries, one
 * over the DownloadState table and one over AutoDownloadState, bound to this service's lifecycle;
 * onDestroy detaches and clears them. handleDownloadChanges sorts episode infos into missing,
 * unwanted and auto-download candidates, then starts downloads through the controller and sends
 * removal intents to EpisodeDownloadService. handleAutoDownloadChanges collects the ids of enabled
 * auto-download entries and hands them to a coroutine on the repository's scope.
 */
package de.calteto.android.download;

import android.content.Context;
import android.content.Intent;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import unnamed.AppComponent;
import unnamed.AppLogger;
import unnamed.AppScope;
import unnamed.AttributeParser;
import unnamed.AutoDownloadInfo;
import unnamed.AutoDownloadStateQuery;
import unnamed.BaseDownloadService;
import unnamed.BaseRepository;
import unnamed.BaseService;
import unnamed.CoroutineErrors;
import unnamed.CoroutineLambda;
import unnamed.CoroutineLauncher;
import unnamed.DatabaseDomain;
import unnamed.DownloadStateQuery;
import unnamed.EpisodeDownloadInfo;
import unnamed.EpisodeRepository;
import unnamed.IconFactory;
import unnamed.JobInfoScheduler;
import unnamed.JsonUtils;
import unnamed.LogHolder;
import unnamed.ObserverAdapter;
import unnamed.Objects2;
import unnamed.RecyclerViewSetup;
import unnamed.StartupCoroutine;
import unnamed.StateListener;
import unnamed.StreamRequest;
import unnamed.UserAgentProvider;

/**
 * A service client running in the background, listening for new/unwanted downloads
 * and starting the appropriate service actions.
 */
public final class DownloadMonitor extends BaseService {
  /**
   * downloadState and autoDownloadState stay null until the first onStartCommand and are set back
   * to null in onDestroy; that null is what decides whether the observers still have to be
   * registered.
   */
  public StreamRequest downloadState;
  public UserAgentProvider downloadController;
  public StreamRequest autoDownloadState;
  public EpisodeRepository episodeRepository;
  public Map downloadMap;
  public Map autoDownloadMap;

  @Override
  public void onCreate() {
    super.onCreate();
    AppLogger logger = LogHolder.logger;
    logger.info("onCreate called");

    AppComponent component = RecyclerViewSetup.component;
    // Both dependencies come from the application component here, so they are set before
    // onStartCommand reads episodeRepository or handleDownloadChanges uses the controller.
    this.downloadController = (UserAgentProvider) component.downloadControllerProvider.get();
    this.episodeRepository = (EpisodeRepository) component.episodeDomainProvider.get();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    AppLogger logger = LogHolder.logger;
    logger.info("onStartCommand with: intent = [%s], flags = [%d], startId = [%d]", intent, flags, startId);

    // The null check makes repeated start commands keep the existing observers instead of adding
    // another pair to the same queries.
    if (downloadState == null) {

      // setup the download state listener
      DatabaseDomain domain = episodeRepository;
      // Room's invalidation tracker re-runs the query whenever the DownloadState table is
      // invalidated; the false flag means the query does not run inside a transaction.
      downloadState = JsonUtils.toLiveData(
              domain.dataSource.appDatabase.downloadStateDao().database.getInvalidationTracker()
                      .createLiveData(new String[]{"DownloadState"}, false, new DownloadStateQuery(26)),
              new IconFactory(6));

      // The service itself is the lifecycle owner of both observations; the two listeners are told
      // apart only by the index 0 or 1 they are built with.
      downloadState.observe(this, new ObserverAdapter(new StateListener(this, 0), 3));

      // setup the auto download state listener
      DatabaseDomain autoDomain = episodeRepository;
      autoDownloadState = JsonUtils.toLiveData(
              autoDomain.dataSource.appDatabase.autoDownloadStateDao().database.getInvalidationTracker()
                      .createLiveData(new String[]{"AutoDownloadState"}, false, new AutoDownloadStateQuery(4)),
              new IconFactory(5));

      autoDownloadState.observe(this, new ObserverAdapter(new StateListener(this, 1), 3));
    }

    // START_REDELIVER_INTENT has the system restart the service after its process is killed and
    // deliver the last intent again, which runs the setup above once more.
    return START_REDELIVER_INTENT;
  }

  public void handleAutoDownloadChanges(Collection<AutoDownloadInfo> autoDownloadInfos) {
    // Only entries with enabled set contribute their id; the set drops duplicate ids, and an empty
    // result launches nothing.
    HashSet<String> candidates = new HashSet<>();
    for (AutoDownloadInfo info : autoDownloadInfos) {
      if (info.enabled) {
        candidates.add(info.id);
      }
    }

    LogHolder.logger.debug("Exiting handleAutoDownloadChanges with: %s", candidates);

    if (!candidates.isEmpty()) {
      BaseRepository repository = episodeRepository;
      // The work runs on the repository's own scope rather than this service's, and receives the
      // repository together with the candidate ids.
      CoroutineLauncher.launch(
              (AppScope) repository.scope,
              null,
              null,
              new CoroutineLambda(repository, candidates, null, 16),
              3);
    }
  }

  /**
   * Each info is sorted by its two nullable flags: want=true with has=false or null is missing;
   * want=false or null with has=true is unwanted; want=null with has not true is an auto-download
   * candidate. want=true with has=true, and want=false with has not true, match no branch. For
   * example want=null, has=null lands in autoCandidates.
   */
  public void handleDownloadChanges(Collection<EpisodeDownloadInfo> episodeDownloadInfos) {
    HashSet<EpisodeDownloadInfo> missingDownloads = new HashSet<>();
    HashSet<EpisodeDownloadInfo> unwantedDownloads = new HashSet<>();
    HashSet<String> autoCandidates = new HashSet<>();

    for (EpisodeDownloadInfo episodeDownloadInfo : episodeDownloadInfos) {
      // A null entry reports an error and returns at once, so nothing from that batch, including
      // entries already sorted, is downloaded or removed.
      if (episodeDownloadInfo == null) {
        CoroutineErrors.reportError("Required value was null.");
        return;
      }
      Boolean hasDownload = episodeDownloadInfo.hasDownload;
      Boolean isWantDownload = episodeDownloadInfo.wantDownload;
      // missing downloads (wanted, but don't exist)
      if (Objects2.areEqual(isWantDownload, true)
              && !Objects2.areEqual(hasDownload, true)) { // (!hasDownload is true or null)
        missingDownloads.add(episodeDownloadInfo);
      } else if (!Objects2.areEqual(isWantDownload, true) // isWantDownload is false (or null)
              && Objects2.areEqual(hasDownload, true)) {
        // unwanted downloads (exist, but not wanted)
        unwantedDownloads.add(episodeDownloadInfo);
      } else if (isWantDownload == null) {
        // these have the default (null) value and have to be considered for auto-downloading
        autoCandidates.add(episodeDownloadInfo.id);
      }
    }
    AppLogger logger = LogHolder.logger;
    logger.debug("Exiting handleDownloadChanges with: missing %s + unwanted %s + autoCandidates %s",
            missingDownloads.size(), unwantedDownloads.size(), autoCandidates.size());

    // Only whether any candidate exists matters here; the coroutine is launched on this service's
    // scope and is given the service, not the candidate ids.
    if (!autoCandidates.isEmpty()) {
      CoroutineLauncher.launch(
              AttributeParser.scopeOf(this),
              null,
              null,
              new StartupCoroutine(this,
                      null,
                      5),
              3);
    }

    if (!missingDownloads.isEmpty()) {
      logger.debug("Found [%d] missing downloads", new Object[]{missingDownloads.size()});

      // Each missing entry gets one download call on the controller.
      for (EpisodeDownloadInfo missingDownload : missingDownloads) {
        downloadController.download(missingDownload);
      }
    }

    if (!unwantedDownloads.isEmpty()) {
      LogHolder.logger.debug("Found [%d] unwanted downloads", unwantedDownloads.size());

      for (EpisodeDownloadInfo unwantedDownload : unwantedDownloads) {
        String episodeId = unwantedDownload.getId();
        LogHolder.logger.error("removeDownload with: mediaId = {%s}", episodeId);
        Context context = downloadController.context;
        // Removal takes two steps: the scheduler call with the episode id, then a media3
        // remove-download intent to EpisodeDownloadService carrying the id as content_id, with
        // foreground false so it is started as a plain service.
        JobInfoScheduler.removeDownload(context, episodeId, false);
        HashMap downloads = BaseDownloadService.downloads;
        context.startService((new Intent(context, EpisodeDownloadService.class))
                .setAction("androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                .putExtra("foreground", false)
                .putExtra("content_id", episodeId));
      }
    }
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    // tells this service to finish
    LogHolder.logger.info("onTaskRemoved with: rootIntent = [%s]", rootIntent);
    // Swiping the task away stops this service, which leads to onDestroy detaching the observers.
    stopSelf();
  }

  @Override
  public void onDestroy() {
    LogHolder.logger.info("onDestroy called");

    // Remove the observers
    if (downloadState != null) {
      // Observers are removed before super.onDestroy runs, and the fields are nulled so the setup
      // check in onStartCommand sees them as absent.
      downloadState.removeObservers(this);
      downloadState = null;
    }
    if (autoDownloadState != null) {
      autoDownloadState.removeObservers(this);
      autoDownloadState = null;
    }
    super.onDestroy();
  }

  public static final int NONE;

  static {
    NONE = 0;
  }
}
