/*
 * No-argument function that runs a service method request according to one of four kinds. Kinds 0
 * and 1 do no request work themselves: they wrap a new invoker of kind 2 or 3 in a DeferredCall,
 * together with the proxy's arguments store. Kind 2 builds the request from the proxy's spec and
 * runs it through the transformer's async call. Any other kind makes the plain call, and both are
 * keyed by the method's return type.
 */
package unnamed;

public final class RequestInvoker implements ComposableFunction {

    public final RequestContext context;
    public final ServiceMethod method;
    public final ServiceProxy owner;
    public final int kind;

    public RequestInvoker(ServiceProxy proxy, RequestContext adapterRequest, ServiceMethod loadType, int kind) {
        this.kind = kind;
        this.owner = proxy;
        this.context = adapterRequest;
        this.method = loadType;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ServiceMethod loadType = this.method;
        RequestContext requestContext = this.context;
        ServiceProxy proxy = this.owner;

        switch(kind) {
            case 0: {
                // Kind 0 wraps the kind 2 invoker, which uses runRequestAsync.
                ArgumentsStore arguments = (ArgumentsStore)((ConverterSet)proxy.config.factories).arguments;
                RequestInvoker invoker = new RequestInvoker(proxy, requestContext, loadType, 2);
                // A null arguments store fails here with NullPointerException before any
                // DeferredCall is created.
                arguments.getClass();
                return new DeferredCall(arguments, invoker);
            }
            case 1: {
                // Kind 1 wraps the kind 3 invoker, which the default branch handles with
                // runRequest.
                ArgumentsStore arguments = (ArgumentsStore)((ConverterSet)proxy.config.factories).arguments;
                RequestInvoker invoker = new RequestInvoker(proxy, requestContext, loadType, 3);
                arguments.getClass();
                return new DeferredCall(arguments, invoker);
            }
            case 2: {
                ProxyConfig config = proxy.config;
                Request request = proxy.createRequest(((RequestSpec)config.spec));
                // The request and the return-type key are both null-checked before the transformer
                // receives them.
                request.getClass();
                Transformer transformer = (Transformer)((ConverterSet)config.factories).transformer;
                MediaItemKey key = loadType.getReturnType();
                key.getClass();
                return (CallResult)transformer.runRequestAsync(request, requestContext, key);
            }
            // Kind 3, and any kind other than 0 to 2, comes here and calls runRequest rather than
            // runRequestAsync.
            default: {
                ProxyConfig config = proxy.config;
                Request request = proxy.createRequest(((RequestSpec)config.spec));
                request.getClass();
                Transformer transformer = (Transformer)((ConverterSet)config.factories).transformer;
                MediaItemKey key = loadType.getReturnType();
                key.getClass();
                return (CallResult)transformer.runRequest(request, requestContext, key);
            }
        }
    }
}
