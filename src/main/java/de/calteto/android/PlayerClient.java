/*
 * Client-side bridge to PlayerService: commands go out as intents with an integer "action" (0
 * start, 1 stop, 3 request state, 4 exit), and the service's status broadcasts come back on the
 * action "de.calteto.android.service.player". onReceive turns each integer "event" into a local
 * state index, forwards it to one registered callback, and reports start, success and failure to
 * RadioService.track and the analytics tracker. The client also holds the selected broadcast, its
 * playlist or podcast id, the current title and related broadcast lists. registerReceiver must be
 * called before events can arrive; AppContext does this right after construction.
 */
package de.calteto.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.apps.analytics.easytracking.EasyTracker;

import de.calteto.android.model.Broadcast;
import de.calteto.android.model.PlaylistEntry;
import de.calteto.android.service.PlayerService;
import de.calteto.android.service.RadioService;

import java.util.List;

public class PlayerClient extends BroadcastReceiver {

  private static final String TAG = "PlayerClient";

  /**
   * Every id passed here is the intent's "id" extra, or -1 when the service did not send one.
   */
  public interface PlayerServiceCallback {

    public void buffering(int id);

    public void started(int id, long bufferingTime);

    public void paused(int id);

    public void stopped(int id);

    public void title(int id, String title);

    public void errored(int id, int code, String msg);

    public void completed(int id);

    public void playlistCompleted(int id);

    public void state(int broadcastId, int state);

    public void retry(int id);
  }

  private Broadcast broadcast;
  private RadioService radioService;
  private Context context;
  // index into Const.PLAYER_STATES
  private int state = 0;

  private int screenOrientation;
  private boolean loading = false;

  private String currentTitle;

  private List<PlaylistEntry> playlist;
  private String playlistId;

  private List<Broadcast> familyBroadcasts;
  private List<Broadcast> similarBroadcasts;
  private String trackingId;
  private PlayerServiceCallback callback;

  public PlayerClient(Context context) {
    this.context = context;
    AppContext appContext = (AppContext) context.getApplicationContext();
    radioService = appContext.getRadioService();
    screenOrientation = context.getResources().getConfiguration().orientation;
    // Analytics category for all events sent from this class; builds of the PRIME variant get the
    // prefix "(Prime)".
    trackingId = "player";
    if (appContext.isPrime())
      trackingId = "(Prime)" + trackingId;
  }

  public void registerCallback(PlayerServiceCallback callback) {
    this.callback = callback;
  }

  public void unregisterCallback() {
    callback = null;
  }

  public void registerReceiver() {
    context.registerReceiver(this, new IntentFilter("de.calteto.android.service.player"));
  }

  public void unregisterReceiver() {
    context.unregisterReceiver(this);
  }

  public boolean isPlaying() {
    // State 2 is set only by the started event in onReceive.
    return state == 2;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public boolean isLoading() {
    return loading;
  }

  public int getScreenOrientation() {
    return this.screenOrientation;
  }

  public void setScreenOrientation(int orientation) {
    this.screenOrientation = orientation;
  }

  public Broadcast getBroadcast() {
    return broadcast;
  }

  public void setBroadcast(Broadcast broadcast) {
    this.broadcast = broadcast;
    // The title is taken from the broadcast only when a current track is known and it is not a
    // podcast; otherwise the previous title is kept.
    if ((broadcast.currentTrack != null) && !broadcast.isPodcast())
      this.currentTitle = broadcast.currentTrack;
  }

  public void setPlaylist(List<PlaylistEntry> playlist) {
    this.playlist = playlist;
  }

  public List<PlaylistEntry> getPlaylist() {
    return playlist;
  }

  public void setPlaylistId(String id) {
    this.playlistId = id;
  }

  public String getPlaylistId() {
    return playlistId;
  }

  public void setFamilyBroadcasts(List<Broadcast> broadcasts) {
    familyBroadcasts = broadcasts;
  }

  public List<Broadcast> getFamilyBroadcasts() {
    return familyBroadcasts;
  }

  public void setSimilarBroadcasts(List<Broadcast> broadcasts) {
    similarBroadcasts = broadcasts;
  }

  public List<Broadcast> getSimilarBroadcasts() {
    return similarBroadcasts;
  }

  public void setCurrentTitle(String title) {
    currentTitle = title;
  }

  public String getCurrentTitle() {
    return currentTitle;
  }

  /**
   * Does nothing while playlist is null; without a playlist id it plays the first playlist entry,
   * which therefore must exist, and logs a track call with result code 0, while onReceive later
   * sends 1 on start and 2 on error.
   */
  public void playBroadcast() {
    if (playlist != null) {
      if (playlistId == null) {
        // regular broadcast
        PlaylistEntry entry = playlist.get(0);
        start(broadcast.id, entry.stream);
        radioService.track(broadcast.id, 0, broadcast.streamUrl, 0);
      } else {
        // podcast
        start(broadcast.id, null);
      }
    }
  }

  /**
   * Records history for the stored broadcast rather than the id argument, so broadcast must be
   * set; adds podcast_id when a playlist id is present, then starts the service from a background
   * thread through ServiceStarter.
   */
  public void start(int id, String url) {
    radioService.updateHistory(broadcast.id);
    Intent intent = new Intent(context, PlayerService.class);
    // action 0: start
    intent.putExtra("action", 0);
    if (playlistId != null)
      intent.putExtra("podcast_id", playlistId);
    intent.putExtra("id", id);
    new ServiceStarter().execute(intent);
    EasyTracker.getTracker().trackEvent(trackingId, "start", broadcast != null ? broadcast.name : "", 0);
  }

  public void stop() {
    // Sends -1 as the id when no broadcast is selected.
    stop(broadcast != null ? broadcast.id : -1);
  }

  public void exit() {
    Intent intent = new Intent(context, PlayerService.class);
    // action 4: exit
    intent.putExtra("action", 4);
    context.startService(intent);
    EasyTracker.getTracker().trackEvent(trackingId, "pause", broadcast != null ? broadcast.name : "", 0);
  }

  public void stop(int id) {
    Intent intent = new Intent(context, PlayerService.class);
    // action 1: stop
    intent.putExtra("action", 1);
    intent.putExtra("id", id);
    context.startService(intent);
    EasyTracker.getTracker().trackEvent(trackingId, "pause", broadcast != null ? broadcast.name : "", 0);
  }

  /**
   * The service answers with event 4, which carries the state in its own extra.
   */
  public void requestState() {
    Intent intent = new Intent(context, PlayerService.class);
    // action 3: request state
    intent.putExtra("action", 3);
    context.startService(intent);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals("de.calteto.android.service.player")) {
      // Missing extras default to -1, and an event of -1 ends in the default branch.
      int event = intent.getIntExtra("event", -1);
      int id = intent.getIntExtra("id", -1);
      // Kept only for the transition log after the switch. Values set below: 1 buffering, 2
      // playing, 3 paused, 4 stopped or completed, 5 errored.
      int oldState = state;
      switch (event) {
      case 0: // buffering
        state = 1;
        if (callback != null)
          callback.buffering(id);
        break;
      case 1: // started
        state = 2;
        long bufferingTime = intent.getLongExtra("buffering_time", -1);
        if (callback != null)
          callback.started(id, bufferingTime);
        if (broadcast != null) {
          radioService.track(broadcast.id, 0, broadcast.streamUrl, 1);
          EasyTracker.getTracker().trackEvent(trackingId, "success", broadcast.name, 0);
        } else {
          Log.w(TAG, "broadcast is null");
        }
        break;
      case 2: // paused
        state = 3;
        if (callback != null)
          callback.paused(id);
        break;
      case 3: // stopped
        state = 4;
        if (callback != null)
          callback.stopped(id);
        break;
      case 5: // errored
        state = 5;
        int code = intent.getIntExtra("error_code", -1);
        String msg = intent.getStringExtra("error_msg");
        if (callback != null)
          callback.errored(id, code, msg);
        if (broadcast != null && radioService != null) {
          radioService.track(broadcast.id, 0, broadcast.streamUrl, 2);
          EasyTracker.getTracker().trackEvent(trackingId, "fail", broadcast.name, 0);
        }
        break;
      case 6: // completed
        // Completion uses the same state as stop, so isPlaying is false afterwards.
        state = 4;
        if (callback != null)
          callback.completed(id);
        break;
      case 7: // new title
        String title = intent.getStringExtra("title");
        currentTitle = title;
        if (callback != null)
          callback.title(id, title);
        break;
      // Retry leaves the state unchanged and only informs the callback.
      case 8: // retry
        if (callback != null)
          callback.retry(id);
        break;
      case 4: // state
        // This local shadows the field, so a state report from the service is passed to the
        // callback without changing this client's own state.
        int state = intent.getIntExtra("state", -1);
        if (callback != null)
          callback.state(id, state);
        break;
      default:
        Log.w(TAG, "unknown event: " + event);
        break;
      }
      // Logs the change as names from Const.PLAYER_STATES, indexed by the old and new state.
      Log.d(TAG, " switched state: event: " + event + ", "
          + Const.PLAYER_STATES[oldState] + " --> " + Const.PLAYER_STATES[state]);
    }
  }

  /**
   * Sends the start intent off the calling thread; stop, exit and requestState call startService
   * directly.
   */
  private class ServiceStarter extends AsyncTask<Intent, Void, Void> {
    @Override
    protected Void doInBackground(Intent... intentArgs) {
      context.startService(intentArgs[0]);
      return null;
    }
  }

}
