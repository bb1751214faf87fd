/*
 * Runs the survey invitation flow as a chain of asynchronous client callbacks: app info is fetched
 * and stored, then the device identifier, then the next-check payload. When the payload allows
 * asking, it is parsed into a sample configuration, an invitation point is reported, the next
 * check is sent back, the survey URL is built, a show point is reported, and a dialog is posted to
 * the main thread. Values fetched in earlier steps reach later ones through DataStorage keys
 * rather than fields. Two atomic flags keep overlapping calls from starting a second get or set of
 * the next check.
 */
package de.peltezo.owa.lib.service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import de.peltezo.owa.lib.model.SampleConfiguration;
import de.peltezo.owa.lib.service.adapter.OWAServiceVendorAdapter;
import de.peltezo.owa.lib.utils.DataStorage;
import de.peltezo.owa.lib.utils.JSONParser;
import de.peltezo.owa.lib.utils.OWALogger;
import de.peltezo.owa.lib.utils.URLBuilder;
import de.peltezo.owa.lib.view.DialogBuilder;
import de.spring.mobile.SpringMobile;
import de.spring.mobile.qsi.QSIClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class OWAServiceImpl implements OWAService, OWAServiceVendorAdapter {

    private static final String TAG = OWAServiceImpl.class.getCanonicalName();

    private final Context context;
    private final QSIClient qsiClient;
    private final SpringMobile springMobile;
    /**
     * True while a setNextCheck call is outstanding; it is reset in both of that call's callbacks.
     */
    private AtomicBoolean ncBusy;
    /**
     * True while a getNextCheck request is being handled; it is checked and set at the top of
     * requestNextCheck.
     */
    private AtomicBoolean gncBusy;

    public OWAServiceImpl(Context context, QSIClient qsiClient, SpringMobile tracker) {
        this.context = context;
        this.qsiClient = qsiClient;
        this.springMobile = tracker;
        this.ncBusy = new AtomicBoolean(false);
        this.gncBusy = new AtomicBoolean(false);
    }


    @Override
    public void clear() {
        // Only the persisted data is wiped; the busy flags and the held clients are left as they
        // are.
        DataStorage.clearData(context);
    }


    @Override
    public void checkUserInvitation() {
        // Starts the chain; the invitation check runs only after app info and the device id have
        // both been retrieved, and an error in either step ends the chain with a log entry.
        requestAppInfo();
    }


    private void requestNextCheck() {

        // A call made while a request is already in progress returns silently instead of being
        // queued.
        if (gncBusy.get()) {
            return;
        }

        gncBusy.set(true);

        qsiClient.getNextCheck(new QSIClient.Callback<QSIClient.Nextcheck>() {
            @Override
            public void success(QSIClient.Nextcheck payload) {

                String payloadResponse = payload.getPayLoad();
                OWALogger.logDebugMessage(TAG, "Response: " + payloadResponse);

                // A null or empty payload, or a positive delta, ends the check here and releases
                // the flag so that a later call can ask again.
                if ( (payloadResponse == null || payloadResponse.equals("")) || !isAllowedToAsk(payload)) {
                    OWALogger.logDebugMessage(TAG, "User is locked or not in the sample.");
                    gncBusy.set(false);
                    return;
                }

                SampleConfiguration sampleConfiguration = null;

                try {
                    sampleConfiguration = JSONParser.parseSamplePayload(
                            context,
                            payloadResponse
                    );

                    // The an value is taken from the product name that requestAppInfo stored.
                    sampleConfiguration.setAn(DataStorage.getStringValue(context, "an"));

                } catch (JSONException ex) {
                    OWALogger.logErrorMessage(TAG, ex.getMessage());
                    return;
                } catch (Exception ex) {
                    OWALogger.logErrorMessage(TAG, ex.getMessage());
                }

                if (sampleConfiguration != null) {

                    if (ncBusy.get()) {
                        OWALogger.logDebugMessage(TAG, "SetNextcheck is currently busy");
                        return;
                    }

                    ncBusy.set(true);

                    sendMeasurePoint(
                            OWAService.MeasurePointType.INVITATION,
                            sampleConfiguration.getTimestamp(),
                            sampleConfiguration.getRole(),
                            sampleConfiguration.getSampleId(),
                            sampleConfiguration.getAn()
                    );

                    // setNextCheck runs asynchronously; the flow goes on to build the URL and show
                    // the dialog without waiting for its result.
                    qsiClient.setNextCheck(sampleConfiguration.getNc(), new QSIClient.Callback<Void>() {
                        @Override
                            public void success(Void v) {
                                ncBusy.set(false);
                                OWALogger.logDebugMessage(TAG, "Success setNextcheck");
                            }
                            @Override
                            public void error(Throwable ex) {
                                ncBusy.set(false);
                                OWALogger.logErrorMessage(TAG, "Failed setNextcheck");
                            }
                    });

                    // The survey URL from the payload serves as the base and is then replaced by
                    // the full URL with the stored parameters added.
                    sampleConfiguration.setSurveyUrl(buildSurveyURL(sampleConfiguration));

                    sendMeasurePoint(
                            OWAService.MeasurePointType.SHOW,
                            sampleConfiguration.getTimestamp(),
                            sampleConfiguration.getRole(),
                            sampleConfiguration.getSampleId(),
                            sampleConfiguration.getAn()
                    );

                    // The get flag is released before the dialog is posted, so a new check may
                    // start while the dialog is still pending.
                    gncBusy.set(false);
                    final SampleConfiguration uiSample = sampleConfiguration;

                    // Creating and showing the dialog are posted to the main looper because
                    // Android views must be touched on the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The service passes itself as the vendor adapter, which gives the
                                // dialog the context and client getters defined at the end of this
                                // class.
                                Dialog alertDialog = DialogBuilder
                                        .createInstance(context, OWAServiceImpl.this)
                                        .createAlertDialog(uiSample);
                                OWALogger.logDebugMessage(TAG, "Showing dialogRunnable...");
                                alertDialog.show();

                            } catch (Exception ex) {
                                OWALogger.logErrorMessage(TAG, ex.getMessage());
                            }
                        }
                    });
                }
            }
            @Override
            public void error(Throwable ex) {
                OWALogger.logErrorMessage(TAG, "An error occurred while connecting to QSI: " + ex.getMessage());
                // Releasing the flag on error lets a later startSession try again.
                gncBusy.set(false);
            }
        });
    }

    private void requestAppInfo() {

        qsiClient.getAppInfo(new QSIClient.Callback<QSIClient.AppInfo>() {
            @Override
            public void success(QSIClient.AppInfo info) {
                OWALogger.logDebugMessage(TAG, "Successfully retrieved app info with identifier: " + info.getAppName() + " - library version: " + info.getLibraryVersion() + " - site: " + info.getSiteName());
                // These keys are read later by buildSurveyURL and sendMeasurePoint.
                DataStorage.setValue(context, "appIdentifier", info.getAppName());
                DataStorage.setValue(context, "libVersion", info.getLibraryVersion());
                DataStorage.setValue(context, "appVersion",info.getAppVersion());
                DataStorage.setValue(context, "site", info.getSiteName());
                DataStorage.setValue(context, "an", info.getProductName());

                // The device lookup starts only after the app info is stored, so later steps can
                // rely on those keys.
                requestDeviceInfo();
            }

            @Override
            public void error(Throwable throwable) {
                OWALogger.logErrorMessage(TAG, "An error occured while retrieving application name: " + throwable.getMessage());
            }
        });
    }

    private void requestDeviceInfo() {

        qsiClient.getDeviceIdentifier(new QSIClient.Callback<String>() {
            @Override
            public void success(String deviceID) {
                OWALogger.logDebugMessage(TAG, "save device identifier: " + deviceID);
                DataStorage.setValue(context, "deviceId", deviceID);
                // The next-check request runs only once the device id has been stored, because the
                // URL and the measurement points read it back.
                requestNextCheck();
            }

            @Override
            public void error(Throwable throwable) {
                OWALogger.logErrorMessage(TAG, "An error occured while retrieving device id: " + throwable.getMessage());
            }
        });
    }

    /**
     * Combines the stored app, device, library and site values with the sample's id, timestamp,
     * base URL and an value into one survey link.
     */
    private String buildSurveyURL(SampleConfiguration sampleConfig) {

        String appIdentifier = DataStorage.getStringValue(context, "appIdentifier");
        String deviceId = DataStorage.getStringValue(context, "deviceId");
        String libVersion = DataStorage.getStringValue(context, "libVersion");
        String site = DataStorage.getStringValue(context, "site");

        URLBuilder urlBuilder = new URLBuilder()
                .setLibVersion(libVersion)
                .setAppName(appIdentifier)
                .setDeviceId(deviceId)
                .setSite(site)
                .setSampleID(sampleConfig.getSampleId())
                .setTimeStamp(sampleConfig.getTimestamp())
                .setBaseUrl(sampleConfig.getSurveyUrl())
                .setAn(sampleConfig.getAn());

        // The backlink URL must be possible to resolve and open by an installed app.
        String defaultBackLink = appIdentifier.toLowerCase() + "://back";

        if (backLinkIntentAvailable(defaultBackLink)) {
            urlBuilder.setBackLink(defaultBackLink);
        }
        return urlBuilder.build();
    }

    private boolean backLinkIntentAvailable(String backLinkUrl) {

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(backLinkUrl));

        /* Query the package manager for activities handling the backlink URL.
         * At least one result means an installed app can resolve it. */
        List<ResolveInfo> results = packageManager.queryIntentActivities(intent, 0);
        // An empty result list gives false, which leaves the URL without a back link.
        return results.size() > 0 ? true : false;
    }

    private boolean isAllowedToAsk(QSIClient.Nextcheck nextcheck) {
        // A delta of zero or less means the next check is due and asking is allowed; for example
        // delta 0 passes and delta 1 blocks.
        return nextcheck.getDelta() <= 0;
    }

    @Override
    public void sendMeasurePoint(OWAService.MeasurePointType measurePointType, String timestamp, String role, String sampleId, String an) {

        String deviceId = DataStorage.getStringValue(context, "deviceId");
        String libVersion = DataStorage.getStringValue(context, "libVersion");
        String site = DataStorage.getStringValue(context, "site");

        // Only timestamp and deviceId fall back to empty strings; the other values go into the
        // formatted string exactly as given.
        timestamp = timestamp == null ? "" : timestamp;
        deviceId = deviceId == null ? "" : deviceId;

        OWALogger.logInfoMessage(TAG, "Measure Event: " + measurePointType.toString(timestamp, deviceId, libVersion, site, role, sampleId, an));
        Map<String, Object> data = new HashMap<String, Object>();
        // The formatted event is committed under the key cp as a single string value.
        data.put("cp", measurePointType.toString(timestamp, deviceId, libVersion, site, role, sampleId, an));
        springMobile.commit(data);
    }

    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public QSIClient getQsiClient() {
        return qsiClient;
    }


    @Override
    public SpringMobile getSpringMobile() {
        return springMobile;
    }
}
