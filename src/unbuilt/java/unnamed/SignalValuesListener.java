/*
 * Listener that copies two ints from each response's payload while the SIGNAL_VALUES flag is on,
 * and ignores requests.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcbv;

public final class SignalValuesListener implements AdEventListener {
    public int firstValue;
    public int secondValue;

    @Override
    public final void onRequest(zzcbv request) {
    }

    /**
     * Synchronized so concurrent responses cannot interleave their two writes. A null body or
     * payload raises NullPointerException, which is caught, and both fields keep their previous
     * values.
     */
    @Override
    public final synchronized void onResponse(ResponseEnvelope response) {
        if (((Boolean) AdConfig.instance.flags.get(AdFlags.SIGNAL_VALUES)).booleanValue()) {
            try {
                ResponseInfo info = (ResponseInfo)response.body.payload;
                this.firstValue = info.firstValue;
                this.secondValue = info.secondValue;
            }
            catch(NullPointerException ignored) {
            }
        }
    }
}
