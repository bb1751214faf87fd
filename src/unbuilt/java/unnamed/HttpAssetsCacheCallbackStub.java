/*
 * Receives binder transactions for an assets cache callback interface and forwards a delivered
 * file descriptor to an AssetFileCallback.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

public final class HttpAssetsCacheCallbackStub extends TransactionStub {
    public final AssetFileCallback callback;

    public HttpAssetsCacheCallbackStub(HttpAssetsCacheClient cache, AssetFileCallback callback) {
        super("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheCallback");
        this.callback = callback;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Transaction code 1 reads a typed ParcelFileDescriptor, requires that no data remains,
        // then calls onFileReady. Any other code returns false, meaning it is not handled.
        if (code == 1) {
            AssetFileCallback callback = this.callback;
            ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) ParcelCodec.readTypedObject(data, ParcelFileDescriptor.CREATOR);
            ParcelCodec.enforceNoDataAvail(data);
            callback.onFileReady(parcelFileDescriptor);
            return true;
        }
        return false;
    }
}
