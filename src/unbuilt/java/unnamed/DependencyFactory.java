/*
 * Provides one of four objects, chosen by index and built anew on each get call from the values of
 * two Optional holders. Index 0 gives a ServiceClient, 1 a UserAgentClient, 2 a LocalStore, and
 * any other index a RemoteStore.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ExecutorService;

public final class DependencyFactory implements Provider2 {
    public final int index;
    public final Optional firstDependency;
    public final Optional secondDependency;

    public DependencyFactory(Optional first, Optional second, int index) {
        this.index = index;
        this.firstDependency = first;
        this.secondDependency = second;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // Each case casts the held values, so a holder of the wrong type throws
                // ClassCastException here.
                Context serviceContext = (Context) this.firstDependency.value;
                ServiceConfig serviceConfig = (ServiceConfig) this.secondDependency.value;
                return new ServiceClient(serviceContext, serviceConfig);
            case 1:
                ExecutorService executor = (ExecutorService) this.firstDependency.value;
                HttpConfig httpConfig = (HttpConfig) this.secondDependency.value;
                String release = Build.VERSION.RELEASE;
                String model = Build.MODEL;
                // The 28-character prefix plus the two-character separator give the 30, and the
                // builder adds one for the closing parenthesis. Example: release 14 and model X1
                // give capacity 35 and the text "Mozilla/5.0 (Linux; Android 14; X1)".
                int capacity = String.valueOf(release).length() + 30 + String.valueOf(model).length();
                StringBuilder builder = new StringBuilder(capacity + 1);
                StringBuilders.appendAll(builder, "Mozilla/5.0 (Linux; Android ", release, "; ", model);
                String userAgent = builder.append(")").toString();
                return new UserAgentClient(executor, userAgent, httpConfig.getConfig());
            case 2:
                Context context = (Context) this.firstDependency.value;
                ExecutorService ioExecutor = (ExecutorService) this.secondDependency.value;
                return new LocalStore(context, ioExecutor);
            default:
                Context context2 = (Context) this.firstDependency.value;
                ExecutorService ioExecutor2 = (ExecutorService) this.secondDependency.value;
                return new RemoteStore(context2, ioExecutor2);
        }

    }

}
