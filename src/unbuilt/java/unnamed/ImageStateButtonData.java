/*
 * Value object for a button's unchecked, progressing and checked resource functions, plus whether
 * it shows a progress bar, with equality over all four fields.
 */
package unnamed;

public final class ImageStateButtonData {
    public final Action4 uncheckedResource;
    public final Action4 progressingResource;
    public final Action4 checkedResource;
    public final boolean hasProgressBar;

    public ImageStateButtonData(final Action4 uncheckedResource, Action4 progressingResource, final Action4 checkedResource, int mask) {
        // Mask bit 0x4 replaces the given progressing resource with a DispatchFunction2(7), and
        // bit 0x10 clears hasProgressBar. Mask 0x14 does both, and mask 0 does neither.
        if ((mask & 0x4) != 0x0) {
            progressingResource = (new DispatchFunction2(7));
        }
        this.uncheckedResource = uncheckedResource;
        this.progressingResource = progressingResource;
        this.checkedResource = checkedResource;
        this.hasProgressBar = (mask & 0x10) == 0x0;
    }

    @Override
    public final boolean equals(final Object other) {
        return this == other || (other instanceof ImageStateButtonData && this.uncheckedResource.equals(((ImageStateButtonData)other).uncheckedResource) && this.progressingResource.equals(((ImageStateButtonData)other).progressingResource) && this.checkedResource.equals(((ImageStateButtonData)other).checkedResource) && this.hasProgressBar == ((ImageStateButtonData)other).hasProgressBar);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as ((unchecked*31 + progressing)*31 + checked)*31 plus the boolean's
        // hash, so equal objects hash alike. A null resource makes equals and hashCode throw.
        return Boolean.hashCode(this.hasProgressBar) + (((0 * 31 + this.uncheckedResource.hashCode()) * 31 + this.progressingResource.hashCode()) * 31 + this.checkedResource.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // initialState=0 is fixed text, not a field.
        return "ImageStateButtonData(initialState=0, getUncheckedResource=" + this.uncheckedResource + ", getProgressingResource=" + this.progressingResource + ", getCheckedResource=" + this.checkedResource + ", hasProgressBar=" + this.hasProgressBar + ")";
    }
}
