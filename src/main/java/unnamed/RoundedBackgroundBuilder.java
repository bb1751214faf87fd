/*
 * Builds a rectangle background with per-corner rounding, a fill, a border and an optional ripple.
 * Callers set the public fields and then call buildDrawable, which reads them at that moment and
 * converts the dp sizes to pixels for the context's display.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;

public final class RoundedBackgroundBuilder {

    public final Context context;

    public int fillColor;
    public Integer strokeColor;
    public int strokeWidthDp;
    public float radiusDp;
    public Integer rippleColor;
    /**
     * Bit mask of the corners to round, using the bits listed in buildDrawable; for example 5 (1 +
     * 4) rounds top-left and bottom-right, and 0 leaves every corner square.
     */
    public int corners;

    public RoundedBackgroundBuilder(Context context) {
        this.context = context;
    }

    public Drawable buildDrawable() {
        // The stroke width is rounded to whole pixels because setStroke takes an int, while the
        // radius stays a float.
        int strokeWidthPx = Math.round(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp, context.getResources().getDisplayMetrics()
                )
        );
        // With no stroke color set, the border takes the fill color and blends into the fill.
        int calculatedStrokeColor = strokeColor != null ? strokeColor : fillColor;
        float radiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, radiusDp, context.getResources().getDisplayMetrics()
        );

        // find how we want the corners to behave
        // bit 1: top-left, 2: top-right, 4: bottom-right, 8: bottom-left
        float[] radii = new float[8];
        // Each corner uses two slots, x radius then y radius, in the clockwise order that both
        // GradientDrawable and RoundRectShape read.
        if ((corners & 1) == 1) {
            radii[0] = radiusPx;
            radii[1] = radiusPx;
        }
        if ((corners & 2) == 2) {
            radii[2] = radiusPx;
            radii[3] = radiusPx;
        }
        if ((corners & 4) == 4) {
            radii[4] = radiusPx;
            radii[5] = radiusPx;
        }
        if ((corners & 8) == 8) {
            radii[6] = radiusPx;
            radii[7] = radiusPx;
        }

        // now build drawable (shape/color/stroke)
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setCornerRadii(radii);
        bgDrawable.setColor(fillColor);
        bgDrawable.setStroke(strokeWidthPx, calculatedStrokeColor);

        // apply ripple if present
        if (rippleColor != null) {
            ColorStateList rippleColor_ = ColorStateList.valueOf(rippleColor);
            // The mask reuses the same radii, so the ripple is confined to the rounded outline
            // rather than the full bounds.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
            return new RippleDrawable(rippleColor_, bgDrawable, shapeDrawable);
        } else {
            return bgDrawable;
        }
    }
}
