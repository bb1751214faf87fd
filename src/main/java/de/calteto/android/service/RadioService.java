/*
 * Wraps the broadcast content provider, the shared preferences and a pooled request processor
 * behind one object. Web methods build an API url from apiUrl, the endpoint and query pairs, then
 * hand the request to process, which reports a missing network to the handler instead of sending.
 * Blocking methods use processNow and store what they load through the same insert helpers.
 * Category lists are cached in the database and refreshed when empty or when prefs reports them
 * stale. Settings go through Prefs, except the last station and the alarm, which are written to
 * the preferences directly.
 */
package de.calteto.android.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import de.calteto.android.Connectivity;
import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.endpoints.LocaleEndpoint;
import de.calteto.android.content.BroadcastContentProvider;
import de.calteto.android.model.Alarm;
import de.calteto.android.model.Broadcast;
import de.calteto.android.playlog.PlayerEventType;
import de.calteto.android.playlog.StreamMethod;
import de.calteto.android.service.web.BlobRequest;
import de.calteto.android.service.web.BroadcastDetailsFamilyRequest;
import de.calteto.android.service.web.BroadcastRequest;
import de.calteto.android.service.web.BroadcastsDetailedRequest;
import de.calteto.android.service.web.BroadcastsFamilyRequest;
import de.calteto.android.service.web.CategoriesRequest;
import de.calteto.android.service.web.Playlist2Request;
import de.calteto.android.service.web.PlaylistRequest;
import de.calteto.android.service.web.SimilarBroadcastsRequest;
import de.calteto.android.service.web.SuggestedBroadcastsRequest;
import de.calteto.android.util.ApiUtils;
import de.calteto.player.Prefs;
import de.calteto.player.network.web.PooledRequestProcessor;
import de.calteto.player.network.web.Request;
import de.calteto.player.network.web.RequestProcessor;
import de.calteto.player.network.web.ResponseHandler;
import de.calteto.player.network.web.Util;

import java.util.List;

/**
 * The data of the app: runs the web requests, keeps broadcasts, categories, favorites, history
 * and recommendations in the broadcast database (BroadcastContentProvider) and the settings in
 * the "RadioService" shared preferences.
 */
public class RadioService {

	private static final String TAG = "RadioService";
	public static final String PREFERENCES = "RadioService";
	private static final String PLAYLOG_ENDPOINT = "/info/v2/user/playlog";
	/**
	 * Page size sent as sizeperpage on every list request.
	 */
	private static final int LIST_SIZE = 50;

	/**
	 * Told when data asked for in the background has arrived.
	 */
	public interface Callback {
		public void call();
	}

	/**
	 * Not static, so each User reads the login state from its own RadioService's prefs; getUser
	 * always returns this same instance.
	 */
	public class User {
		public boolean isLoggedIn() {
			return prefs.isUserLoggedIn();
		}
	}

	/**
	 * Reads a broadcast by its id from the database, null if it is not there.
	 */
	public class FetchBroadcastTask extends AsyncTask<Integer, Void, Broadcast> {
		/**
		 * Only ids[0] is read and any further ids are ignored; the id is appended to the broadcast
		 * uri, and query closes the cursor before returning.
		 */
		@Override
		protected Broadcast doInBackground(Integer... ids) {
			Broadcast[] b = query(ContentUris.withAppendedId(BroadcastContentProvider.BROADCAST_CONTENT_URI, ids[0]),
					null, null, null);
			return b.length > 0 ? b[0] : null;
		}
	}

	private Connectivity connectivity;
	private String baseDomain;
	private String apiUrl;
	private ContentResolver resolver;
	private SharedPreferences preferences;
	private Prefs prefs;
	private RequestProcessor processor;
	private User user = new User();

	/**
	 * apiUrl is fixed here from the HTTPS prefix and a string resource, while baseDomain can later
	 * change through setBaseDomain; prefs wraps the same preferences object that the alarm and
	 * last-station methods write directly.
	 */
	public RadioService(Context context, Connectivity connectivity, String baseDomain) {
		this.connectivity = connectivity;
		this.baseDomain = baseDomain;
		apiUrl = LocaleEndpoint.HTTPS_API + context.getString(R.string.api_baseUrl);
		resolver = context.getContentResolver();
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		prefs = new Prefs(preferences);
		processor = new PooledRequestProcessor();
	}

	/**
	 * Only requests built after this call get the new domain; requests already handed to the
	 * processor keep the old one.
	 */
	public void setBaseDomain(String baseDomain) {
		this.baseDomain = baseDomain;
	}

	// ============================================================================================
	// web

	public void requestBroadcast(int id, ResponseHandler handler) {
		// Like the other request methods this returns at once; the outcome reaches the handler
		// through process.
		process(new BroadcastRequest(url(ApiConst.STATION_ENDPOINT, "station", id), baseDomain), handler);
	}

	public void requestBroadcastDetailsFamily(String subDomain, ResponseHandler handler) {
		process(new BroadcastDetailsFamilyRequest(url(ApiConst.STATION_ENDPOINT, "station", subDomain), baseDomain),
				handler);
	}

	public void requestPlaylist(int id, ResponseHandler handler) {
		process(new PlaylistRequest(url(ApiConst.STATION_ENDPOINT, "station", id)), handler);
	}

	public void requestPlaylist2(int id, ResponseHandler handler) {
		process(new Playlist2Request(url(ApiConst.STATION_ENDPOINT, "station", id)), handler);
	}

	public void requestBroadcastsFamily(String family, ResponseHandler handler) {
		process(new BroadcastsFamilyRequest(url(ApiConst.FAMILY_STATIONS_ENDPOINT, "family", family,
				"sizeperpage", LIST_SIZE), baseDomain), handler);
	}

	public void requestSimilarBroadcasts(int id, ResponseHandler handler) {
		process(new SimilarBroadcastsRequest(url(ApiConst.SIMILAR_STATIONS_ENDPOINT, "station", id,
				"sizeperpage", LIST_SIZE), baseDomain), handler);
	}

	public void requestSuggestedBroadcasts(ResponseHandler handler) {
		process(new SuggestedBroadcastsRequest(url(ApiConst.RECOMMENDED_STATIONS_ENDPOINT, "sizeperpage", LIST_SIZE),
				baseDomain), handler);
	}

	/**
	 * @param location may be null, then the server picks the region
	 */
	public void requestLocalBroadcasts(Location location, ResponseHandler handler) {
		// Latitude and longitude are only sent with a location; for example 52.5 and 13.4 add
		// latitude=52.5 and longitude=13.4 after sizeperpage=50.
		String url = location == null ? url(ApiConst.LOCAL_STATIONS_ENDPOINT, "sizeperpage", LIST_SIZE)
				: url(ApiConst.LOCAL_STATIONS_ENDPOINT, "sizeperpage", LIST_SIZE,
						"latitude", location.getLatitude(), "longitude", location.getLongitude());
		process(new BroadcastsDetailedRequest(url, baseDomain), handler);
	}

	public void requestBlob(String url, ResponseHandler handler) {
		process(new BlobRequest(url), handler);
	}

	/**
	 * Replaces the stored recommendations with the ones the server suggests now.
	 */
	public void updateRecommendations() {
		// Only the success path is overridden; a failure goes to the handler's own handleFailed
		// and inserts nothing here.
		requestSuggestedBroadcasts(new ResponseHandler() {
			@Override
			public void handleSucceeded(Request request) {
				List<Broadcast> broadcasts = ((SuggestedBroadcastsRequest) request).getBroadcasts();
				resolver.bulkInsert(BroadcastContentProvider.RECOMMENDATIONS_CONTENT_URI, contentValues(broadcasts));
			}
		});
	}

	/**
	 * Logs a play event: status 0 connecting, 1 started, 2 failed.
	 */
	public void track(int broadcastId, int reconnect, String streamUrl, int status) {
		// status indexes PlayerEventType.values(), so it must lie within that enum's range or an
		// ArrayIndexOutOfBoundsException is thrown; the handler is null, so the outcome is not
		// observed.
		process(new BlobRequest(playLogUrl(broadcastId, reconnect, streamUrl, PlayerEventType.values()[status])), null);
	}

	/**
	 * Logs that the broadcast still plays. Blocks, so it must not run on the UI thread.
	 */
	public void heartbeat(int broadcastId) {
		// Goes through processNow, so it does nothing while offline; reconnect is 0 and the stream
		// is null, which url then drops from the query.
		processNow(new BlobRequest(playLogUrl(broadcastId, 0, null, PlayerEventType.Heartbeat)));
	}

	private String playLogUrl(int broadcastId, int reconnect, String streamUrl, PlayerEventType event) {
		// clienttimestamp is the device time in milliseconds when the url is built, not when the
		// request is sent.
		return url(PLAYLOG_ENDPOINT, "station", broadcastId, "status", event.getValue(), "reconnect", reconnect,
				"stream", streamUrl, "method", StreamMethod.Stream.getValue(),
				"clienttimestamp", System.currentTimeMillis(), "playertype", ApiUtils.makePlayerType(),
				"os", ApiUtils.makeOsType());
	}

	/**
	 * Builds the url of an API endpoint with query parameters given as name, value pairs; null
	 * values are left out.
	 */
	private String url(String endpoint, Object... params) {
		// params must come in name, value pairs with String names; an odd count makes params[i +
		// 1] run past the end. Example: url("/x", "station", 7, "stream", null) gives apiUrl +
		// "/x?station=7", each value passed through toString and encoded by Uri.Builder.
		Uri.Builder builder = Uri.parse(apiUrl + endpoint).buildUpon();
		for (int i = 0; i < params.length; i += 2) {
			if (params[i + 1] != null)
				builder.appendQueryParameter((String) params[i], params[i + 1].toString());
		}
		return builder.build().toString();
	}

	private void process(Request request, ResponseHandler handler) {
		// Offline, the request is never sent: it is marked RESPONSE_NO_NETWORK with an error
		// message and an HTTP_FAILED message carrying it is posted to the handler, so callers see
		// being offline as a failed request, delivered later on the handler's thread.
		if (connectivity.isConnected()) {
			processor.process(request, handler);
		} else {
			request.setResponseCode(Request.RESPONSE_NO_NETWORK);
			request.setErrorMsg("not connected");
			if (handler != null)
				handler.sendMessage(Message.obtain(handler, RequestProcessor.HTTP_FAILED, request));
		}
	}

	private void processNow(Request request) {
		// Sends synchronously and fills the request in place; offline nothing happens and the
		// request stays unfilled, so callers have to check its results.
		if (connectivity.isConnected())
			processor.process(request);
	}

	// ============================================================================================
	// database

	public void insertBroadcast(Broadcast broadcast) {
		resolver.insert(BroadcastContentProvider.BROADCAST_CONTENT_URI,
				BroadcastContentProvider.broadcastContentValues(broadcast));
	}

	public void insertBroadcasts(List<Broadcast> broadcasts) {
		resolver.bulkInsert(BroadcastContentProvider.BROADCAST_CONTENT_URI, contentValues(broadcasts));
	}

	private ContentValues[] contentValues(List<Broadcast> broadcasts) {
		// Keeps the list order: values[i] is built from broadcasts.get(i).
		ContentValues[] values = new ContentValues[broadcasts.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = BroadcastContentProvider.broadcastContentValues(broadcasts.get(i));
		return values;
	}

	/**
	 * @param type BroadcastContentProvider.KEY_FAVORITE, KEY_RECOMMENDATION or KEY_HISTORY
	 * @return the linked broadcasts, newest first
	 */
	public Cursor getBroadcastLinksCursor(int type) {
		// The caller owns the returned cursor and must close it; getLinks hands it to broadcasts,
		// which does.
		return resolver.query(BroadcastContentProvider.LINKS_CONTENT_URI, null,
				BroadcastContentProvider.KEY_LINKS_TYPE + " = ?", new String[] { Integer.toString(type) },
				BroadcastContentProvider.KEY_LINKS_CREATED + " DESC");
	}

	public Broadcast[] getFavorites() {
		return getLinks(BroadcastContentProvider.KEY_FAVORITE);
	}

	public Broadcast[] getRecommendations() {
		return getLinks(BroadcastContentProvider.KEY_RECOMMENDATION);
	}

	public Broadcast[] getHistory() {
		return getLinks(BroadcastContentProvider.KEY_HISTORY);
	}

	private Broadcast[] getLinks(int type) {
		return broadcasts(getBroadcastLinksCursor(type));
	}

	public boolean isFavorite(int broadcastId) {
		// Asks only for the link id column, since just the row count matters; a null cursor counts
		// as not a favorite, and the cursor is closed in every case.
		Cursor c = resolver.query(BroadcastContentProvider.LINKS_CONTENT_URI,
				new String[] { BroadcastContentProvider.KEY_LINKS_BCT_ID }, LINK_WHERE,
				linkArgs(broadcastId, BroadcastContentProvider.KEY_FAVORITE), null);
		try {
			return c != null && c.getCount() > 0;
		} finally {
			if (c != null)
				c.close();
		}
	}

	public void removeFavorite(int broadcastId) {
		// Deletes only the favorite link of this broadcast; history or recommendation links with
		// the same id stay, because the type is part of LINK_WHERE.
		resolver.delete(BroadcastContentProvider.LINKS_CONTENT_URI, LINK_WHERE,
				linkArgs(broadcastId, BroadcastContentProvider.KEY_FAVORITE));
	}

	/**
	 * Puts the broadcast on top of the history.
	 */
	public void updateHistory(int broadcastId) {
		ContentValues values = new ContentValues();
		values.put(BroadcastContentProvider.KEY_LINKS_BCT_ID, broadcastId);
		values.put(BroadcastContentProvider.KEY_LINKS_TYPE, BroadcastContentProvider.KEY_HISTORY);
		// Sets only the broadcast id and the history type; every other column, including
		// KEY_LINKS_CREATED that the lists are ordered by, is left to the provider.
		resolver.insert(BroadcastContentProvider.LINKS_CONTENT_URI, values);
	}

	/**
	 * Matches one link row by broadcast id and link type; linkArgs supplies both values as strings
	 * in that order.
	 */
	private static final String LINK_WHERE = BroadcastContentProvider.KEY_LINKS_BCT_ID + " = ? AND "
			+ BroadcastContentProvider.KEY_LINKS_TYPE + " = ?";

	private static String[] linkArgs(int broadcastId, int type) {
		return new String[] { Integer.toString(broadcastId), Integer.toString(type) };
	}

	/**
	 * Loads the broadcasts that favorites, recommendations or history link to but that are not
	 * in the database (e.g. after resetAll). Blocks, so it must not run on the UI thread.
	 */
	public void checkMissingLinks() {
		// A link row whose broadcast name is null has no stored broadcast behind it; b.linkId then
		// carries the id to fetch.
		Broadcast[] missing = query(BroadcastContentProvider.LINKS_CONTENT_URI,
				BroadcastContentProvider.KEY_BCT_NAME + " IS NULL", null, null);
		for (Broadcast b : missing) {
			// One blocking request per missing broadcast, one after the other; a request that got
			// no broadcast, for example while offline, is skipped and that link stays missing
			// until the next call.
			BroadcastRequest request = new BroadcastRequest(url(ApiConst.STATION_ENDPOINT, "station", b.linkId),
					baseDomain);
			processNow(request);
			if (request.getBroadcast() != null)
				insertBroadcast(request.getBroadcast());
		}
	}

	/**
	 * @return the best ranked broadcast; if none is stored, the top broadcasts are loaded first.
	 *         Blocks, so it must not run on the UI thread.
	 */
	public Broadcast getBroadcastFirstRank() {
		// Only ranks above 0 count, in ascending order, so rank 1 comes before rank 2 and rows
		// with rank 0 are never returned.
		Broadcast[] top = query(BroadcastContentProvider.BROADCAST_CONTENT_URI,
				BroadcastContentProvider.KEY_BCT_RANK + " > 0", null, BroadcastContentProvider.KEY_BCT_RANK + " ASC");
		if (top.length > 0)
			return top[0];
		BroadcastsDetailedRequest request = new BroadcastsDetailedRequest(
				url(ApiConst.TOP_STATIONS_ENDPOINT, "sizeperpage", LIST_SIZE), baseDomain);
		// Blocks on the top list; all received broadcasts are stored so the next call finds them
		// locally, and the first one in server order is returned.
		processNow(request);
		List<Broadcast> broadcasts = request.getBroadcasts();
		if (broadcasts.isEmpty())
			return null;
		insertBroadcasts(broadcasts);
		return broadcasts.get(0);
	}

	private Broadcast[] query(Uri uri, String selection, String[] args, String order) {
		// Every column is fetched; broadcasts closes the cursor.
		return broadcasts(resolver.query(uri, null, selection, args, order));
	}

	/**
	 * Reads the broadcasts of the cursor and closes it.
	 */
	private static Broadcast[] broadcasts(Cursor c) {
		try {
			// The finally closes the cursor even when reading throws; a null cursor is passed to
			// broadcastsFromCursor as it is.
			return BroadcastContentProvider.broadcastsFromCursor(c);
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * @return the stored categories of a menu, e.g. "_genre"
	 */
	public String[] getCategories(String menu) {
		Cursor c = getCategoryCursor(menu);
		try {
			// The array size comes from getCount and moveToNext fills it in query order, which is
			// ascending by category.
			String[] categories = new String[c.getCount()];
			int col = c.getColumnIndex(BroadcastContentProvider.KEY_CAT_CATEGORY);
			for (int i = 0; c.moveToNext(); i++)
				categories[i] = c.getString(col);
			return categories;
		} finally {
			c.close();
		}
	}

	/**
	 * Returns the stored categories of a menu. If there are none or they are out of date, they
	 * are loaded from the server and stored, then the callback is called (also when loading
	 * failed).
	 */
	public Cursor getCategoryCursor(final String menu, final Callback callback) {
		// The cursor returned is the one read before any refresh; once the callback runs, the
		// caller has to query again to see new categories.
		Cursor c = getCategoryCursor(menu);
		// The callback is only called when a refresh is attempted; a non-empty list that prefs
		// does not consider outdated returns without calling it.
		if (c.getCount() == 0 || prefs.shouldUpdateCategory(menu)) {
			// Only these four menus have an endpoint; any other menu logs a warning and calls the
			// callback at once on the calling thread.
			String endpoint = menu.equals("_genre") ? ApiConst.GET_GENRES_ENDPOINT
					: menu.equals("_topic") ? ApiConst.GET_TOPICS_ENDPOINT
					: menu.equals("_country") ? ApiConst.GET_COUNTRIES_ENDPOINT
					: menu.equals("_language") ? ApiConst.GET_LANGUAGES_ENDPOINT : null;
			if (endpoint == null) {
				Log.w(TAG, "unknown menu: " + menu);
				callback.call();
				return c;
			}
			process(new CategoriesRequest(url(endpoint)), new ResponseHandler() {
				@Override
				public void handleSucceeded(Request request) {
					List<String> categories = ((CategoriesRequest) request).getCategories();
					// Categories are stored before the footprint, an MD5 of the list's toString,
					// is saved for this menu.
					storeCategories(menu, categories);
					prefs.storeCategoryFootprint(menu, Util.md5(categories.toString()));
					callback.call();
				}

				@Override
				public void handleFailed(Request request) {
					// A failure, offline included, leaves the stored categories and the footprint
					// as they were.
					super.handleFailed(request);
					callback.call();
				}
			});
		}
		return c;
	}

	private Cursor getCategoryCursor(String menu) {
		return resolver.query(BroadcastContentProvider.CATEGORY_CONTENT_MENU_URI, null,
				BroadcastContentProvider.KEY_CAT_MENU + " = ?", new String[] { menu },
				BroadcastContentProvider.KEY_CAT_CATEGORY + " ASC");
	}

	private void storeCategories(String menu, List<String> categories) {
		// Deletes the menu's rows first so the new list replaces the old one instead of adding to
		// it; an empty list leaves the menu with no categories.
		resolver.delete(Uri.withAppendedPath(BroadcastContentProvider.CATEGORY_CONTENT_MENU_URI, menu), null, null);
		ContentValues[] values = new ContentValues[categories.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = new ContentValues();
			values[i].put(BroadcastContentProvider.KEY_CAT_MENU, menu);
			values[i].put(BroadcastContentProvider.KEY_CAT_CATEGORY, categories.get(i));
		}
		resolver.bulkInsert(BroadcastContentProvider.CATEGORY_CONTENT_URI, values);
	}

	/**
	 * Empties the broadcast and category tables; favorites and history links stay.
	 */
	public void resetAll() {
		resolver.delete(BroadcastContentProvider.ALL_URI, null, null);
	}

	// ============================================================================================
	// settings

	public User getUser() {
		return user;
	}

	public String getLocale() {
		return prefs.getLocale();
	}

	public void storeLocale(String locale) {
		prefs.storeLocale(locale);
	}

	public boolean getSpringTracking() {
		return prefs.getAgofTracking();
	}

	public void storeSpringTracking(boolean on) {
		prefs.storeAgofTracking(on);
	}

	/**
	 * @return the id of the broadcast that played last, -1 if none did
	 */
	public int getLastBroadcastId() {
		// Stored as a long but narrowed to int here.
		return (int) prefs.getLastBroadcastId();
	}

	public void storeLastStationId(int id) {
		// Writes the key directly rather than through prefs; apply stores it asynchronously.
		preferences.edit().putLong(Prefs.LAST, id).apply();
	}

	public Alarm getAlarm() {
		// Values missing from the preferences keep what a new Alarm starts with, except enabled,
		// which defaults to false, and the name and icon url, which default to null.
		Alarm alarm = new Alarm();
		alarm.enabled = preferences.getBoolean(Prefs.ALARM_ENABLED, false);
		alarm.hour = preferences.getInt(Prefs.ALARM_HOUR, alarm.hour);
		alarm.minute = preferences.getInt(Prefs.ALARM_MINUTE, alarm.minute);
		int days = preferences.getInt(Prefs.ALARM_DOW, 0);
		// Bit i becomes daysOfWeek[i]; a stored 5 (binary 101) turns on entries 0 and 2, Monday
		// and Wednesday.
		for (int i = 0; i < 7; i++)
			alarm.daysOfWeek[i] = (days & (1 << i)) != 0;
		alarm.broadcastId = preferences.getInt(Prefs.ALARM_BROADCAST_ID, alarm.broadcastId);
		alarm.broadcastName = preferences.getString(Prefs.ALARM_STATION, null);
		alarm.broadcastIconUrl = preferences.getString(Prefs.ALARM_ICONURL, null);
		alarm.volume = preferences.getInt(Prefs.ALARM_VOLUME, alarm.volume);
		return alarm;
	}

	/**
	 * The weekdays are stored as bits, bit 0 for Monday.
	 */
	public void storeAlarm(Alarm alarm) {
		// Example: Monday and Friday set bits 0 and 4, giving 1 + 16 = 17.
		int days = 0;
		for (int i = 0; i < 7; i++) {
			if (alarm.daysOfWeek[i])
				days |= 1 << i;
		}
		// All alarm values go through one editor and one apply, so they are written together.
		preferences.edit().putBoolean(Prefs.ALARM_ENABLED, alarm.enabled).putInt(Prefs.ALARM_HOUR, alarm.hour)
				.putInt(Prefs.ALARM_MINUTE, alarm.minute).putInt(Prefs.ALARM_DOW, days)
				.putInt(Prefs.ALARM_BROADCAST_ID, alarm.broadcastId).putString(Prefs.ALARM_STATION, alarm.broadcastName)
				.putString(Prefs.ALARM_ICONURL, alarm.broadcastIconUrl).putInt(Prefs.ALARM_VOLUME, alarm.volume)
				.apply();
	}
}
