/*
 * Settings screen with one checkbox that mirrors the service's tracking flag: it is loaded on
 * create and stored on each user click.
 */
package de.calteto.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import de.calteto.android.AppContext;
import de.calteto.android.R;
import de.calteto.android.service.RadioService;

public class SettingsActivity extends BaseActivity {
	private RadioService radioService;
	private CheckBox trackingCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		this.radioService = ((AppContext) getApplicationContext()).getRadioService();
		this.trackingCheckBox = (CheckBox) findViewById(R.id.act_settings_spring_enable);
		this.trackingCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				boolean on = ((CheckBox) v).isChecked();
				radioService.storeSpringTracking(on);
			}
		});
		
		// Set after the listener is attached; setChecked does not fire an OnClickListener, so
		// loading the value does not store it again.
		this.trackingCheckBox.setChecked(this.radioService.getSpringTracking());
	}

	@Override
	public void onResumeProc() {
	}

}
