package de.calteto.android.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.calteto.player.Prefs;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.HomeViewModel;
import de.calteto.android.viewmodel.TimerViewModel;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class representing a compile-time generated binding for de.calteto.android.fragment.MyStuffFragment.
 * This class contains information about injectable fields, constructor, etc.,
 * and knows how to use all of this information to apply dependency injection.
 * <p>
 * This class is what Dagger uses to implement the graph of {@link Binding} instances
 * which know how to provide dependencies and inject dependent instances.
 *
 * @see dagger.internal.Binding
 * @see dagger.internal.Linker
 */
public final class MyStuffFragment$$InjectAdapter extends Binding<MyStuffFragment>
      implements MembersInjector<MyStuffFragment>, Provider<MyStuffFragment> {
    private Binding<HomeViewModel> mViewModel;
    private Binding<BookmarkProvider> mBookmarkProvider;
    private Binding<Bus> mBus;
    private Binding<SessionProvider> mSessionProvider;
    private Binding<AlarmViewModel> mAlarmViewModel;
    private Binding<TimerViewModel> mTimerViewModel;
    private Binding<Prefs> mPrefs;
    private Binding<BaseTrackingRecyclerViewFragment> supertype;

    public MyStuffFragment$$InjectAdapter() {
        // The first key provides instances and the second injects members only. false means no
        // singleton, so get() creates a new fragment on every call.
        super("de.calteto.android.fragment.MyStuffFragment", "members/de.calteto.android.fragment.MyStuffFragment", false, MyStuffFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key is the fully qualified class name, and it must match the key a module binds.
        // Renaming or moving one of these types without updating it breaks linking.
        mViewModel = (Binding<HomeViewModel>) linker.requestBinding("de.calteto.android.viewmodel.HomeViewModel", MyStuffFragment.class, getClass().getClassLoader());
        mBookmarkProvider = (Binding<BookmarkProvider>) linker.requestBinding("de.calteto.android.content.BookmarkProvider", MyStuffFragment.class, getClass().getClassLoader());
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MyStuffFragment.class, getClass().getClassLoader());
        mSessionProvider = (Binding<SessionProvider>) linker.requestBinding("de.calteto.android.content.SessionProvider", MyStuffFragment.class, getClass().getClassLoader());
        mAlarmViewModel = (Binding<AlarmViewModel>) linker.requestBinding("de.calteto.android.viewmodel.AlarmViewModel", MyStuffFragment.class, getClass().getClassLoader());
        mTimerViewModel = (Binding<TimerViewModel>) linker.requestBinding("de.calteto.android.viewmodel.TimerViewModel", MyStuffFragment.class, getClass().getClassLoader());
        mPrefs = (Binding<Prefs>) linker.requestBinding("de.calteto.player.Prefs", MyStuffFragment.class, getClass().getClassLoader());
        // The "members/" key injects only the fields of BaseTrackingRecyclerViewFragment into this
        // same object. It never provides a separate instance.
        supertype = (Binding<BaseTrackingRecyclerViewFragment>) linker.requestBinding("members/de.calteto.android.fragment.BaseTrackingRecyclerViewFragment", MyStuffFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally retrieve dependency information for constructor parameters,
     * injectable fields, and superclass instances.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Everything goes into injectMembersBindings because the fragment is built with its no-arg
        // constructor. getBindings is left empty since there are no constructor dependencies.
        injectMembersBindings.add(mViewModel);
        injectMembersBindings.add(mBookmarkProvider);
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(mSessionProvider);
        injectMembersBindings.add(mAlarmViewModel);
        injectMembersBindings.add(mTimerViewModel);
        injectMembersBindings.add(mPrefs);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns an instance of this binding class by creating a new one (since we don't have one) and
     * injecting it with its dependencies before returning it.
     * When using this binding to provide another's dependencies, we want to return an actual instance
     * since that's what those bindings expect.
     */
    @Override
    public MyStuffFragment get() {
        // A fragment built here is fully injected. One created directly through newInstance() gets
        // no injection from this method.
        MyStuffFragment result = new MyStuffFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects this binding's dependencies into the {@link MyStuffFragment} member
     */
    @Override
    public void injectMembers(MyStuffFragment object) {
        // Direct assignment only works while these fields stay non-private in the same package.
        // The superclass fields are injected after the fragment's own.
        object.mViewModel = mViewModel.get();
        object.mBookmarkProvider = mBookmarkProvider.get();
        object.mBus = mBus.get();
        object.mSessionProvider = mSessionProvider.get();
        object.mAlarmViewModel = mAlarmViewModel.get();
        object.mTimerViewModel = mTimerViewModel.get();
        object.mPrefs = mPrefs.get();
        supertype.injectMembers(object);
    }
}
