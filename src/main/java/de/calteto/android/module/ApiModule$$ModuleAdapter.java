package de.calteto.android.module;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.calteto.player.api.HighlightsConfigApi;
import de.calteto.player.api.RadioDeApi;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.player.Prefs;

import java.util.Set;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * A manifest of {@code Module}s for use with Dagger.
 */
public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * Both are empty because this module injects no members and no statics; it only contributes
   * provider bindings.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
     ApiExtensionModule.class,
  };

  public ApiModule$$ModuleAdapter() {
    // These arguments mirror @Module: overrides false, complete false, library true. If the
    // annotation changes and these flags do not, the two disagree.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public final ApiModule newModule() {
    return new ApiModule();
  }

  @Override public final void getBindings(BindingsGroup map, ApiModule module) {
    map.contributeProvidesBinding("@de.calteto.android.module.ApiModule$ApiKey()/java.lang.String", new ProvideApiKeyProvidesAdapter(module));
    // provideEnrich returns a primitive boolean, but keys name boxed types, so this key uses
    // java.lang.Boolean.
    map.contributeProvidesBinding("@de.calteto.android.module.ApiModule$Enrich()/java.lang.Boolean", new ProvideEnrichProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.client.Client", new ProvideClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.converter.Converter", new ProvideConverterProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("@de.calteto.android.module.ApiModule$MetaApi()/retrofit.RequestInterceptor", new ProvideMetaApiRequestInterceptorProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.ErrorHandler", new ProvideErrorHandlerProvidesAdapter(module));
    // Three RestAdapter bindings can coexist only because their qualifiers make the keys distinct.
    map.contributeProvidesBinding("@de.calteto.android.module.ApiModule$Api()/retrofit.RestAdapter", new ProvideRadioDeApiRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("@de.calteto.android.module.ApiModule$MetaApi()/retrofit.RestAdapter", new ProvideRadioDeMetaApiRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("@de.calteto.android.module.ApiModule$HighlightConfigApi()/retrofit.RestAdapter", new ProvideHighlighsApiConfigRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("de.calteto.player.api.RadioDeApi", new ProvideRadioDeApiProvidesAdapter(module));
    map.contributeProvidesBinding("de.calteto.android.api.RadioDeMetaApi", new ProvideRadioDeMetaApiProvidesAdapter(module));
    map.contributeProvidesBinding("de.calteto.player.api.HighlightsConfigApi", new ProvideHighlightsConfigApiProvidesAdapter(module));
  }

  /**
   * A {@code Binding<HighlightsConfigApi>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link HighlightsConfigApi}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideHighlightsConfigApiProvidesAdapter extends ProvidesBinding<HighlightsConfigApi> implements Provider<HighlightsConfigApi> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideHighlightsConfigApiProvidesAdapter(ApiModule module) {
      // The true argument mirrors @Singleton on the provider method. The last two arguments name
      // the module class and the provider method. setLibrary(true) mirrors library = true on the
      // module.
      super("de.calteto.player.api.HighlightsConfigApi", true, "de.calteto.android.module.ApiModule", "provideHighlightsConfigApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      // This requests the qualified adapter key, because an unqualified RestAdapter key has no
      // binding in this module.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@de.calteto.android.module.ApiModule$HighlightConfigApi()/retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // This must list every binding fetched in attach so that graph validation sees the
      // dependency.
      getBindings.add(restAdapter);
    }

    @Override
    public final HighlightsConfigApi get() {
      // restAdapter is assigned only in attach, so this works only after the binding has been
      // linked.
      return module.provideHighlightsConfigApi(restAdapter.get());
    }

  }

  /**
   * A {@code Binding<RadioDeMetaApi>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link RadioDeMetaApi}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideRadioDeMetaApiProvidesAdapter extends ProvidesBinding<RadioDeMetaApi> implements Provider<RadioDeMetaApi> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideRadioDeMetaApiProvidesAdapter(ApiModule module) {
      super("de.calteto.android.api.RadioDeMetaApi", true, "de.calteto.android.module.ApiModule", "provideRadioDeMetaApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@de.calteto.android.module.ApiModule$MetaApi()/retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public final RadioDeMetaApi get() {
      return module.provideRadioDeMetaApi(restAdapter.get());
    }

  }

  /**
   * A {@code Binding<RadioDeApi>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link RadioDeApi}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideRadioDeApiProvidesAdapter extends ProvidesBinding<RadioDeApi> implements Provider<RadioDeApi> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideRadioDeApiProvidesAdapter(ApiModule module) {
      super("de.calteto.player.api.RadioDeApi", true, "de.calteto.android.module.ApiModule", "provideRadioDeApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@de.calteto.android.module.ApiModule$Api()/retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public final RadioDeApi get() {
      return module.provideRadioDeApi(restAdapter.get());
    }

  }

  /**
   * A {@code Binding<RestAdapter>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link RestAdapter}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideHighlighsApiConfigRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
    private final ApiModule module;
    private Binding<Client> client;
    private Binding<Converter> converter;

    public ProvideHighlighsApiConfigRestAdapterProvidesAdapter(ApiModule module) {
      super("@de.calteto.android.module.ApiModule$HighlightConfigApi()/retrofit.RestAdapter", true, "de.calteto.android.module.ApiModule", "provideHighlighsApiConfigRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", ApiModule.class, getClass().getClassLoader());
      converter = (Binding<Converter>) linker.requestBinding("retrofit.converter.Converter", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(converter);
    }

    @Override
    public final RestAdapter get() {
      // Only the client and converter are passed; the endpoint is created inside the provider
      // method.
      return module.provideHighlighsApiConfigRestAdapter(client.get(), converter.get());
    }

  }

  /**
   * A {@code Binding<RestAdapter>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link RestAdapter}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideRadioDeMetaApiRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
    private final ApiModule module;
    private Binding<Client> client;
    private Binding<RequestInterceptor> interceptor;
    private Binding<Converter> converter;
    private Binding<Endpoint> endpoint;

    public ProvideRadioDeMetaApiRestAdapterProvidesAdapter(ApiModule module) {
      super("@de.calteto.android.module.ApiModule$MetaApi()/retrofit.RestAdapter", true, "de.calteto.android.module.ApiModule", "provideRadioDeMetaApiRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", ApiModule.class, getClass().getClassLoader());
      // This is the @MetaApi interceptor provided by provideMetaApiRequestInterceptor, not the
      // @Api one.
      interceptor = (Binding<RequestInterceptor>) linker.requestBinding("@de.calteto.android.module.ApiModule$MetaApi()/retrofit.RequestInterceptor", ApiModule.class, getClass().getClassLoader());
      converter = (Binding<Converter>) linker.requestBinding("retrofit.converter.Converter", ApiModule.class, getClass().getClassLoader());
      endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // This adapter requests no ErrorHandler, which matches the provider's parameter list.
      getBindings.add(client);
      getBindings.add(interceptor);
      getBindings.add(converter);
      getBindings.add(endpoint);
    }

    @Override
    public final RestAdapter get() {
      return module.provideRadioDeMetaApiRestAdapter(client.get(), interceptor.get(), converter.get(), endpoint.get());
    }

  }

  /**
   * A {@code Binding<RestAdapter>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link RestAdapter}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideRadioDeApiRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
    private final ApiModule module;
    private Binding<Client> client;
    private Binding<RequestInterceptor> interceptor;
    private Binding<Converter> converter;
    private Binding<ErrorHandler> errorHandler;
    private Binding<Endpoint> endpoint;

    public ProvideRadioDeApiRestAdapterProvidesAdapter(ApiModule module) {
      super("@de.calteto.android.module.ApiModule$Api()/retrofit.RestAdapter", true, "de.calteto.android.module.ApiModule", "provideRadioDeApiRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", ApiModule.class, getClass().getClassLoader());
      // The @Api interceptor key is not contributed anywhere in ApiModule. It has to be bound
      // elsewhere in the graph, which is why the module is declared incomplete.
      interceptor = (Binding<RequestInterceptor>) linker.requestBinding("@de.calteto.android.module.ApiModule$Api()/retrofit.RequestInterceptor", ApiModule.class, getClass().getClassLoader());
      converter = (Binding<Converter>) linker.requestBinding("retrofit.converter.Converter", ApiModule.class, getClass().getClassLoader());
      errorHandler = (Binding<ErrorHandler>) linker.requestBinding("retrofit.ErrorHandler", ApiModule.class, getClass().getClassLoader());
      endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // This set must stay in step with the five bindings requested in attach.
      getBindings.add(client);
      getBindings.add(interceptor);
      getBindings.add(converter);
      getBindings.add(errorHandler);
      getBindings.add(endpoint);
    }

    @Override
    public final RestAdapter get() {
      // Arguments must follow the provider's parameter order: client, interceptor, converter,
      // errorHandler, endpoint.
      return module.provideRadioDeApiRestAdapter(client.get(), interceptor.get(), converter.get(), errorHandler.get(), endpoint.get());
    }

  }

  /**
   * A {@code Binding<ErrorHandler>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link ErrorHandler}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideErrorHandlerProvidesAdapter extends ProvidesBinding<ErrorHandler> implements Provider<ErrorHandler> {
    private final ApiModule module;
    private Binding<Context> context;
    private Binding<Bus> bus;

    public ProvideErrorHandlerProvidesAdapter(ApiModule module) {
      super("retrofit.ErrorHandler", true, "de.calteto.android.module.ApiModule", "provideErrorHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      // The context is requested under the @ForApplication qualifier to match the parameter
      // annotation; a plain Context key would not resolve to this binding.
      context = (Binding<Context>) linker.requestBinding("@de.calteto.android.inject.interfaces.ForApplication()/android.content.Context", ApiModule.class, getClass().getClassLoader());
      // Bus is not provided in ApiModule, so the graph must bind it elsewhere.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(bus);
    }

    @Override
    public final ErrorHandler get() {
      return module.provideErrorHandler(context.get(), bus.get());
    }

  }

  /**
   * A {@code Binding<RequestInterceptor>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link RequestInterceptor}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideMetaApiRequestInterceptorProvidesAdapter extends ProvidesBinding<RequestInterceptor> implements Provider<RequestInterceptor> {
    private final ApiModule module;
    private Binding<Context> context;
    private Binding<String> apiKey;

    public ProvideMetaApiRequestInterceptorProvidesAdapter(ApiModule module) {
      super("@de.calteto.android.module.ApiModule$MetaApi()/retrofit.RequestInterceptor", true, "de.calteto.android.module.ApiModule", "provideMetaApiRequestInterceptor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@de.calteto.android.inject.interfaces.ForApplication()/android.content.Context", ApiModule.class, getClass().getClassLoader());
      // The key comes from the qualified String binding. An unqualified String key would not match
      // provideApiKey.
      apiKey = (Binding<String>) linker.requestBinding("@de.calteto.android.module.ApiModule$ApiKey()/java.lang.String", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(apiKey);
    }

    @Override
    public final RequestInterceptor get() {
      return module.provideMetaApiRequestInterceptor(context.get(), apiKey.get());
    }

  }

  /**
   * A {@code Binding<Endpoint>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link Endpoint}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint> implements Provider<Endpoint> {
    private final ApiModule module;
    private Binding<Context> context;
    private Binding<Prefs> prefs;

    public ProvideEndpointProvidesAdapter(ApiModule module) {
      super("retrofit.Endpoint", true, "de.calteto.android.module.ApiModule", "provideEndpoint");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@de.calteto.android.inject.interfaces.ForApplication()/android.content.Context", ApiModule.class, getClass().getClassLoader());
      prefs = (Binding<Prefs>) linker.requestBinding("de.calteto.player.Prefs", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The endpoint depends only on the application context; the locale logic lives in
      // LocaleEndpoint.
      getBindings.add(context);
      getBindings.add(prefs);
    }

    @Override
    public final Endpoint get() {
      return module.provideEndpoint(context.get(), prefs.get());
    }

  }

  /**
   * A {@code Binding<Converter>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link Converter}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideConverterProvidesAdapter extends ProvidesBinding<Converter> implements Provider<Converter> {
    private final ApiModule module;
    private Binding<Gson> gson;

    public ProvideConverterProvidesAdapter(ApiModule module) {
      super("retrofit.converter.Converter", true, "de.calteto.android.module.ApiModule", "provideConverter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      // The Converter is built from the same Gson binding as every other Gson consumer, so type
      // adapters registered there apply here too.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
    }

    @Override
    public final Converter get() {
      return module.provideConverter(gson.get());
    }

  }

  /**
   * A {@code Binding<Gson>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link Gson}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final ApiModule module;

    public ProvideGsonProvidesAdapter(ApiModule module) {
      super("com.google.gson.Gson", true, "de.calteto.android.module.ApiModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    /**
     * There is no attach or getDependencies override because provideGson takes no arguments.
     */
    @Override
    public final Gson get() {
      return module.provideGson();
    }

  }

  /**
   * A {@code Binding<Client>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link Client}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideClientProvidesAdapter extends ProvidesBinding<Client> implements Provider<Client> {
    private final ApiModule module;
    private Binding<OkHttpClient> client;

    public ProvideClientProvidesAdapter(ApiModule module) {
      super("retrofit.client.Client", true, "de.calteto.android.module.ApiModule", "provideClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      // OkHttpClient is not provided in ApiModule, so the graph must bind it elsewhere.
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
    }

    @Override
    public final Client get() {
      // Each call adds another ResponseInterceptor to the client it is given. The singleton flag
      // passed to super is what keeps this to one call per graph.
      return module.provideClient(client.get());
    }

  }

  /**
   * A {@code Binding<Boolean>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link Boolean}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideEnrichProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final ApiModule module;

    public ProvideEnrichProvidesAdapter(ApiModule module) {
      super("@de.calteto.android.module.ApiModule$Enrich()/java.lang.Boolean", true, "de.calteto.android.module.ApiModule", "provideEnrich");
      this.module = module;
      setLibrary(true);
    }

    /**
     * The primitive from provideEnrich is autoboxed to match the Boolean binding type.
     */
    @Override
    public final Boolean get() {
      return module.provideEnrich();
    }

  }

  /**
   * A {@code Binding<String>} which implements
   * {@link javax.inject.Provider}, so it can be used to inject {@link javax.inject.Provider}
   * instances as well as direct {@link String}
   * instances.  It is used only internally for graph resolution.
   */
  public static final class ProvideApiKeyProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final ApiModule module;
    private Binding<Context> context;

    public ProvideApiKeyProvidesAdapter(ApiModule module) {
      super("@de.calteto.android.module.ApiModule$ApiKey()/java.lang.String", true, "de.calteto.android.module.ApiModule", "provideApiKey");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@de.calteto.android.inject.interfaces.ForApplication()/android.content.Context", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public final String get() {
      // The string resource is read on the first get, not when the module is constructed.
      return module.provideApiKey(context.get());
    }

  }
}
