/*
 * Builds analytics event bundles for purchases, screen views, settings and shares and funnels them
 * through logEvent, which hands each one to Firebase Analytics as a MeasurementCall enqueued on
 * the instance's proxy. The static analyticsEnabled flag decides whether an event goes out: null
 * queues it, TRUE sends it, FALSE drops it. Tracking names and ids written into bundles pass
 * through truncateName, which caps them at 100 characters.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.calteto.android.tracking.trackables.Screen;

import java.util.ArrayList;

public abstract class AnalyticsTracker {
    /**
     * Null while consent is undecided, which makes logEvent and logStringEvent queue events; TRUE
     * sends them and FALSE drops them.
     */
    public static Boolean analyticsEnabled;
    /**
     * Undecided logEvent calls, stored in arrival order as LayoutPair(event name, bundle); the
     * shown code only appends to it.
     */
    public static final ArrayList pendingEvents = new ArrayList();
    /**
     * Same kind of queue for logStringEvent, holding name and string value pairs.
     */
    public static final ArrayList pendingDebugEvents = new ArrayList();

    public static void logEvent(Context context, String event, Bundle paramString) {
        if (context == null) {
            return;
        }
        // ad_displayed is dropped before the consent check, so it is never queued even while
        // analyticsEnabled is null.
        if (Objects2.areEqual(event, "ad_displayed")) {
            return;
        }
        // Every other event, screen_view included, is sent only when analytics is enabled.
        if (!Boolean.TRUE.equals(analyticsEnabled)) {
            // events are kept until it is known whether tracking is allowed
            if (analyticsEnabled == null) {
                LayoutPair layoutPair = new LayoutPair(event, paramString);
                pendingEvents.add(layoutPair);
                return;
            }
            // Only FALSE reaches here, so the event is discarded rather than queued.
            return;
        }
        MeasurementProxy proxy = FirebaseAnalytics.getInstance(context).a;
        proxy.enqueue(new MeasurementCall(proxy, null, event, paramString, false));
    }

    /**
     * There is no null check, so a null promotion, item, creative name, creative slot or promotion
     * value throws NullPointerException before anything is logged.
     */
    public static void logPurchase(Context context, String event, PromotionEvent promotion) {
        Bundle item = new Bundle();
        item.putString("item_name", promotion.getItem().getName());
        item.putDouble("price", promotion.getItem().getPrice());
        item.putInt("quantity", 1);
        Bundle bundle1 = new Bundle();
        bundle1.putString("creative_name", promotion.getCreativeName().value);
        bundle1.putString("creative_slot", promotion.getCreativeSlot().value);
        bundle1.putString("promotion_id", promotion.getPromotion().value);
        bundle1.putString("promotion_name", promotion.getPromotion().name);
        // The promotion bundle carries exactly one item, with quantity fixed at 1, under items as
        // a Parcelable array.
        bundle1.putParcelableArray("items", (Parcelable[]) new Bundle[]{item});
        Bundle paramString = bundle1;
        logEvent(context, event, paramString);
    }

    public static void logScreenView(Context context, Screen screen, String contentId, ContentType contentType) {
        Screen screen2 = screen;
        if (screen2 == null) {
            return;
        }
        Bundle param = new Bundle();
        param.putString("screen_name", screen2.getTrackingName());
        // content_id and content_type are added only together, and only when the id is non-blank
        // and a type is given; for example, a blank id or a null type yields a bundle with
        // screen_name alone.
        if (!(contentId == null || StringUtils.isBlank(contentId) || contentType == null)) {
            String event = truncateName(contentId);
            param.putString("content_id", event);
            param.putString("content_type", contentType.value);
        }
        logEvent(context, "screen_view", param);
    }

    public static void logSetting(Context context, TrackableSetting setting) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("setting_name", trackableName(setting));
        Bundle paramString = bundle1;
        logEvent(context, "setting", paramString);
    }

    public static void logShare(Context context, Trackable trackable, String stream_id) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("stream_type", trackableName(trackable));
        bundle1.putString("stream_id", truncateName(stream_id));
        Bundle paramString = bundle1;
        logEvent(context, "share", paramString);
    }

    public static String trackableName(Trackable vararg) {
        Trackable trackable = vararg;
        String str;
        // A missing trackable is reported as the text null rather than being left out.
        if (trackable == null) {
            str = "null";
        } else {
            str = truncateName(trackable.getTrackingName());
        }
        return str;
    }

    public static String truncateName(String name) {
        // Example: a 150-character id keeps its first 100 characters, a 40-character one is
        // returned whole, and null becomes the literal text null.
        return name == null ? "null" : name.substring(0, Math.min(name.length(), 100));
    }

    /**
     * Unlike logEvent, no event name is always dropped. Undecided events are queued in pendingDebugEvents,
     * and disabled ones are dropped.
     */
    public static void logStringEvent(Context context, String name, String value) {
        // A null context drops the event without queueing it, as in logEvent.
        if (context != null) {
            if (Boolean.TRUE.equals(analyticsEnabled)) {
                MeasurementProxy proxy = FirebaseAnalytics.getInstance(context).a;
                proxy.enqueue(new MeasurementCall(proxy, null, name, value, false));
                return;
            }
            if (analyticsEnabled == null) {
                LayoutPair layoutPair = new LayoutPair(name, value);
                pendingDebugEvents.add(layoutPair);
            }
        }
    }
}
