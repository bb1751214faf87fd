/*
 * Registers MusicServiceModule's four bindings with the object graph: AudioManager,
 * MetadataReporter, PlayLoggerTracker and ConnectivityMonitor. attach requests each parameter's
 * binding by key, getDependencies reports those bindings for validation, and get() resolves them
 * and calls the module method. PlayLoggerTracker depends on ConnectivityMonitor from this module,
 * and on PlayLogDispatcher and Prefs, which AppModule and DataModule provide; that cross-module
 * reach is why complete is false. AudioManager is the only binding here not marked singleton.
 */
package de.calteto.android.module;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.calteto.player.Prefs;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.player.service.MetadataReporter;
import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.android.playlog.PlayLogDispatcher;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and bindings.
 */
public final class MusicServiceModule$$ModuleAdapter extends ModuleAdapter<de.calteto.android.module.MusicServiceModule> {
  /**
   * MusicServiceBase is the single member-injection root this module declares.
   */
  private static final String[] INJECTS = {
    "members/de.calteto.player.service.playback.MusicServiceBase",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
  };

  /**
   * complete is false because keys such as the application Context, PlayLogDispatcher and Prefs
   * are requested here but provided elsewhere.
   */
  public MusicServiceModule$$ModuleAdapter() {
    super(de.calteto.android.module.MusicServiceModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /**
   * The no-argument constructor lets the graph create this module itself.
   */
  @Override
  public de.calteto.android.module.MusicServiceModule newModule() {
    return new de.calteto.android.module.MusicServiceModule();
  }

  @Override public void getBindings(BindingsGroup map, de.calteto.android.module.MusicServiceModule module) {
    map.contributeProvidesBinding("android.media.AudioManager", new ProvideAudioManagerProvidesAdapter(module));
    map.contributeProvidesBinding("de.calteto.player.service.MetadataReporter", new ProvideMetadataReporterProvidesAdapter(module));
    map.contributeProvidesBinding("de.calteto.android.interfaces.PlayLoggerTracker", new ProvidePlayLoggerProvidesAdapter(module));
    // ConnectivityMonitor is contributed here and also consumed by the PlayLoggerTracker binding
    // in this same module.
    map.contributeProvidesBinding("de.calteto.android.network.ConnectivityMonitor", new ProvideConnectivityMonitorProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.Binding} for {@code de.calteto.android.network.ConnectivityMonitor}.
   */
  public static final class ProvideConnectivityMonitorProvidesAdapter extends ProvidesBinding<ConnectivityMonitor>
      implements Provider<ConnectivityMonitor> {
    private final de.calteto.android.module.MusicServiceModule module;
    private Binding<Context> context;

    public ProvideConnectivityMonitorProvidesAdapter(de.calteto.android.module.MusicServiceModule module) {
      super("de.calteto.android.network.ConnectivityMonitor", true, "de.calteto.android.module.MusicServiceModule", "provideConnectivityMonitor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves to the application object bound under the @ForApplication Context key.
      context = (Binding<Context>) linker.requestBinding("@de.calteto.android.inject.interfaces.ForApplication()/android.content.Context", de.calteto.android.module.MusicServiceModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ConnectivityMonitor get() {
      // Because the binding is a singleton, the tracker and any other consumer share one
      // ConnectivityMonitor.
      return module.provideConnectivityMonitor(context.get());
    }
  }

  /**
   * A {@link dagger.internal.Binding} for {@code de.calteto.android.interfaces.PlayLoggerTracker}.
   */
  public static final class ProvidePlayLoggerProvidesAdapter extends ProvidesBinding<PlayLoggerTracker>
      implements Provider<PlayLoggerTracker> {
    private final de.calteto.android.module.MusicServiceModule module;
    private Binding<PlayLogDispatcher> playLogDispatcher;
    private Binding<ConnectivityMonitor> connectivityMonitor;
    private Binding<Prefs> prefs;

    public ProvidePlayLoggerProvidesAdapter(de.calteto.android.module.MusicServiceModule module) {
      super("de.calteto.android.interfaces.PlayLoggerTracker", true, "de.calteto.android.module.MusicServiceModule", "providePlayLogger");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // PlayLogDispatcher comes from AppModule and Prefs comes from DataModule; only
      // ConnectivityMonitor is satisfied inside this module.
      playLogDispatcher = (Binding<PlayLogDispatcher>) linker.requestBinding("de.calteto.android.playlog.PlayLogDispatcher", de.calteto.android.module.MusicServiceModule.class, getClass().getClassLoader());
      connectivityMonitor = (Binding<ConnectivityMonitor>) linker.requestBinding("de.calteto.android.network.ConnectivityMonitor", de.calteto.android.module.MusicServiceModule.class, getClass().getClassLoader());
      prefs = (Binding<Prefs>) linker.requestBinding("de.calteto.player.Prefs", de.calteto.android.module.MusicServiceModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(playLogDispatcher);
      getBindings.add(connectivityMonitor);
      getBindings.add(prefs);
    }

    @Override
    public PlayLoggerTracker get() {
      // Arguments follow providePlayLogger's parameter order: dispatcher, monitor, prefs.
      return module.providePlayLogger(playLogDispatcher.get(), connectivityMonitor.get(), prefs.get());
    }
  }

  /**
   * A {@link dagger.internal.Binding} for {@code de.calteto.player.service.MetadataReporter}.
   */
  public static final class ProvideMetadataReporterProvidesAdapter extends ProvidesBinding<MetadataReporter>
      implements Provider<MetadataReporter> {
    private final de.calteto.android.module.MusicServiceModule module;
    private Binding<RadioDeMetaApi> radioDeMetaApi;

    public ProvideMetadataReporterProvidesAdapter(de.calteto.android.module.MusicServiceModule module) {
      super("de.calteto.player.service.MetadataReporter", true, "de.calteto.android.module.MusicServiceModule", "provideMetadataReporter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the RadioDeMetaApi, which this module does not provide, so it must be bound
      // somewhere else in the graph.
      radioDeMetaApi = (Binding<RadioDeMetaApi>) linker.requestBinding("de.calteto.android.api.RadioDeMetaApi", de.calteto.android.module.MusicServiceModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(radioDeMetaApi);
    }

    @Override
    public MetadataReporter get() {
      // The singleton flag means a single MetadataReporter is shared per graph.
      return module.provideMetadataReporter(radioDeMetaApi.get());
    }
  }

  /**
   * A {@link dagger.internal.Binding} for {@code android.media.AudioManager}.
   */
  public static final class ProvideAudioManagerProvidesAdapter extends ProvidesBinding<AudioManager>
      implements Provider<AudioManager> {
    private final de.calteto.android.module.MusicServiceModule module;
    private Binding<Context> context;

    public ProvideAudioManagerProvidesAdapter(de.calteto.android.module.MusicServiceModule module) {
      // Here the second argument is false, matching the missing @Singleton annotation, so every
      // get() calls provideAudioManager again instead of returning a cached value.
      super("android.media.AudioManager", false, "de.calteto.android.module.MusicServiceModule", "provideAudioManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@de.calteto.android.inject.interfaces.ForApplication()/android.content.Context", de.calteto.android.module.MusicServiceModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public AudioManager get() {
      // Each call resolves the application Context and looks up the audio service anew.
      return module.provideAudioManager(context.get());
    }
  }
}
