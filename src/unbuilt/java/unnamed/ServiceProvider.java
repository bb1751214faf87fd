/*
 * Provider3 whose get builds one of three objects, chosen by kind. Kind 0 builds a ServiceClient
 * from a ValueHolder that is filled with the context and five providers. Kind 1 wraps a
 * ServiceApiClient built with fixed API settings. Any other kind asks ComposeUtils for an object
 * from the context. Kind 0 puts a kind-1 ServiceProvider in its third slot, so the two cases
 * chain.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceProvider implements Provider3 {
    public final int kind;
    public final Context context;

    public ServiceProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0: {
                Object lock = ServiceClient.lock;
                // The ValueHolder works as a builder: each slot still null gets a default. The
                // slots are then read back in order, second through sixth, as the ServiceClient
                // arguments.
                ValueHolder holder = new ValueHolder(16);
                holder.first = context;
                // Throws NullPointerException for a null context, although the context has already
                // been stored in the holder.
                context.getClass();
                if (((Provider3) holder.second) == null) {
                    holder.second = ServiceClient.defaultProvider;
                }
                if (((Provider3) holder.third) == null) {
                    Context holderContext = (Context) holder.first;
                    // The third slot wraps a kind-1 provider for the same context, so the
                    // ServiceApiWrapper comes from this class.
                    holder.third = ValueComparator.cached(new ServiceProvider(holderContext, 1));
                }
                if (((BuilderProvider) holder.fourth) == null) {
                    // The fourth and sixth slots hold BuilderProvider variants 1 and 0, each given
                    // the holder itself.
                    holder.fourth = new BuilderProvider(holder, 1);
                }
                if (((Provider3) holder.fifth) == null) {
                    Context holderContext = (Context) holder.first;
                    ArrayList arrayList = new ArrayList();
                    ContextResolver resolver = new ContextResolver(holderContext);
                    ContextRequestHandler contextHandler = new ContextRequestHandler(resolver);
                    new ConcurrentHashMap();
                    // Handler order: the context-resolving handler comes first and the fallback
                    // handler last.
                    Collections.addAll(arrayList, new RequestHandler[]{contextHandler, new FallbackRequestHandler()});
                    holder.fifth = ValueComparator.cached(new HandlerListProvider(arrayList, 0));
                }
                if (((BuilderProvider) holder.sixth) == null) {
                    holder.sixth = new BuilderProvider(holder, 0);
                }
                Context clientContext = (Context) holder.first;
                Provider3 secondProvider = (Provider3) holder.second;
                Provider3 thirdProvider = (Provider3) holder.third;
                BuilderProvider fourthProvider = (BuilderProvider) holder.fourth;
                Provider3 fifthProvider = (Provider3) holder.fifth;
                BuilderProvider sixthProvider = (BuilderProvider) holder.sixth;
                return new ServiceClient(clientContext, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
            }
            case 1: {
                Object lock = ServiceClient.lock;
                ApiDescriptor api = ApiRegistry.SERVICE_API;
                ApiSettings settings = ApiSettings.DEFAULT;
                Context clientContext = this.context;
                ApiOptions options = ApiOptionsHolder.NO_OPTIONS;
                // The client gets no second argument, the shared no-options value and the default
                // settings.
                ServiceApiClient client = new ServiceApiClient(clientContext, null, api, options, settings);
                return new ServiceApiWrapper(client);
            }
            default: {
                Object lock = WifiDirectHelper.lock;
                // Reached for kind 2 and for any other value except 0 and 1.
                return ComposeUtils.fromContext(context);
            }
        }
    }
}
