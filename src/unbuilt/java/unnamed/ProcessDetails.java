/*
 * Value type describing a process by name, pid, importance and a default-process flag, with
 * field-wise equality, hashing and a string form.
 */
package unnamed;

public final class ProcessDetails extends ProcessRecord {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    public ProcessDetails(int pid, int importance, String processName, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProcessRecord)) {
            return false;
        }
        ProcessDetails other = (ProcessDetails) obj;
        return this.processName.equals(other.processName) && this.pid == other.pid && this.importance == other.importance && this.defaultProcess == other.defaultProcess;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with the multiplier 1000003 and, for the boolean, 1231 for true and
        // 1237 for false, as Boolean.hashCode does; processName must be non-null here and in
        // equals.
        return ((((((this.processName.hashCode() ^ 1000003) * 1000003) ^ this.pid) * 1000003) ^ this.importance) * 1000003) ^ (true != this.defaultProcess ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        return "ProcessDetails{processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", defaultProcess=" + this.defaultProcess + "}";
    }
}
