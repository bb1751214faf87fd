/*
 * Holds the settings that every FocusRingDrawable created from it starts with. The constructor
 * either builds an all-unset state or copies another one. A copy duplicates the tint list, padding
 * and state set but shares the delegate state. getChangingConfigurations merges the delegate's
 * flags with its own. Both newDrawable variants hand this same state object to a new
 * FocusRingDrawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
    public int changingConfigurations;
    public boolean innerColorSet;
    public int innerColor;
    public boolean outerColorSet;
    public int outerColor;
    public int innerStrokeWidth;
    public int outerStrokeWidth;
    public int cornerRadiusType;
    public float cornerRadius;
    public int topLeftRadiusType;
    public float topLeftRadius;
    public int topRightRadiusType;
    public float topRightRadius;
    public int bottomLeftRadiusType;
    public float bottomLeftRadius;
    public int bottomRightRadiusType;
    public float bottomRightRadius;
    public int inset;
    public TintSource tintList;
    public int width;
    public int height;
    public Rect padding;
    public int[] stateSet;
    public Drawable.ConstantState delegateState;

    /**
     * Integer.MIN_VALUE and Float.NaN mark a value as unset, and the colors also carry their own
     * set flags. With a null copy, every field keeps these defaults and delegateState stays null.
     */
    public FocusRingState(FocusRingState copy) {
        this.changingConfigurations = 0;
        this.innerColorSet = false;
        this.innerColor = Integer.MIN_VALUE;
        this.outerColorSet = false;
        this.outerColor = Integer.MIN_VALUE;
        this.innerStrokeWidth = Integer.MIN_VALUE;
        this.outerStrokeWidth = Integer.MIN_VALUE;
        this.cornerRadiusType = Integer.MIN_VALUE;
        this.cornerRadius = Float.NaN;
        this.topLeftRadiusType = Integer.MIN_VALUE;
        this.topLeftRadius = Float.NaN;
        this.topRightRadiusType = Integer.MIN_VALUE;
        this.topRightRadius = Float.NaN;
        this.bottomLeftRadiusType = Integer.MIN_VALUE;
        this.bottomLeftRadius = Float.NaN;
        this.bottomRightRadiusType = Integer.MIN_VALUE;
        this.bottomRightRadius = Float.NaN;
        this.inset = Integer.MIN_VALUE;
        this.tintList = null;
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        this.padding = null;
        this.stateSet = FocusRingDrawable.b0;
        if (copy != null) {
            this.delegateState = copy.delegateState;
            this.changingConfigurations = copy.changingConfigurations;
            this.innerColorSet = copy.innerColorSet;
            this.innerColor = copy.innerColor;
            this.outerColorSet = copy.outerColorSet;
            this.outerColor = copy.outerColor;
            this.innerStrokeWidth = copy.innerStrokeWidth;
            this.outerStrokeWidth = copy.outerStrokeWidth;
            this.cornerRadiusType = copy.cornerRadiusType;
            this.cornerRadius = copy.cornerRadius;
            this.topLeftRadiusType = copy.topLeftRadiusType;
            this.topLeftRadius = copy.topLeftRadius;
            this.topRightRadiusType = copy.topRightRadiusType;
            this.topRightRadius = copy.topRightRadius;
            this.bottomLeftRadiusType = copy.bottomLeftRadiusType;
            this.bottomLeftRadius = copy.bottomLeftRadius;
            this.bottomRightRadiusType = copy.bottomRightRadiusType;
            this.bottomRightRadius = copy.bottomRightRadius;
            this.inset = copy.inset;
            this.width = copy.width;
            this.height = copy.height;
            // A TintValue is rebuilt through its builder so the copy owns a separate instance.
            // Tint sources that are neither TintValue nor StateListTint are shared by reference.
            TintSource source = copy.tintList;
            if (source instanceof TintValue) {
                this.tintList = ((TintValue) source).toBuilder().build();
            } else if (source instanceof StateListTint) {
                StateListTint stateListTint = (StateListTint) source;
                // The builder's arrays take the source's full lengths, but only the first
                // stateCount entries are copied. For example, stateCount 3 with arrays of length 8
                // leaves entries 3 to 7 null. The inner spec arrays and TintValue objects are
                // shared, and a stateCount of 0 turns the tint into null.
                StateListTintBuilder builder = new StateListTintBuilder(8);
                int count = builder.stateCount = stateListTint.stateCount;
                builder.defaultValue = stateListTint.defaultValue;
                int[][] stateSpecs = stateListTint.stateSpecs;
                int[][] stateSpecsCopy = (int[][]) (builder.stateSpecs = new int[stateSpecs.length][]);
                TintValue[] values = stateListTint.values;
                builder.values = new TintValue[values.length];
                System.arraycopy(stateSpecs, 0, stateSpecsCopy, 0, count);
                System.arraycopy(values, 0, (TintValue[]) builder.values, 0, builder.stateCount);
                this.tintList = builder.stateCount != 0 ? new StateListTint(builder) : null;
            } else {
                this.tintList = source;
            }
            // Null padding stays null; otherwise a new Rect keeps later edits to one state's
            // padding from reaching the other.
            if (copy.padding != null) {
                this.padding = new Rect(copy.padding);
            }
            // The source's state set must be non-null here; the new state gets its own array of
            // the same length.
            int[] stateSetCopy = copy.stateSet;
            this.stateSet = Arrays.copyOf(stateSetCopy, stateSetCopy.length);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // The delegate's flags, or 0 without a delegate, are OR'd with this state's own; for
        // example, 0x4 | 0x80 gives 0x84.
        Drawable.ConstantState constantState = this.delegateState;
        return (constantState != null ? constantState.getChangingConfigurations() : 0) | this.changingConfigurations;
    }

    @Override
    public final Drawable newDrawable() {
        // This form passes null Resources, while the overload below passes the caller's.
        return new FocusRingDrawable(this, (Resources) null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources);
    }
}
