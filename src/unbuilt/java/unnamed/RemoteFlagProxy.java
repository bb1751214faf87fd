/*
 * Binder proxy for RemoteFlagInterface that passes the binder, descriptor and code to
 * BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteFlagProxy extends BinderProxyBase implements RemoteFlagInterface {
    public RemoteFlagProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
