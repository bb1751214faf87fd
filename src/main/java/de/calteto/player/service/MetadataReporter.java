/*
 * Sends raw now-playing metadata for a station to the metadata API on an IO thread, and stops
 * sending for that station once the server answers with error code 200 or 300. The send method and
 * the response callback both lock the reporter, so the last station id and the continue flag stay
 * consistent between the caller's thread and the IO thread. Reporting resumes as soon as a
 * different station id arrives.
 */
package de.calteto.player.service;

import android.text.TextUtils;
import android.util.Log;

import de.calteto.android.api.ApiConst;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.api.Response;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MetadataReporter {

    private static final String TAG = "MetadataReporter";

    private final RadioDeMetaApi mRadioDeMetaApi;

    private boolean mContinueReporting = true;

    private long mLastStationId;

    @Inject
    public MetadataReporter(RadioDeMetaApi radioDeMetaApi) {
        mRadioDeMetaApi = radioDeMetaApi;
    }

    public synchronized void sendMetadataToServer(final long stationId, final String rawMetadata) {
        Log.d("STATION_METADATA", "MetadataReporter.sendMetadataToServer() called with: stationId = [" + stationId + "], rawMetadata = [" + rawMetadata + "]");
        // Invalid ids and null or empty metadata are dropped without changing any state.
        if (ApiConst.isValidId(stationId) && !TextUtils.isEmpty(rawMetadata)) {
            // A station change turns reporting back on after a stop code ended it for the previous
            // station.
            if (mLastStationId != stationId) {
                // station has changed - reset
                mContinueReporting = true;
            }
            mLastStationId = stationId;

            if (mContinueReporting) {
                mRadioDeMetaApi.pushPlayingSong(stationId, rawMetadata)
                        .subscribeOn(Schedulers.io())
                        .onBackpressureBuffer()
                        .subscribe(new Action1<Response>() {
                            @Override
                            public void call(Response response) {
                                if (null != response) {
                                    synchronized (MetadataReporter.this) {
                                        // The station check ignores late responses for a station
                                        // the caller has already left, so they cannot stop
                                        // reporting for the new one.
                                        if (stationId == mLastStationId
                                                && (response.getErrorCode() == 200 || response.getErrorCode() == 300)) {
                                            Log.i("STATION_METADATA", String.format("Ceasing to report metadata for station: %d due to error code: %d ",
                                                    stationId, response.getErrorCode()));
                                            // don't attempt again until station has changed
                                            mContinueReporting = false;
                                        }
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures are only logged and leave reporting enabled, so the
                                // next call sends again.
                                Log.e("STATION_METADATA", "Failed to report metadata for station: " + stationId, throwable);
                            }
                        });
            }
        }
    }
}
