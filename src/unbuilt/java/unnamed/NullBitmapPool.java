/*
 * BitmapPool subclass whose onRecycle ignores every bitmap; the int goes unchanged to the
 * superclass constructor.
 */
package unnamed;

import android.graphics.Bitmap;

public final class NullBitmapPool extends BitmapPool
{
    @Override
    public final void onRecycle(final Bitmap bitmap) {
        return;
    }
    
    public NullBitmapPool(final int n) {
        super(n);
    }
}
