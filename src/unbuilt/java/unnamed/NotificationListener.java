/*
 * Callbacks for push notification events: posted, opened, dismissed, and foreground or background
 * action-button taps. The opened and foreground-action callbacks return a boolean to the caller.
 */
package unnamed;

public interface NotificationListener {
    void onNotificationBackgroundAction(PushNotificationInfo notificationInfo, PushActionButtonInfo actionButtonInfo);

    void onNotificationDismissed(PushNotificationInfo notificationInfo);

    boolean onNotificationForegroundAction(PushNotificationInfo notificationInfo, PushActionButtonInfo actionButtonInfo);

    boolean onNotificationOpened(PushNotificationInfo notificationInfo);

    void onNotificationPosted(PushNotificationInfo notificationInfo);
}
