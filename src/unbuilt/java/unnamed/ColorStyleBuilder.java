/*
 * Configures a ColorStyle held as the builder's target. The style starts inactive, and its primary
 * and secondary colors are read from styled attributes.
 */
package unnamed;

import android.content.res.TypedArray;

public final class ColorStyleBuilder extends ListenerSetBase {

	public ColorStyleBuilder() {
		super(6);
		// The parent constructor must already have set target to a ColorStyle, or this cast
		// throws.
		ColorStyle currentStyle = (ColorStyle)target;
		currentStyle.active = false;
	}

	@Override
	public final ListenerSetBase finish() {
		return this;
	}

	@Override
	public final ListenerSetBase readAttributes(TypedArray typedArray) {
		ColorStyle colorStyle = (ColorStyle)target;
		super.readAttributes(typedArray);
		// Attribute 2 changes only the RGB bits, and the style keeps its alpha; attribute 12
		// replaces the secondary color whole.
		if (typedArray.hasValue(2)) {
			setColorRgb(typedArray.getColor(2, colorStyle.color));
		}

		if (typedArray.hasValue(12)) {
			colorStyle.secondaryColor = typedArray.getColor(12, colorStyle.secondaryColor);
		}

		return this;
	}

	// Replaces the RGB bits and keeps the current alpha.
	public final void setColorRgb(int col) {
		ColorStyle colorStyle = (ColorStyle)target;
		// For col 0x80112233 and a current color 0xFF000000, the result is 0xFF112233.
		colorStyle.color = col & 0xFFFFFF | colorStyle.color & -16777216;
	}
}
