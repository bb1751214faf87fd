/*
 * Three outcomes an operation can report: failed, succeeded, or needs an update.
 */
package unnamed;

public enum OperationResult {
    FAILED,
    SUCCESS,
    NEEDS_UPDATE
}
