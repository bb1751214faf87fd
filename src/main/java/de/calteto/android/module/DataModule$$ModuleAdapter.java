/*
 * Registers DataModule's two bindings with the object graph. Prefs is built from
 * SharedPreferences, which is built from the @ForApplication Context. The adapters chain through
 * the Linker by key: attach requests each parameter's binding, getDependencies reports it, and
 * get() resolves it and calls the module. Since complete is false, the Context key, which
 * AppModule provides, may be missing when this module is checked on its own.
 */
package de.calteto.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.calteto.player.Prefs;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and bindings.
 */
public final class DataModule$$ModuleAdapter extends ModuleAdapter<de.calteto.android.module.DataModule> {
  /**
   * The members/ prefix marks member-injection keys. These three classes are the entry points the
   * graph validates and can inject fields into.
   */
  private static final String[] INJECTS = {
    "members/de.calteto.android.service.playback.MusicService",
    "members/de.calteto.player.service.playback.MusicServiceBase",
    "members/de.calteto.android.RadioDeApplication",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
  };

  public DataModule$$ModuleAdapter() {
    super(de.calteto.android.module.DataModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /**
   * The module has a no-argument constructor, so the graph can create it without the caller
   * passing an instance.
   */
  @Override
  public de.calteto.android.module.DataModule newModule() {
    return new de.calteto.android.module.DataModule();
  }

  @Override public void getBindings(BindingsGroup map, de.calteto.android.module.DataModule module) {
    // Prefs is contributed before SharedPreferences, but that order does not matter because the
    // Prefs adapter finds SharedPreferences through the Linker by key, not by position.
    map.contributeProvidesBinding("de.calteto.player.Prefs", new ProvidePrefsProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideGlobalSharedPreferencesProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.Binding} for {@code android.content.SharedPreferences}.
   */
  public static final class ProvideGlobalSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    private final de.calteto.android.module.DataModule module;
    private Binding<Context> context;

    public ProvideGlobalSharedPreferencesProvidesAdapter(de.calteto.android.module.DataModule module) {
      super("android.content.SharedPreferences", true, "de.calteto.android.module.DataModule", "provideGlobalSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the qualified application Context key, which has no binding inside DataModule.
      context = (Binding<Context>) linker.requestBinding("@de.calteto.android.inject.interfaces.ForApplication()/android.content.Context", de.calteto.android.module.DataModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public SharedPreferences get() {
      // Resolving the Context at call time opens the preferences through the application object;
      // the singleton flag means this happens once per graph.
      return module.provideGlobalSharedPreferences(context.get());
    }
  }

  /**
   * A {@link dagger.internal.Binding} for {@code de.calteto.player.Prefs}.
   */
  public static final class ProvidePrefsProvidesAdapter extends ProvidesBinding<Prefs>
      implements Provider<Prefs> {
    private final de.calteto.android.module.DataModule module;
    /**
     * Linked to this module's own SharedPreferences binding, so Prefs always wraps the
     * RadioService preferences file.
     */
    private Binding<SharedPreferences> sharedPreferences;

    public ProvidePrefsProvidesAdapter(de.calteto.android.module.DataModule module) {
      super("de.calteto.player.Prefs", true, "de.calteto.android.module.DataModule", "providePrefs");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", de.calteto.android.module.DataModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override
    public Prefs get() {
      // Asking for Prefs first builds the SharedPreferences and then wraps it.
      return module.providePrefs(sharedPreferences.get());
    }
  }
}
