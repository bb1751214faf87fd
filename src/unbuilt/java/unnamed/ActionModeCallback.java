/*
 * Callback contract for a SupportActionMode, where creation and preparation receive its Menu and
 * item clicks receive the clicked MenuItem.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeCallback
{
    boolean onActionItemClicked(final SupportActionMode mode, final MenuItem item);
    void onDestroyActionMode(final SupportActionMode mode);
    boolean onCreateActionMode(final SupportActionMode mode, final Menu menu);
    boolean onPrepareActionMode(final SupportActionMode mode, final Menu menu);
}
