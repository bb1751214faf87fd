/*
 * Fills seven fields of a SettingsFragment from seven Providers. The constructor and create take
 * the providers in one fixed order and store them. injectMembers reads each provider once, in that
 * order, and writes the result to the matching field. Four static helpers set single fields
 * without building an injector. They cover only the timer view model, alarm view model, session
 * provider and prefs, so no helper sets the tracker, ad sequencer or error notifier field.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    public final Provider<Tracker> mTrackerProvider;
    public final Provider<PlayerAdSequencer> playerAdSequencerProvider;
    public final Provider<ErrorNotifier> errorNotifierProvider;
    public final Provider<TimerViewModel> mTimerViewModelProvider;
    public final Provider<AlarmViewModel> mAlarmViewModelProvider;
    public final Provider<SessionProvider> mSessionProvider;
    public final Provider<Prefs> mPrefsProvider;

    /**
     * The parameter order must match create and any caller, because four of these parameters share
     * no type and a swap would not compile, while a reordered call with a mistake in naming would
     * still assign by position.
     */
    public SettingsFragment_MembersInjector(
            Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<TimerViewModel> mTimerViewModelProvider,
            Provider<AlarmViewModel> mAlarmViewModelProvider,
            Provider<SessionProvider> mSessionProvider,
            Provider<Prefs> mPrefsProvider) {
        this.mTrackerProvider = mTrackerProvider;
        this.playerAdSequencerProvider = playerAdSequencerProvider;
        this.errorNotifierProvider = errorNotifierProvider;
        this.mTimerViewModelProvider = mTimerViewModelProvider;
        this.mAlarmViewModelProvider = mAlarmViewModelProvider;
        this.mSessionProvider = mSessionProvider;
        this.mPrefsProvider = mPrefsProvider;
    }

    public static MembersInjector<SettingsFragment> create(
            Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<TimerViewModel> mTimerViewModelProvider,
            Provider<AlarmViewModel> mAlarmViewModelProvider,
            Provider<SessionProvider> mSessionProvider,
            Provider<Prefs> mPrefsProvider) {
        return new SettingsFragment_MembersInjector(
                mTrackerProvider,
                playerAdSequencerProvider,
                errorNotifierProvider,
                mTimerViewModelProvider,
                mAlarmViewModelProvider,
                mSessionProvider,
                mPrefsProvider);
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        // A null target fails with an explicit message before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each get call returns whatever the binding supplies. Two fragments share an object
            // only if that binding is scoped.
            instance.mTracker = mTrackerProvider.get();
            instance.playerAdSequencer = playerAdSequencerProvider.get();
            instance.errorNotifier = errorNotifierProvider.get();
            instance.mTimerViewModel = mTimerViewModelProvider.get();
            instance.mAlarmViewModel = mAlarmViewModelProvider.get();
            instance.mSessionProvider = mSessionProvider.get();
            instance.mPrefs = mPrefsProvider.get();
        }
    }

    /**
     * None of these helpers checks for null, so a null instance fails on the field write.
     */
    public static void injectMTimerViewModel(SettingsFragment instance, Provider<TimerViewModel> mTimerViewModelProvider) {
        instance.mTimerViewModel = mTimerViewModelProvider.get();
    }

    public static void injectMAlarmViewModel(SettingsFragment instance, Provider<AlarmViewModel> mAlarmViewModelProvider) {
        instance.mAlarmViewModel = mAlarmViewModelProvider.get();
    }

    public static void injectMSessionProvider(SettingsFragment instance, Provider<SessionProvider> mSessionProvider) {
        instance.mSessionProvider = mSessionProvider.get();
    }

    public static void injectMPrefs(SettingsFragment instance, Provider<Prefs> mPrefsProvider) {
        instance.mPrefs = mPrefsProvider.get();
    }
}
