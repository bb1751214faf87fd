/*
 * Answers binder transactions for a callback listener. For each known code, dispatchTransaction
 * reads that code's arguments from the parcel, confirms through ParcelUtil that nothing is left
 * unread, and writes an empty no-exception reply. Every listener method has an empty body, so
 * incoming calls complete without any effect.
 */
package unnamed;

import android.os.Parcel;

public final class CallbackStub extends BinderBase implements CallbackListener {
   /**
    * The descriptor and type go unchanged to BinderBase.
    */
   public CallbackStub(String descriptor, int type) {
      super(descriptor, type);
   }

   // Incoming arguments are read and checked, but not passed on.
   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      // Expected arguments per code: 2 a binder plus a string; 3 nothing; 4 an int array; 5 a byte
      // array; 6 and 7 one int; 8 a binder plus two strings.
      if (code != 2) {
         if (code != 3) {
            if (code != 4) {
               if (code != 5) {
                  if (code != 6) {
                     if (code != 7) {
                        if (code != 8) {
                           // Returning false tells the caller that a code outside 2–8 was not
                           // handled.
                           return false;
                        }

                        AdWrapper.asInterface(data.readStrongBinder());
                        data.readString();
                        data.readString();
                        ParcelUtil.checkFullyRead(data);
                        reply.writeNoException();
                        return true;
                     }

                     data.readInt();
                     ParcelUtil.checkFullyRead(data);
                     reply.writeNoException();
                     return true;
                  }

                  data.readInt();
                  ParcelUtil.checkFullyRead(data);
                  reply.writeNoException();
                  return true;
               }

               data.createByteArray();
               ParcelUtil.checkFullyRead(data);
               reply.writeNoException();
               return true;
            }

            data.createIntArray();
            ParcelUtil.checkFullyRead(data);
            reply.writeNoException();
            return true;
         }

         // Code 3 has no arguments, so it replies without the fully-read check.
         reply.writeNoException();
         return true;
      }

      AdWrapper.asInterface(data.readStrongBinder());
      data.readString();
      ParcelUtil.checkFullyRead(data);
      reply.writeNoException();
      return true;
   }

   @Override
   public final void onSessionChanged(AdWrapper wrapper) {
   }

   @Override
   public final void onPayload(byte[] payload) {
   }

   @Override
   public final void onStarted() {
   }

   @Override
   public final void onStatus(int status) {
   }

   @Override
   public final void onStopped() {
   }

   @Override
   public final void onResult(int result) {
   }
}
