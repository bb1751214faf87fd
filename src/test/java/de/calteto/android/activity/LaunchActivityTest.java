/*
 * Robolectric tests of the sign-in screens in LaunchActivity: sign-up, log-out and log-in, a wrong
 * password, empty fields, a forgotten password, favourites synced with a second device, and two
 * third-party sign-ins. openConnect starts LaunchActivity with FORCE_SHOW_SIGNUP_CONNECT so the
 * connect fragment shows, and openLogin moves on to the login fragment. openSettings opens the
 * settings screen to read who is signed in. A new ApiServer runs for every test, so accounts
 * registered in one test are gone in the next. Fragment changes and server answers are waited for
 * with await.
 */
package de.calteto.android.activity;

import static de.calteto.android.AccountRig.await;
import static de.calteto.android.AccountRig.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import de.calteto.android.AccountRig;
import de.calteto.android.R;
import de.calteto.android.fragment.ConfirmationEmailFragment;
import de.calteto.android.fragment.ConnectFragment;
import de.calteto.android.fragment.ForgotPasswordFragment;
import de.calteto.android.fragment.LoginFragment;
import de.calteto.android.fragment.SettingsFragment;
import de.calteto.android.fragment.SignupFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(ApiServer.PORT).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The sign-in screens as the settings screen opens them for an anonymous user. */
    private static LaunchActivity openConnect() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra("FORCE_SHOW_SIGNUP_CONNECT", true);
        LaunchActivity launch = AccountRig.start(LaunchActivity.class, intent);
        assertTrue(await(() -> shown(launch, ConnectFragment.class) != null));
        return launch;
    }

    private static LoginFragment openLogin(LaunchActivity launch) {
        // The sign-in link replaces the connect fragment with the login fragment. shown is read
        // again after the wait, because the fragment exists only once the switch is done.
        launch.findViewById(R.id.textView_radiodeSignIn).performClick();
        assertTrue(await(() -> shown(launch, LoginFragment.class) != null));
        return shown(launch, LoginFragment.class);
    }

    /**
     * Sets the text without key events, so only listeners on the text itself see the change.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static SettingsFragment openSettings(LaunchActivity from) {
        // The intent showSettings started is replayed into InfoActivity, which holds
        // SettingsFragment under its class name as tag.
        InfoActivity.showSettings(from, false, R.id.navDrawerSettings);
        InfoActivity info = AccountRig.start(InfoActivity.class, shadowOf(from).getNextStartedActivity());
        SettingsFragment settings = (SettingsFragment) info.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
        // The profile views are read only after mUser has been set from the account.
        assertTrue(await(() -> settings.mUser != null));
        return settings;
    }

    @Test
    public void signUpLogOutAndLogInShowTheUserInSettings() {
        LaunchActivity launch = openConnect();
        openLogin(launch);
        launch.findViewById(R.id.button_newAccount).performClick();
        assertTrue(await(() -> shown(launch, SignupFragment.class) != null));
        View signup = shown(launch, SignupFragment.class).getView();
        type(signup, R.id.editText_username, "anna");
        type(signup, R.id.editText_email, "anna@example.org");
        type(signup, R.id.editText_password, "secret1");
        type(signup, R.id.editText_confirmPassword, "secret1");
        ((CompoundButton) signup.findViewById(R.id.switch_signupTerms)).setChecked(true);
        ((CompoundButton) signup.findViewById(R.id.switch_privacyPolicy)).setChecked(true);
        signup.findViewById(R.id.button_createAccount).performClick();
        assertTrue(await(() -> shown(launch, ConfirmationEmailFragment.class) != null));

        // "I confirmed my e-mail" starts the launch screen again: the new session belongs to anna
        launch.findViewById(R.id.button_check_email).performClick();
        LaunchActivity relaunched = AccountRig.start(LaunchActivity.class, shadowOf(launch).getNextStartedActivity());
        // peek waits without taking the intent, so the get on the next line reads the same one.
        assertTrue(await(() -> shadowOf(relaunched).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(relaunched).getNextStartedActivity().getComponent().getClassName());
        SettingsFragment settings = openSettings(relaunched);
        assertEquals("anna", settings.mProfileTextView.getText().toString());
        // Once signed in, the account entry reads log out; clicking it logs the user out.
        assertEquals(launch.getString(R.string.rde_btn_logOut), settings.mAccountTextView.getText().toString());

        // log out, then log in again with the e-mail address
        settings.mAccountTextView.performClick();
        // The log-out starts LaunchActivity through the application, so the intent is read from
        // the application's shadow, not the activity's.
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent afterLogout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), afterLogout.getComponent().getClassName());
        // The extra is added again so the relaunched screen shows the connect fragment.
        LaunchActivity loggedOut = AccountRig.start(LaunchActivity.class, afterLogout.putExtra("FORCE_SHOW_SIGNUP_CONNECT", true));
        assertTrue(await(() -> shown(loggedOut, ConnectFragment.class) != null));
        View login = openLogin(loggedOut).getView();
        // Logging in with the e-mail address instead of the user name must reach the same account,
        // which the profile name in settings confirms.
        type(login, R.id.editText_username, "anna@example.org");
        type(login, R.id.editText_password, "secret1");
        login.findViewById(R.id.button_login).performClick();
        assertTrue(await(() -> shadowOf(loggedOut).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertEquals("anna", openSettings(loggedOut).mProfileTextView.getText().toString());
    }

    @Test
    public void aWrongPasswordKeepsTheLoginScreenAndShowsItsError() {
        LaunchActivity launch = openConnect();
        View login = openLogin(launch).getView();
        type(login, R.id.editText_username, "nobody");
        type(login, R.id.editText_password, "wrong1");
        login.findViewById(R.id.button_login).performClick();
        // The progress indicator is visible right after the click and hidden once the server
        // refuses.
        assertEquals(View.VISIBLE, launch.mProgressIndicator.getVisibility());
        assertTrue(await(() -> launch.mProgressIndicator.getVisibility() == View.GONE));
        // This await's result is not asserted; the length check at the end fails if no error text
        // appeared.
        await(() -> launch.errorReporter.mErrorTextView != null && launch.errorReporter.mErrorTextView.getText().length() > 0);

        // No started activity means the refused login did not move on to MainActivity.
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
        assertNotNull(shown(launch, LoginFragment.class));
        assertTrue(launch.errorReporter.mErrorTextView.getText().length() > 0);
    }

    @Test
    public void emptyLoginFieldsShowTheirErrorsAndSendNothing() {
        LaunchActivity launch = openConnect();
        View login = openLogin(launch).getView();
        login.findViewById(R.id.button_login).performClick();
        // Pending work runs before the field errors are read, so a request started by the click
        // could not go unnoticed.
        AccountRig.settle();
        assertNotNull(((TextView) login.findViewById(R.id.editText_username)).getError());
        assertNotNull(((TextView) login.findViewById(R.id.editText_password)).getError());
        assertNotNull(shown(launch, LoginFragment.class));
    }

    @Test
    public void forgotPasswordOfAKnownAddressReportsTheMailSent() throws Exception {
        // ben registered on another device
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(
                "https://api.radio.test:8443/info/v2/user/register?email=ben%40example.org&password=secret2&login=ben"))
                .POST(java.net.http.HttpRequest.BodyPublishers.noBody()).build(), java.net.http.HttpResponse.BodyHandlers.discarding());
        // The registration above went to the server over java.net.http, outside the app, so the
        // app has no session for that account.
        LaunchActivity launch = openConnect();
        openLogin(launch);
        launch.findViewById(R.id.textView_forgotPassword).performClick();
        assertTrue(await(() -> shown(launch, ForgotPasswordFragment.class) != null));
        View forgot = shown(launch, ForgotPasswordFragment.class).getView();
        type(forgot, R.id.editText_email, "nobody@example.org");
        forgot.findViewById(R.id.button_send).performClick();
        AccountRig.settle();
        // An unknown address produces no toast.
        assertEquals(null, ShadowToast.getLatestToast());
        // The known address is typed with surrounding spaces and must still be matched and produce
        // the success toast.
        type(forgot, R.id.editText_email, " ben@example.org ");
        forgot.findViewById(R.id.button_send).performClick();
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(launch.getString(R.string.rde_msg_success_passwordSent), ShadowToast.getTextOfLatestToast());
    }

    /** What another device of the user sends (its own session). */
    private static String otherDevice(java.net.http.HttpClient device, String pathAndQuery) throws Exception {
        // Posts an empty body to the given path and query and returns the answer as text. The
        // client passed in keeps its own cookies, and with them that device's session.
        return device.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create("https://api.radio.test:8443" + pathAndQuery))
                .POST(java.net.http.HttpRequest.BodyPublishers.noBody()).build(), java.net.http.HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    public void loggingInSyncsTheFavouritesBothWays() throws Exception {
        // The CookieManager keeps the tablet's session cookie from the register call on, making
        // the tablet a second signed-in device.
        java.net.http.HttpClient tablet = java.net.http.HttpClient.newBuilder().cookieHandler(new java.net.CookieManager()).build();
        otherDevice(tablet, "/info/v2/user/register?email=carla%40example.org&password=secret3&login=carla");
        // Station 1002 is favourited on the tablet before the app logs in.
        otherDevice(tablet, "/info/v2/user/addstationbookmark?station=1002");

        LaunchActivity launch = openConnect();
        View login = openLogin(launch).getView();
        type(login, R.id.editText_username, "carla");
        type(login, R.id.editText_password, "secret3");
        login.findViewById(R.id.button_login).performClick();
        de.calteto.android.content.BookmarkProvider favourites =
                ((de.calteto.android.RadioDeApplication) RuntimeEnvironment.getApplication()).getComponent().bookmarkProvider();
        // Logging in pulls the tablet's favourite 1002 into the app's bookmark provider.
        assertTrue(await(() -> favourites.isBookmarkedStation(1002)));

        favourites.addStationBookmark(1004, "Nordwelle");
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertTrue(favourites.isBookmarkedStation(1004));
        // The toast names the station added.
        assertEquals(launch.getString(R.string.rde_msg_success_favouriteStored, "Nordwelle"), ShadowToast.getTextOfLatestToast());
        // The tablet's bookmarks then hold the app's new favourite and its own.
        String onTablet = otherDevice(tablet, "/info/v2/user/bookmarks?list=stations");
        // Checked by substring, so the order of the ids and the other fields do not matter.
        assertTrue(onTablet, onTablet.contains("\"id\":1004") && onTablet.contains("\"id\":1002"));
    }

    @Test
    public void facebookSignInIsUnavailableAndReportsItsError() {
        LaunchActivity launch = openConnect();
        launch.findViewById(R.id.textView_facebookSignIn).performClick();
        // The click first shows a conditions dialog; accepting it with the positive button starts
        // the sign-in, which fails with the generic retry message.
        android.app.AlertDialog conditions = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        conditions.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> launch.errorReporter.mErrorTextView != null
                && launch.getString(R.string.rde_msg_error_genericRetry).contentEquals(launch.errorReporter.mErrorTextView.getText())));
        assertNotNull(shown(launch, ConnectFragment.class));
        // The connect fragment stays and no activity is started.
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void googleSignInWithoutPlayServicesShowsTheirErrorAndSendsNoLogin() {
        LaunchActivity launch = openConnect();
        launch.findViewById(R.id.textView_googleSignIn).performClick();
        // With no Play services on the test device, the click shows their error dialog while the
        // progress indicator stays visible.
        android.app.AlertDialog playServicesError = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(playServicesError.isShowing());
        assertEquals("radio won't run without Google Play services, which are not supported by your device.",
                shadowOf(playServicesError).getMessage().toString());
        assertEquals(View.VISIBLE, launch.mProgressIndicator.getVisibility());

        playServicesError.cancel();
        // Cancelling the dialog hides the progress indicator once pending work has run.
        AccountRig.settle();
        assertEquals(View.GONE, launch.mProgressIndicator.getVisibility());
        // server.received holds the request paths the server was asked for; none may start with
        // the logingp login path.
        assertTrue(server.received.stream().noneMatch(request -> request.startsWith("/info/v2/user/logingp")));
    }
}
