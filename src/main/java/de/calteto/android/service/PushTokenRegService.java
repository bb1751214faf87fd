/*
 * Registers the device's Firebase push token with the backend API from a background IntentService.
 * startActionPushTokenRegistration queues an intent, and onHandleIntent runs it on the service's
 * worker thread. There handleActionTokenRegistration waits ten seconds, reads the token and, if
 * one exists, sends it with package, locale and device details for the stored account. A semaphore
 * turns the asynchronous request into a blocking call, so the worker does not return until the
 * request reports success or error. Dependencies are injected in onCreate, before any intent is
 * handled.
 */
package de.calteto.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.iid.FirebaseInstanceId;

import de.calteto.android.RadioDeApplication;
import de.calteto.android.di.components.AppComponent;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.DevicePushTokenResponse;
import de.calteto.player.di.interfaces.ContainComponent;
import de.calteto.player.util.RxUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

public class PushTokenRegService extends IntentService
        implements ContainComponent<AppComponent> {

    public static final String TAG = PushTokenRegService.class.getSimpleName();
    public static final String ACTION_TOKEN_REGISTRATION = "de.calteto.android.service.action.token.registration";
    public static final int TOKEN_REGISTRATION_DELAY_MILLIS = 10000; // 10 seconds

    public AppComponent mAppComponent;

    public Subscription mSubTokenReg;
    /**
     * Holds one permit at first; it is drained before each request and released by a callback,
     * which is what lets the worker block on the response.
     */
    public Semaphore mSema = new Semaphore(1);

    @Inject
    public RadioDeApi mApi;

    @Inject
    public Prefs mPrefs;

    /**
     * Starts this service to register the push token. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionPushTokenRegistration(Context context) {
        Intent intent = new Intent(context, PushTokenRegService.class);
        intent.setAction(ACTION_TOKEN_REGISTRATION);
        context.startService(intent);
    }

    public PushTokenRegService() {
        super(TAG);
    }

    public void initDI() {
        mAppComponent = ((RadioDeApplication) getApplication()).getComponent();
        mAppComponent.inject(this);
    }

    @Override
    public AppComponent getComponent() {
        return mAppComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDI();
    }

    @Override
    public void onDestroy() {
        // Cancels a registration request still in flight when the service is destroyed.
        RxUtils.safeUnsubscribe(mSubTokenReg);
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Null intents and intents with any other action are ignored.
            if (ACTION_TOKEN_REGISTRATION.equals(action)) {
                handleActionTokenRegistration();
            }
        }
    }

    private void handleActionTokenRegistration() {

        // Wait before requesting the token
        try {
            // An interrupt ends the wait early; it is only logged and registration goes on.
            Thread.sleep(TOKEN_REGISTRATION_DELAY_MILLIS);
        } catch (InterruptedException ex) {
            Timber.tag(TAG).e(ex, "Encountered exception");
        }

        try {
            String instanceToken = FirebaseInstanceId.getInstance().getToken();
            // A null token means none is available yet; nothing is sent and the handler returns.
            if (instanceToken != null) {

                HashMap<String, Object> params = new HashMap<>();
                Locale locale = Locale.getDefault();
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                params.put("applicationIdentifier", getPackageName());
                params.put("deviceToken", instanceToken);
                params.put("deviceTokenHash", instanceToken);
                // Country goes under "language" and the language under "languageCode"; for a
                // German-in-Germany locale these are "DE" and "de".
                params.put("language", locale.getCountry());
                params.put("languageCode", locale.getLanguage());
                params.put("pushService", "gcm");
                params.put("production", true);
                params.put("deviceId", deviceId);


                long currentAccountId = mPrefs.getAccountId();

                // Cancels any earlier subscription before the field is overwritten with the new
                // one.
                RxUtils.safeUnsubscribe(mSubTokenReg);

                // Block until the registration request has finished
                mSema.drainPermits();
                // Draining first leaves zero permits, so the acquire below cannot pass on a
                // leftover permit before this request calls back.
                mSubTokenReg = mApi.pushGcmDeviceToken(currentAccountId, params)
                        .subscribe(new Observer<DevicePushTokenResponse>() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                // The failure goes to Crashlytics and to an Answers event with the
                                // error message, and then the waiting worker is released.
                                Crashlytics.logException(e);
                                Answers.getInstance().logCustom(new CustomEvent("Push")
                                        .putCustomAttribute("Token registration", "error")
                                        .putCustomAttribute("Cause", e.getMessage()));
                                mSema.release();
                            }

                            @Override
                            public void onNext(DevicePushTokenResponse success) {
                                Timber.tag(TAG).d("Push token reg finished");
                                Answers.getInstance().logCustom(new CustomEvent("Push")
                                        .putCustomAttribute("Token registration", "complete"));
                                // Releasing here wakes the worker blocked in acquire below, which
                                // lets onHandleIntent return.
                                mSema.release();
                            }
                        });

                // Blocks the worker thread until onNext or onError releases a permit; an interrupt
                // throws InterruptedException, which the catch below handles.
                mSema.acquire();
            }
        } catch (Exception ex) {
            // Any exception, including one from acquire, is logged to Crashlytics instead of
            // propagating out of the handler.
            Crashlytics.logException(ex);
        }
    }
}
