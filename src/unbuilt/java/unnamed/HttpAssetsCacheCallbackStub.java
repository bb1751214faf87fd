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
    public final boolean dispatchTransaction(int i, Parcel p4, Parcel p5) {
        if (i == 1) {
            AssetFileCallback callback = this.callback;
            ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) ParcelCodec.readTypedObject(p4, ParcelFileDescriptor.CREATOR);
            ParcelCodec.enforceNoDataAvail(p4);
            callback.onFileReady(parcelFileDescriptor);
            return true;
        }
        return false;
    }
}
