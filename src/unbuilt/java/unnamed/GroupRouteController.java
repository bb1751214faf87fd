package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class GroupRouteController extends ActionHandler {
    public RouteDescriptor pendingRoute;
    public final Object lock = new Object();
    public ArrayList pendingGroups;
    public PlayPauseListener session;
    public Executor callbackExecutor;

    public abstract void onGroupsUpdated(ArrayList arrayList);

    public abstract void onGroupAdded(String str);

    public abstract void onGroupRemoved(String str);

    public String getRouteId() {
        return null;
    }

    public String getGroupName() {
        return null;
    }

    public final void setGroupRoute(RouteDescriptor groupRoute, ArrayList arrayList) {
        if (groupRoute != null) {
            synchronized (this.lock) {
                Executor executor = this.callbackExecutor;
                if (executor != null) {
                    executor.execute(new TaskRunnable(this, this.session, groupRoute, arrayList, 2));
                } else {
                    this.pendingRoute = groupRoute;
                    this.pendingGroups = new ArrayList(arrayList);
                }
            }
            return;
        }
        ErrorReporter.report("groupRoute must not be null");
    }
}
