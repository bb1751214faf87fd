/*
 * Float property accessor whose propertyId selects one View transform: 0 alpha, 1 translationY, 2
 * scaleX, 3 scaleY, 4 rotation, 5 rotationX, and any other id rotationY. setValue and getValue use
 * the same mapping, so a value written through one instance reads back through that instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewPropertyAdapter extends FieldType {
    public final int propertyId;

    /**
     * propertyId is fixed per instance, and every id passes the same value to super.
     */
    public ViewPropertyAdapter(final int propertyId) {
        super(12);
        this.propertyId = propertyId;
    }

    @Override
    public final void setValue(final Drawable drawable, final float value) {
        // The default branch covers every id outside 0 to 5, so, for example, id 6 or -1 drives
        // rotationY.
        switch (this.propertyId) {
            case 0:
                ((View) (Object) drawable).setAlpha(value);
                break;

            case 1:
                ((View) (Object) drawable).setTranslationY(value);
                break;

            case 2:
                ((View) (Object) drawable).setScaleX(value);
                break;

            case 3:
                ((View) (Object) drawable).setScaleY(value);
                break;

            case 4:
                ((View) (Object) drawable).setRotation(value);
                break;

            case 5:
                ((View) (Object) drawable).setRotationX(value);
                break;

            default:
                ((View) (Object) drawable).setRotationY(value);
                break;
        }
    }

    @Override
    public final float getValue(final Drawable drawable) {
        // Same id-to-property mapping as setValue, written in reverse order, with default again
        // meaning rotationY.
        switch (this.propertyId) {
            default:
                return ((View) (Object) drawable).getRotationY();

            case 5:
                return ((View) (Object) drawable).getRotationX();

            case 4:
                return ((View) (Object) drawable).getRotation();

            case 3:
                return ((View) (Object) drawable).getScaleY();

            case 2:
                return ((View) (Object) drawable).getScaleX();

            case 1:
                return ((View) (Object) drawable).getTranslationY();

            case 0:
                return ((View) (Object) drawable).getAlpha();
        }
    }
}
