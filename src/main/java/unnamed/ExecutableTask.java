/*
 * Base type for a unit of work whose behaviour lives in onExecute.
 */
package unnamed;

public abstract class ExecutableTask {
    public abstract void onExecute();
}
