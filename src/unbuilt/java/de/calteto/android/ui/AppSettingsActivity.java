/*
 * Hosts the settings screen. onCreate inflates the layout and checks that three required child
 * views exist; only then does it build the binding, set the content view and attach an insets
 * listener, and otherwise it reports the missing view by resource name. Dialog callbacks either
 * launch a logout on the session manager's scope or open a formatted URL and log a tap event.
 * Dialog results close this screen and may bring AppActivity forward with an action.
 */
package de.calteto.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import de.calteto.android.appbase.ui.widgets.SimpleDialogType;

import java.util.Arrays;

import unnamed.AnalyticsTracker;
import unnamed.AppPreferences;
import unnamed.BaseConnectivityActivity;
import unnamed.CoroutineLauncher;
import unnamed.ErrorLog;
import unnamed.InsetsHelper;
import unnamed.InsetsListener;
import unnamed.LogHelper;
import unnamed.LogoutAction;
import unnamed.PrimeScreenType;
import unnamed.SettingsBinding;
import unnamed.StringUtils;
import unnamed.SuccessSheetListener;
import unnamed.TrackingEvent;
import unnamed.UserSessionManager;
import unnamed.ViewFinder;

public final class AppSettingsActivity
        extends BaseConnectivityActivity
        implements SuccessSheetListener {

    public SettingsBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131558430, null, false);
        // Id of the required child view that is checked next, reported if missing
        int missingId = 2131362029;
        // Each successful lookup moves missingId on to the next required id, so the report names
        // the first view that was not found.
        FrameLayout container = (FrameLayout) ViewFinder.findView(view, 2131362029);
        if (container != null) {
            missingId = 2131362267;
            View anchorView = ViewFinder.findView(view, 2131362267);
            if (anchorView != null) {
                FrameLayout anchorLayout = (FrameLayout) anchorView;
                missingId = 2131362715;
                if ((FragmentContainerView) ViewFinder.findView(view, 2131362715) != null) {
                    FrameLayout root = (FrameLayout) view;
                    // The binding takes the root and the first container; the anchor and fragment
                    // container views are only checked for presence.
                    this.binding = new SettingsBinding(root, container);

                    setContentView(root);

                    FrameLayout bindingContainer = (FrameLayout) binding.container;
                    InsetsHelper.setInsetsListener(bindingContainer, new InsetsListener(27));
                    return;
                }
            }
        }
        // Reached only when a lookup fails, in which case the content view and binding are left
        // unset.
        ErrorLog.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public FrameLayout getRootContainer() {
        return (FrameLayout) binding.container;
    }

    @Override
    public View getAnchorView() {
        // Looks up the same id that onCreate requires as its second view.
        return findViewById(2131362267);
    }

    @Override
    public void onDialogButtonClicked(@NonNull SimpleDialogType dialogType) {
        switch (dialogType) {
            case LOGOUT:
                UserSessionManager sessionManager = getUserSessionManager();
                // The LogoutAction is launched with the session manager's own scope rather than
                // anything tied to this activity.
                CoroutineLauncher.launch(sessionManager.scope, null, null,
                        new LogoutAction(sessionManager, null, 3), 3);
                break;

            case SETTINGS_GOOGLE:
                boolean adTesting = ((AppPreferences) getAppPreferences()).isDebugAdTesting();
                // The URL is a string resource formatted with one of four fixed names, chosen by
                // the startsWith test and the debug ad-testing flag, plus this package name.
                String urlPrime = getString(2132017900,
                        StringUtils.startsWith("prime", "at", false)
                                ? adTesting ? "at.prime" : "at_prime"
                                : adTesting ? "net.prime" : "net_prime",
                        getPackageName());
                Uri uri = Uri.parse(urlPrime);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);

                // After the view intent starts, the tap is logged and then sent as a tap_button
                // event whose button_name is derived from the event.
                TrackingEvent event = TrackingEvent.SETTINGS_PRIME_BANNER_EDIT;
                LogHelper.logger.info("[%s] called with: %s", "trackButtonPressed",
                        Arrays.toString(new Object[]{event}));
                Bundle params = new Bundle();
                params.putString("button_name", AnalyticsTracker.buttonName(event));
                AnalyticsTracker.logEvent(this, "tap_button", params);
                break;

            default:
                break;
        }
    }

    @Override
    public void openPrimeScreen() {
        openPrimeScreen(PrimeScreenType.CMP_PUR, null);
    }

    @Override
    public void openPrimeScreen(@NonNull PrimeScreenType screenType,
                                @Nullable String conversionSource) {
        LogHelper.logger.debug("Trying to open prime layer on prime build");
    }

    /**
     * Finishes this screen on every result, then for two request codes starts AppActivity with an
     * action. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing AppActivity to the front instead
     * of creating another.
     */
    @Override
    public void onDialogResult(int requestCode, int returnCode, Bundle arguments) {
        finish();
        // These codes equal the second arguments that AppActivity passes to AppPageFactory.make
        // for the station and search pages.
        if (requestCode == 2131362522) {
            startActivity(new Intent(this, AppActivity.class)
                    .setAction("STATION_DISCOVER")
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } else if (requestCode == 2131362515) {
            startActivity(new Intent(this, AppActivity.class)
                    .setAction("SEARCH")
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }
}
