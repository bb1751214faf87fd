/*
 * Declares the Dagger graph for the music service: it fills the service's injected fields and
 * hands out two LiveData streams, one of ad events and one of error events, to code holding the
 * component.
 */
package de.calteto.android.di.components;

import androidx.lifecycle.LiveData;

import dagger.Component;

import de.calteto.android.di.modules.MusicServiceModule;
import de.calteto.android.service.playback.MusicService;
import de.calteto.player.di.interfaces.ForService;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.event.ads.AdEvent;

/**
 * Component of the MusicService. It adds the MusicServiceModule bindings to those AppComponent
 * exposes.
 */
@ForService
@Component(modules = {MusicServiceModule.class}, dependencies = AppComponent.class)
public interface MusicServiceComponent {

    // Sets the service's @Inject fields; the service must call it before it reads any of them.
    void inject(MusicService musicService);

    LiveData<AdEvent> adEventsLiveData();

    LiveData<ErrorEvent> errorEventLiveData();
}
