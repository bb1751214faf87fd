/*
 * Holds a frame with id "GEOB" made of a MIME type, a filename, a description and raw bytes.
 * Equality, hashing and toString are all built from these four fields.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class GeneralObjectFrame extends Frame {
    public final String description;
    public final String filename;
    public final String mimeType;
    public final byte[] data;

    public GeneralObjectFrame(String mimeType, String filename, String description, byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        // Only an object of exactly this class can be equal. mimeType is compared null-safely, but
        // filename and description are dereferenced on this frame, so they must be non-null. The
        // bytes are compared by content.
        if (this == other) {
            return true;
        } else if (other != null) {
            Class type = other.getClass();
            if (GeneralObjectFrame.class == type) {
                GeneralObjectFrame frame = (GeneralObjectFrame) other;
                if ((Objects.equals(this.mimeType, frame.mimeType))) {
                    if ((this.filename.equals(frame.filename))) {
                        if ((this.description.equals(frame.description))) {
                            if ((Arrays.equals(this.data, frame.data))) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int mimeTypeHash = this.mimeType != null ? this.mimeType.hashCode() : 0;
        // Starts from 527 plus the mimeType hash, with 0 for a null mimeType. It then folds in
        // filename and description through Hashing.combine and finally adds the content hash of
        // data.
        int result = Hashing.combine(Hashing.combine((527 + mimeTypeHash) * 31, 31, this.filename), 31, this.description);
        return Arrays.hashCode(this.data) + result;
    }

    @Override
    public final String toString() {
        // Leaves the byte data out of the text.
        return this.id + ": mimeType=" + this.mimeType + ", filename=" + this.filename + ", description=" + this.description;
    }
}
