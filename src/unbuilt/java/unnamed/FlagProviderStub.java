/*
 * Binder stub that decodes incoming transactions into flag lookups on a FlagService and writes the
 * answers back. Codes 1 to 5 map to init and to boolean, int, long and string flag reads. Each
 * code reads its arguments in a fixed order, calls the service, writes the no-exception header and
 * then the result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class FlagProviderStub extends Binder implements IInterface {
  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above the user range go to Binder first; user codes must carry our descriptor
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(this.getInterfaceDescriptor());
    }
    // The stub works only when this object is a FlagServiceImpl; any other subclass throws
    // ClassCastException here.
    FlagService provider = (FlagServiceImpl) this;
    if(code == 1) {
      // The caller must write a strong binder first; it is wrapped through AdWrapper.fromBinder
      // before init.
      provider.init(AdWrapper.fromBinder(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    }
    if(code == 2) {
      String name = data.readString();
      int parcelVersion = ParcelUtil.version;
      // Arguments are read in the order the caller wrote them: the name, an int turned into a
      // boolean where non-zero is true, then a trailing int. Reordering these reads breaks the
      // wire format.
      boolean value = provider.getBooleanFlagValue(name, data.readInt() != 0, data.readInt());
      reply.writeNoException();
      reply.writeInt(value ? 1 : 0);
      return true;
    }
    if(code == 3) {
      int intValue = provider.getIntFlagValue(data.readString(), data.readInt(), data.readInt());
      reply.writeNoException();
      reply.writeInt(intValue);
      return true;
    }
    if(code == 4) {
      long longValue = provider.getLongFlagValue(data.readString(), data.readLong(), data.readInt());
      reply.writeNoException();
      reply.writeLong(longValue);
      return true;
    }
    if(code == 5) {
      String stringValue = provider.getStringFlagValue(data.readString(), data.readString(), data.readInt());
      reply.writeNoException();
      reply.writeString(stringValue);
      return true;
    }
    // Unknown user codes return false, so Binder reports them as unhandled.
    return false;
  }
}
