/*
 * Shows an invitation dialog for a sample and reports the user's answer. createAlertDialog stores
 * the sample, replaces any open dialog and fills its view through buildView; the builder itself
 * listens to both buttons, and onClick sends the matching measure point through OWAService using
 * the stored sample. createAlertDialog must therefore run before any click is handled.
 */
package de.peltezo.owa.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import de.peltezo.owa.lib.R;
import de.peltezo.owa.lib.model.SampleConfiguration;
import de.peltezo.owa.lib.service.OWAService;
import de.peltezo.owa.lib.utils.OWALogger;

public class DialogBuilder implements View.OnClickListener {
	private static final String TAG = DialogBuilder.class.getCanonicalName();
	private Dialog dialog;
	/**
	 * Set by createAlertDialog and read in onClick, so clicks use the sample of the most recently
	 * built dialog.
	 */
	private SampleConfiguration sample;
	
	private final Context context;
	private final OWAService owaService;
	
	private DialogBuilder(Context context, OWAService owaService) {
		this.context=context;
		this.owaService=owaService;
	}
	
	public static DialogBuilder createInstance(Context context, OWAService owaService) {
		return new DialogBuilder(context, owaService);
	}
	
	/**
	 * Builds the alert dialog.
	 * 
	 * @param sample the sample configuration shown in the dialog
	 * @return the built {@link Dialog}
	 */
	public Dialog createAlertDialog(SampleConfiguration sample) {
		this.sample=sample;
		// Dismissing the old dialog first keeps a single invitation on screen.
		if(this.dialog!=null) {
			this.dialog.dismiss();
			this.dialog=null;
		}
		this.dialog = new Dialog(context);
		// The back key cannot close it; the user has to choose one of the two buttons.
		this.dialog.setCancelable(false);
		// The window feature must be requested before setContentView below.
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.dialog.setContentView(buildView(sample));
		return this.dialog;
	}

	/**
	 * Helper method to inflate the dialog view and fill it with the data taken from the {@link SampleConfiguration}
	 * @param sample the sample configuration from which the data is taken
	 * @return the inflated view
	 */
	protected View buildView(SampleConfiguration sample) {
		// Inflated with no parent; createAlertDialog attaches the view as the dialog content.
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.invitation_dialog, null);
		
		TextView invitationTitle = (TextView) view
				.findViewById(R.id.invitationTitle);
		invitationTitle.setText(sample.getInvitationTitle());
		
		TextView invitationText = (TextView) view
				.findViewById(R.id.invitationText);
		invitationText.setText(sample.getInvitationText());
		
		Button participateButton = (Button) view
				.findViewById(R.id.participateButton);
		participateButton.setText(sample.getParticipateButtonText());
		participateButton.setOnClickListener(this);
		
		Button doNotParticipateButton = (Button) view
				.findViewById(R.id.doNotParticipateButton);
		doNotParticipateButton.setText(sample.getDoNotParticipateButtonText());
		doNotParticipateButton
				.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The dialog is dismissed for either button before the measure point is sent.
		if(this.dialog!=null) {
			this.dialog.dismiss();
		}
		if (id == R.id.doNotParticipateButton) {
			owaService.sendMeasurePoint(
					OWAService.MeasurePointType.DOES_NOT_PARTICIPATE,
					sample.getTimestamp(), sample.getRole(),
					sample.getSampleId(), sample.getAn());
		} else if (id == R.id.participateButton) {
			owaService.sendMeasurePoint(
					OWAService.MeasurePointType.PARTICIPATE,
					sample.getTimestamp(), sample.getRole(),
					sample.getSampleId(), sample.getAn());
			// Only participating opens the survey URL, in whatever app handles ACTION_VIEW for it.
			OWALogger.logDebugMessage(TAG,"Opening url: " + sample.getSurveyUrl());
			Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(sample.getSurveyUrl()));
			context.startActivity(browserIntent);
		}
	}
}
