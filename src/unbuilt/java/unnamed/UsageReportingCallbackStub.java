/*
 * Receives binder transactions for the usage reporting callback interface named in the constructor
 * and decodes each transaction's arguments from the parcel by code. Code 2 alone passes a result
 * on: it wraps the received report with a success status and completes the stored UsageCallback.
 * Codes 3, 4 and 6 to 15 read their arguments, pass a message to CoroutineErrors.reportError and
 * return false. Code 5 throws IllegalStateException, and unknown codes return false.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzfn;
import com.google.android.gms.internal.cast.zzfp;
import com.google.android.gms.internal.cast.zzfw;
import com.google.android.gms.internal.cast.zzgc;

import java.util.Objects;

public final class  UsageReportingCallbackStub extends RemoteStub implements IInterface {
    /**
     * Completed only by transaction code 2.
     */
    public final UsageCallback callback;

    /**
     * The descriptor passed to super names the interface. A null client fails with
     * NullPointerException after the callback is stored.
     */
    public UsageReportingCallbackStub(final UsageReportingClient usageReportingClient, final UsageCallback callback) {
        super("com.google.android.gms.usagereporting.internal.IUsageReportingCallbacks");
        this.callback = callback;
        Objects.requireNonNull(usageReportingClient);
    }

    @Override
    public final boolean dispatchTransaction(final int code, final Parcel parcel, final Parcel reply, final int flags) {
        switch (code) {
            case 15: {
                // Codes 15, 14, 12 and 9 read a status followed by a payload of one of the
                // internal cast types.
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                final zzfn payload = (zzfn) ParcelHelper.readParcelable(parcel, zzfn.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented.");
                return false;
            }
            case 14: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                final zzfw payload = (zzfw) ParcelHelper.readParcelable(parcel, zzfw.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented.");
                return false;
            }
            case 13: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented.");
                return false;
            }
            case 12: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                final zzfp payload = (zzfp) ParcelHelper.readParcelable(parcel, zzfp.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented.");
                return false;
            }
            case 11: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented.");
                return false;
            }
            case 10: {
                // Code 10 carries a PendingIntent instead of a Status.
                final PendingIntent intent = (PendingIntent) ParcelHelper.readParcelable(parcel, PendingIntent.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented");
                return false;
            }
            case 9: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                final zzfn payload = (zzfn) ParcelHelper.readParcelable(parcel, zzfn.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented");
                return false;
            }
            case 8: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                // The int between the status and the payload is read and dropped, so the next
                // parcelable starts at the right position.
                parcel.readInt();
                final zzfn payload = (zzfn) ParcelHelper.readParcelable(parcel, zzfn.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented.");
                return false;
            }
            case 7: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented.");
                return false;
            }
            case 6: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                // The string list is read and dropped for the same reason.
                parcel.createStringArrayList();
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented.");
                return false;
            }
            case 5: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                // Code 5 throws instead of reporting and returning false.
                throw new IllegalStateException("Not implemented.");
            }
            case 4: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented.");
                return false;
            }
            case 3: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                CoroutineErrors.reportError("Not implemented.");
                return false;
            }
            case 2: {
                final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                final zzgc report = (zzgc) ParcelHelper.readParcelable(parcel, zzgc.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                // The result always carries Status.RESULT_SUCCESS, while the status read from the
                // parcel goes to CallbackUtils.complete along with the holder.
                final UsageReportingResult usageReportingResult = new UsageReportingResult(Status.RESULT_SUCCESS, report);
                final ResultHolder holder = new ResultHolder();
                holder.result = usageReportingResult;
                CallbackUtils.complete(status, holder, this.callback);
                return true;
            }
        }
        // Codes outside 2 to 15 fall through to false without reading the parcel.
        return false;
    }
}
