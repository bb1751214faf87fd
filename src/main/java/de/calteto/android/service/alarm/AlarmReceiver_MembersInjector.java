/*
 * Fills AlarmReceiver's two @Inject fields from providers. injectMembers calls get() on both
 * providers each time it runs, while the static methods set a single field from a given provider.
 * Injecting into null throws NullPointerException before any field is touched, and the static
 * methods have no such check.
 */
package de.calteto.android.service.alarm;

import android.media.AudioManager;

import dagger.MembersInjector;

import de.calteto.android.content.AlarmProvider;

import javax.inject.Provider;

public final class AlarmReceiver_MembersInjector implements MembersInjector<AlarmReceiver> {
  public final Provider<AudioManager> mAudioManagerProvider;

  public final Provider<AlarmProvider> mAlarmProvider;

  public AlarmReceiver_MembersInjector(
      Provider<AudioManager> mAudioManagerProvider, Provider<AlarmProvider> mAlarmProvider) {
    this.mAudioManagerProvider = mAudioManagerProvider;
    this.mAlarmProvider = mAlarmProvider;
  }

  public static MembersInjector<AlarmReceiver> create(
      Provider<AudioManager> mAudioManagerProvider, Provider<AlarmProvider> mAlarmProvider) {
    return new AlarmReceiver_MembersInjector(mAudioManagerProvider, mAlarmProvider);
  }

  @Override
  public void injectMembers(AlarmReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() call asks the provider again, so whether receivers share instances depends on the
    // provider's binding.
    instance.mAudioManager = mAudioManagerProvider.get();
    instance.mAlarmProvider = mAlarmProvider.get();
  }

  public static void injectMAudioManager(
      AlarmReceiver instance, Provider<AudioManager> mAudioManagerProvider) {
    instance.mAudioManager = mAudioManagerProvider.get();
  }

  public static void injectMAlarmProvider(
      AlarmReceiver instance, Provider<AlarmProvider> mAlarmProvider) {
    instance.mAlarmProvider = mAlarmProvider.get();
  }
}
