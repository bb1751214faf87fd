/*
 * Shows the user's favorites, recommendations and history as one list with three tab buttons,
 * where state records the active tab and each click method swaps the adapter, the empty view and
 * the context-menu registration. Favorites come from a Broadcast array and let the user tick rows;
 * the first tick slides in a delete bar, and clickDelete removes the ticked ones and rebuilds the
 * tab. Recommendations come from an asynchronous suggested-broadcasts request started on each
 * resume, and history from a content-provider cursor. Tapping a row opens PlayerActivity with the
 * broadcast id, and a background task refreshes titles for the active tab.
 */
package de.calteto.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import de.calteto.android.AppContext;
import de.calteto.android.R;
import de.calteto.android.content.BroadcastContentProvider;
import de.calteto.android.model.Broadcast;
import de.calteto.android.service.RadioService;
import de.calteto.player.network.web.Request;
import de.calteto.player.network.web.ResponseHandler;
import de.calteto.android.service.web.SuggestedBroadcastsRequest;
import de.calteto.android.util.TitleUpdateTask;
import de.calteto.android.view.BroadcastAdapter;
import de.calteto.android.view.BroadcastViewBinder;
import de.calteto.android.view.RadioCursorAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

//CSOFF: ClassFanOutComplexity
public class MyRadioActivity extends BasePlayerActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = "MyRadioActivity";
	
	/**
	 * Indexes into BUTTON_IDS and favButtons, so their order must match the order of the ids in
	 * BUTTON_IDS.
	 */
	private static final int FAV_BTN = 0;
	private static final int REC_BTN = 1;
	private static final int HIS_BTN = 2;

	private ListView list;

	/**
	 * Bar with the delete action; it is visible only while at least one favorite is ticked.
	 */
	private View deleteView;

	/**
	 * Holds either a BroadcastAdapter (favorites, recommendations) or a RadioCursorAdapter
	 * (history), so callers check or know the type before casting.
	 */
	private BaseAdapter adapter;

	/**
	 * Each empty view is added to the list's parent in onCreate; ListView toggles only the one set
	 * as its current empty view, so the click methods hide the others by hand.
	 */
	private View emptyFavoritesView;

	private View emptyHistoryView;

	private View emptyRecommendationsNotPlayedView;

	private View emptyRecommendationsView;

	private View[] favButtons;
	private static final int[] BUTTON_IDS = { R.id.favorites_favorites_btn, R.id.favorites_recommendations_btn,
			R.id.favorites_history_btn };

	/**
	 * Active tab, one of the STATE_ constants; the success handler in onResume and the title task
	 * both read it.
	 */
	private int state = 0;

	/**
	 * Null until the first suggested-broadcasts request succeeds.
	 */
	private List<Broadcast> suggestedBroadcasts;

	private static final int STATE_FAVORITES = 0;
	private static final int STATE_RECOMMENDATIONS = 1;
	private static final int STATE_HISTORY = 2;

	/**
	 * Stays null unless the app runs in a translation locale; the adapters receive it either way.
	 */
	private Map<String, Integer> translationMap;

	/**
	 * request codes to identify login/sign up activity results 
	 */
	private static final int ACT_LOGIN = 1;
	private static final int ACT_SIGNUP = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myradio);
		setupNaviBar(R.id.btn_favorites);

		setupAdmobContainer();
		setupPlayerWidget(false);

		list = (ListView) findViewById(R.id.favorites_list);

		list.setOnItemClickListener(this);

		AppContext appContext = (AppContext) getApplicationContext();

		// When the locale is not a translation locale, the map stays null.
		if (appContext.isTranslationLocale())
			this.translationMap = appContext.getTranslationMap();

		View v = getLayoutInflater().inflate(R.layout.listitem_footer, null);
		View footerView = v.findViewById(R.id.empty_footer);
		// The footer row counts as a list position, which is why onItemClick checks the position
		// against the adapter count.
		list.addFooterView(footerView);

		emptyFavoritesView = getLayoutInflater().inflate(R.layout.listitem_empty_favorites, null);
		((ViewGroup) this.list.getParent()).addView(emptyFavoritesView);

		emptyRecommendationsView = getLayoutInflater().inflate(R.layout.listitem_empty_recommendations, null);
		((ViewGroup) this.list.getParent()).addView(emptyRecommendationsView);

		emptyRecommendationsNotPlayedView = getLayoutInflater().inflate(
				R.layout.listitem_empty_recommendations_loggedin,
				null);
		((ViewGroup) this.list.getParent()).addView(emptyRecommendationsNotPlayedView);

		emptyHistoryView = getLayoutInflater().inflate(R.layout.listitem_empty_history, null);
		((ViewGroup) this.list.getParent()).addView(emptyHistoryView);

		deleteView = findViewById(R.id.favorites_delete_view);

		favButtons = new View[BUTTON_IDS.length];
		for (int i = 0; i < favButtons.length; i++)
			favButtons[i] = findViewById(BUTTON_IDS[i]);

		// The extra uses its own numbering: 1 opens favorites and 2 opens history, unlike the
		// STATE_ constants where history is 2 and favorites 0. Any other value, including -1 when
		// the extra is absent, is only logged.
		int target = getIntent().getIntExtra("target", -1);
		switch (target) {
		case 1:
			clickFavorites(null);
			break;
		case 2:
			clickHistory(null);
			break;
		default:
			Log.d(TAG, "no target: " + target);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");

		// Runs the title refresh for the tab that is active on return, not always favorites.
		new MyRadioTitleUpdateTask(this.radioService).execute(state);

		// The request is sent on every resume; on success the list is stored, and it is redrawn
		// only if the recommendations tab is showing, otherwise it waits for the next
		// clickRecommendations.
		this.radioService.requestSuggestedBroadcasts(new ResponseHandler() {
			@Override
			public void handleSucceeded(final Request request) {
				SuggestedBroadcastsRequest bReq = (SuggestedBroadcastsRequest) request;
				suggestedBroadcasts = bReq.getBroadcasts();
				if (state == STATE_RECOMMENDATIONS)
					clickRecommendations(null);
			}
		});
	}

	@Override
	public void clickFavorites(View v) {
		state = STATE_FAVORITES;
		new MyRadioTitleUpdateTask(this.radioService).execute(state);
		selectButton(FAV_BTN);

		this.list.setEmptyView(emptyFavoritesView);

		// Favorites need no other empty view, so the other three are hidden explicitly.
		this.emptyRecommendationsView.setVisibility(View.GONE);
		this.emptyRecommendationsNotPlayedView.setVisibility(View.GONE);
		this.emptyHistoryView.setVisibility(View.GONE);

		// The new adapter starts without ticked rows, so the delete bar is hidden to match.
		this.deleteView.setVisibility(View.GONE);

		Broadcast[] favs = this.radioService.getFavorites();

		this.adapter = new BroadcastAdapter(this, this.radioService, this.imageCache,
				Arrays.asList(favs),
				false, new ClickListener(), new String[] { "_genre_", "_topic_", "_country_" },
				this.translationMap);

		// Focusable items and multiple choice let rows hold their own check controls;
		// ClickListener receives the changes.
		this.list.setItemsCanFocus(true);
		this.list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		this.list.setAdapter(this.adapter);
		
		// Only favorites have no context menu; the other two tabs register one.
		this.unregisterForContextMenu(list);
	}

	/**
	 * Unlike the other tabs it starts no title task, since the task skips STATE_RECOMMENDATIONS
	 * anyway.
	 */
	public void clickRecommendations(View v) {
		state = STATE_RECOMMENDATIONS;

		selectButton(REC_BTN);

		this.emptyFavoritesView.setVisibility(View.GONE);
		this.emptyHistoryView.setVisibility(View.GONE);
		this.emptyRecommendationsView.setVisibility(View.GONE);
		this.emptyRecommendationsNotPlayedView.setVisibility(View.GONE);

		// A logged-out user gets the empty view with login and register buttons; a logged-in one
		// gets the other view.
		if (!this.radioService.getUser().isLoggedIn())
			this.list.setEmptyView(emptyRecommendationsView);
		else
			this.list.setEmptyView(emptyRecommendationsNotPlayedView);

		// No CheckCallback is passed, so rows here never show the delete bar.
		this.adapter = new BroadcastAdapter(this, this.radioService, this.imageCache, suggestedBroadcasts,
				false, null,
				new String[]{ "_genre_", "_topic_", "_country_" },
				this.translationMap);

		this.list.setAdapter(this.adapter);
		this.registerForContextMenu(list);
		this.deleteView.setVisibility(View.GONE);
	}

	public void clickHistory(View v) {
		state = STATE_HISTORY;
		new MyRadioTitleUpdateTask(this.radioService).execute(state);
		selectButton(HIS_BTN);

		this.emptyFavoritesView.setVisibility(View.GONE);
		this.emptyRecommendationsView.setVisibility(View.GONE);
		this.emptyRecommendationsNotPlayedView.setVisibility(View.GONE);
		this.list.setEmptyView(emptyHistoryView);

		Cursor recCursor = radioService.getBroadcastLinksCursor(BroadcastContentProvider.KEY_HISTORY);
		// The activity manages the cursor's lifecycle from here on.
		startManagingCursor(recCursor);

		this.adapter = new RadioCursorAdapter(this.imageCache, this, R.layout.listitem_broadcast, recCursor, false);
		((RadioCursorAdapter) this.adapter).setViewBinder(
				new BroadcastViewBinder(this, this.radioService, false, false, 
						new String[]{ "_genre_", "_topic_", "_country_" },
						this.translationMap));
		
		this.list.setAdapter(this.adapter);
		this.registerForContextMenu(list);

		this.deleteView.setVisibility(View.GONE);
	}

	public void clickDelete(View v) {
		// The cast holds because the delete bar appears only through ClickListener, which only the
		// favorites adapter uses.
		List<Broadcast> broadcasts = ((BroadcastAdapter) this.adapter).getBroadcasts();
		for (Broadcast b : broadcasts) {
			if (b.selected) {
				Log.d(TAG, "deleting fav: " + b.id);
				this.radioService.removeFavorite(b.id);
			}
		}
		animateSlideDown();
		// The 100 ms delay lets the slide-down start before clickFavorites replaces the adapter
		// and hides the bar.
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				clickFavorites(null);
			}
		}, 100);
	}

	public void clickLogin(View v) {
		Intent intent = new Intent(this, LaunchActivity.class);
		intent.putExtra("FORCE_SHOW_SIGNUP_CONNECT", true);
		startActivityForResult(intent, ACT_LOGIN);
	}

	/**
	 * Starts the same screen with the same extra as clickLogin; only the request code differs.
	 */
	public void clickRegister(View v) {
		Intent intent = new Intent(this, LaunchActivity.class);
		intent.putExtra("FORCE_SHOW_SIGNUP_CONNECT", true);
		startActivityForResult(intent, ACT_SIGNUP);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// close this activity when returning from login/register
		if (requestCode == ACT_LOGIN || requestCode == ACT_SIGNUP)
			finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// A bId of 0 means no broadcast was found, and nothing is opened.
		int bId = 0;
		Intent intent = new Intent(this, PlayerActivity.class);
		// Positions at or beyond the count belong to the footer row and are ignored.
		if (position < adapter.getCount()) {
			Object o = this.adapter.getItem(position);

			if (o instanceof Cursor) {
				// History cursors carry the broadcast id in column 1, unlike
				// RecommendationsActivity, which reads column 0.
				bId = ((Cursor) this.adapter.getItem(position)).getInt(1);
			} else if (o instanceof Broadcast) {
				bId = ((Broadcast) o).id;
			}

			if (bId != 0) {
				intent.putExtra("id", bId);
				startActivity(intent);
			}
		}
	}

	private void selectButton(int selectedId) {
		for (int i = 0; i < favButtons.length; i++) {
			favButtons[i].setSelected(selectedId == i);
		}
	}

	private class ClickListener implements BroadcastAdapter.CheckCallback {
		@Override
		public void checked(Set<Broadcast> selectedBroadcasts, int oldSize) {
			// Reacts only to crossing between empty and non-empty: going from 0 to 1 ticked shows
			// the bar, 1 to 0 hides it, and 1 to 2 or 2 to 1 changes nothing.
			if (oldSize == 0 && selectedBroadcasts.size() == 1) {
				deleteView.bringToFront();
				deleteView.setVisibility(View.VISIBLE);
				Animation slideAnimation = AnimationUtils.loadAnimation(MyRadioActivity.this, R.anim.menu_slide_up);
				deleteView.startAnimation(slideAnimation);
				deleteView.bringToFront();
			} else if (oldSize == 1 && selectedBroadcasts.size() == 0) {
				animateSlideDown();
			}
		}
	}

	private void animateSlideDown() {
		// The view is set to GONE before the slide-down animation starts on it.
		deleteView.setVisibility(View.GONE);
		Animation slideAnimation = AnimationUtils.loadAnimation(MyRadioActivity.this, R.anim.menu_slide_down);
		deleteView.startAnimation(slideAnimation);

	}

	private class MyRadioTitleUpdateTask extends TitleUpdateTask {
		public MyRadioTitleUpdateTask(RadioService radioService) {
			super(radioService);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
			Broadcast[] broadcasts;
			switch (params[0]) {
			case STATE_FAVORITES:
				broadcasts = MyRadioActivity.this.radioService.getFavorites();
				break;
			case STATE_HISTORY:
				broadcasts = MyRadioActivity.this.radioService.getHistory();
				break;
			// Recommendations and any other state end without calling doUpdate.
			default:
				return null;
			}
			doUpdate(broadcasts);
			return null;
		}
	}
}
