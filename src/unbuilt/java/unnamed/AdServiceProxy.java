package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder proxy that forwards each call as a parcel transaction.
 */
public final class AdServiceProxy extends BaseBinderProxy implements AdService {

	public AdServiceProxy(IBinder impl, String descProperty, int descQualifier) {
		super(impl, descProperty, descQualifier);
	}

	/**
	 * Sends the given callback to the remote side.
	 *
	 * @param callback The callback to pass.
	 */
	@Override
	public final void setCallback(AdServiceCallback callback) {
		Parcel data = obtainParcel();
		ParcelWriter.writeCallback(data, callback);
		// Code 1 selects this call on the remote side; codes and write order must match what it
		// reads.
		transact(1, data);
	}

	/**
	 * Sends an int value to the remote side.
	 *
	 * @param value The value to pass.
	 */
	@Override
	public final void setState(int value) {
		Parcel data = obtainParcel();
		data.writeInt(value);
		// Code 2 selects the state call; the int is the only payload.
		transact(2, data);
	}

	/**
	 * Sends the given request object to the remote side.
	 *
	 * @param request The request to pass.
	 */
	@Override
	public final void setAdRequest(com.google.android.gms.ads.internal.client.zze request) {
		Parcel data = obtainParcel();
		ParcelWriter.writeAdRequest(data, request);
		// Code 3 selects the ad request call.
		transact(3, data);
	}
}
