/*
 * Bundles thirty small callbacks into one class. The branch fixed at construction picks the case,
 * and that case casts the two captured objects and the invoke argument to the types it needs. Most
 * cases perform one side effect, such as a store write on the given database, a cancellation or a
 * broadcast, and then return kpa.a. Cases 14 through 19 and the default return a computed value
 * instead. A branch paired with the wrong captured types fails with ClassCastException at the
 * casts.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.urbanairship.Airship;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.json.JsonValue;

import de.calteto.android.base.models.EpisodeCoreData;
import de.calteto.android.base.models.EpisodeList;
import de.calteto.android.base.models.EpisodeRecentUserDataRaw;
import de.calteto.android.base.models.EpisodeUserData;
import de.calteto.android.base.models.PodcastUserData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class SwitchLambda implements Action4 {
	/**
	 * Selects the case in invoke; any value outside 0 to 28 falls to the default branch.
	 */
	public final int branch;
	public final Object first;
	public final Object second;

	public SwitchLambda(int branch, Object first, Object second) {
		this.branch = branch;
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object invoke(Object arg1) {
		switch (branch) {
			// The throwable is ignored, and completion is reported with the captured callback
			// either way.
			case 0: {
				Completer first = (Completer) this.first;
				Callback second = (Callback) this.second;
				Throwable error = (Throwable) arg1;
				first.onCompleted(second);
				return kpa.a;
			}
			case 1: {
				Application context = (Application) this.first;
				final Initializer initializer = (Initializer) this.second;
				AirshipConfigOptions options = (AirshipConfigOptions) arg1;
				final Airship airship = Airship.a;

				options.getClass();
				sn9 mutableStateFlow = Airship.c;

				TakeoffState takeoffState;
				// Re-reads the current value and retries until j returns true for that value and
				// IS_FLYING, whatever the previous state was.
				do {
					takeoffState = (TakeoffState) mutableStateFlow.getValue();
				} while (!mutableStateFlow.j(takeoffState, TakeoffState.IS_FLYING));

				ReentrantLock reentrantLock = Airship.e;
				reentrantLock.lock();
				// The initializer runs while the ReentrantLock is held, so it never overlaps other
				// sections guarded by the same lock.
				try {
					Airship.f = true;
					initializer.invoke(airship);
					Airship.f = false;
				} finally {
					reentrantLock.unlock();
				}

				sn9 staticStateFlow = Airship.b;

				Boolean boolValue;
				// Same retry shape with true as the new value, reached only after the initializer
				// has returned and the lock is released.
				do {
					boolValue = (Boolean) staticStateFlow.getValue();
					boolValue.getClass();
				} while (!staticStateFlow.j(boolValue, true));

				boolean uses = options.w;

				airship.getClass();
				// The broadcast is restricted to this app's package and carries the package name
				// as its category.
				Intent readyIntent = new Intent("com.urbanairship.AIRSHIP_READY").setPackage(context.getPackageName()).addCategory(context.getPackageName());
				readyIntent.getClass();
				// Intent.putExtra returns the same intent, so the extras added through intent land
				// on readyIntent, which is what gets sent.
				if (uses) {
					Intent intent = readyIntent.putExtra("channel_id", Airship.c().h.t());
					Airship.a.getClass();
					intent.putExtra("app_key", Airship.l().g().a().a).putExtra("payload_version", 1);
				}

				context.sendBroadcast(readyIntent);
				return kpa.a;
			}
			case 2: {
				ScheduleHandler scheduleHandler = (ScheduleHandler) this.first;
				ActionSchedule schedule = (ActionSchedule) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				// Cases 2, 3, 5, 13, 20 and 24 to 28 share this shape: the database arrives as the
				// argument, and one captured store writes the captured record through it.
				scheduleHandler.scheduleDao.insert(database, schedule);
				return kpa.a;
			}
			case 3: {
				GroupHandler groupHandler = (GroupHandler) this.first;
				ActionGroup group = (ActionGroup) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				groupHandler.store.insert(database, group);
				return kpa.a;
			}
			case 4: {
				GroupHandler groupHandler = (GroupHandler) this.first;
				SqlDatabase database = (SqlDatabase) this.second;
				// Here the database is captured and the argument is the outcome to apply, the
				// reverse of the neighbouring cases.
				Outcome outcome = (Outcome) arg1;
				outcome.getClass();

				groupHandler.apply(database, outcome);
				return kpa.a;
			}
			case 5: {
				ScheduleHandler scheduleHandler = (ScheduleHandler) this.first;
				ArrayList arrayList = (ArrayList) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				scheduleHandler.store.insertAll(database, arrayList);
				return kpa.a;
			}
			case 6: {
				ScheduleHandler schedules = (ScheduleHandler) this.first;
				List list = (List) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				ReplaceHelper helper = schedules.helper;

				helper.getClass();
				// A null list writes nothing. Items are upserted in order, and any rethrown
				// exception stops the loop before later items.
				if (list != null) {
					for (Object item : list) {
						try {
							((ActionStore) helper.store).upsert(database, item);
						} catch (SQLException e) {
							String message = e.getMessage();
							// An exception without a message cannot be classified, so it is
							// rethrown unchanged.
							if (message == null) {
								throw e;
							}

							// Only unique-constraint violations fall back to a plain insert
							if (!StringUtils.contains(message, "unique", true) && !StringUtils.contains(message, "2067", false) && !StringUtils.contains(message, "1555", false)) {
								// Reached when the message contains none of the three markers: the
								// word unique or either numeric code string.
								throw e;
							}

							((FallbackStore) helper.fallback).insert(database, item);
						}
					}
				}

				return kpa.a;
			}
			case 7: {
				ScopeHolder scopeHolder = (ScopeHolder) this.first;
				ListenerHolder listenerHolder = (ListenerHolder) this.second;
				Event event = (Event) arg1;
				kpa unitObj = kpa.a;

				e8a job = scopeHolder.job;
				// Calling b on the job and then nulling it, and likewise notifying and nulling the
				// listener, means a repeated call finds both fields null and does nothing more.
				if (job != null) {
					job.b();
				}

				scopeHolder.job = null;
				Listener listener = listenerHolder.listener;
				if (listener != null) {
					// The listener gets the unit value, not the event, which this case never
					// reads.
					listener.onResult(unitObj);
				}

				listenerHolder.listener = null;
				return unitObj;
			}
			case 8: {
				StateHolder stateHolder = (StateHolder) this.first;
				g34 brush = (g34) this.second;
				gg5 drawScope = (gg5) arg1;
				// Cases 8 and 9 differ only in the second argument to mw2.T: the state holder
				// itself here, and adapter.x in case 9.
				drawScope.b();

				mw2.T(drawScope, stateHolder, brush, 0.0F, null, 60);
				return kpa.a;
			}
			case 9: {
				StateProviderAdapter adapter = (StateProviderAdapter) this.first;
				g34 brush = (g34) this.second;
				gg5 drawScope = (gg5) arg1;
				drawScope.b();

				mw2.T(drawScope, adapter.x, brush, 0.0F, null, 60);
				return kpa.a;
			}
			case 10: {
				ComponentHost host = (ComponentHost) this.first;
				ComponentEntry entry = (ComponentEntry) this.second;
				Throwable error = (Throwable) arg1;
				MutableListBuilder builder = (MutableListBuilder) host.delegate;

				// The entry is removed whatever the throwable is, including null.
				builder.removeElement(entry);
				return kpa.a;
			}
			case 11: {
				Cancellable job = (Cancellable) this.first;
				CancelHandle parentHandle = (CancelHandle) this.second;
				Throwable thrown = (Throwable) arg1;
				kpa unitObj = kpa.a;

				// A null throwable leaves both untouched; otherwise each is cancelled with the
				// same cause, the job first.
				if (thrown != null) {
					JobUtils.cancelWith(job, (Throwable) thrown);
					JobUtils.cancelWith(parentHandle, (Throwable) thrown);
				}

				return unitObj;
			}
			case 12: {
				CancelHandle firstHandle = (CancelHandle) this.first;
				CancelHandle secondHandle = (CancelHandle) this.second;
				Throwable thrown = (Throwable) arg1;
				kpa unitObj = kpa.a;

				// Same as case 11, but through each handle's own cancel method.
				if (thrown != null) {
					firstHandle.cancel((Throwable) thrown);
					secondHandle.cancel((Throwable) thrown);
				}

				return unitObj;
			}
			case 13: {
				CacheUpdater cacheUpdater = (CacheUpdater) this.first;
				CacheEntry cacheEntry = (CacheEntry) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				cacheUpdater.launcher.upsert(database, cacheEntry);
				return kpa.a;
			}
			case 14: {
				String key = (String) this.first;
				CacheUpdater cacheUpdater = (CacheUpdater) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				CacheEntry cacheEntry = null;

				database.getClass();

				// The key is bound to the single placeholder at position 1.
				SqlStatement statement = database.query(
						"select * from cacheItems where `key` = ?");

				try {
					statement.bindString(1, key);
					int keyIndex = DimensionResources.getColumnIndex(statement, "key");
					int appVersionIndex = DimensionResources.getColumnIndex(statement, "appVersion");
					int sdkVersionIndex = DimensionResources.getColumnIndex(statement, "sdkVersion");
					int expireOnIndex = DimensionResources.getColumnIndex(statement, "expireOn");
					int dataIndex = DimensionResources.getColumnIndex(statement, "data");

					// Only the first matching row is read; with no row, cacheEntry stays null and
					// null is returned.
					if (statement.moveToFirst()) {
						String storedKey = statement.getString(keyIndex);
						String appVersion = statement.getString(appVersionIndex);
						String sdkVersion = statement.getString(sdkVersionIndex);
						long expireOn = statement.getLong(expireOnIndex);

						String dataJson = null;
						// A NULL data column gives a null string, which is passed to parse like
						// any other.
						if (statement.isNull(dataIndex)) {
							dataJson = null;
						} else {
							dataJson = statement.getString(dataIndex);
						}

						TaskQueue mutex = cacheUpdater.mutex;
						JsonValue parsedJson = TaskQueue.parse(dataJson);

						// A null parse result raises IllegalStateException, which leaves the
						// method after the finally block closes the statement.
						if (parsedJson == null) {
							throw new IllegalStateException(
									"Expected NON-NULL 'com.urbanairship.json.JsonValue', but it was NULL."
							);
						}

						cacheEntry = new CacheEntry(storedKey, appVersion, sdkVersion, expireOn, parsedJson);
					}

					return cacheEntry;
				} finally {
					statement.close();
				}
			}
			case 15: {
				Filter filter = (Filter) this.first;
				BooleanHolder holder = (BooleanHolder) this.second;
				Visitor visitor = (Visitor) arg1;
				boolean visited = visitor.visitFilter(filter);

				boolean result = holder.found;
				// found becomes true once this visit or any earlier one returned true, and the
				// method returns its negation. For example, found false and visited true give
				// found true and a return of false.
				holder.found = result != true && !visited ? false : true;

				return !holder.found;
			}
			case 16: {
				Rule rule = (Rule) this.first;
				BooleanHolder holder = (BooleanHolder) this.second;
				Visitor visitor = (Visitor) arg1;
				boolean visited = visitor.visitRule(rule);

				boolean result = holder.found;
				// Same sticky flag as case 15, applied to rules.
				holder.found = result != true && !visited ? false : true;

				return !holder.found;
			}
			case 17: {
				Checker checker = (Checker) this.first;
				Object checksumKey = this.second;
				Object contentPtr = arg1;

				// The argument goes first and the captured key second, the reverse of the field
				// order.
				return (Boolean) checker.invoke(contentPtr, checksumKey);
			}
			case 18: {
				Resolver resolver = (Resolver) this.first;
				Options options = (Options) this.second;
				Request request = ( Request) arg1;
				request.getClass();

				return resolver.resolve(request, options);
			}
			case 19: {
				Uri uri = (Uri) this.first;
				String value2 = (String) this.second;
				String value1 = (String) arg1;

				// String.valueOf turns a null uri into the text "null". The argument fills the
				// second slot and the captured string the last.
				return new Link(
						String.valueOf(uri),
						value1,
						LinkType.CONTACT,
						value2
				);
			}
			case 20: {
				EntityStore entityStore = (EntityStore) this.first;
				EntityRecord entityRecord = (EntityRecord) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				entityStore.dao.upsert(database, entityRecord);
				return kpa.a;
			}
			case 21: {
				Monitor monitor = (Monitor) this.first;
				Retry retry = (Retry) this.second;
				IOException exception = (IOException) arg1;
				exception.getClass();

				// The retry runs while the monitor's lock is held; the IOException is only checked
				// for null.
				synchronized (monitor) {
					retry.run();
				}

				return kpa.a;
			}
			case 22: {
				PrebidAdController controller = (PrebidAdController) this.first;
				AdManagerAdRequest adRequest = (AdManagerAdRequest) this.second;
				Boolean flag = (Boolean) arg1;
				// The flag is only checked for null; its value does not decide whether the ad
				// loads.
				flag.getClass();

				LogHolder.LOGGER.debug(
						"loadAdIntoView for %s",
						new Object[]{controller.adType}
				);
				AdViewWrapper adViewWrapper = controller.adView;
				// With no ad view, the request is dropped after logging.
				if (adViewWrapper != null) {
					adViewWrapper.loadAd(adRequest);
				}

				return kpa.a;
			}
			case 23: {
				FloatTarget floatTarget = (FloatTarget) this.first;
				DragState dragState = (DragState) this.second;
				lv2 velocity = (lv2) arg1;
				// When reverseDirection is set, the factor is -1, so the extracted value comes out
				// negated.
				long velocityPacked = velocity.a;

				// Compute scaledVelocity from velocityPacked
				long scaledVelocity = VelocityMath.scalePacked(
						dragState.reverseDirection ? -1.0F : 1.0F,
						velocityPacked
				);

				// Extract float depending on orientation
				float valueFloat;
				// The scaled long holds two float bit patterns. Vertical drags read the low 32
				// bits and other orientations read the high 32 bits, because the shift followed by
				// the int cast keeps exactly those bits.
				if (dragState.orientation == r27.Vertical) {
					valueFloat = Float.intBitsToFloat(
							(int)(0xFFFFFFFFL & scaledVelocity)
					);
				} else {
					valueFloat = Float.intBitsToFloat(
							(int)(scaledVelocity >> 32)
					);
				}

				// Set the target float value
				floatTarget.target.set(valueFloat);

				return kpa.a;
			}
			case 24: {
				EpisodeListLoader episodeListLoader = (EpisodeListLoader) this.first;
				EpisodeUserData episodeUserData = (EpisodeUserData) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				episodeListLoader.loadStationTagRelations.upsert(database, episodeUserData);
				return kpa.a;
			}
			case 25: {
				EpisodeListLoader episodeListLoader = (EpisodeListLoader) this.first;
				EpisodeRecentUserDataRaw recentUserData = (EpisodeRecentUserDataRaw) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				episodeListLoader.recentUserData.upsert(database, recentUserData);
				return kpa.a;
			}
			case 26: {
				EpisodeListLoader episodeListLoader = (EpisodeListLoader) this.first;
				EpisodeList episodeList = (EpisodeList) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				episodeListLoader.episodeList.upsert(database, episodeList);
				return kpa.a;
			}
			case 27: {
				EpisodeListLoader episodeListLoader = (EpisodeListLoader) this.first;
				EpisodeCoreData coreUserData = (EpisodeCoreData) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				episodeListLoader.loadStationRecentUserData.upsert(database, coreUserData);
				return kpa.a;
			}
			case 28: {
				EpisodeListLoader episodeListLoader = (EpisodeListLoader) this.first;
				PodcastUserData podcastUserData = (PodcastUserData) this.second;
				SqlDatabase database = (SqlDatabase) arg1;
				database.getClass();

				episodeListLoader.podcastUserData.upsert(database, podcastUserData);
				return kpa.a;
			}
			default: {
				BaseRepository baseRepository = (BaseRepository) this.first;
				Integer limit = (Integer) this.second;
				ApiInterestHolder holder = (ApiInterestHolder) arg1;
				holder.getClass();

				ContentRepository database = baseRepository.entries.database;
				EpisodeListLoader loader = database.episodeListLoader();

				int limitValue = DeviceUtils.unwrap(limit);
				loader.getClass();

				// The SQL keeps the newest episodes by publishDate whose parentId matches a
				// favourite, capped by its single LIMIT placeholder.
				String sql = "SELECT `id`, `title`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `parentTitle`, `description`, `parentId`, `publishDate`, `duration`, `url` FROM (SELECT * FROM EpisodeCoreData e INNER JOIN PodcastFavoriteUserData p ON (e.parentId = p.favoriteId) ORDER BY e.publishDate DESC LIMIT ?)";
				int argCount = 3;

				SupportQuery query = new SupportQuery(sql, new ArgBinder(limitValue, argCount));

				// This list names more tables than the SQL reads, adding the episode user-data
				// tables.
				String[] tables = new String[] {
						"EpisodeUserData",
						"EpisodeExternalData",
						"EpisodeBookmarkUserData",
						"EpisodeRecentUserData",
						"EpisodeCoreData",
						"PodcastFavoriteUserData"
				};

				return new IndexedCollector(query, loader, loader.database, tables, 4);
			}
		}
	}
}
