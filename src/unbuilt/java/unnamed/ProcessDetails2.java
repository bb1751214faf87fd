/*
 * Immutable record describing a process by name, pid, importance and default flag, with field-wise
 * equality, hashing and a readable string form.
 */
package unnamed;

public final class ProcessDetails2 {
   public final String processName;
   public final int pid;
   public final int importance;
   public final boolean isDefaultProcess;

   public ProcessDetails2(int pid, int importance, String processName, boolean isDefaultProcess) {
      this.processName = processName;
      this.pid = pid;
      this.importance = importance;
      this.isDefaultProcess = isDefaultProcess;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProcessDetails2)) {
         return false;
      } else {
         ProcessDetails2 that = (ProcessDetails2)other;
         // processName must be non-null, here and in hashCode, because its methods are called on
         // it directly.
         if (!this.processName.equals(that.processName)) {
            return false;
         } else if (this.pid != that.pid) {
            return false;
         } else if (this.importance != that.importance) {
            return false;
         } else {
            return this.isDefaultProcess == that.isDefaultProcess;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds name, pid, importance and then the flag, in that order; the same four fields drive
      // equals, so equal objects produce equal hashes.
      int hash = this.processName.hashCode() * 31;
      hash = HashCodes.mix(this.pid, hash, 31);
      hash = HashCodes.mix(this.importance, hash, 31);
      return Boolean.hashCode(this.isDefaultProcess) + hash;
   }

   @Override
   public final String toString() {
      // The label reads ProcessDetails( without the 2; the builder, the flag and ')' are handed to
      // appendFlagAndClose, so name app, pid 12 and importance 100 start as
      // "ProcessDetails(processName=app, pid=12, importance=100, isDefaultProcess=".
      return TextAppends.appendFlagAndClose(new StringBuilder("ProcessDetails(processName=").append(this.processName)
            .append(", pid=").append(this.pid)
            .append(", importance=").append(this.importance)
            .append(", isDefaultProcess="), this.isDefaultProcess, ')');
   }
}
