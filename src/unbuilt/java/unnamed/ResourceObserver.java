/*
 * Serves as one observer type for three separate jobs, chosen by the kind its constructor sets,
 * with first, second and third holding different objects for each kind. Kind 2 reacts to a
 * last-heard-station result by playing that station or opening the default home screen. Kind 1
 * reacts to a list of default items by starting a display job on the playback service or reporting
 * a playback error. Kind 0 reacts to stream data by queueing a download request with the download
 * service and marking the episode as downloading. Each kind detaches itself from its source once
 * it has handled a final value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.media3.exoplayer.offline.DownloadRequest;

import de.calteto.android.AppApplication;
import de.calteto.android.base.models.Downloadable;
import de.calteto.android.base.models.Playable;
import de.calteto.android.base.models.StreamData;
import de.calteto.android.download.EpisodeDownloadService;
import de.calteto.android.download.models.DownloadData;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ResourceObserver implements ChangeObserver {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 2: first is the request, second the context, third the bundle of play options;
     * playRequestSource is not stored.
     */
    public ResourceObserver(StreamRequest streamRequest, PlayRequestSource playRequestSource, Context context, Bundle bundle) {
        this.kind = 2;
        this.first = streamRequest;
        this.second = context;
        this.third = bundle;
    }

    /**
     * Kind 1: first is the request, second the playback service, third the skip direction.
     */
    public ResourceObserver(StreamRequest streamRequest, MediaPlaybackService mediaPlaybackService, SkipDirection skipDirection) {
        this.kind = 1;
        this.first = streamRequest;
        this.second = mediaPlaybackService;
        this.third = skipDirection;
    }

    /**
     * Kind 0 fills the fields in a different order: first is the downloadable, second the live
     * state it observes, third the user agent provider.
     */
    public ResourceObserver(UserAgentProvider userAgentProvider, Downloadable downloadable, LiveState downloadHandler) {
        this.kind = 0;
        this.third = userAgentProvider;
        this.first = downloadable;
        this.second = downloadHandler;
    }

    @Override
    public final void onChanged(Object value) {
        // Kind 2 has no case of its own and runs through default, so any kind other than 0 or 1
        // takes that path too.
        switch (this.kind) {
            default: {
                CoroutineScope2 coroutineScope2 = (CoroutineScope2) value;
                ObservableData source = (StreamRequest) this.first;
                Context context = (Context) this.second;
                // getClass throws NullPointerException on a null value before anything is logged.
                coroutineScope2.getClass();
                LogHolder.log.info("observe fetchLastHeardStation -> [%s]", coroutineScope2);
                // A success plays the station by the id of the returned playable, with options
                // read from the stored bundle; an empty result opens the default screen; any other
                // value is ignored and the observer stays attached.
                if (coroutineScope2 instanceof ResourceSuccess) {
                    // Detaching before acting keeps later values from reaching this observer
                    // again.
                    source.removeObserver(this);
                    StationLauncher.play(context, ((Playable) ((ResourceSuccess) coroutineScope2).data).getId(), StationLauncher.readOptions((Bundle) this.third));
                } else if (coroutineScope2.equals(ResourceEmpty.INSTANCE)) {
                    source.removeObserver(this);
                    HomeLauncher.openDefault(context);
                }
                return;
            }
            case 1: {
                CoroutineScope2 coroutineScope2 = (CoroutineScope2) value;
                ObservableData source = (StreamRequest) this.first;
                MediaPlaybackService mediaPlayerService = (MediaPlaybackService) this.second;
                coroutineScope2.getClass();
                LogHolder.log.info("fetchDefaultItems onChanged with: resource = [%s]", coroutineScope2);
                if (coroutineScope2 instanceof ResourceSuccess) {
                    source.removeObserver(this);
                    List list = (List) ((ResourceSuccess) coroutineScope2).data;
                    // A success that holds an empty list is reported as the same playback error as
                    // an empty resource.
                    if (list.isEmpty()) {
                        mediaPlayerService.setPlaybackError("No default item found to play");
                    } else {
                        SkipDirection skipDirection = (SkipDirection) this.third;
                        // The job is handed a read-only view of the list, so it cannot change the
                        // list held by the result.
                        List unmodifiableList = Collections.unmodifiableList(list);
                        tz5.s(AttributeParser.scopeOf(mediaPlayerService), null, null, new DisplayJob(unmodifiableList, mediaPlayerService, skipDirection, null, 22), 3);
                    }
                } else if (coroutineScope2.equals(ResourceEmpty.INSTANCE)) {
                    source.removeObserver(this);
                    mediaPlayerService.setPlaybackError("No default item found to play");
                }
                return;
            }
            case 0: {
                CoroutineScope2 coroutineScope2 = (CoroutineScope2) value;
                Downloadable downloadable = (Downloadable) this.first;
                LiveState liveState = (LiveState) this.second;
                // Any value other than a success skips the download and only logs a warning before
                // detaching below.
                if (coroutineScope2 instanceof ResourceSuccess) {
                    StreamData streamData = (StreamData) ((ResourceSuccess) coroutineScope2).data;
                    DownloadData downloadData = new DownloadData(downloadable);
                    AppApplication app = ((UserAgentProvider) this.third).application;
                    LogHolder.log.info("doStartDownload called with: streamData = {%s}, downloadData = {%s}", streamData, downloadData);
                    Uri uri = streamData.getUri();
                    if (uri != null) {
                        // The raw id is kept for the request even when it is empty, while the data
                        // bytes below depend on it.
                        String id = downloadData.getId();
                        byte[] data;
                        // An empty id gives empty request data, so no title is added.
                        if (TextUtils.isEmpty(downloadData.getId())) {
                            data = new byte[0];
                        } else {
                            // An empty title is written as the literal text "null".
                            String title = TextUtils.isEmpty(downloadData.getTitle()) ? "null" : downloadData.getTitle();
                            byte[] bytes = "!SEP!".getBytes(Charset.defaultCharset());
                            List<byte[]> parts = Arrays.asList(downloadData.getId().getBytes(Charset.defaultCharset()), title.getBytes(Charset.defaultCharset()));
                            // id and title, joined by the separator
                            if (parts == null || parts.isEmpty()) {
                                data = new byte[0];
                            } else {
                                if (bytes == null) {
                                    bytes = new byte[0];
                                }
                                int total = 0;
                                for (byte[] part : parts) {
                                    total += part.length;
                                }
                                int gaps = parts.size() - 1;
                                // Size is every part's length plus one separator per gap; for id
                                // "e1" and title "Ep" that is 2 + 2 + 5 × 1 = 9 bytes, holding
                                // "e1!SEP!Ep".
                                data = new byte[bytes.length * gaps + total];
                                int offset = 0;
                                int index = 0;
                                for (byte[] part : parts) {
                                    if (part.length > 0) {
                                        System.arraycopy(part, 0, data, offset, part.length);
                                        offset += part.length;
                                    }
                                    // The separator goes only between parts, never after the last
                                    // one.
                                    if (index < gaps && bytes.length > 0) {
                                        System.arraycopy(bytes, 0, data, offset, bytes.length);
                                        offset += bytes.length;
                                    }
                                    index++;
                                }
                            }
                        }
                        // The request uses the raw id, the stream URI and the joined bytes as its
                        // data.
                        DownloadRequest downloadRequest = new DownloadRequest(id, uri, null, MediaItemList.EMPTY, null, null, data, null, null, null);
                        // Both branches send the same ADD_DOWNLOAD intent. The first catches the
                        // failure, logs and reports it, and then detaches without marking the episode.
                        if (DeviceUtils.needsSafeServiceStart()) {
                            try {
                                HashMap hashMap = DownloadServiceState.HELPERS;
                                // The action and the foreground, download_request and stop_reason
                                // extras are the keys a media3 DownloadService reads for an
                                // add-download command.
                                TimeUtils.startForegroundService(app, new Intent(app, EpisodeDownloadService.class).setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD").putExtra("foreground", true).putExtra("download_request", downloadRequest).putExtra("stop_reason", 0));
                            } catch (Exception e) {
                                LogHolder.log.error(e, "sendAddDownloadCompat", new Object[0]);
                                CrashReporter.report(e, null);
                                // Detaching here is needed because the return skips the common
                                // removal further down.
                                liveState.removeObserver(this);
                                return;
                            }
                        } else {
                            HashMap hashMap2 = DownloadServiceState.HELPERS;
                            TimeUtils.startForegroundService(app, new Intent(app, EpisodeDownloadService.class).setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD").putExtra("foreground", true).putExtra("download_request", downloadRequest).putExtra("stop_reason", 0));
                        }
                        // This is reached only when the start did not throw, so the episode is
                        // marked downloading once the download was sent.
                        us8.setDownloading(app, downloadData.getId(), true);
                    }
                } else {
                    // Only a non-success value reaches this log, which reports the downloadable's
                    // id.
                    LogHolder.log.warn("Unable to retrieve URI for mediaId {%s}", downloadable.getId());
                }
                // Reached on success, including a success whose URI is null, and on any other
                // value, so this observer handles one value and then stops.
                liveState.removeObserver(this);
                return;
            }
        }
    }
}
