/*
 * Tracks permission statuses, which are reported by per-permission delegates. Every check or
 * request runs its delegate on the main thread and stores the result in a state map through
 * updateStatus. Real changes are published on a shared flow, which a background coroutine forwards
 * to listeners. Each return to the foreground rechecks every configured permission. A request that
 * is silently denied can fall back to opening system settings; the code then waits for the app to
 * come back to the foreground and reads the status again.
 */
package unnamed

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import com.urbanairship.Airship
import com.urbanairship.UALog
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class PermissionsManager(private val applicationContext: Context) {

    // Shared lifecycle handler, created and registered on first use.
    private val lifecycleHandler: LifecycleHandler = LifecycleHandler.instance
        ?: synchronized(LifecycleHandler::class.java) {
            LifecycleHandler.instance ?: LifecycleHandler().also { handler ->
                (applicationContext.applicationContext as Application)
                    .registerActivityLifecycleCallbacks(handler.activityCallbacks)
                LifecycleHandler.instance = handler
            }
        }

    private val permissionHelper: PermissionHelper = PermissionHelper(0)

    /**
     * SupervisorJob keeps a failure in one launched collector from cancelling the other.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(AppDispatchers.background + SupervisorJob())

    private val permissionDelegates: LinkedHashMap<Permission, PermissionDelegate> = LinkedHashMap()
    private val permissionPromptCallbacks: CopyOnWriteArrayList<PermissionPromptCallback> = CopyOnWriteArrayList()
    /**
     * A copy-on-write list lets the forwarding loop iterate a snapshot while listeners are added
     * or removed.
     */
    private val permissionsListeners: CopyOnWriteArrayList<OnPermissionStatusChangedListener> = CopyOnWriteArrayList()

    /**
     * Holds the last known status per permission and starts empty, so the first stored status for
     * a permission always counts as a change.
     */
    private val permissionStateFlowInternal: MutableStateFlow<Map<Permission, PermissionStatus>> =
        MutableStateFlow(emptyMap())

    private val enabledPermissionsMap: LinkedHashMap<Permission, EnablePermissionCache> = LinkedHashMap()

    private val disabledPermissionsMap: LinkedHashMap<Permission, DisablePermissionCache> = LinkedHashMap()

    /**
     * With no replay or buffer, emit suspends until current subscribers take the value, and
     * updates sent before anyone collects are lost.
     */
    private val permissionStatusUpdatesFlow: MutableSharedFlow<Pair<Permission, PermissionStatus>> =
        MutableSharedFlow()

    public val permissionStatusUpdates: Flow<Pair<Permission, PermissionStatus>> =
        permissionStatusUpdatesFlow.asSharedFlow()

    init {
        coroutineScope.launch {
            permissionStatusUpdates.collect { (permission, status) ->
                permissionsListeners.forEach { it.onPermissionStatusChanged(permission, status) }
            }
        }
        coroutineScope.launch {
            // Only transitions to the foreground trigger rechecks; each recheck emits only if the
            // status differs from the stored one.
            lifecycleHandler.foregroundUpdates.collect { isForeground ->
                if (isForeground) {
                    configuredPermissions().forEach { checkPermissionStatus(it) }
                }
            }
        }
    }

    /**
     * Copy-and-swap loop: it copies the current map, sets the entry and retries if another caller
     * replaced the map in between. The comparison then uses the map that was actually replaced.
     */
    private suspend fun updateStatus(permission: Permission, status: PermissionStatus) {
        var originalPermissionState: Map<Permission, PermissionStatus>
        var newPermissionState: MutableMap<Permission, PermissionStatus>
        do {
            originalPermissionState = permissionStateFlowInternal.value
            newPermissionState = originalPermissionState.toMutableMap()
            newPermissionState[permission] = status
        } while (!permissionStateFlowInternal.compareAndSet(originalPermissionState, newPermissionState))

        // If the permission has changed, emit an update
        if (originalPermissionState[permission] != status) {
            permissionStatusUpdatesFlow.emit(Pair(permission, status))
        }
    }

    /**
     * Checks the status of a permission.
     *
     * @param permission The permission.
     * @return The permission status.
     */
    public suspend fun checkPermissionStatus(permission: Permission): PermissionStatus =
        withContext(Dispatchers.Main.immediate) {
            val delegate = synchronized(permissionDelegates) { permissionDelegates[permission] }
            // A permission with no delegate reads as NOT_DETERMINED, and that status is still
            // stored.
            val status = delegate?.checkPermissionStatus(applicationContext) ?: PermissionStatus.NOT_DETERMINED
            updateStatus(permission, status)
            status
        }

    /**
     * Returns the permissions that have a delegate.
     */
    public fun configuredPermissions(): Set<Permission> {
        val permissions: Set<Permission>
        synchronized(permissionDelegates) {
            // This is the map's live key view, not a copy, so it reflects later delegate changes
            // and is read outside the lock.
            permissions = permissionDelegates.keys
        }
        return permissions
    }

    /**
     * Request permission.
     *
     * @param permission The permission.
     * @param enableAirshipUsageOnGrant `true` to enable usage in Airship componentry.
     * @param fallback What to do when the request is silently denied.
     * @return The permission result.
     */
    public suspend fun requestPermission(
        permission: Permission,
        enableAirshipUsageOnGrant: Boolean,
        fallback: PermissionPromptFallback
    ): PermissionRequestResult {
        val permissionStatusResult = withContext(Dispatchers.Main.immediate) {
            val delegate = synchronized(permissionDelegates) { permissionDelegates[permission] }
            if (delegate == null) {
                // Without a delegate nothing is stored and the result is NOT_DETERMINED with false
                // as its second flag.
                PermissionRequestResult(PermissionStatus.NOT_DETERMINED, false)
            } else {
                delegate.requestPermission(applicationContext, enableAirshipUsageOnGrant).also {
                    updateStatus(permission, it.status)
                }
            }
        }
        // Only silent denials go on to the fallback handling.
        if (!permissionStatusResult.isSilentlyDenied) return permissionStatusResult

        // NoPromptFallback returns the denial as is, SystemSettingsFallback continues and any
        // other fallback type throws.
        when (fallback) {
            is NoPromptFallback -> return permissionStatusResult
            is SystemSettingsFallback -> {}
            else -> throw NoWhenBranchMatchedException()
        }

        val settingsOpened: Boolean
        if (permission == Permission.DISPLAY_NOTIFICATIONS) {
            var opened = false
            // The per-app notification settings screen with the standard package extra is tried
            // first, on API 26 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    applicationContext.applicationContext.startActivity(
                        Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", applicationContext.packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    opened = true
                } catch (e: ActivityNotFoundException) {
                    UALog.i(e) { "Failed to open notification settings" }
                }
            }
            // Short-circuit: the legacy extras are tried only when the first screen did not open.
            // If that also fails, the general app settings result decides.
            settingsOpened = opened || try {
                applicationContext.applicationContext.startActivity(
                    Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("app_package", applicationContext.packageName)
                        .putExtra("app_uid", Airship.b().applicationInfo.uid)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                true
            } catch (e: ActivityNotFoundException) {
                UALog.i(e) { "Failed to open notification settings" }
                PermissionHelper.openAppSettings(applicationContext)
            }
        } else {
            settingsOpened = PermissionHelper.openAppSettings(applicationContext)
        }
        // If no settings screen could be opened, the original silent-denial result is returned.
        if (!settingsOpened) return permissionStatusResult

        // Wait until the app is in the foreground again before checking the status.
        flow {
            // first() completes on the first true value and then cancels this collection.
            lifecycleHandler.foregroundUpdates.collect { isForeground ->
                if (isForeground) emit(Unit)
            }
        }.first()

        val status = checkPermissionStatus(permission)
        // A grant made in settings yields a new GRANTED result with false as its second flag; any
        // other outcome returns the original result.
        return if (status == PermissionStatus.GRANTED) {
            PermissionRequestResult(PermissionStatus.GRANTED, false)
        } else {
            permissionStatusResult
        }
    }
}
