/*
 * Abstract controller that receives a group route with its dynamic routes. It hands them to the
 * callback executor when one is set, and otherwise keeps them pending. Subclasses react to groups
 * being updated, added and removed. Route id and group name default to null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class GroupRouteController extends ActionHandler {
    public RouteDescriptor pendingRoute;
    public final Object lock = new Object();
    public ArrayList pendingGroups;
    public PlayPauseListener session;
    public Executor callbackExecutor;

    public abstract void onGroupsUpdated(ArrayList routeIds);

    public abstract void onGroupAdded(String routeId);

    public abstract void onGroupRemoved(String routeId);

    public String getRouteId() {
        return null;
    }

    public String getGroupName() {
        return null;
    }

    public final void setGroupRoute(RouteDescriptor groupRoute, ArrayList dynamicRoutes) {
        if (groupRoute != null) {
            // One lock guards the executor and both pending fields. Without an executor only the
            // latest route and a copy of its list are kept, and these replace any earlier pending
            // pair.
            synchronized (this.lock) {
                Executor executor = this.callbackExecutor;
                if (executor != null) {
                    executor.execute(new TaskRunnable(this, this.session, groupRoute, dynamicRoutes, 2));
                } else {
                    this.pendingRoute = groupRoute;
                    this.pendingGroups = new ArrayList(dynamicRoutes);
                }
            }
            return;
        }
        // A null groupRoute is reported through ErrorReporter and is neither stored nor
        // dispatched.
        ErrorReporter.report("groupRoute must not be null");
    }
}
