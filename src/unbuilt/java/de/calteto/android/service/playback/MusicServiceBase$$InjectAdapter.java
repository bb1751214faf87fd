/*
 * Injects eight dependencies into the fields of an existing MusicServiceBase instead of
 * constructing one. attach resolves each dependency from the Linker by its fully qualified type
 * name. getDependencies reports those bindings to the graph, and injectMembers copies each
 * binding's current instance into the matching field. attach must run before injectMembers,
 * because until then every binding field is null and injectMembers throws a NullPointerException.
 */
package de.calteto.android.service.playback;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.calteto.player.Prefs;
import de.calteto.android.api.RadioDeApi;
import de.calteto.android.content.ErrorNotifier;
import de.calteto.android.content.StationProvider;
import de.calteto.android.network.web.RequestProcessor;
import de.calteto.android.service.MetadataReporter;
import de.calteto.android.service.playback.interfaces.PlayLoggerTracker;

import java.util.Set;

/**
 * A {@code Binding} {@code InjectAdapter} is used to inject
 * the dependencies of declared {@code Injectable} fields.
 */
public final class MusicServiceBase$$InjectAdapter extends Binding<MusicServiceBase> implements MembersInjector<MusicServiceBase>
{
    // Injected Fields.
    private Binding<Prefs> mPrefs;
    /**
     * Each field holds the resolved binding rather than the dependency itself; the value is
     * fetched only when injectMembers calls get().
     */
    private Binding<Bus> mBus;
    private Binding<RequestProcessor> mNetworkRequestProcessor;
    private Binding<RadioDeApi> mApi;
    private Binding<StationProvider> mStationProvider;
    private Binding<PlayLoggerTracker> playLoggerTracker;
    private Binding<MetadataReporter> mRadioDeMetadataReporter;
    private Binding<ErrorNotifier> errorNotifier;

    /**
     * Creates a new {@code InjectAdapter}.
     */
    public MusicServiceBase$$InjectAdapter()
    {
        // The null provide key means this binding only injects members into an existing instance.
        // The key string names the members of MusicServiceBase, false marks it as not a singleton,
        // and the class is recorded as the requirer.
        super(null, "members/de.calteto.android.service.playback.MusicServiceBase", false, MusicServiceBase.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void attach(Linker linker)
    {
        // Each request uses the type's fully qualified name as its key, MusicServiceBase.class as
        // the requirer and this adapter's class loader; the casts are unchecked.
        mPrefs = (Binding<Prefs>) linker.requestBinding("de.calteto.player.Prefs", MusicServiceBase.class, getClass().getClassLoader());
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MusicServiceBase.class, getClass().getClassLoader());
        mNetworkRequestProcessor = (Binding<RequestProcessor>) linker.requestBinding("de.calteto.android.network.web.RequestProcessor", MusicServiceBase.class, getClass().getClassLoader());
        mApi = (Binding<RadioDeApi>) linker.requestBinding("de.calteto.android.api.RadioDeApi", MusicServiceBase.class, getClass().getClassLoader());
        mStationProvider = (Binding<StationProvider>) linker.requestBinding("de.calteto.android.content.StationProvider", MusicServiceBase.class, getClass().getClassLoader());
        playLoggerTracker = (Binding<PlayLoggerTracker>) linker.requestBinding("de.calteto.android.service.playback.interfaces.PlayLoggerTracker", MusicServiceBase.class, getClass().getClassLoader());
        mRadioDeMetadataReporter = (Binding<MetadataReporter>) linker.requestBinding("de.calteto.android.service.MetadataReporter", MusicServiceBase.class, getClass().getClassLoader());
        errorNotifier = (Binding<ErrorNotifier>) linker.requestBinding("de.calteto.android.content.ErrorNotifier", MusicServiceBase.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All eight bindings count as members-injection dependencies and none as get dependencies,
        // because the adapter only fills fields.
        injectMembersBindings.add(mPrefs);
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(mNetworkRequestProcessor);
        injectMembersBindings.add(mApi);
        injectMembersBindings.add(mStationProvider);
        injectMembersBindings.add(playLoggerTracker);
        injectMembersBindings.add(mRadioDeMetadataReporter);
        injectMembersBindings.add(errorNotifier);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void injectMembers(MusicServiceBase object)
    {
        // Direct field assignment works only because these fields are not private and this adapter
        // sits in the same package.
        object.mPrefs = mPrefs.get();
        object.mBus = mBus.get();
        object.mNetworkRequestProcessor = mNetworkRequestProcessor.get();
        object.mApi = mApi.get();
        object.mStationProvider = mStationProvider.get();
        object.playLoggerTracker = playLoggerTracker.get();
        object.mRadioDeMetadataReporter = mRadioDeMetadataReporter.get();
        object.errorNotifier = errorNotifier.get();
    }
}
