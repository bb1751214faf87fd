/*
 * Value holder pairing a VectorImage with integer config flags, with equality, hashing and text
 * form based on both fields.
 */
package unnamed;

public final class ImageVectorEntry {
    public final VectorImage imageVector;
    public final int configFlags;

    public ImageVectorEntry(VectorImage imageVector, int configFlags) {
        this.imageVector = imageVector;
        this.configFlags = configFlags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof ImageVectorEntry) {
            ImageVectorEntry entry = (ImageVectorEntry) obj;
            return this.imageVector.equals(entry.imageVector) && this.configFlags == entry.configFlags;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the image hash plus the flags, so an image hash of 2 with flags 5
        // gives 67. Equal entries share both fields, so they share this hash.
        return this.configFlags + this.imageVector.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return StringBuilders.build(new StringBuilder("ImageVectorEntry(imageVector=")
                .append(this.imageVector).append(", configFlags="), this.configFlags, ')');
    }
}
