/*
 * Turns each configured notification button into a built notification action whose PendingIntent
 * carries the push bundle, notification id and tag, button id, foreground flag, description and
 * that button's slice of an optional JSON actions payload. The payload is parsed once into a map
 * keyed by button id, and each button looks up its own entry. Foreground buttons open the proxy
 * activity; the others send a broadcast to the proxy receiver. Actions come out in the same order
 * as the button list.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.urbanairship.UALog;
import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonValue;
import com.urbanairship.push.NotificationProxyActivity;
import com.urbanairship.push.NotificationProxyReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Notification action builder.
 */
public final class NotificationActionBuilder {

    public final List<NotificationButton> actions;

    public NotificationActionBuilder(List<NotificationButton> actions) {
        // The list is kept as passed in, so later changes to it show up in the next build.
        this.actions = actions;
    }

    /**
     * Builds the actions.
     */
    public ArrayList buildActions(Context context, NotificationArguments message, String expandedActionsPayload) {
        Map2 expandedActions = null;
        // A null or empty payload skips parsing and leaves the map null, so every button then gets
        // a null actions payload extra.
        if (expandedActionsPayload != null && expandedActionsPayload.length() != 0) {
            try {
                expandedActions = JsonValue.Companion.parseString(expandedActionsPayload).requireMap();
            } catch (JsonException e) {
                // A JsonException from parsing or from requireMap is logged and swallowed; the
                // build goes on with no per-button payloads.
                UALog.e(e, "Failed to parse notification actions payload: ".concat(expandedActionsPayload));
            }
        }

        Iterable buttons = IterableOps.toIterable(actions);
        ArrayList result = new ArrayList(SizeOps.sizeOrDefault(buttons, 10));

        for (NotificationButton button : (Iterable<NotificationButton>) buttons) {
            String actionsPayload = null;
            // The entry is found by button id; a button with no entry, e.g. id "reply" when the
            // map only holds "open", gets a null payload.
            JsonValue actionsValue = expandedActions != null ? expandedActions.get(button.id) : null;
            if (actionsValue != null) {
                actionsPayload = actionsValue.toString();
            }

            ArrayList remoteInputs = button.remoteInputs;
            boolean isForeground = button.isForeground;

            // Label order: the literal label, then the string resource when labelResId is
            // non-zero, else an empty string.
            String label = "";
            if (button.label != null) {
                label = button.label;
            } else if (button.labelResId != 0) {
                label = context.getString(button.labelResId);
            }

            // Without its own description a button reuses the resolved label, so the extra is
            // never null.
            String description = button.description != null ? button.description : label;

            // The random UUID category makes each Intent differ under Intent.filterEquals, so
            // buttons sharing request code 0 get separate PendingIntents instead of one whose
            // extras the last button overwrites.
            Intent intent = new Intent("com.urbanairship.push.ACTION_NOTIFICATION_RESPONSE")
                    .addCategory(UUID.randomUUID().toString())
                    .putExtra("com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE", message.pushMessage.getPushBundle())
                    .putExtra("com.urbanairship.push.NOTIFICATION_ID", message.notificationId)
                    .putExtra("com.urbanairship.push.NOTIFICATION_TAG", message.notificationTag)
                    .putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_ID", button.id)
                    .putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_ACTIONS_PAYLOAD", actionsPayload)
                    .putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_FOREGROUND", isForeground)
                    .putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_ACTION_BUTTON_DESCRIPTION", description);
            // mutable only when the button carries inputs, immutable otherwise
            int flags = remoteInputs.isEmpty() ? 0 : PendingIntent.FLAG_MUTABLE;
            PendingIntent buttonIntent;
            if (isForeground) {
                // Foreground buttons start an activity, so the PendingIntent comes from
                // getActivity rather than getBroadcast.
                intent = intent.setClass(context, NotificationProxyActivity.class);
                // FLAG_IMMUTABLE is added only when FLAG_MUTABLE is absent, so exactly one of them
                // is always set.
                if ((flags & PendingIntent.FLAG_MUTABLE) == 0) {
                    flags |= PendingIntent.FLAG_IMMUTABLE;
                }
                buttonIntent = PendingIntent.getActivity(context, 0, intent, flags);
            } else {
                intent = intent.setClass(context, NotificationProxyReceiver.class);
                if ((flags & PendingIntent.FLAG_MUTABLE) == 0) {
                    flags |= PendingIntent.FLAG_IMMUTABLE;
                }
                buttonIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
            }

            // Html.fromHtml with flags 0 renders any markup in the label before it is shown on the
            // action.
            ActionBuilder actionCompatBuilder = new ActionBuilder(button.icon, Html.fromHtml(label, 0), buttonIntent);
            Bundle actionExtras = button.extras;
            // Button extras are copied onto the action's own extras bundle; a null bundle adds
            // nothing.
            if (actionExtras != null) {
                ((Bundle) actionCompatBuilder.extras).putAll(actionExtras);
            }

            // any button input fails the build
            Iterator iterator = remoteInputs.iterator();
            if (iterator.hasNext()) {
                throw BundleFactory.unsupportedElement(iterator);
            }
            // Reached only for buttons without remote inputs; each built action is appended in
            // button order.
            result.add(actionCompatBuilder.build());
        }

        return result;
    }
}
