/*
 * Supplies ad objects from injected providers, with the variant fixed by whichever constructor
 * ran. Variant 1 builds an AdRenderPipeline from a renderer factory, a new request context, a
 * context and render settings. Variant 0 returns a ListenableFuture from the background executor
 * that runs CachedAdTask in one of two modes, picked by checking a request version tag and the age
 * of a timestamp against flag values.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdLoaderSupplier implements Provider2 {
    public final int variant;
    public final ProviderHolder contextProvider;
    public final RequestContextFactory clientFactory;
    public final ProviderHolder settingsProvider;
    public final ProviderHolder configProvider;

    /**
     * Selects variant 1; its parameter order differs from the variant 0 constructor, which takes
     * the settings provider second.
     */
    public AdLoaderSupplier(Provider contextProvider, RequestContextFactory clientFactory, ContextSource settingsProvider, Provider configProvider) {
        this.variant = 1;
        this.contextProvider = contextProvider;
        this.clientFactory = clientFactory;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    public AdRenderPipeline create() {
        AdRendererFactory rendererFactory = (AdRendererFactory) this.contextProvider.get();
        AdRequestContext requestContext = this.clientFactory.create();
        // In both variants settingsProvider is cast to ContextSource to get its context.
        Context context = ((ContextSource) this.settingsProvider).getContext();
        RenderSettings renderSettings = (RenderSettings) this.configProvider.get();
        return new AdRenderPipeline(rendererFactory, requestContext, context, renderSettings);
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                AdCacheStore cacheStore = (AdCacheStore) this.contextProvider.get();
                Context context = ((ContextSource) this.settingsProvider).getContext();
                AdRequestContext requestContext = this.clientFactory.create();
                // Here configProvider yields a Long, a millisecond timestamp compared with the
                // current time below.
                long timestamp = ((Long) this.configProvider.get()).longValue();
                ListeningExecutor executor = AdExecutors.background;
                NullChecks.require(executor);
                FlagRegistry registry = FlagRegistry.INSTANCE;
                int requiredVersion = ((Integer) registry.reader.read(AdFlags.cachedRequestVersion)).intValue();
                ListenableFuture future;
                cacheCheck: {
                    // A flag value of -1 turns the version check off; any other value must equal
                    // the request's version tag as a decimal string (flag 3 needs tag "3"), or the
                    // mode 0 task is used.
                    if (requiredVersion != -1) {
                        zzm request = requestContext.request;
                        if (!Integer.toString(requiredVersion).equals(
                                RequestParcelUtils.readVersionTag(RequestParcelUtils.extractExtras(request)))) {
                            break cacheCheck;
                        }
                    }
                    AdRuntime.instance.clock.getClass();
                    // The age must be strictly below the expiry flag: with expiry 5000, a
                    // timestamp 4000 ms old submits mode 1, and one 5000 ms old falls through to
                    // mode 0.
                    if (System.currentTimeMillis() - timestamp < ((Integer) registry.reader.read(AdFlags.cacheExpiryMs)).intValue()) {
                        future = executor.submit(new CachedAdTask(cacheStore, context, 1));
                        NullChecks.require(future);
                        return future;
                    }
                }
                future = executor.submit(new CachedAdTask(cacheStore, context, 0));
                NullChecks.require(future);
                return future;
            default:
                return create();
        }
    }

    /**
     * Selects variant 0.
     */
    public AdLoaderSupplier(ProviderHolder contextProvider, ProviderHolder settingsProvider, RequestContextFactory clientFactory, ProviderHolder configProvider) {
        this.variant = 0;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.clientFactory = clientFactory;
        this.configProvider = configProvider;
    }
}
