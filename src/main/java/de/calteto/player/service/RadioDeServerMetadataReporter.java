/*
 * Sends raw stream metadata for the playing station to a server API. It stops sending for a
 * station once the server answers with code 200 or 300. mLastStationId and mContinueReporting
 * carry that decision between calls, and a change of station turns reporting back on.
 */
package de.calteto.player.service;

import android.text.TextUtils;

import de.calteto.android.api.ApiConst;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.api.Response;

import javax.inject.Inject;

import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RadioDeServerMetadataReporter {

    public static final String STATION_METADATA = "STATION_METADATA";

    public long mLastStationId;
    public boolean mContinueReporting = true;
    public final RadioDeMetaApi mRadioDeMetaApi;

    @Inject
    public RadioDeServerMetadataReporter(RadioDeMetaApi metaApi) {
        mRadioDeMetaApi = metaApi;
    }

    public void sendMetadataToServer(final long stationId, String rawMetaData) {
        Timber.tag(STATION_METADATA).d("RadioDeServerMetadataReporter.sendMetadataToServer() called with: stationId = [" + stationId + "], rawMetadata = [" + rawMetaData + "]");
        // Invalid ids and empty or null metadata are dropped before any state changes.
        if (!ApiConst.isValidId(stationId) || TextUtils.isEmpty(rawMetaData)) {
            return;
        }
        // if for some reason we get a different station id, then we continue reporting
        if (mLastStationId != stationId) {
            mContinueReporting = true;
        }
        mLastStationId = stationId;
        if (mContinueReporting) {
            // The request runs on the io scheduler. Failures are only logged and leave reporting
            // on.
            mRadioDeMetaApi.pushPlayingSong(stationId, rawMetaData)
                    .subscribeOn(Schedulers.io())
                    .onBackpressureBuffer()
                    .subscribe((Response response) -> {
                        // The station check keeps a late reply for an old station from silencing a
                        // new one. For example, if station 5 gets code 300, later calls for 5 send
                        // nothing until a call for another station resets the flag.
                        if (response != null && stationId == mLastStationId
                                && (response.getErrorCode() == 200 || response.getErrorCode() == 300)) {
                            Timber.tag(STATION_METADATA).i("Ceasing to report metadata for station: %d due to error code: %d ", stationId, response.getErrorCode());
                            mContinueReporting = false;
                        }
                    }, throwable -> Timber.tag(STATION_METADATA).e(throwable, "Failed to report metadata for station: %s", stationId));
        }
    }
}
