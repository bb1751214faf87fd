/*
 * Starts a request loader from a stored component, state builder, config, executor and extras. The
 * constructor used fixes kind and the payload type: 0 takes a ComponentPayload, 1 a ModulePayload
 * and 2 a ServerConfig. load writes the call's params, bundle and a ListenerBridge into the shared
 * RequestStateBuilder, then applies flag-gated extras. It builds a new RequestStateBuilder from
 * the shared one and passes it to a kind-specific loader component. The loader's prepare result
 * goes straight into execute, and execute's PendingResult is returned.
 */
package unnamed;

import android.os.Bundle;

public final class RequestInitializer extends RequestInitializerBase {
    // selects the loader component used by load()
    public final int kind;
    public final RequestExtras extras;
    /**
     * Shared across calls: each load overwrites params, bundle and listener here, and values set
     * by earlier calls, such as extras, stay unless they are overwritten.
     */
    public final RequestStateBuilder requestState;
    public final RequestConfig config;
    public final Object payload;
    public final AdsComponent component;
    public final CallbackExecutor executor;

    public RequestInitializer(final AdsComponent component, final ComponentPayload payload, final RequestStateBuilder requestState, final RequestConfig config, final CallbackExecutor executor, final RequestExtras extras) {
        this.kind = 0;
        super();
        this.component = component;
        this.payload = payload;
        this.requestState = requestState;
        this.config = config;
        this.executor = executor;
        this.extras = extras;
    }

    public RequestInitializer(final AdsComponent component, final RequestStateBuilder requestState, final ModulePayload payload, final RequestConfig config, final CallbackExecutor executor, final RequestExtras extras) {
        this.kind = 1;
        super();
        this.component = component;
        this.requestState = requestState;
        this.payload = payload;
        this.config = config;
        this.executor = executor;
        this.extras = extras;
    }

    public RequestInitializer(final AdsComponent component, final RequestStateBuilder requestState, final RequestConfig config, final ServerConfig payload, final CallbackExecutor executor, final RequestExtras extras) {
        this.kind = 2;
        super();
        this.component = component;
        this.requestState = requestState;
        this.config = config;
        this.payload = payload;
        this.executor = executor;
        this.extras = extras;
    }

    @Override // unnamed.RequestInitializerBase
    public final PendingResult load(final RequestParams params, final Bundle name, final RequestTarget target, final RequestCallback callback) {
        switch (this.kind) {
            case 0 -> {
                this.requestState.params = params;
                this.requestState.extrasBundle = name;
                // The listener wraps the callback and target and uses the stored executor; every
                // branch repeats the same bridge setup.
                this.requestState.listener = new ListenerBridge(28, callback, target, this.executor);
                final FeatureFlag extrasFlag = FeatureFlags.useExtrasFlag;
                // Extras are copied into the state only while useExtrasFlag reads true in
                // FlagRegistry.
                if (((Boolean) FlagRegistry.instance.flags.get(extrasFlag)).booleanValue()) {
                    this.requestState.extras = this.extras;
                }
                final AdsComponent component = this.component;
                // The loader gets a new RequestStateBuilder built from the shared one after all
                // fields for this call are written.
                final RequestStateBuilder stateCopy = new RequestStateBuilder(this.requestState);
                final ComponentPayload componentPayload = (ComponentPayload) this.payload;
                final ModuleStub stub = new ModuleStub(null, 20);
                // Config and payload are checked with Preconditions2.checkRequired before the
                // component is built.
                Preconditions2.checkRequired(RequestConfig.class, this.config);
                Preconditions2.checkRequired(ComponentPayload.class, componentPayload);
                // Kind 0 passes the component's parent, a ModuleStub, the payload,
                // LoaderOptions(5), the config, the state and LoaderFlags(28, false) into
                // PayloadLoaderComponent, then takes the instance from its loaderProvider.
                final RequestLoader loader = (RequestLoader) new PayloadLoaderComponent(component.parent, stub, componentPayload, new LoaderOptions(5), this.config, stateCopy, new LoaderFlags(28, false), null, null).loaderProvider.get();
                return loader.execute(loader.prepare());
            }
            case 1 -> {
                this.requestState.params = params;
                this.requestState.extrasBundle = name;
                this.requestState.listener = new ListenerBridge(28, callback, target, this.executor);
                final FeatureFlag extrasFlag = FeatureFlags.useExtrasFlag;
                if (((Boolean) FlagRegistry.instance.flags.get(extrasFlag)).booleanValue()) {
                    this.requestState.extras = this.extras;
                }
                final AdsComponent component = this.component;
                final RequestStateBuilder stateCopy = new RequestStateBuilder(this.requestState);
                final ModulePayload modulePayload = (ModulePayload) this.payload;
                Preconditions2.checkRequired(RequestConfig.class, this.config);
                Preconditions2.checkRequired(ModulePayload.class, modulePayload);
                // Kind 1 uses ModuleLoaderComponent with the ModulePayload and, unlike kind 0,
                // passes no ModuleStub.
                final RequestLoader loader = (RequestLoader) new ModuleLoaderComponent(component.parent, new LoaderOptions(5), this.config, stateCopy, new LoaderFlags(28, false), modulePayload, null, null).loaderProvider.get();
                return loader.execute(loader.prepare());
            }
            default -> {
                this.requestState.params = params;
                this.requestState.extrasBundle = name;
                this.requestState.listener = new ListenerBridge(28, callback, target, this.executor);
                final FeatureFlag serverConfigFlag = FeatureFlags.useServerConfigFlag;
                final FlagRegistry registry = FlagRegistry.instance;
                // The server config is applied only when useServerConfigFlag is true and the
                // payload is non-null. A null payload leaves any earlier serverConfig in place.
                if (((Boolean) registry.flags.get(serverConfigFlag)).booleanValue() && ((ServerConfig) this.payload) != null) {
                    this.requestState.serverConfig = (ServerConfig) this.payload;
                }
                final FeatureFlag extrasFlag = FeatureFlags.useExtrasFlag;
                if (((Boolean) registry.flags.get(extrasFlag)).booleanValue()) {
                    this.requestState.extras = this.extras;
                }
                final AdsComponent component = this.component;
                final RequestStateBuilder stateCopy = new RequestStateBuilder(this.requestState);
                Preconditions2.checkRequired(RequestConfig.class, this.config);
                // Kind 2 checks only the config, since its payload may be null, and gets the
                // loader from ConfigLoaderComponent.loader().
                final RequestLoader loader = new ConfigLoaderComponent(component.parent, new LoaderOptions(5), this.config, stateCopy, new LoaderFlags(28, false), null, null).loader();
                return loader.execute(loader.prepare());
            }
        }
    }
}
