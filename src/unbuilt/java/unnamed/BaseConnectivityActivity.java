/*
 * Base activity that answers stream and online checks from an injected ConnectivityHelper, locks
 * orientation on create when a boolean resource is set, opens settings when the consent view is
 * removed while a prime purchase is active, and finishes on up navigation. inject must run before
 * isStreamAllowed or isOnline, because both read connectivityHelper and would throw
 * NullPointerException on a null field.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.view.View;

import de.calteto.android.tracking.trackables.Screen;

import java.lang.reflect.Method;

public abstract class BaseConnectivityActivity extends ConsentCallbacks implements AdsHost, SessionHost {
    public ConnectivityHelper connectivityHelper;

    @Override
    public final boolean isStreamAllowed(String str) {
        // Both conditions must hold; the stream name itself is not checked.
        return this.connectivityHelper.isConnected() && this.connectivityHelper.isConnectionAllowed();
    }

    @Override
    public final boolean isItemAllowed(int i) {
        // Accepts every item index without checking it.
        return true;
    }

    @Override
    public final boolean isOnline() {
        return this.connectivityHelper.isConnected();
    }

    @Override
    public final boolean isMediaAllowed(MediaDescriptionCompat mediaDescriptionCompat) {
        // Accepts any media description without checking it.
        return true;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The resource flag alone decides whether orientation is locked.
        if (getResources().getBoolean(2131034124)) {
            // Android 8.0 rejects a fixed-orientation request from a translucent activity, so on
            // exactly that level the activity is first made opaque through the non-public
            // convertFromTranslucent method. A failure is only logged, and orientation is still
            // requested.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                try {
                    Method declaredMethod = Activity.class.getDeclaredMethod("convertFromTranslucent", new Class[0]);
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(this, new Object[0]);
                } catch (Exception e) {
                    LogHolder.DEFAULT.error(e, "convertActivityFromTranslucent failed");
                }
            }
            // 1 is the platform's portrait orientation constant.
            setRequestedOrientation(1);
        }
        // Runs on every create, whether or not the resource flag is set.
        LifecycleLauncher.launch(this, new ActivityTask(this, null, 11));
    }

    @Override
    public void onRemoveConsentView(View view) {
        super.onRemoveConsentView(view);
        // The preference store must be an AppPreferences, or the cast throws.
        if (((AppPreferences) getPreferenceStore()).isPrimePurchaseActive()) {
            ScreenNavigator.navigateTo(this, Screen.SETTINGS);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation closes this activity instead of moving to a parent screen, and true
        // reports the event as handled.
        finish();
        return true;
    }

    @Override
    public final void inject(AppComponent appComponent) {
        // Fills all three dependencies from the component's providers in one pass.
        this.userSessionManager = (UserSessionManager) appComponent.userSessionManagerProvider.get();
        this.appSettings = (AppSettings) appComponent.appSettingsProvider.get();
        this.connectivityHelper = (ConnectivityHelper) appComponent.connectivityHelperProvider.get();
    }
}
