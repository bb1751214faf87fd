/*
 * Binder interface callback that receives a list of items in one call.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface EventCallback extends IInterface
{
    void onItemsReceived(final List items);
}
