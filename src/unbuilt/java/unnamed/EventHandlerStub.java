/*
 * Binder stub that decodes incoming transactions and forwards event calls to the wrapped
 * EventReceiver. Transaction code 1 carries an event, and code 2 asks for the handler's id, which
 * is the identity hash of the receiver. Any other code is left unhandled by returning false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class EventHandlerStub extends BaseBinder implements EventHandlerProxy
{
    public final EventReceiver receiver;
    
    public EventHandlerStub(final EventReceiver receiver) {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
        this.receiver = receiver;
    }
    
    @Override
    public final boolean handleTransaction(final int code, final Parcel data, final Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            final int identityHashCode = System.identityHashCode(this.receiver);
            reply.writeNoException();
            reply.writeInt(identityHashCode);
        }
        else {
            // Fields are read in the order the sender writes them: two strings, a Bundle, then a
            // long, and the parcel must hold nothing more. onEvent takes them with the long first.
            final String firstText = data.readString();
            final String secondText = data.readString();
            final Bundle bundle = (Bundle)ParcelHelper.readTyped(data, Bundle.CREATOR);
            final long longValue = data.readLong();
            ParcelHelper.enforceNoDataAvail(data);
            this.onEvent(longValue, bundle, firstText, secondText);
            reply.writeNoException();
        }
        return true;
    }
    
    @Override
    public final void onEvent(final long n, final Bundle bundle, final String s, final String s2) {
        this.receiver.onEvent(n, bundle, s, s2);
    }
    
    @Override
    public final int getHandlerId() {
        return System.identityHashCode(this.receiver);
    }
}
