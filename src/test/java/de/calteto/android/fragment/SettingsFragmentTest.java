/*
 * Runs the first-start flow against a local ApiServer. The skip button on the launch screen leads
 * to MainActivity, and from there the settings screen is opened for a user without an account. The
 * test checks what that screen shows and that its view is recorded both in the TagManager data
 * layer and as an IOLSession event. It then checks that, after the tracking opt-out switch is
 * flipped, tapping the account row pushes no further data-layer entries and opens the sign-up
 * connect screen.
 */
package de.calteto.android.fragment;

import static de.calteto.android.AccountRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import de.calteto.android.AccountRig;
import de.calteto.android.R;
import de.calteto.android.activity.InfoActivity;
import de.calteto.android.activity.LaunchActivity;

import de.daltalix.lib.IOLSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * The server is started before and stopped after every test, so each test gets its own server
     * on ApiServer.PORT.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(ApiServer.PORT).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anonymousSettingsAreTrackedUntilTheUserOptsOut() {
        // the stand-ins keep their records for the whole run
        TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer().pushed.clear();
        // Both record lists are cleared so the contains checks below see only this test's events.
        IOLSession.events.clear();
        // first start: the connect screen, "continue without account", then the main screen's settings
        LaunchActivity launch = AccountRig.start(LaunchActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        assertTrue(await(() -> AccountRig.shown(launch, ConnectFragment.class) != null));
        launch.findViewById(R.id.button_skipSignin).performClick();
        // The next activity is started asynchronously, so the test waits for it before reading it.
        assertTrue(await(() -> shadowOf(launch).peekNextStartedActivity() != null));
        assertEquals("de.calteto.android.activity.MainActivity", shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // showSettings starts InfoActivity from launch, and AccountRig.start then creates that
        // activity from the recorded intent.
        InfoActivity.showSettings(launch, false, R.id.navDrawerSettings);
        InfoActivity info = AccountRig.start(InfoActivity.class, shadowOf(launch).getNextStartedActivity());
        // The fragment is looked up with its class name as the tag.
        SettingsFragment settings = (SettingsFragment) info.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
        // mUser arrives asynchronously, and the view checks below mean something only once it is
        // set.
        assertTrue(await(() -> settings.mUser != null));
        // Without an account the profile text is hidden and the account row offers to log in.
        assertEquals(View.GONE, settings.mProfileTextView.getVisibility());
        assertEquals(info.getString(R.string.rde_btn_logIn_s), settings.mAccountTextView.getText().toString());

        DataLayer layer = TagManager.getInstance(info).getDataLayer();
        // The screen name myProfileAnonymous marks this as the view of a user without an account.
        assertTrue(layer.pushed.contains(DataLayer.mapOf("event", "screenView", "screenName", "myProfileAnonymous", "subContent", "")));
        assertTrue(IOLSession.events.contains("radioapp:ViewAppeared:profile_eng"));

        settings.mOptOutTrackingSwitch.performClick();
        // The count is taken after opting out, and the account tap must not add to it.
        int pushedWhenOptedOut = layer.pushed.size();
        settings.mAccountTextView.performClick();
        assertEquals(pushedWhenOptedOut, layer.pushed.size());
        Intent signIn = shadowOf(info).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), signIn.getComponent().getClassName());
        // The tap forwards to LaunchActivity with FORCE_SHOW_SIGNUP_CONNECT set to true.
        assertTrue(signIn.getBooleanExtra("FORCE_SHOW_SIGNUP_CONNECT", false));
    }
}
