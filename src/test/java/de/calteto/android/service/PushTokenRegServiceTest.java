/*
 * Runs the push-token registration service end to end against the local API server. The test
 * stores the account the app fetches, starts the service through its static helper, and reads the
 * last request the server received under /device-tokens/. FirebaseInstanceId is shadowed to return
 * a fixed token, so the request body can be checked field by field.
 */
package de.calteto.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.calteto.android.RadioDeApplication;
import de.calteto.player.api.model.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTokenRegServiceTest.PlayServicesTokenShadow.class)
public class PushTokenRegServiceTest {

    /** The device's Google Play services, which Robolectric lacks: they hand out a fixed instance token. */
    @Implements(FirebaseInstanceId.class)
    public static class PlayServicesTokenShadow {
        static final String TOKEN = "cYq3kR0vTn8:APA91bH-stand-in-token";

        @Implementation
        public String getToken() {
            return TOKEN;
        }
    }

    private static ApiServer server;

    @BeforeClass
    public static void startApi() throws Exception {
        // One server serves every test in the class, and it must be up before the app's API client
        // fetches the account.
        server = new ApiServer(ApiServer.PORT).start();
    }

    @AfterClass
    public static void stopApi() {
        server.stop();
    }

    @Test
    public void registersTheDeviceTokenForTheAccount() throws Exception {
        RadioDeApplication app = (RadioDeApplication) RuntimeEnvironment.getApplication();
        // the account SplashActivity fetches and stores at a returning start, before it starts this service
        User user = app.getComponent().api().getAccount().toBlocking().first();
        app.getComponent().localPrefs().storeUserDetails(user);
        PushTokenRegService.startActionPushTokenRegistration(app);
        // startActionPushTokenRegistration only records a service start under Robolectric, so the
        // intent is taken back and the service is built by hand with it.
        Intent intent = shadowOf(app).getNextStartedService();
        PushTokenRegService service = Robolectric.buildService(PushTokenRegService.class, intent).create().get();

        // The service first sleeps 10 s; on a thread already interrupted that sleep throws at once and
        // the service's own catch carries on, so the test does not wait.
        Thread worker = new Thread(() -> {
            Thread.currentThread().interrupt();
            service.onHandleIntent(intent);
        });
        worker.start();
        // Waits at most 10 s for the worker. If it is still running, the assertion below fails
        // instead of the test hanging.
        worker.join(10000);
        assertEquals(false, worker.isAlive());

        // Keeps only the newest device-token request. The fallback "none " has a space, so the
        // substring calls below do not throw: indexOf gives 4, the path becomes "none", and the
        // path check fails.
        String record = server.received.stream().filter(r -> r.startsWith("/device-tokens/")).reduce((first, last) -> last).orElse("none ");
        assertEquals(true, user.getUserType().isAnonymous());
        assertEquals("/device-tokens/v1/accounts/1", record.substring(0, record.indexOf(' ')));
        JsonObject body = JsonParser.parseString(record.substring(record.indexOf(' ') + 1)).getAsJsonObject();
        assertEquals(PlayServicesTokenShadow.TOKEN, body.get("deviceToken").getAsString());
        // The test expects the hash field to hold the token unchanged.
        assertEquals(PlayServicesTokenShadow.TOKEN, body.get("deviceTokenHash").getAsString());
        assertEquals("gcm", body.get("pushService").getAsString());
        assertEquals(app.getPackageName(), body.get("applicationIdentifier").getAsString());
        assertEquals("US", body.get("language").getAsString());
        assertEquals("en", body.get("languageCode").getAsString());
        assertEquals(true, body.get("production").getAsBoolean());
    }
}
