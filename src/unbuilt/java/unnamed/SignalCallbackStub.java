/*
 * Binder stub that decodes incoming transactions and passes errors and signals on to a
 * SignalListener. onTransact reads the arguments for codes 1 to 3, sends code 2 to onError and
 * code 3 to onSignal, and writes a no-exception reply for each of these three. onSignal wraps only
 * the signal string in a ComponentHost for deliver, while onError hands the reason to fail.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class SignalCallbackStub extends BinderStub implements SignalInterface {
    public final SignalListener callback;

    public SignalCallbackStub(IntentBuilder builder, SignalListener signalListener) {
        super("com.google.android.gms.ads.internal.signals.ISignalCallback");
        this.callback = signalListener;
    }

    @Override
    public final void onSignal(String signal, String details, Bundle bundle) {
        ComponentHost host = new ComponentHost(new LambdaHolder(signal, 10), 28);
        this.callback.deliver(host);
    }

    @Override
    public final void onError(String reason) {
        this.callback.fail(reason);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1: {
                data.readString();
                data.readString();
                ParcelUtils.ensureConsumed(data);
                break;
            }
            case 2: {
                String reason = data.readString();
                ParcelUtils.ensureConsumed(data);
                this.onError(reason);
                break;
            }
            case 3: {
                String signal = data.readString();
                String details = data.readString();
                // Arguments are read in wire order, two strings and then a typed Bundle, before
                // ensureConsumed and dispatch.
                Bundle bundle = (Bundle) ParcelUtils.readTyped(data, Bundle.CREATOR);
                ParcelUtils.ensureConsumed(data);
                this.onSignal(signal, details, bundle);
                break;
            }
            default: {
                // Unknown codes return false without writing to reply.
                return false;
            }
        }
        reply.writeNoException();
        return true;
    }
}
