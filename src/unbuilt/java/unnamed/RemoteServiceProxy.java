package unnamed;

import android.os.IBinder;

/**
 * Proxy for the {@link RemoteServiceApi} interface over the given binder.
 */
public final class RemoteServiceProxy extends BaseProxy implements RemoteServiceApi
{
    /**
     * The binder, string and int are passed to the base proxy unchanged.
     */
    public RemoteServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
