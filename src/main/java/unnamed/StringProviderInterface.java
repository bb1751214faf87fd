/*
 * Binder interface exposing two string getters, an app id and an app token.
 */
package unnamed;

import android.os.IInterface;

public interface StringProviderInterface extends IInterface {
    String getAppId();
    String getAppToken();
}
