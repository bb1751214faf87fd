package de.calteto.android.di.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.calteto.android.di.components.ActivityComponent;
import de.calteto.android.di.components.DaggerActivityComponent;
import de.calteto.android.di.modules.ActivityModule;
import de.calteto.player.di.interfaces.ContainComponent;

/**
 * Activity that holds its own ActivityComponent, built on the application's AppComponent. The
 * component exists before super.onCreate, so fragments restored there can already use it.
 * Subclasses inject themselves with getComponent().inject(this).
 */
public abstract class InjectingActivity extends AppCompatActivity implements ContainComponent<ActivityComponent> {

    public ActivityComponent mComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initDI();
        super.onCreate(savedInstanceState);
    }

    public void initDI() {
        mComponent = DaggerActivityComponent.builder()
                .appComponent(((InjectingApplication) getApplication()).getComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    @Override
    public ActivityComponent getComponent() {
        return mComponent;
    }
}
