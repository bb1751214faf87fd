/*
 * Supplies a signal generator along one of two paths. createRemote loads a creator by class name
 * from a dynamically loaded module, and createWithClient asks an AdTask directly. Both paths wrap
 * the stored context in an AdWrapper and pass the stored RequestConfig, while createLocal has no
 * local implementation and returns null.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.zzr;

import java.util.Objects;

public final class SignalGeneratorSupplier extends AdapterBase {

    public final Context context;
    public final RequestConfig requestConfig;

    public SignalGeneratorSupplier(AccountPrimeBinding binding, Context context, RequestConfig requestConfig) {
        this.context = context;
        this.requestConfig = requestConfig;
        Objects.requireNonNull(binding);
    }

    @Override
    public final Object createLocal() {
        return null;
    }

    @Override
    public final Object createRemote() {
        SignalGeneratorCreator creator;
        Context context = this.context;
        AdWrapper wrapper = new AdWrapper(context);

        try {
            // Any exception while loading the module or resolving the interface makes createRemote
            // return null.
            IBinder binder = (IBinder) ModuleLoader.forContext(context).instantiate("com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl");
            int stubVersion = GeneratorCreatorStub.stubVersion;
            if (binder == null) {
                creator = null;
            } else {
                // A binder in the same process returns its local interface; otherwise the binder
                // is wrapped in a SignalGeneratorCreatorProxy.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
                if (localInterface instanceof SignalGeneratorCreator) {
                    creator = (SignalGeneratorCreator) localInterface;
                } else {
                    creator = new SignalGeneratorCreatorProxy(binder, "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator", 5);
                }
            }
        } catch (Exception unused) {
            return null;
        }
        // Only the proxy type is used, so a null binder or a local creator of another class yields
        // null.
        if (!(creator instanceof SignalGeneratorCreatorProxy)) {
            return null;
        }

        try {
            return ((SignalGeneratorCreatorProxy) creator).createSignalGenerator(wrapper, this.requestConfig);
        } catch (zzr | RemoteException | NullPointerException unused) {
            return null;
        }
    }

    @Override
    public final Object createWithClient(AdTask task) {
        return task.newSignalGenerator(new AdWrapper(this.context), this.requestConfig, 262180000);
    }
}
