/*
 * Insets implementation that exposes the display cutout of a wrapped platform WindowInsets. It is
 * built either from another instance of this class or directly from platform insets. Consuming the
 * cutout produces platform insets without it and wraps them in a new InsetsCompat.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutWindowInsets extends InsetsImplBase {

	public DisplayCutoutWindowInsets(InsetsCompat host,
			DisplayCutoutWindowInsets other) {
		super(host, other);
	}

	public DisplayCutoutWindowInsets(InsetsCompat host,
			WindowInsets windowInsets) {
		super(host, windowInsets);
	}

    @Override
    public InsetsCompat consumeDisplayCutout() {
        // The platform call returns a separate insets object, which is wrapped with a null second
        // argument.
        return InsetsCompat.wrap(platformInsets.consumeDisplayCutout(), null);
    }

	@Override
	public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof DisplayCutoutWindowInsets)) {
            return false;
        } else {
            DisplayCutoutWindowInsets otherInsets = (DisplayCutoutWindowInsets)other;
            // Equality needs matching platform and system insets by equals, and visible insets
            // that match through InsetsImpl.insetsEqual.
            return Objects.equals(this.platformInsets, otherInsets.platformInsets) && Objects.equals(this.systemInsets, otherInsets.systemInsets) && InsetsImpl.insetsEqual(this.visibleInsets, otherInsets.visibleInsets);
        }
	}

	@Override
	public CutoutCompat getDisplayCutout() {
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        // The platform returns null when there is no cutout, and that null is passed through
        // rather than wrapped.
        return displayCutout == null ? null : new CutoutCompat(displayCutout);
	}

	@Override
	public int hashCode() {
		// Equal instances have equal platform insets, so hashing on those alone agrees with
		// equals.
		return this.platformInsets.hashCode();
	}

}
