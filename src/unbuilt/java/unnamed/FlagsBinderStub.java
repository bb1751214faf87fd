/*
 * Binder stub that accepts only transaction code 1. For that code it reports a
 * FlagsNotInitializedException through the shared error reporter and replies with an empty
 * success. Any other code returns false as unhandled.
 */
package unnamed;

import android.os.Parcel;

public final class FlagsBinderStub extends BaseBinderStub {
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        AdsRuntime.instance.errorReporter.report("FlagsAccessedBeforeInitialized", new FlagsNotInitializedException("Flags were accessed before initialized."));
        reply.writeNoException();
        return true;
    }

    public FlagsBinderStub(String descriptor) {
        super(descriptor);
    }
}
