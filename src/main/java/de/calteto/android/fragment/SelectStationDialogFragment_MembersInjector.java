/*
 * Injects the single AlarmStationListViewModel field of SelectStationDialogFragment from a
 * Provider. injectMembers rejects a null target and otherwise calls the provider's get once. The
 * static helper sets the same field for a given instance and provider without building an
 * injector.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.viewmodel.AlarmStationListViewModel;

import javax.inject.Provider;

public final class SelectStationDialogFragment_MembersInjector implements MembersInjector<SelectStationDialogFragment> {
    public final Provider<AlarmStationListViewModel> mAlarmStationListViewModelProvider;

    public SelectStationDialogFragment_MembersInjector(Provider<AlarmStationListViewModel> mAlarmStationListViewModelProvider) {
        this.mAlarmStationListViewModelProvider = mAlarmStationListViewModelProvider;
    }

    public static MembersInjector<SelectStationDialogFragment> create(Provider<AlarmStationListViewModel> mAlarmStationListViewModelProvider) {
        return new SelectStationDialogFragment_MembersInjector(mAlarmStationListViewModelProvider);
    }

    @Override
    public void injectMembers(SelectStationDialogFragment instance) {
        // A null target fails with an explicit message instead of failing later on the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mAlarmStationListViewModel = mAlarmStationListViewModelProvider.get();
        }
    }

    /**
     * Unlike injectMembers, this helper has no null check, so a null instance fails on the field
     * write.
     */
    public static void injectMAlarmStationListViewModel(SelectStationDialogFragment instance, Provider<AlarmStationListViewModel> mAlarmStationListViewModelProvider) {
        instance.mAlarmStationListViewModel = mAlarmStationListViewModelProvider.get();
    }
}
