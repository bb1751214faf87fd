/*
 * Manages the signed-in user session: it calls the account endpoints (login variants, register,
 * delete, logout, profile and newsletter updates) and keeps local state in step with their
 * results. Every public request method subscribes its API observable on one single-threaded
 * scheduler, and most deliver results to the caller's observer on the Android main thread. A
 * received user goes through StoreUserAction, which tracks the login, triggers data sync and emits
 * on mUserSubject. Logout and delete go through clearUser, which resets prefs, alarms, cookies and
 * the application session, then completes mUserSubject. The subjects must exist, via init() or
 * getUserObservable(), before any user is stored or cleared.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.account.MyStuffSynchronizer;
import de.calteto.android.account.NewUser;
import de.calteto.android.api.Response;
import de.calteto.android.api.rx.observers.EmptyObserver;
import de.calteto.android.service.alarm.AlarmScheduler;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Result;
import de.calteto.player.api.model.User;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;

import java.io.File;
import java.net.CookieStore;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * This class is responsible to manage the current Registered User Session
 */
public class SessionProvider {

    public static final String TAG = SessionProvider.class.getSimpleName();

    public final RadioDeApi mApi;
    public final Context mContext;
    public final Prefs mPrefs;

    /**
     * Emptied with removeAll in clearUser, so no cookie from the cleared session remains.
     */
    public final CookieStore mCookieStore;

    // Special Serial Scheduler used only to perform actions related to
    // sign in, sign out OR user session creation!
    public final Scheduler mSerialScheduler;

    /**
     * Shared error handler passed to doOnError in most request chains and used as the error
     * callback in RetrieveUserAction.
     */
    public final ErrorHandlerAction mErrorHandlerAction;

    /**
     * Created by init(); getResponseObservable returns it as is, so it is null until init() or
     * getUserObservable() has run.
     */
    public BehaviorSubject<Response> mResponseSubject;

    /**
     * Emits each user stored by StoreUserAction and completes in clearUser; as a BehaviorSubject
     * it hands the latest stored user to each new subscriber.
     */
    public BehaviorSubject<User> mUserSubject;

    public final RadioDeApplication mRadioDeApplication;

    public final MyStuffSynchronizer mMyStuffSynchronizer;

    public final DefaultStationListProvider mDefaultStationListProvider;

    public final AlarmScheduler mAlarmScheduler;

    public final Tracker mTracker;


    public SessionProvider(Context context,
                           RadioDeApplication rde,
                           RadioDeApi api,
                           Prefs prefs, CookieStore cookieStore,
                           ErrorHandlerAction errorHandlerAction,
                           MyStuffSynchronizer myStuffSynchronizer,
                           DefaultStationListProvider stationListProvider,
                           AlarmScheduler alarmScheduler,
                           Tracker tracker) {
        mContext = context;
        mRadioDeApplication = rde;
        mApi = api;
        mPrefs = prefs;
        mCookieStore = cookieStore;
        mErrorHandlerAction = errorHandlerAction;
        // One core thread, at most one thread and an unbounded queue: subscription work scheduled
        // here is queued and run one task at a time in submission order, never in parallel.
        mSerialScheduler = Schedulers.from(new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>()));
        mMyStuffSynchronizer = myStuffSynchronizer;
        mDefaultStationListProvider = stationListProvider;
        mAlarmScheduler = alarmScheduler;
        mTracker = tracker;
    }

    /**
     * Replaces both subjects with fresh ones; subscribers of the previous subjects receive nothing
     * further from them.
     */
    public void init() {
        mUserSubject = BehaviorSubject.create();

        mResponseSubject = BehaviorSubject.create();
    }


    /**
     * @return a subject that emits every time a user is stored and completes when the user is cleared
     */
    public Observable<User> getUserObservable() {

        // Subjects are created lazily on first access
        if (mUserSubject == null) {
            // Only the user subject is checked, but init() also creates the response subject.
            init();
        }

        return mUserSubject;
    }

    /**
     * @return the subject for API responses
     */
    public Observable<Response> getResponseObservable() {
        return mResponseSubject;
    }


    /**
     * Retrieve user account data and store the received user.
     *
     * @return the subscription of the given observer
     */
    public Subscription getAccount(Observer<User> callback) {
        Timber.tag(TAG).d("getAccount() called with: " + "observer = [" + callback + "]");

        // The user is stored before observeOn, so storing happens before the result is handed to
        // the main thread and the callback.
        return mApi.getAccount()
                .doOnNext(new StoreUserAction())
                .subscribeOn(mSerialScheduler)
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(callback)
                ;
    }

    public Subscription activateUserAccount(String token, Observer<Response> callback) {

        // The activation response goes to the callback unchanged; no user is stored here.
        return mApi.activateUserAccount(token)
                .subscribeOn(mSerialScheduler)
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(callback)
                ;
    }

    public Subscription register(NewUser newUser, Observer<User> callback) {
        Timber.tag(TAG).d("register() called with: " + "user = [" + newUser + "], observer = [" + callback + "]");

        // Email, password, login and newsletter choice come from newUser; the two true flags are
        // always sent as fixed values.
        return mApi.register(newUser.getEmail(), newUser.getPassword(), newUser.getLogin(),
                true, true, newUser.getNewsletter())
                .subscribeOn(mSerialScheduler)
                .doOnNext(new StoreUserAction())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorHandlerAction)
                .onBackpressureBuffer()
                .subscribe(callback)
                ;

    }

    public Subscription login(String login, String password, Observer<User> observer) {
        Timber.tag(TAG)
                .d("login() called with: username = [" + login + "], observer = [" + observer + "]");

        return mApi.login(login, password)
                .subscribeOn(mSerialScheduler)
                .doOnNext(new StoreUserAction())
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer)
                ;
    }


    public Subscription loginWithFaceBook(String accessToken, Observer<User> callback) {
        // The client code is read from the string resource facebook_login_client_code on each
        // call.
        return mApi.loginWithFacebook(accessToken, mContext.getString(R.string.facebook_login_client_code))
                .subscribeOn(mSerialScheduler)
                .doOnNext(new StoreUserAction())
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(callback)
                ;
    }


    public Subscription loginWithGooglePlus(String oneTimeCode, Observer<User> callback) {
        // The fixed string "android" is sent to the API together with the one-time code.
        return mApi.loginWithGooglePlus(oneTimeCode, "android")
                .subscribeOn(mSerialScheduler)
                .doOnNext(new StoreUserAction())
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(callback)
                ;
    }


    /*
     * Deletes the user account on the server and clears the local user session,
     * also when the request fails.
     */
    public Subscription delete(Observer<User> observer) {
        Timber.tag(TAG).d("delete() called with: " + "observer = [" + observer + "]");

        // Each emitted user is first stored through StoreUserAction and then cleared through
        // ClearUserAction, so mUserSubject listeners see an onNext followed by completion. On
        // error the message goes to Crashlytics before the user is cleared.
        return mApi.delete()
                .doOnNext(new StoreUserAction())
                .subscribeOn(mSerialScheduler)
                .doOnNext(new ClearUserAction<>())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                    }
                })
                .doOnError(new ClearUserAction<>())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer)
                ;

    }

    public Subscription logout(Observer<User> observer) {
        Timber.tag(TAG).d("logout() called with: " + "observer = [" + observer + "]");

        // Clears on success and on error alike, so the local session ends even when the server
        // call fails; the observer is still told of the error.
        return mApi.logout()
                .subscribeOn(mSerialScheduler)
                .doOnNext(new ClearUserAction<>())
                .doOnError(new ClearUserAction<>())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer)
                ;
    }


    public void sendRateThisAppResult(String rateThisAppResult) {
        Timber.tag(TAG).d("sendRateThisAppResult() called with: " + "result = [" + rateThisAppResult + "]");

        // Fire-and-forget: the Subscription is dropped, and the empty error callback keeps a
        // failed request from raising OnErrorNotImplementedException; the response is only logged.
        mApi.rateThisApp(rateThisAppResult)
                .subscribeOn(mSerialScheduler)
                .doOnNext(new Action1<Response>() {
                    @Override
                    public void call(Response result) {
                        Timber.tag(TAG).d("Rate this app result: " + result.toString());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .onBackpressureBuffer()
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    public void subscribeToNewsletter(boolean subscribe, boolean isHtmlNewsLetter) {
        // After the server answers, RetrieveUserAction fetches the account again so the refreshed
        // user is stored and emitted; EmptyObserver receives the final result.
        mApi.subscribeToNewsletter(subscribe, isHtmlNewsLetter)
                .subscribeOn(mSerialScheduler)
                .doOnNext(new RetrieveUserAction<>())
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new EmptyObserver())
        ;
    }


    /*
     * Requests a password reset for the given email address.
     */
    public Subscription forgotPassword(String email, Observer<Result> observer) {
        // No doOnError step here: a failure reaches the observer without passing through the
        // shared error handler.
        return mApi.resetPassword(email)
                .subscribeOn(mSerialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }


    public Subscription uploadImage(File file, Observer<User> observer) {
        // The file is sent with MIME type image/jpeg regardless of its content; doOnError and
        // StoreUserAction follow observeOn, so here the user is stored on the main thread.
        return mApi
                .postImageProfile(new TypedFile("image/jpeg", file))
                .subscribeOn(mSerialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorHandlerAction)
                .doOnNext(new StoreUserAction())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * Stores a received user: tracks the login, synchronizes user data
     * and notifies the user subject
     */

    private class StoreUserAction implements Action1<User> {

        @Override
        public void call(User newUser) {

            Timber.tag(TAG).i( "### Storing User ### " + newUser.getId());

            Timber.tag(TAG).v("Received a user of type: " + newUser.getUserType());
            // Only non-anonymous users are tracked as a login.
            if (!newUser.getUserType().isAnonymous()) {
                mTracker.trackUserLogin();
            }

            // The last selected tab is reset for every stored user except during first-time use.
            if (!mPrefs.isFirstTimeUse()) {
                Timber.tag(TAG).v("Not first login time: Clearing last selected tab");
                mPrefs.clearLastSelectedTab();
            }

            mMyStuffSynchronizer.synchronizeUserData();

            // Emitted last, after tracking, prefs and synchronization have been triggered; throws
            // if mUserSubject was never created.
            mUserSubject.onNext(newUser);
        }
    }


    /**
     * Resets the stored user data and the user session
     */
    public void clearUser() {

        Timber.tag(TAG).i("clearUser() called!");

        // Order: prefs first, then alarms and cookies, then the application session, then the
        // account flags; the subject completes last, so listeners see the fully cleared state.
        mPrefs.setProceededUser(-1l);
        mPrefs.clearLastSelectedTab();

        mAlarmScheduler.clearPendingAlarms();
        mCookieStore.removeAll();

        // Runs after the cookies are removed, so the new session starts without the old cookies.
        mRadioDeApplication.initializeUserSession();

        // Clear the user & password / account activation
        mPrefs.storeIsAccountActivated(false);
        mPrefs.storeIsUserApprovedAccountActivated(false);
        mPrefs.storeUserNameAndPasswordFirstTime("", "");

        // notify the subject for their listeners
        mUserSubject.onCompleted();
    }


    /**
     * Clears the user whenever it is called
     */
    private class ClearUserAction<T> implements Action1<T> {

        @Override
        public void call(T a) {
            // Ignores the value it receives, so the same class serves both doOnNext and doOnError.
            clearUser();
        }
    }


    /**
     * For any value received, fetches the account again and stores the returned user; errors go to
     * the shared error handler, and the subscription is not kept, so it cannot be cancelled.
     */
    private class RetrieveUserAction<T> implements Action1<T> {

        @Override
        public void call(T a) {

            // No subscribeOn, so the request is subscribed on whichever thread delivered the
            // triggering value.
            mApi.getAccount()
                    .onBackpressureBuffer()
                    .subscribe(new StoreUserAction(), mErrorHandlerAction);
        }
    }

}// end class
