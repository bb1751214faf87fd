/*
 * Registers AppModule's seven provider methods with the Dagger 1 object graph, using one
 * ProvidesBinding adapter per method, each under a string key made of an optional qualifier and a
 * type name. getBindings hands every adapter to the BindingsGroup. While the graph links, attach
 * asks the Linker for the bindings that the method's parameters need, and getDependencies reports
 * them so the graph can be checked. Later, get() resolves those bindings and calls the matching
 * AppModule method. Every adapter here passes true as its singleton flag and is marked library, so
 * the graph keeps one instance per key and does not report a binding that nothing consumes.
 */
package de.calteto.android.module;

import android.app.Application;
import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.calteto.android.RadioDeApplication;
import de.calteto.player.api.RadioDeApi;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.content.ErrorNotifier;
import de.calteto.android.content.StationProvider;
import de.calteto.android.playlog.PlayLogDispatcher;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and bindings.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<de.calteto.android.module.AppModule> {
  /**
   * Empty because AppModule names no injection roots of its own; roots such as those listed for
   * DataModule come in through the included modules.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * These are the same modules as the includes list on AppModule, and their adapters are loaded
   * along with this one. Because complete is true, every key requested below that AppModule does
   * not provide, such as RadioDeApi or RadioDeMetaApi, must be satisfied by one of these modules.
   */
  private static final Class<?>[] INCLUDES = {
     de.calteto.android.module.NetworkModule.class,
     de.calteto.android.module.DataModule.class,
     de.calteto.android.module.MusicServiceModule.class,
     de.calteto.android.module.TrackingModule.class,
     de.calteto.android.module.InstrumentationModule.class,
   };

  /**
   * There is no newModule override here, unlike the DataModule and MusicServiceModule adapters.
   * The caller must therefore supply the AppModule instance, which its constructor needs in order
   * to receive the RadioDeApplication.
   */
  public AppModule$$ModuleAdapter() {
    super(de.calteto.android.module.AppModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        true /*complete*/,
        true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, de.calteto.android.module.AppModule module) {
    // A qualified key is the qualifier annotation's string form, then a slash, then the type name.
    // It must match, character for character, the string other adapters pass to requestBinding, or
    // the dependency will not resolve.
    map.contributeProvidesBinding("@de.calteto.android.inject.interfaces.ForApplication()/de.calteto.android.RadioDeApplication", new ProvideRadioDeApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("@de.calteto.android.inject.interfaces.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    // This unqualified Application key is distinct from the two @ForApplication keys above.
    // Requests for a plain Application land here, but all three keys yield the same application
    // object.
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    // Only one Bus key is contributed, so the ErrorNotifier binding and any other consumer of Bus
    // share the single singleton instance.
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("de.calteto.android.content.ErrorNotifier", new ProvideErrorNotifierProvidesAdapter(module));
    map.contributeProvidesBinding("de.calteto.android.content.StationProvider", new ProviderStationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("de.calteto.android.playlog.PlayLogDispatcher", new ProvidePlayLogDispatcherProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.Binding} for {@code de.calteto.android.playlog.PlayLogDispatcher}.
   */
  public static final class ProvidePlayLogDispatcherProvidesAdapter extends ProvidesBinding<PlayLogDispatcher>
      implements Provider<PlayLogDispatcher> {
    /**
     * The module instance whose providePlayLogDispatcher method get() calls. Each adapter in this
     * file keeps such a reference.
     */
    private final de.calteto.android.module.AppModule module;
    /**
     * Stays null until attach runs, so get() depends on the graph having linked this binding
     * first.
     */
    private Binding<RadioDeMetaApi> api;

    public ProvidePlayLogDispatcherProvidesAdapter(de.calteto.android.module.AppModule module) {
      // The arguments are the provided key, true to mark the binding as a singleton, and the
      // module class name and method name that identify where the binding comes from.
      super("de.calteto.android.playlog.PlayLogDispatcher", true, "de.calteto.android.module.AppModule", "providePlayLogDispatcher");
      this.module = module;
      // Library bindings are left out of the check for unused bindings, which matches library =
      // true on the module.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Passing AppModule.class as the requiring class ties a missing RadioDeMetaApi to this
      // module. The cast is unchecked because the Linker returns a wildcard Binding.
      api = (Binding<RadioDeMetaApi>) linker.requestBinding("de.calteto.android.api.RadioDeMetaApi", de.calteto.android.module.AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only getBindings receives entries; injectMembersBindings stays empty because this adapter
      // performs no member injection.
      getBindings.add(api);
    }

    @Override
    public PlayLogDispatcher get() {
      // The dependency is resolved at call time, and because the binding is a singleton the graph
      // caches the returned dispatcher instead of calling the module again.
      return module.providePlayLogDispatcher(api.get());
    }
  }

  /**
   * A {@link dagger.internal.Binding} for {@code de.calteto.android.content.StationProvider}.
   */
  public static final class ProviderStationProviderProvidesAdapter extends ProvidesBinding<StationProvider>
      implements Provider<StationProvider> {
    /**
     * Holds the module and three unresolved bindings, one for each parameter of
     * providerStationProvider, all filled in by attach.
     */
    private final de.calteto.android.module.AppModule module;
    private Binding<Context> context;
    private Binding<RadioDeApi> api;
    private Binding<ErrorNotifier> errorNotifier;

    public ProviderStationProviderProvidesAdapter(de.calteto.android.module.AppModule module) {
      super("de.calteto.android.content.StationProvider", true, "de.calteto.android.module.AppModule", "providerStationProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the same qualified Context key that ProvideApplicationContextProvidesAdapter is
      // registered under, so the application object is what arrives here.
      context = (Binding<Context>) linker.requestBinding("@de.calteto.android.inject.interfaces.ForApplication()/android.content.Context", de.calteto.android.module.AppModule.class, getClass().getClassLoader());
      api = (Binding<RadioDeApi>) linker.requestBinding("de.calteto.player.api.RadioDeApi", de.calteto.android.module.AppModule.class, getClass().getClassLoader());
      // This resolves to ProvideErrorNotifierProvidesAdapter in this same module, which in turn
      // needs the Bus, so building a StationProvider first builds the Bus and then the
      // ErrorNotifier.
      errorNotifier = (Binding<ErrorNotifier>) linker.requestBinding("de.calteto.android.content.ErrorNotifier", de.calteto.android.module.AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting all three bindings lets the graph check for a missing binding, or a cycle,
      // before get() is ever called.
      getBindings.add(context);
      getBindings.add(api);
      getBindings.add(errorNotifier);
    }

    @Override
    public StationProvider get() {
      // Arguments are passed in the order of providerStationProvider's parameters (context, api,
      // errorNotifier); the order of the requests in attach does not affect this.
      return module.providerStationProvider(context.get(), api.get(), errorNotifier.get());
    }
  }

  /**
   * A {@link dagger.internal.Binding} for {@code de.calteto.android.content.ErrorNotifier}.
   */
  public static final class ProvideErrorNotifierProvidesAdapter extends ProvidesBinding<ErrorNotifier>
      implements Provider<ErrorNotifier> {
    private final de.calteto.android.module.AppModule module;
    private Binding<Bus> bus;

    public ProvideErrorNotifierProvidesAdapter(de.calteto.android.module.AppModule module) {
      super("de.calteto.android.content.ErrorNotifier", true, "de.calteto.android.module.AppModule", "provideErrorNotifier");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Bus is contributed by this module itself, so this request is satisfied without the
      // included modules.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", de.calteto.android.module.AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override
    public ErrorNotifier get() {
      // Returns the ErrorNotifier built around the shared singleton Bus.
      return module.provideErrorNotifier(bus.get());
    }
  }

  /**
   * A {@link dagger.internal.Binding} for {@code com.squareup.otto.Bus}.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus>
      implements Provider<Bus> {
    /**
     * provideBus takes no arguments, so this adapter overrides neither attach nor getDependencies.
     */
    private final de.calteto.android.module.AppModule module;

    public ProvideBusProvidesAdapter(de.calteto.android.module.AppModule module) {
      super("com.squareup.otto.Bus", true, "de.calteto.android.module.AppModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Bus get() {
      // provideBus creates a new Bus on every call, so there is one Bus per graph only because the
      // singleton flag caches the result.
      return module.provideBus();
    }
  }

  /**
   * A {@link dagger.internal.Binding} for {@code android.app.Application}.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application>
      implements Provider<Application> {
    private final de.calteto.android.module.AppModule module;

    public ProvideApplicationProvidesAdapter(de.calteto.android.module.AppModule module) {
      super("android.app.Application", true, "de.calteto.android.module.AppModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Application get() {
      // Returns the same application object as the two @ForApplication bindings.
      return module.provideApplication();
    }
  }

  /**
   * A {@link dagger.internal.Binding} for {@code @de.calteto.android.inject.interfaces.ForApplication() android.content.Context}.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final de.calteto.android.module.AppModule module;

    public ProvideApplicationContextProvidesAdapter(de.calteto.android.module.AppModule module) {
      super("@de.calteto.android.inject.interfaces.ForApplication()/android.content.Context", true, "de.calteto.android.module.AppModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Hands out the application object as the @ForApplication Context.
      return module.provideApplicationContext();
    }
  }

  /**
   * A {@link dagger.internal.Binding} for {@code @de.calteto.android.inject.interfaces.ForApplication() de.calteto.android.RadioDeApplication}.
   */
  public static final class ProvideRadioDeApplicationProvidesAdapter extends ProvidesBinding<RadioDeApplication>
      implements Provider<RadioDeApplication> {
    private final de.calteto.android.module.AppModule module;

    public ProvideRadioDeApplicationProvidesAdapter(de.calteto.android.module.AppModule module) {
      super("@de.calteto.android.inject.interfaces.ForApplication()/de.calteto.android.RadioDeApplication", true, "de.calteto.android.module.AppModule", "provideRadioDeApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RadioDeApplication get() {
      // The key carries the @ForApplication qualifier, so an unqualified request for
      // RadioDeApplication does not match this binding.
      return module.provideRadioDeApplication();
    }
  }
}
