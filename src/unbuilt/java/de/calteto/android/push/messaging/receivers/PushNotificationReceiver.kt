/*
 * Turns push events into per-category handler calls, a debug notification, and analytics for
 * clicked pushes. Both entry points first pass through checkReady, which injects the handler map
 * and settings. Any field read before that step throws, because both fields are lateinit.
 * handlePush then reads the payload's category, calls that category's handler for clicks or
 * displays, and finally logs campaign details. handleSilentPush skips the category lookup and
 * picks its handler from a type string.
 */
package de.calteto.android.push.messaging.receivers

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.util.Arrays
import javax.inject.Inject
import unnamed.AnalyticsTracker
import unnamed.AppLog
import unnamed.AppPreferences
import unnamed.AppSettings
import unnamed.ComponentHolder
import unnamed.DrawableUtils
import unnamed.ExpandableTextStyle
import unnamed.NotificationBuilder
import unnamed.NotificationSender
import unnamed.PushAction
import unnamed.PushCategory
import unnamed.PushMessageHandler
import unnamed.toLogString

class PushNotificationReceiver {

    /**
     * Keys are push categories. Every category that findHandler is asked for, including NONE,
     * needs a non-null entry, because the lookup there force-unwraps.
     */
    @Inject
    lateinit var pushMessagesHandlers: MutableMap<PushCategory, PushMessageHandler?>
    /**
     * Cast to AppPreferences wherever the debug-app flag is read.
     */
    @Inject
    lateinit var preferences: AppSettings

    fun handlePush(context: Context?, payload: Bundle, event: PushAction) {
        AppLog.d("handlePush with: action = [%s], bundle = [%s]", event, payload.toLogString())

        // Returns early on a null context, so nothing is logged past the entry line. Otherwise it
        // injects both fields, which must happen before debugPush or findCategory reads
        // preferences.
        if (!context.checkReady()) return

        debugPush(context!!, event, payload)

        // An unknown or missing category comes back as NONE rather than null, so the handler
        // lookup still runs.
        val category = payload.findCategory(context)
        val handler = category.findHandler()

        // Any other action reaches no handler but still goes to trackPushInteraction, which
        // ignores it.
        if (event == PushAction.PUSH_CLICKED) {
            handler.onClicked(context, payload)
        } else if (event == PushAction.PUSH_DISPLAYED) {
            handler.onDisplayed(context, payload)
        }

        trackPushInteraction(context, category, payload, event)
    }

    fun handleSilentPush(context: Context?, type: String) {
        AppLog.d("handleSilentPush called with: type = [%s]", type)

        if (!context.checkReady()) return

        // The payload is null here, so the debug text shows the action with the null payload's log
        // form.
        debugPush(context!!, PushAction.PUSH_DISPLAYED, null)

        // Only "in_app_review" is routed, to the REVIEW handler. Every other type is only logged
        // as an error.
        when (type) {
            "in_app_review" -> {
                val handler = pushMessagesHandlers[PushCategory.REVIEW]
                handler!!.onSilentPush(context)
            }
            else -> AppLog.e("handleSilentPush with unknown type: [%s]", type)
        }
    }

    /**
     * Logs every call, but sends analytics only for clicks. For example, a click with category
     * NONE and a blank utm_campaign sends campaign "campaign_not_set_push" and term
     * "term_not_set_push". Each value goes through AnalyticsTracker.formatParam first.
     */
    private fun trackPushInteraction(context: Context, category: PushCategory, payload: Bundle, event: PushAction) {
        val content = payload.getString("utm_content")
        val campaign = payload.getString("utm_campaign")
        AppLog.d("[%s] called with: %s",
                "trackPushCampaignInteraction",
                Arrays.toString(arrayOf<Any?>(category, content, campaign, event))
        )

        if (event != PushAction.PUSH_CLICKED) return

        // Fall back to placeholder values when the campaign data is missing
        val campaignValue = if (campaign.isNullOrBlank()) "campaign_not_set_push" else campaign
        val term = if (category == PushCategory.NONE) "term_not_set_push" else category.key
        val contentValue = if (content.isNullOrBlank()) "content_not_set_push" else content

        val params = Bundle()
        params.putString("source", AnalyticsTracker.formatParam("airship"))
        params.putString("medium", AnalyticsTracker.formatParam("push"))
        params.putString("campaign", AnalyticsTracker.formatParam(campaignValue))
        params.putString("content", AnalyticsTracker.formatParam(contentValue))
        params.putString("term", AnalyticsTracker.formatParam(term))
        AnalyticsTracker.logEvent(context, "campaign_details", params)
    }

    /**
     * Does nothing unless the debug app is installed. Every push is posted under the same id 1.
     */
    private fun debugPush(context: Context, event: PushAction, payload: Bundle?) {
        if ((preferences as AppPreferences).isDebugAppInstalled) {
            val NOTIFICATION_ID = 1
            val builder = NotificationBuilder(context, "debug")
            builder.priority = 1
            builder.contentTitle = NotificationBuilder.formatText("Push Debug")
            builder.contentText = NotificationBuilder.formatText("Received Push, expand for more info")
            val style = ExpandableTextStyle(0)
            style.bigText = NotificationBuilder.formatText("push [$event] -> ${payload.toLogString()}")
            builder.setStyle(style)
            builder.notification.icon = android.R.drawable.ic_dialog_alert
            // Builds the notification either way, but posts it only when
            // DrawableUtils.canPostNotifications allows it.
            if (DrawableUtils.canPostNotifications(context)) {
                NotificationSender(context)
                        .notify(null, NOTIFICATION_ID, builder.build())
            }
        }
    }

    /**
     * Maps the bundle's "category" string through PushCategory.fromKey. A null result is logged
     * and turned into NONE.
     */
    private fun Bundle.findCategory(context: Context?): PushCategory {
        val categoryString = getString("category")
        val category: PushCategory? = PushCategory.fromKey(categoryString)

        if (category == null) {
            AppLog.w("No PushCategory found for bundle [%s]",
                    this.toLogString())

            if ((preferences as AppPreferences).isDebugAppInstalled) {
                // The toast is posted to the main looper so that it is shown on the main thread
                // whatever thread called handlePush.
                Handler(Looper.getMainLooper())
                        .post {
                            Toast.makeText(context, "Unable to handle push payload, opening app in last known state", Toast.LENGTH_LONG)
                                    .show()
                        }
            }

            return PushCategory.NONE
        }

        AppLog.d("PushCategory [%s] found for bundle [%s]",
                category,
                this.toLogString())

        return category
    }

    private fun PushCategory.findHandler(): PushMessageHandler {
        val handler = pushMessagesHandlers[this]
        // Throws NullPointerException when the map has no entry for this category.
        return handler!!
    }

    /**
     * A null receiver returns false. Any non-null context re-runs injection on every call.
     */
    private fun Context?.checkReady(): Boolean {
        this ?: return false

        initInjection()
        return true
    }

    /**
     * Takes fresh values from the app component's providers and overwrites both fields through the
     * generated members injector.
     */
    private fun initInjection() {
        val appComponent = ComponentHolder.component
        PushNotificationReceiver_MembersInjector.injectPushMessagesHandlers(this, appComponent.pushMessagesHandlersProvider.get())
        PushNotificationReceiver_MembersInjector.injectPreferences(this, appComponent.appSettingsProvider.get())
    }
}
