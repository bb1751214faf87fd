package de.calteto.android.di.android;

import android.app.Application;

import de.calteto.android.di.components.AppComponent;
import de.calteto.android.di.components.DaggerAppComponent;
import de.calteto.android.di.modules.AppModule;
import de.calteto.player.di.interfaces.ContainComponent;

/**
 * Application that holds the AppComponent. Subclasses call initDI() first in onCreate; until then
 * getComponent() returns null.
 */
public abstract class InjectingApplication extends Application implements ContainComponent<AppComponent> {

    public AppComponent mAppComponent;

    /**
     * Builds the AppComponent around this application. The other modules are default-constructed.
     */
    public void initDI() {
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    @Override
    public AppComponent getComponent() {
        return mAppComponent;
    }
}
