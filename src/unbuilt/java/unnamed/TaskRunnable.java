/*
 * Runs one of several tasks, chosen by kind, on the objects held in first and second. The tasks
 * include queueing a runnable, storing a flag account, forwarding media metrics, reporting a
 * player release, applying a cast device status and ending a remote session. The no-argument
 * constructor gives kind 6, which only sets both fields to null. Failures in the account store and
 * in the remote call are logged and not propagated.
 */
package unnamed;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zzac;

import java.util.ArrayList;

public final class TaskRunnable implements Runnable
{
    public final int kind;
    public Object first;
    public Object second;

    public TaskRunnable() {
        kind = 6;
    }

    public TaskRunnable(int i, Object first, Object second) {
        kind = i;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(int i, Object obj, Object first, Object second) {
        kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean changed;
        switch (kind) {
            case 0: {
                TaskQueueOwner queueOwner = (TaskQueueOwner) this.first;
                // Initialization is checked and the worker thread asserted before the pending list
                // is touched.
                queueOwner.checkInitialized();
                Runnable runnable = (Runnable) this.second;
                queueOwner.getScheduler().assertOnWorkerThread();
                // The pending list is created the first time it is needed, then the runnable is
                // appended and the queue processed.
                if (queueOwner.pendingTasks == null) {
                    queueOwner.pendingTasks = new ArrayList();
                }
                queueOwner.pendingTasks.add(runnable);
                queueOwner.processQueue();
                return;
            }
            case 1: {
                FlagStoreTask flagStoreTask = (FlagStoreTask) this.first;
                AccountRef account = (AccountRef) this.second;
                try {
                    // A failed store is only logged as a warning, and the task ends normally.
                    FlagAccounts.store(account);
                    return;
                } catch (Exception e) {
                    String accountName = flagStoreTask.accountName;
                    // The capacity is the name's length plus 73, the combined length of the two
                    // fixed strings (42 + 31). A null name counts as the 4 characters of "null".
                    int length = String.valueOf(accountName).length();
                    Log.w("FlagStore",
                            BundleFactory.appendAll(new StringBuilder(length + 73), "Failed to store account on flag read for: ", accountName,
                                    " which may lead to stale flags."), e);
                    return;
                }
            }
            case 2:
                ((MetricsReporter) first).reportNetworkEvent((NetworkEvent) second);
                return;
            case 3:
                ((MetricsReporter) first).reportPlaybackMetrics((PlaybackMetrics) second);
                return;
            case 4: {
                PlayerReleaseTask releaseTask = (PlayerReleaseTask) this.first;
                // The empty synchronized block waits until no other thread holds the lock before
                // the event is sent.
                synchronized ((SyncLock) this.second) {
                }
                String tag = PlayerLog.TAG;
                AnalyticsDispatcher analytics = releaseTask.player.impl.analytics;
                // Sends event 1013 with the event time of the playing period.
                analytics.sendEvent(analytics.createEventTime((PeriodId) analytics.periodQueue.playingPeriod), 1013, new SwitchListener(12));
                return;
            }
            case 5: {
                CastDeviceClient client = (CastDeviceClient) this.first;
                zzac status = (zzac) this.second;
                DeviceListener listener = client.listener;
                ApplicationMetadata metadata = status.zze();
                // A metadata change updates the cached copy and notifies the listener at once,
                // whatever the first-update flag says.
                if (!AttributeParser.equal(metadata, client.applicationMetadata)) {
                    client.applicationMetadata = metadata;
                    if (listener != null) {
                        listener.onApplicationMetadataChanged(metadata);
                    }
                }
                double volume = status.zza();
                // NaN volumes are ignored, and a change of 1.0E-7 or less counts as no change. For
                // example, 0.5 to 0.50000005 differs by 5e-8 and is not recorded.
                if (!Double.isNaN(volume) && Math.abs(volume - client.volume) > 1.0E-7d) {
                    client.volume = volume;
                    changed = true;
                } else {
                    changed = false;
                }
                boolean muted = status.zzb();
                // A change in mute also counts as a volume change, so onVolumeChanged fires for
                // either one.
                if (muted != client.muted) {
                    client.muted = muted;
                    changed = true;
                }
                Double.isNaN(status.zzg());
                CastDeviceClient.LOG.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", new Object[]{Boolean.valueOf(changed), Boolean.valueOf(client.firstDeviceStatusUpdate)});
                // On the first status update the listener is notified even without a change, so it
                // receives the initial state.
                if (listener != null && (changed || client.firstDeviceStatusUpdate)) {
                    listener.onVolumeChanged();
                }
                int activeInputState = status.zzc();
                // changed is reset for each section, so a change in one section does not trigger
                // another section's callback.
                if (activeInputState != client.activeInputState) {
                    client.activeInputState = activeInputState;
                    changed = true;
                } else {
                    changed = false;
                }
                CastDeviceClient.LOG.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", new Object[]{Boolean.valueOf(changed), Boolean.valueOf(client.firstDeviceStatusUpdate)});
                if (listener != null && (changed || client.firstDeviceStatusUpdate)) {
                    listener.onActiveInputStateChanged(client.activeInputState);
                }
                int standbyState = status.zzd();
                if (standbyState != client.standbyState) {
                    client.standbyState = standbyState;
                    changed = true;
                } else {
                    changed = false;
                }
                CastDeviceClient.LOG.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", new Object[]{Boolean.valueOf(changed), Boolean.valueOf(client.firstDeviceStatusUpdate)});
                if (listener != null && (changed || client.firstDeviceStatusUpdate)) {
                    listener.onStandbyStateChanged(client.standbyState);
                }
                // Device info is updated without calling the listener.
                if (!AttributeParser.equal(client.lastDeviceInfo, status.zzf())) {
                    client.lastDeviceInfo = status.zzf();
                }
                // The flag is cleared after all checks, so later runs notify only on an actual
                // change.
                client.firstDeviceStatusUpdate = false;
                return;
            }
            case 6:
                // Drops both references; a TaskRunnable built with the no-argument constructor
                // does only this.
                first = null;
                second = null;
                return;
            default: {
                HsdpSessionClient sessionClient = (HsdpSessionClient) this.first;
                Bundle bundle = (Bundle) this.second;
                try {
                    HsdpService service = (HsdpService) (IInterface) sessionClient.connection.service;
                    // If no service is connected, the call is skipped without logging.
                    if (service != null) {
                        SessionCallback callback = sessionClient.callback;
                        BaseProxy proxy = (HsdpServiceProxy) service;
                        Parcel data = proxy.obtainData();
                        int marker = ParcelCodec.MARKER;
                        // The leading 1 marks a non-null Bundle, as AIDL parcels expect. It is
                        // followed by the bundle's contents and then the callback binder, which is
                        // null when there is no callback.
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                        if (callback == null) {
                            data.writeStrongBinder(null);
                        } else {
                            data.writeStrongBinder(callback);
                        }
                        proxy.transact(4, data);
                        return;
                    }
                    return;
                } catch (DeadObjectException e) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                    return;
                } catch (RemoteException e) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.endSession", e);
                    return;
                }
            }
        }
    }
}
