package de.calteto.android.api.rx.observers;

import android.content.Context;

import de.calteto.android.activity.LaunchActivity;
import de.calteto.player.api.model.User;

import rx.Observer;

import timber.log.Timber;

/**
 * Follows the logout that an invalid session forces: once the session is cleared, whether the
 * server call succeeded or not, the login screen is opened in a new task.
 */
public class UserInvalidatedObserver implements Observer<User> {
    public static final String TAG = UserInvalidatedObserver.class.getSimpleName();

    public final Context mContext;

    public UserInvalidatedObserver(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCompleted() {
        LaunchActivity.show(mContext);
    }

    @Override
    public void onError(Throwable e) {
        Timber.tag(TAG).w(e, "Logout failed, the local session is cleared anyway");
        LaunchActivity.show(mContext);
    }

    @Override
    public void onNext(User user) {
    }
}
