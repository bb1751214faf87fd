/*
 * Binder stub for the device-suggestions callback interface. zza reads a DeviceSuggestionResult
 * from the incoming parcel and passes a task that wraps it to the held callback's a method. Code 1
 * wraps it in a tf8 and code 2 in a TokenCallback. Any other code returns false, which marks the
 * transaction as not handled.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.cast.framework.devicesuggestions.DeviceSuggestionResult;

public final class DeviceSuggestionsCallbackStub extends e7c {
    public final iq5 callback;

    public DeviceSuggestionsCallbackStub(m3c owner, iq5 callback) {
        // The interface descriptor string given to the base constructor is the name that incoming
        // transactions are matched against.
        super("com.google.android.gms.cast.framework.devicesuggestions.internal.IDeviceSuggestionsCallback");
        this.callback = callback;
    }

    // Transactions 1 and 2 each carry a DeviceSuggestionResult for the callback.
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        iq5 target = this.callback;
        if (code == 1) {
            DeviceSuggestionResult deviceSuggestionResult = (DeviceSuggestionResult) ppc.b(data, DeviceSuggestionResult.CREATOR);
            // ppc.e runs on the parcel after the result is read and before anything is dispatched,
            // on both handled codes.
            ppc.e(data);
            target.a(new tf8(12, this, deviceSuggestionResult));
            return true;
        } else if (code != 2) {
            // Returning false leaves the parcel unread and tells the binder layer that this stub
            // does not handle the code.
            return false;
        } else {
            TokenCallback lambda = new TokenCallback(8, this, (DeviceSuggestionResult) ppc.b(data, DeviceSuggestionResult.CREATOR));
            ppc.e(data);
            target.a(lambda);
            return true;
        }
    }
}
