/*
 * Runs as a JobService that, for each job, starts observing the download state of one episode and
 * keeps that observation alive until the system stops the job. Each started episode gets a
 * subscription from the episode repository and a JobObserver, stored under the episode id in two
 * maps kept in step; onStopJob looks both up by the same id, detaches the observer and removes
 * both entries.
 */
package de.calteto.android.download;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import unnamed.AppComponent;
import unnamed.CoroutineLauncher;
import unnamed.EpisodeRepository;
import unnamed.JobObserver;
import unnamed.LogHolder;
import unnamed.RecyclerViewSetup;
import unnamed.StateObserver;
import unnamed.Subscription;
import unnamed.UserAgentProvider;

/**
 * Job service that observes the download state of an episode.
 */
public class DownloaderMonitorBackground extends JobService {
  public final HashMap<String, Subscription> observers = new HashMap<>();
  public final HashMap<String, StateObserver> callbacks = new HashMap<>();
  public EpisodeRepository episodeDomain;
  public UserAgentProvider downloadController;
  public Handler handler;

  @Override
  public void onCreate() {
    super.onCreate();
    AppComponent component = RecyclerViewSetup.component;
    this.downloadController = (UserAgentProvider) component.downloadControllerProvider.get();
    this.episodeDomain = (EpisodeRepository) component.episodeDomainProvider.get();
    this.handler = new Handler(Looper.myLooper());
  }

  @Override
  public boolean onStartJob(JobParameters params) {
    LogHolder.logger.info("onStartJob with: params = [%s]", CoroutineLauncher.describe(params));
    String episodeId = params.getExtras().getString("BUNDLE_KEY_EPISODE_ID");
    String intentName = params.getExtras().getString("de.calteto.android.KEY_CONTENT_INTENT_NAME");
    // A job does work only if its episode id and intent name are both non-empty and no
    // subscription exists yet for that id; otherwise false tells the system the job has nothing
    // left to do.
    if (observers.get(episodeId) == null && !TextUtils.isEmpty(episodeId) && !TextUtils.isEmpty(intentName)) {
      Subscription subscription =
              episodeDomain.observeDownloadState(episodeId);
      StateObserver observer = new JobObserver(this, params, episodeId, intentName);
      subscription.observeForever(observer);
      observers.put(episodeId, subscription);
      callbacks.put(episodeId, observer);

      // Returning true keeps the job running after this method returns, while the observer
      // receives state changes.
      return true;
    }
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    LogHolder.logger.info("onStopJob with: params = [%s]", CoroutineLauncher.describe(params));
    String id = params.getExtras().getString("BUNDLE_KEY_EPISODE_ID");
    if (id != null) {
      Subscription subscription = observers.get(id);
      StateObserver observer = callbacks.get(id);
      if (subscription != null && observer != null) {
        // Both the subscription and the observer must be present; an id with only one entry, or
        // none, is left untouched.
        subscription.removeObserver(observer);

        observers.remove(id);
        callbacks.remove(id);
      }
    }

    // Returning true asks the system to reschedule the stopped job.
    return true;
  }

  public static final int NONE;

  static {
    NONE = 0;
  }
}
