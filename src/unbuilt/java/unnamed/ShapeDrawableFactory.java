/*
 * Builds a GradientDrawable-backed y69 from a shape, an optional fill colour and an optional
 * stroke spec sn0, resolving colours and the border width against a Context on each call.
 * createDrawable converts spec.b into a border width through l4.b. It takes the stroke colour from
 * spec.c and the corner radii from spec.c(...). When enabled is false, both fill and stroke are
 * blended through xe1 with white at 38% alpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.StateSet;

public final class ShapeDrawableFactory {
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    public static final int[] DISABLED_CHECKED_STATE = {-android.R.attr.state_enabled, android.R.attr.state_checked};
    public static final int[] DISABLED_UNCHECKED_STATE = {-android.R.attr.state_enabled, -android.R.attr.state_checked};
    public static final int[] NO_STATE = StateSet.NOTHING;
    public final be1 fillColor;
    public final j79 shape;
    public final sn0 strokeSpec;
    public final float strokeWidth;
    public final float cornerSize;

    public ShapeDrawableFactory(j79 shape, float strokeWidth, float cornerSize, sn0 strokeSpec, be1 fillColor) {
        this.shape = shape;
        this.strokeWidth = strokeWidth;
        this.cornerSize = cornerSize;
        this.strokeSpec = strokeSpec;
        this.fillColor = fillColor;
    }

    public final y69 createDrawable(Context context, boolean enabled) {
        int strokeColor = 0;
        // A null fillColor gives colour 0, which is fully transparent.
        int fill = this.fillColor != null ? this.fillColor.a(context) : 0;
        sn0 spec = this.strokeSpec;
        Number number;
        int borderWidth;
        if (spec != null && (number = spec.b) != null) {
            borderWidth = (int) l4.b(context, number.intValue());
        } else {
            // With no spec, or a spec without a width number, there is no border (width 0).
            borderWidth = 0;
        }
        if (spec != null) {
            be1 color = spec.c;
            // A spec without a colour leaves the stroke transparent.
            strokeColor = color != null ? color.a(context) : 0;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(this.shape.b);
        // disabled state: colour composited under 38% white
        gradientDrawable.setColor(enabled ? fill : xe1.g(xe1.i(Color.WHITE, tz5.A(Color.alpha(Color.WHITE) * 0.38f)), fill));
        gradientDrawable.setStroke(borderWidth, enabled ? strokeColor : xe1.g(xe1.i(Color.WHITE, tz5.A(Color.alpha(Color.WHITE) * 0.38f)), strokeColor));
        float[] radii = spec != null ? spec.c(new nd5(context, 6)) : null;
        if (radii != null) {
            gradientDrawable.setCornerRadii(radii);
        } else {
            // With no spec, or no radii from it, the corners are square.
            gradientDrawable.setCornerRadius(0.0f);
        }
        // strokeWidth and cornerSize are passed to y69 unchanged; the GradientDrawable itself uses
        // only the spec-derived border width and radii.
        return new y69(gradientDrawable, this.strokeWidth, this.cornerSize, null);
    }
}
