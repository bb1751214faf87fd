/*
 * Lists the broadcasts from the recommendation cursor of the content provider and opens
 * PlayerActivity with the row's id when a row is tapped. onCreate builds the cursor adapter and a
 * view binder, and gives the binder the translation map and the three tag keys only in a
 * translation locale. Each resume starts a background task that waits a second and then passes the
 * recommendations to doUpdate.
 */
package de.calteto.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.calteto.android.AppContext;
import de.calteto.android.R;
import de.calteto.android.content.BroadcastContentProvider;
import de.calteto.android.model.Broadcast;
import de.calteto.android.service.RadioService;
import de.calteto.android.util.TitleUpdateTask;
import de.calteto.android.view.BroadcastViewBinder;
import de.calteto.android.view.RadioCursorAdapter;

/**
 * Lists the cursor from getBroadcastLinksCursor(KEY_RECOMMENDATION) and opens the player for a
 * tapped row.
 */
public class RecommendationsActivity extends BasePlayerActivity implements AdapterView.OnItemClickListener {

	private ListView list;
	private RadioCursorAdapter broadcastAdapter;
	private BroadcastViewBinder binder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_list);

		this.list = (ListView) findViewById(R.id.item_list);

		View v = getLayoutInflater().inflate(R.layout.listitem_footer, null);
		View footerView = v.findViewById(R.id.empty_footer);
		// The footer takes a list position past the adapter's count, which startBroadcast filters
		// out.
		list.addFooterView(footerView);

		Cursor recCursor = this.radioService.getBroadcastLinksCursor(BroadcastContentProvider.KEY_RECOMMENDATION);
		// The activity manages the cursor's lifecycle.
		startManagingCursor(recCursor);

		this.broadcastAdapter = new RadioCursorAdapter(this.imageCache, this, R.layout.listitem_broadcast, recCursor,
				false);

		AppContext appContext = (AppContext) getApplicationContext();
		// Outside a translation locale the binder gets null for both the tag keys and the map.
		if (appContext.isTranslationLocale())
			binder = new BroadcastViewBinder(this, this.radioService, false, false, 
					new String[]{ "_genre_", "_topic_", "_country_" },
					appContext.getTranslationMap());
		else
			binder = new BroadcastViewBinder(this, this.radioService, false, false, null, null);

		this.broadcastAdapter.setViewBinder(binder);

		this.list.setAdapter(this.broadcastAdapter);
		this.list.setOnItemClickListener(this);
		this.registerForContextMenu(list);

		setupNaviBar(R.id.btn_stations);
		setupPlayerWidget(false);
		setupAdmobContainer();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The argument is ignored; doInBackground always loads recommendations.
		new RecommendationsTitleUpdateTask(this.radioService).execute(-1);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		startBroadcast(position);
	}

	private void startBroadcast(int position) {
		// Taps on the footer row have position equal to the count and do nothing.
		if (position < broadcastAdapter.getCount()) {
			Cursor c = (Cursor) this.broadcastAdapter.getItem(position);
			Intent intent = new Intent(this, PlayerActivity.class);
			// The broadcast id is read from column 0 of the recommendation cursor.
			int id = c.getInt(0);
			intent.putExtra("id", id);
			startActivity(intent);
		}
	}

	private class RecommendationsTitleUpdateTask extends TitleUpdateTask {
		public RecommendationsTitleUpdateTask(RadioService radioService) {
			super(radioService);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
			Broadcast[] broadcasts = RecommendationsActivity.this.radioService.getRecommendations();
			doUpdate(broadcasts);
			return null;
		}
	}
}
