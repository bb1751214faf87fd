/*
 * Tests the account activation link. Each test first signs up through LaunchActivity against a
 * fresh local ApiServer. It then opens an activation URL as a browser would and checks what
 * ActivateAccountActivity shows. A token built from the new account's id leads to the success text
 * and, after the button, to MainActivity. An unrecognized token leads to the failure texts.
 */
package de.calteto.android.activity;

import static de.calteto.android.AccountRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import de.calteto.android.AccountRig;
import de.calteto.android.R;
import de.calteto.android.account.NewUser;
import de.calteto.android.fragment.ConfirmationEmailFragment;
import de.calteto.android.fragment.ConnectFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ActivateAccountActivityTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(ApiServer.PORT).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs up as the sign-up screen does; returns the new account's id. */
    private static long signUp() {
        // The test waits until the connect fragment is shown and resumed before calling signup,
        // and waits for the confirmation-email fragment afterwards.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra("FORCE_SHOW_SIGNUP_CONNECT", true);
        LaunchActivity launch = AccountRig.start(LaunchActivity.class, intent);
        assertTrue(await(() -> AccountRig.shown(launch, ConnectFragment.class) != null));
        launch.signup(new NewUser("dora@example.org", "secret4", "dora", false));
        assertTrue(await(() -> AccountRig.shown(launch, ConfirmationEmailFragment.class) != null));
        // The id is read from the activity's preferences only after the confirmation screen
        // appears, so it belongs to this sign-up.
        return launch.mPrefs.getAccountId();
    }

    private static ActivateAccountActivity open(String link) {
        // Resolving the BROWSABLE VIEW intent through the package manager checks the manifest's
        // filter. Exactly one handler must exist, and it must be ActivateAccountActivity, before
        // the screen is started with that same intent.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, handlers.size());
        assertEquals(ActivateAccountActivity.class.getName(), handlers.get(0).activityInfo.name);
        return AccountRig.start(ActivateAccountActivity.class, view);
    }

    @Test
    public void activationLinkOfTheMailActivatesTheAccountAndContinuesLoggedIn() {
        long id = signUp();
        // The token has the form activate-<id> plus a slash. For example, id 12 gives
        // activationToken=activate-12/.
        ActivateAccountActivity activation = open("http://www.radio.test/activate_account?version=v1&activationToken=activate-" + id + "/");
        assertTrue(await(() -> activation.isActivaionSuccess));
        assertEquals(activation.getString(R.string.rde_activation_success_text), activation.mSkipTextView.getText().toString());

        activation.mButton.performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still read it
        // with getNextStartedActivity.
        assertTrue(await(() -> shadowOf(activation).peekNextStartedActivity() != null && activation.isFinishing()));
        assertEquals(MainActivity.class.getName(), shadowOf(activation).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownTokenShowsTheFailureAndOffersTheBrowser() {
        signUp();
        // This token is not built from the account id, unlike the one in the success test.
        ActivateAccountActivity activation = open("http://www.radio.test/activate_account?version=v1&activationToken=forged/");
        assertTrue(await(() -> activation.mButton.getText().toString().equals(activation.getString(R.string.rde_activation_failed_button_text))));
        assertEquals(activation.getString(R.string.rde_activation_failed_text), activation.mSkipTextView.getText().toString());
    }
}
