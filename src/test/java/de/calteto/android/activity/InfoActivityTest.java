/*
 * Robolectric tests of InfoActivity, the web page screen behind about, feedback, terms and
 * privacy. open calls a static show method from a plain Activity, starts InfoActivity with the
 * intent that call started, and waits for its web view. loaded reads the URL last loaded into that
 * web view from its shadow. The contact tests call the web view client's shouldOverrideUrlLoading
 * directly and read the intent it started.
 */
package de.calteto.android.activity;

import static de.calteto.android.AccountRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import de.calteto.android.AccountRig;
import de.calteto.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /** Opens the page as the menus do, from a screen of the program. */
    private static InfoActivity open(Consumer<Activity> show) {
        // Any built Activity serves as the caller, since only the intent it starts is used.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        show.accept(from);
        InfoActivity info = AccountRig.start(InfoActivity.class, shadowOf(from).getNextStartedActivity());
        assertTrue(await(() -> info.findViewById(R.id.web_view) != null));
        return info;
    }

    private static String loaded(Activity page) {
        // The shadow keeps the last URL given to the web view, so no page has to be fetched.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void aboutShowsTheLegalPageTheVersionAndThePrimeStoreLink() {
        InfoActivity about = open(from -> InfoActivity.showAbout(from, false, R.id.navDrawerAbout));
        assertEquals("https://www.radio.test:8443/legal-android-en.html", loaded(about));
        assertEquals("radio 4.10.1 [605]", ((TextView) about.findViewById(R.id.textView_appVersion)).getText().toString());
        about.findViewById(R.id.container_about_prime).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Clicking the prime container starts a VIEW intent on the store's details URI for the
        // prime package.
        assertEquals(Uri.parse("market://details?id=de.calteto.android.prime"), store.getData());
    }

    @Test
    public void feedbackShowsTheFaqAndMailsTheAppAndDeviceDetails() {
        InfoActivity feedback = open(from -> InfoActivity.showFeedbackAndFaq(from, false));
        assertEquals("https://www.radio.test:8443/faq", loaded(feedback));
        feedback.findViewById(R.id.textView_send_email).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, from which it is read back.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Splitting on ? and & yields the address, the subject and the body in that order, which
        // the three indexes rely on.
        String[] mailto = mail.getDataString().split("[?&]");
        assertEquals("mailto:support%40example.com", mailto[0]);
        assertEquals("subject=" + Uri.encode(feedback.getString(R.string.rde_menu_feedback)), mailto[1]);
        // The body is decoded after its body= prefix is stripped. Its first lines are fixed, while
        // the connection value varies, so only that label is checked.
        String body = Uri.decode(mailto[2].substring("body=".length()));
        assertTrue(body, body.startsWith("radio\nlocale: en\nbuild_type: primeNetGoogle\nVersion: 4.10.1\n"));
        assertTrue(body, body.contains("\nConnection: "));
    }

    @Test
    public void termsAndPrivacyLoadTheirPagesAndContactLinksLeaveTheWebView() {
        InfoActivity terms = open(from -> InfoActivity.showTermsAndConditions(from, false));
        assertEquals("https://www.radio.test:8443/terms-android-en.html", loaded(terms));
        assertEquals("https://www.radio.test:8443/privacy-android-en.html", loaded(open(from -> InfoActivity.showPrivacyPolicy(from, false))));

        WebView web = terms.findViewById(R.id.web_view);
        // true means the web view does not load the link itself; the activity started instead is
        // checked on the next line.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:imprint@radio.test"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(terms).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:+49301234"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(terms).getNextStartedActivity().getAction());
    }

    @Test
    public void contactLinksAreToldByTheirSchemeNotByTheirText() {
        InfoActivity terms = open(from -> InfoActivity.showTermsAndConditions(from, false));
        WebView web = terms.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:support@example.com"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(terms).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0301234"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(terms).getNextStartedActivity().getAction());
        // false here means the https link stays in the web view even though its query holds an @.
        // Mail handling therefore depends on the mailto scheme, not on an @ in the text.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.radio.test:8443/faq?from=team@radio.test"));
    }
}
