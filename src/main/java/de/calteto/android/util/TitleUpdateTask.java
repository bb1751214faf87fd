package de.calteto.android.util;

import android.os.AsyncTask;

import de.calteto.android.model.Broadcast;
import de.calteto.android.service.RadioService;
import de.calteto.android.service.web.BroadcastRequest;
import de.calteto.player.network.web.Request;
import de.calteto.player.network.web.ResponseHandler;

/**
 * Refreshes the current titles of the broadcasts a list shows. Subclasses pick the broadcasts in
 * doInBackground and hand them to doUpdate.
 */
public abstract class TitleUpdateTask extends AsyncTask<Integer, Void, Void>
{
	protected RadioService radioService;
	/**
	 * Made with the task, on the UI thread, since doUpdate runs where no handler can be made.
	 */
	private ResponseHandler storeHandler = new ResponseHandler()
	{
		@Override
		public void handleSucceeded(Request request)
		{
			radioService.insertBroadcast(((BroadcastRequest) request).getBroadcast());
		}
	};

	public TitleUpdateTask(RadioService radioService)
	{
		this.radioService = radioService;
	}

	/**
	 * Loads each broadcast again; the answer carries its current track, and storing it updates the
	 * lists reading the broadcast database.
	 */
	protected void doUpdate(Broadcast[] broadcasts)
	{
		if (broadcasts == null)
			return;
		for (Broadcast b : broadcasts)
		{
			radioService.requestBroadcast(b.id, storeHandler);
		}
	}
}
