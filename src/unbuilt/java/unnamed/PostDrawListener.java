/*
 * Each draw pass of the observed view tree posts a new runnable, carrying this listener, to the
 * main handler.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PostDrawListener implements ViewTreeObserver.OnDrawListener
{
    public final ViewOwner owner;
    public final View view;

    public PostDrawListener(ViewOwner owner, View view)
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDraw()
    {
        AnimateAddRunnable runnable = new AnimateAddRunnable(this, false, 5, this);
        // Posting queues the runnable instead of running it inside the draw callback.
        ViewUtils.mainHandler().post(runnable);
    }
}
