/*
 * One-method callback that receives a zzt value from the ads client library.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzt;

public interface ResultListener {
    void onResult(zzt parcel);
}
