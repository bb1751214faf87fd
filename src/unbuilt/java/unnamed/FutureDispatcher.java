/*
 * Picks a task by the type fixed at construction and returns the future from running it. Type 1
 * runs the follow-up task, and any other type runs the primary task.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureDispatcher implements ResultFunction {
    public final int type;
    public final TaskProviders owner;

    public FutureDispatcher(TaskProviders providers, int type) {
        this.type = type;
        this.owner = providers;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        int i = this.type;
        TaskProviders providers = this.owner;
        // The input is only cast and never read, so a value of the wrong type throws
        // ClassCastException while null passes through.
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                return ((PrimaryTask) providers.primaryTask.get()).run();
            case 1:
                StageResult stageResult = (StageResult) obj;
                return ((FollowUpTask) providers.followUpTask.get()).run();
            default:
                Boolean bool2 = (Boolean) obj;
                return ((PrimaryTask) providers.primaryTask.get()).run();
        }
    }
}
