/*
 * Immutable value holding an exception's type, reason, frame list, optional cause and overflow
 * count, with equals, hashCode and toString built over every field. The cause is itself an
 * ExceptionInfo, so comparing, hashing and printing all walk down the whole cause chain.
 */
package unnamed;

import java.util.List;

public final class ExceptionData extends ExceptionInfo {

    /**
     * type and frames must be non-null, because equals and hashCode call methods on them; reason
     * and causedBy may be null.
     */
    public ExceptionData(final String type, final String message, final List frames, final ExceptionInfo ex, final int overflowCount) {
        this.type = type;
        this.reason = message;
        this.frames = frames;
        this.causedBy = ex;
        this.overflowCount = overflowCount;
    }


    @Override
    public final int hashCode() {
        // Starting from type, each step multiplies the running value by 1000003 and XORs in the
        // next field's hash: reason, frames, then causedBy, with 0 for a null reason or cause.
        // overflowCount is XORed in last, with no multiply. For a type hash h, the first step is
        // 1000003 * (h ^ 1000003).
        final int ie = this.type.hashCode();
        final String message = this.reason;
        final int me = 1000003;
        final int me1 = 1000003;
        return this.overflowCount ^ (1000003 * ((me1 * ((me * ((1000003 * (ie ^ 1000003)) ^ (message == null ? 0 : message.hashCode()))) ^ this.frames.hashCode())) ^ (this.causedBy != null ? this.causedBy.hashCode() : 0)));
    }

    @Override
    public final boolean equals(final Object that) {
        // The same reference returns true at once; otherwise the fields are compared in order, and
        // the first mismatch gives false.
        var n1 = that == this;
        if (n1) {
            n1 = true;
        } else if (that instanceof ExceptionInfo) {
            final ExceptionData other = (ExceptionData) that;
            if (this.type.equals(other.type)) {
                final String reason1 = this.reason;
                final String reason2 = other.reason;
                if ((reason1 == null ? reason2 == null : reason1.equals(reason2)) && this.frames.equals(other.frames)) {
                    final ExceptionInfo causedBy1 = this.causedBy;
                    final ExceptionInfo causedBy2 = other.causedBy;
                    if (causedBy1 == null ? causedBy2 == null : causedBy1.equals(causedBy2)) {
                        if (this.overflowCount == other.overflowCount) {
                            n1 = true;
                        } else {
                            n1 = false;
                        }
                    } else {
                        n1 = false;
                    }
                } else {
                    n1 = false;
                }
            } else {
                n1 = false;
            }
        } else {
            n1 = false;
        }

        return n1;
    }

    @Override
    public final String toString() {
        // Output reads Exception{type=..., reason=..., frames=..., causedBy=..., with null fields
        // printed as null; the count and closing brace go to StringFormatter.appendAndBuild.
        final java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("Exception{type=");
        sb.append(this.type);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", frames=");
        sb.append(this.frames);
        sb.append(", causedBy=");
        sb.append(this.causedBy);
        sb.append(", overflowCount=");
        return StringFormatter.appendAndBuild(sb, this.overflowCount, "}");
    }

    public final String reason;
    public final ExceptionInfo causedBy;
    public final int overflowCount;
    public final String type;
    public final List frames;
}
