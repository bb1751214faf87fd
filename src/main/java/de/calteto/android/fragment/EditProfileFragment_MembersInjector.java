/*
 * Fills the injectable fields of an EditProfileFragment from six javax.inject Providers held since
 * construction, following Dagger's MembersInjector contract. Callers obtain an instance through
 * create and then call injectMembers on each fragment. Each call asks every provider for a value
 * and writes it straight into the fragment's fields, so those fields must be visible from this
 * package. The static inject helpers each set one of four fields without building an injector.
 */
package de.calteto.android.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import de.calteto.android.content.SessionProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.Prefs;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector
        implements MembersInjector<EditProfileFragment> {
    /**
     * Providers are held rather than values, so each injectMembers call fetches again through
     * get(); whether that returns a shared or new object is up to the provider.
     */
    private final Provider<Tracker> mTrackerProvider;

    private final Provider<Bus> mBusProvider;

    private final Provider<TimerViewModel> mTimerViewModelProvider;

    private final Provider<AlarmViewModel> mAlarmViewModelProvider;

    private final Provider<SessionProvider> mSessionProvider;

    private final Provider<Prefs> mPrefsProvider;

    public EditProfileFragment_MembersInjector(
            Provider<Tracker> mTrackerProvider,
            Provider<Bus> mBusProvider,
            Provider<TimerViewModel> mTimerViewModelProvider,
            Provider<AlarmViewModel> mAlarmViewModelProvider,
            Provider<SessionProvider> mSessionProvider,
            Provider<Prefs> mPrefsProvider) {
        this.mTrackerProvider = mTrackerProvider;
        this.mBusProvider = mBusProvider;
        this.mTimerViewModelProvider = mTimerViewModelProvider;
        this.mAlarmViewModelProvider = mAlarmViewModelProvider;
        this.mSessionProvider = mSessionProvider;
        this.mPrefsProvider = mPrefsProvider;
    }

    /**
     * Only forwards to the constructor, but returns the interface type so callers depend on
     * MembersInjector alone.
     */
    public static MembersInjector<EditProfileFragment> create(
            Provider<Tracker> mTrackerProvider,
            Provider<Bus> mBusProvider,
            Provider<TimerViewModel> mTimerViewModelProvider,
            Provider<AlarmViewModel> mAlarmViewModelProvider,
            Provider<SessionProvider> mSessionProvider,
            Provider<Prefs> mPrefsProvider) {
        return new EditProfileFragment_MembersInjector(
                mTrackerProvider,
                mBusProvider,
                mTimerViewModelProvider,
                mAlarmViewModelProvider,
                mSessionProvider,
                mPrefsProvider);
    }

    @Override
    public void injectMembers(EditProfileFragment instance) {
        // A null fragment fails here, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments run in declaration order; if one get() throws, fields already set keep their
        // values and later ones are left as they were.
        instance.mTracker = mTrackerProvider.get();
        instance.mBus = mBusProvider.get();
        instance.mTimerViewModel = mTimerViewModelProvider.get();
        instance.mAlarmViewModel = mAlarmViewModelProvider.get();
        instance.mSessionProvider = mSessionProvider.get();
        instance.mPrefs = mPrefsProvider.get();
    }

    /**
     * There is no null check here: with a null instance the provider's get() still runs before the
     * field write throws NullPointerException.
     */
    public static void injectMTimerViewModel(
            EditProfileFragment instance, Provider<TimerViewModel> mTimerViewModelProvider) {
        instance.mTimerViewModel = mTimerViewModelProvider.get();
    }

    public static void injectMAlarmViewModel(
            EditProfileFragment instance, Provider<AlarmViewModel> mAlarmViewModelProvider) {
        instance.mAlarmViewModel = mAlarmViewModelProvider.get();
    }

    public static void injectMSessionProvider(
            EditProfileFragment instance, Provider<SessionProvider> mSessionProvider) {
        instance.mSessionProvider = mSessionProvider.get();
    }

    public static void injectMPrefs(EditProfileFragment instance, Provider<Prefs> mPrefsProvider) {
        instance.mPrefs = mPrefsProvider.get();
    }
}
