/*
 * Binder client proxy for the remote ad service. Each method gets a fresh Parcel from obtainData,
 * writes the RemoteObject as a binder, adds an optional parcelable or int, and hands the parcel to
 * transact with a fixed transaction code. Calls share no state beyond the binder, descriptor and
 * code given to the RemoteProxy constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzcct;

/**
 * The only differences between methods are the transaction code and any extra argument, so a new
 * call must match the receiving side's code and read order exactly.
 */
public final class AdRequestProxy extends RemoteProxy implements AdRemoteService {

    @Override
    public final void sendTransaction11(RemoteObject remoteObject) {
        Parcel parcel = obtainData();
        ParcelWriter.writeBinder(parcel, remoteObject);
        // Code 11 selects the remote operation, and the parcel carries only the binder.
        transact(11, parcel);
    }

    @Override
    public final void sendTransaction5(RemoteObject remoteObject) {
        Parcel parcel = obtainData();
        ParcelWriter.writeBinder(parcel, remoteObject);
        transact(5, parcel);
    }

    @Override
    public final void sendTransaction7(RemoteObject remoteObject, zzcct payload) {
        Parcel parcel = obtainData();
        ParcelWriter.writeBinder(parcel, remoteObject);
        // The payload goes after the binder, so the remote side must read binder first and
        // parcelable second, or it will misread the data.
        ParcelWriter.writeParcelable(parcel, payload);
        transact(7, parcel);
    }

    @Override
    public final void sendTransaction6(RemoteObject remoteObject) {
        Parcel parcel = obtainData();
        ParcelWriter.writeBinder(parcel, remoteObject);
        transact(6, parcel);
    }

    @Override
    public final void sendTransaction9(RemoteObject remoteObject, int value) {
        Parcel parcel = obtainData();
        ParcelWriter.writeBinder(parcel, remoteObject);
        // The int follows the binder and must be read in the same order remotely.
        parcel.writeInt(value);
        transact(9, parcel);
    }

    @Override
    public final void sendTransaction1(RemoteObject remoteObject) {
        Parcel parcel = obtainData();
        ParcelWriter.writeBinder(parcel, remoteObject);
        transact(1, parcel);
    }

    @Override
    public final void sendTransaction3(RemoteObject remoteObject) {
        Parcel parcel = obtainData();
        ParcelWriter.writeBinder(parcel, remoteObject);
        transact(3, parcel);
    }

    @Override
    public final void sendTransaction4(RemoteObject remoteObject) {
        Parcel parcel = obtainData();
        ParcelWriter.writeBinder(parcel, remoteObject);
        transact(4, parcel);
    }

    @Override
    public final void sendTransaction8(RemoteObject remoteObject) {
        Parcel parcel = obtainData();
        ParcelWriter.writeBinder(parcel, remoteObject);
        transact(8, parcel);
    }

    @Override
    public final void sendTransaction13(RemoteObject remoteObject) {
        Parcel parcel = obtainData();
        ParcelWriter.writeBinder(parcel, remoteObject);
        transact(13, parcel);
    }

    /**
     * All state lives in RemoteProxy. This constructor passes the binder, descriptor and code
     * through unchanged.
     */
    public AdRequestProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
