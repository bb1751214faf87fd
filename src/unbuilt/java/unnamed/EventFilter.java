/*
 * Two yes-or-no checks, allowed and blocked, made on a TaskRequest.
 */
package unnamed;

public interface EventFilter {
    boolean isAllowed(TaskRequest taskRequest);

    boolean isBlocked(TaskRequest taskRequest);
}
