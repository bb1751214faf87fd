/*
 * Assembles what a ScreenActivity needs from two sources: an ActivityModule supplying the screen
 * view and screen processor, and an AppComponent supplying the automations manager and repository.
 * The Builder collects both inputs and refuses to build with either missing. The constructor wires
 * providers from the module, and inject later fills the activity's fields from the AppComponent
 * and those providers.
 */
package com.qonversion.android.sdk.internal.di.component;

import bk.Provider;

import com.qonversion.android.sdk.automations.internal.QAutomationsManager;
import com.qonversion.android.sdk.automations.internal.macros.ScreenProcessor;
import com.qonversion.android.sdk.automations.mvp.ScreenActivity;
import com.qonversion.android.sdk.automations.mvp.ScreenActivity_MembersInjector;
import com.qonversion.android.sdk.automations.mvp.ScreenContract;
import com.qonversion.android.sdk.automations.mvp.ScreenPresenter;
import com.qonversion.android.sdk.internal.QonversionRepository;
import com.qonversion.android.sdk.internal.di.module.ActivityModule;
import com.qonversion.android.sdk.internal.di.module.ActivityModule_ProvideScreenProcessorFactory;
import com.qonversion.android.sdk.internal.di.module.ActivityModule_ProvideScreenViewFactory;

import hn.Preconditions;

import java.util.Objects;

import pf.DoubleCheck;

public final class DaggerActivityComponent implements ActivityComponent {
  private final AppComponent appComponent;

  private Provider<ScreenContract.View> provideScreenViewProvider;

  private Provider<ScreenProcessor> provideScreenProcessorProvider;

  private DaggerActivityComponent(ActivityModule activityModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // initialize has to run here because injection reads the two provider fields, which stay null
    // until it sets them.
    initialize(activityModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final AppComponent appComponentParam) {
    this.provideScreenViewProvider = DoubleCheck.provider(ActivityModule_ProvideScreenViewFactory.create(activityModuleParam));
    this.provideScreenProcessorProvider = DoubleCheck.provider(ActivityModule_ProvideScreenProcessorFactory.create(activityModuleParam));
  }

  @Override
  public void inject(ScreenActivity activity) {
    injectScreenActivity(activity);
  }

  /**
   * Fills three members in a fixed order: automations manager, then a fresh presenter, then the
   * processor. A null manager from the AppComponent fails the null check before any field is set.
   */
  private ScreenActivity injectScreenActivity(ScreenActivity instance) {
    QAutomationsManager automationsManager = appComponent.automationsManager();
    Preconditions.checkNotNull(automationsManager, "Cannot return null from a non-@Nullable component method");
    ScreenActivity_MembersInjector.injectAutomationsManager(instance, automationsManager);
    ScreenActivity_MembersInjector.injectPresenter(instance, getScreenPresenter());
    ScreenActivity_MembersInjector.injectScreenProcessor(instance, provideScreenProcessorProvider.get());
    return instance;
  }

  /**
   * Builds a new ScreenPresenter on every call, pairing the AppComponent's repository with the
   * view from the view provider. A null repository fails the check before construction.
   */
  private ScreenPresenter getScreenPresenter() {
    QonversionRepository repository = appComponent.repository();
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
    return new ScreenPresenter(repository, provideScreenViewProvider.get());
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected at the setter, so build only has to catch a setter that was never called.
      Objects.requireNonNull(activityModule);
      this.activityModule = activityModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      Objects.requireNonNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    /**
     * Fails if either setter was skipped, so the component is never constructed without its module
     * or AppComponent.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(ActivityModule.class, activityModule);
      Preconditions.checkBuilderRequirement(AppComponent.class, appComponent);
      return new DaggerActivityComponent(activityModule, appComponent);
    }
  }
}
