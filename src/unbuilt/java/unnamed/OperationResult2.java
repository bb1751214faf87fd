/*
 * Result that holds a success flag and an optional failure throwable.
 */
package unnamed;

public final class OperationResult2 {
    public static OperationResult2 FALSE_RESULT;
    public static OperationResult2 TRUE_RESULT;
    public final Throwable failure;
    public final boolean success;

    static {
        // When noSharedInstances is set, both shared results stay null, so callers must handle
        // null or build their own result.
        if (ResultFlags.noSharedInstances) {
            FALSE_RESULT = null;
            TRUE_RESULT = null;
        } else {
            FALSE_RESULT = new OperationResult2(false, null);
            TRUE_RESULT = new OperationResult2(true, null);
        }
    }

    public OperationResult2(boolean success, Throwable th) {
        this.success = success;
        this.failure = th;
    }
}
