/*
 * Immutable holder that pairs an ad signal object with its response data, both set once in the
 * constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcbv;

public final class AdResponsePair {
    public final zzcbv adSignal;
    public final AdResponseData response;

    public AdResponsePair(zzcbv adSignal, AdResponseData responseData) {
        this.adSignal = adSignal;
        this.response = responseData;
    }
}
