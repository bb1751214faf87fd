/*
 * Marker interface that adds no methods to Android's binder IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteCallbackInterface extends IInterface{}
