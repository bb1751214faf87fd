/*
 * Bundles many small callbacks into one Action4: kind picks a branch in invoke, first and second
 * hold the two values captured for that branch, and the argument of invoke supplies the third.
 * Most branches take a SupportDb and run one insert, upsert or query through a holder's helper or
 * DAO, returning kpa.a or the DAO's result. The others handle tag chip clicks, Prebid
 * initialization results, request-queue gating, drag deltas, a debug-info mail intent and shutdown
 * failure recording. The casts in each branch assume the creator passed matching types for that
 * kind, and a mismatch surfaces as ClassCastException only when invoke runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sourcepoint.mobile_core.storage.SettingsExtKt;

import de.calteto.android.appbase.ui.views.RadioNetGradient;
import de.calteto.android.base.models.PlayableList;
import de.calteto.android.base.models.PodcastCoreData;
import de.calteto.android.base.models.PodcastUserData;
import de.calteto.android.base.models.Recommendation;
import de.calteto.android.base.models.SearchTerm;
import de.calteto.android.base.models.StationCoreData;
import de.calteto.android.base.models.StationRecentUserDataRaw;
import de.calteto.android.base.models.StationUserData;
import de.calteto.android.base.models.StrikingColors;
import de.calteto.android.base.models.Tag;
import de.calteto.android.base.models.TagWithSubTags;
import de.calteto.android.ui_base.compose.ChipData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.NoWhenBranchMatchedException;

import org.prebid.mobile.api.data.InitializationStatus;

public final class ActionDispatcher2 implements Action4 {

	/**
	 * The constructor taking an Action4 fixes this at 25, while the three-argument one accepts any
	 * int; every value outside 0 to 28 runs the default tag query branch.
	 */
	public final int kind;

	/**
	 * The runtime types of first and second must match the casts in the chosen branch; for
	 * example, kind 14 needs a RecommendationHolder here and a PlayableType in second.
	 */
	public final Object first;

	public final Object second;

	/**
	 * The arguments are stored crosswise, with the Action4 in second and the PointerScope in
	 * first, which is the layout branch 25 casts them back from.
	 */
	public ActionDispatcher2(Action4 action2, PointerScope pointerScope) {
		kind = 25;
		second = action2;
		first = pointerScope;
	}

	@Override
	public final Object invoke(Object object) {
		try {
			switch (kind) {
				case 0: {
					PointerScope pointerScope = (PointerScope) first;
					ArrayList arrayList = (ArrayList) second;

					Translator translator = (Translator) object;

					ItemsAction itemsAction = new ItemsAction(1, arrayList);

					// busy is true only while itemsAction.invoke runs, and pointerScope.getValue()
					// is read after it is lowered; the value read is discarded.
					translator.busy = true;
					itemsAction.invoke(translator);
					translator.busy = false;

					pointerScope.getValue();

					return kpa.a;
				}

				case 1: {
					TagRelationHolder tagRelationHolder = (TagRelationHolder) first;
					List list = (List) second;

					SupportDb supportDb = (SupportDb) object;

					// The getClass() calls on arguments act as null checks: a null SupportDb,
					// ChipData or other input throws NullPointerException before any work is done.
					supportDb.getClass();

					tagRelationHolder.helper.insertAll(supportDb, list);

					return kpa.a;
				}

				case 2: {
					DatabaseConverters databaseConverters = (DatabaseConverters) first;
					PodcastUserData podcastUserData = (PodcastUserData) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					// Branches that only write return kpa.a, while the upsert branches return
					// whatever the DAO's upsert returns.
					return databaseConverters.podcastUserDataDao.upsert(supportDb, podcastUserData);
				}

				case 3: {
					DatabaseConverters databaseConverters = (DatabaseConverters) first;
					StationRecentUserDataRaw stationRecentUserDataRaw = (StationRecentUserDataRaw) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					return databaseConverters.recentDao.upsert(supportDb, stationRecentUserDataRaw);
				}

				case 4: {
					DatabaseConverters databaseConverters = (DatabaseConverters) first;
					StationCoreData stationCoreData = (StationCoreData) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					return databaseConverters.stationCoreDao.upsert(supportDb, stationCoreData);
				}

				case 5: {
					DatabaseConverters databaseConverters = (DatabaseConverters) first;
					PodcastCoreData podcastCoreData = (PodcastCoreData) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					return databaseConverters.podcastCoreDao.upsert(supportDb, podcastCoreData);
				}

				case 6: {
					DatabaseConverters databaseConverters = (DatabaseConverters) first;
					PlayableList playableList = (PlayableList) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					// Unlike its neighbours, this branch inserts rather than upserts and discards
					// the DAO result.
					databaseConverters.playableListDao.insert(supportDb, playableList);

					return kpa.a;
				}

				case 7: {
					DatabaseConverters databaseConverters = (DatabaseConverters) first;
					StationUserData stationUserData = (StationUserData) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					return databaseConverters.stationUserDataDao.upsert(supportDb, stationUserData);
				}

				case 8: {
					NavigationTarget navigationTarget = (NavigationTarget) first;
					LinkedHashMap linkedHashMap = (LinkedHashMap) second;
					ChipData chipData = (ChipData) object;

					chipData.getClass();

					Logger2 logger = LogHolder.logger;
					logger.debug("detailTagContainer onClick called with: id = %s", new Object[]{
							chipData
					});

					// The chip id must be a key of linkedHashMap; a missing key yields null, and
					// the getClass() check below then throws NullPointerException.
					Object value = linkedHashMap.get(chipData.getId());
					value.getClass();

					Tag tag = (Tag) value;

					logger.info("onTagClicked: %s", new Object[]{
							tag
					});

					// The target is deactivated before navigating, and the new TagWithSubTags
					// starts with EmptySubTags, so the destination gets the tag without children.
					navigationTarget.setActive(false);

					TagWithSubTags tagWithSubTags = new TagWithSubTags(tag, EmptySubTags.INSTANCE);

					Bundle bundle = NavigationHelper.toBundle(tagWithSubTags);
					// The wrapper's playable type picks the destination: STATION goes to one
					// resource id and every other type goes to the other.
					int destination = tagWithSubTags.getPlayableType() == PlayableType.STATION ? 2131362526 : 2131362512;

					NavigationHelper.navigate(navigationTarget.getView(), destination, bundle, 4);

					return kpa.a;
				}

				case 9: {
					ComposableFunction composableFunction = (ComposableFunction) first;
					ComposableFunction composableFunction2 = (ComposableFunction) second;

					InitializationStatus status = (InitializationStatus) object;

					status.getClass();

					LogHolder.logger.info("withInitializedPrebid result = %s", new Object[]{
							status
					});

					// Only SUCCEEDED launches composableFunction2 inside a coroutine on a freshly
					// built AppScope; any other status calls composableFunction directly on the
					// calling thread.
					if (status == InitializationStatus.SUCCEEDED) {
						ScopeHolder scopeHolder = DrawableUtils.createScopeHolder();
						Object dispatcher = rr2.a;

						CoroutineLauncher.launch(new AppScope(TransactionUtils.create(scopeHolder, DefaultScope.INSTANCE)), null, null, new StartupCoroutine(composableFunction2, null, 10), 3);
					} else {
						composableFunction.invoke();
					}

					return kpa.a;
				}

				case 10: {
					ListenerRegistry listenerRegistry = (ListenerRegistry) first;
					ListenerEntry listenerEntry = (ListenerEntry) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					listenerRegistry.helper.insert(supportDb, listenerEntry);

					return kpa.a;
				}

				case 11: {
					ListenerRegistryTwo listenerRegistry = (ListenerRegistryTwo) first;
					ListenerEntryTwo listenerEntryTwo = (ListenerEntryTwo) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					listenerRegistry.helper.insert(supportDb, listenerEntryTwo);

					return kpa.a;
				}

				case 12: {
					GradientStyle gradientStyle = (GradientStyle) first;
					StrikingColors strikingColors = (StrikingColors) second;

					Context context = (Context) object;

					context.getClass();

					RadioNetGradient gradient = new RadioNetGradient(context, null);

					// The style is set before applyColors, and the configured view itself is the
					// result.
					gradient.setStyle(gradientStyle);
					gradient.applyColors(strikingColors);

					return gradient;
				}

				case 13: {
					RecommendationHolder recommendationHolder = (RecommendationHolder) first;
					Recommendation recommendation = (Recommendation) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					recommendationHolder.helper.insert(supportDb, recommendation);

					return kpa.a;
				}

				case 14: {
					RecommendationHolder recommendationHolder = (RecommendationHolder) first;
					PlayableType playableType = (PlayableType) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					// At most one row is read: the first match becomes the Recommendation, and
					// with no row the branch returns null.
					Statement statement = supportDb.prepare("SELECT * FROM Recommendation WHERE type = ?");
					Object result = null;

					try {
						String string;

						// Ordinal 0 binds as "STATION" and ordinal 1 binds as "PODCAST"; any other
						// constant throws NoWhenBranchMatchedException before the query steps.
						switch (playableType.ordinal()) {
							case 0:
								string = "STATION";

								break;

							case 1:
								string = "PODCAST";

								break;

							default:
								throw new NoWhenBranchMatchedException();
						}

						statement.bindText(1, string);

						int typeColumn = ComposeUtils.columnIndex(statement, "type");
						int namesColumn = ComposeUtils.columnIndex(statement, "recommendationNames");
						int expirationColumn = ComposeUtils.columnIndex(statement, "expirationDate");

						if (statement.step()) {
							String typeText = statement.getText(typeColumn);
							PlayableType playableType2;

							// The stored type text is mapped back the same way, and any other text
							// throws IllegalArgumentException.
							if (EqualityUtils.areEqual(typeText, "STATION")) {
								playableType2 = PlayableType.STATION;
							} else {
								if (!EqualityUtils.areEqual(typeText, "PODCAST")) {
									throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + typeText);
								}
								playableType2 = PlayableType.PODCAST;
							}

							// A NULL names column reaches StringListConverter.fromString as null,
							// and a NULL expiration column leaves expirationDate as a null Long.
							String namesText = statement.isNull(namesColumn) ? null : statement.getText(namesColumn);

							((StringListConverter) recommendationHolder.converter.getValue()).getClass();

							List names = StringListConverter.fromString(namesText);

							Long expirationDate = null;
							if (!statement.isNull(expirationColumn)) {
								expirationDate = statement.getLong(expirationColumn);
							}

							result = new Recommendation(playableType2, names, expirationDate);
						}
					} finally {
						// The statement is closed on every path, including the exception for
						// unknown type text.
						statement.close();
					}

					return result;
				}

				case 15: {
					Receiver generator = (Receiver) first;
					Callback callback = (Callback) second;

					// generator always receives the value; callback is optional and, when present,
					// gets the same value afterwards.
					generator.accept(object);

					if (callback != null) {
						callback.accept(object);
					}

					return kpa.a;
				}

				case 16: {
					StateHolder stateHolder = (StateHolder) first;
					Throwable throwable = (Throwable) second;
					Throwable cause = (Throwable) object;

					// Holding stateHolder.lock keeps recording the failure and moving stateFlow to
					// ShutDown together.
					synchronized (stateHolder.lock) {
						if (throwable != null) {
							if (cause != null) {
								// A CancellationException cause is dropped instead of suppressed.
								// For example, with throwable E and a CancellationException cause,
								// failure becomes E with nothing attached, while an IOException
								// cause would be added to E's suppressed list.
								if (cause instanceof CancellationException) {
									cause = null;
								}
								if (cause != null) {
									ThrowableUtils.addSuppressed(throwable, cause);
								}
							}
						} else {
							throwable = null;
						}

						// failure is null whenever no throwable was captured, even if a cause
						// arrived.
						stateHolder.failure = throwable;

						stateHolder.stateFlow.getClass();
						stateHolder.stateFlow.update(null, ShutdownState.ShutDown);
					}

					return kpa.a;
				}

				case 17: {
					RequestType requestType = RequestType.REFRESH;
					RequestType requestType2 = (RequestType) first;

					RequestCallback requestCallback = (RequestCallback) second;
					RequestQueue requestQueue = (RequestQueue) object;

					requestQueue.getClass();

					requestType2.getClass();

					// The loop looks for the first pending request of the same type, and the
					// do-while leaves candidate null when none is queued.
					Iterator iterator = requestQueue.pending.iterator();
					Object candidate;
					do {
						if (!iterator.hasNext()) {
							candidate = null;

							break;
						}

						candidate = iterator.next();
					} while (((PendingRequest) candidate).type != requestType2);

					PendingRequest pendingRequest = (PendingRequest) candidate;
					boolean added = false;

					// If a pending request of this type exists, it only gets the new callback. A
					// non-REFRESH type whose gate is REQUIRES_REFRESH is queued but still returns
					// false. An UNBLOCKED type, or REFRESH (which first unblocks itself), is
					// queued and returns true only when its blocked slot is null. Any other gate
					// state adds nothing.
					if (pendingRequest != null) {
						pendingRequest.callback = requestCallback;
					} else if ((requestQueue.states[requestType2.ordinal()] == GateState.REQUIRES_REFRESH) && requestType2 != requestType) {
						requestQueue.pending.addLast(new PendingRequest(requestType2, requestCallback));
					} else if (requestQueue.states[requestType2.ordinal()] == GateState.UNBLOCKED || requestType2 == requestType) {
						if (requestType2 == requestType) {
							requestQueue.unblock(requestType, null);
						}

						if (requestQueue.blocked[requestType2.ordinal()] == null) {
							requestQueue.pending.addLast(new PendingRequest(requestType2, requestCallback));

							added = true;
						}
					}

					return added;
				}

				case 18: {
					Requester requester = (Requester) first;
					RequestCallback requestCallback = (RequestCallback) second;

					RequestQueue requestQueue = (RequestQueue) object;

					requestQueue.getClass();

					// dirty is cleared before requesting, so one dirty mark yields exactly one
					// REFRESH request; when the queue is not dirty, nothing is sent.
					if (requestQueue.dirty) {
						requestQueue.dirty = false;

						requester.request(requester.owner, RequestType.REFRESH, requestCallback);
					}

					return kpa.a;
				}

				case 19: {
					Dragger dragger = (Dragger) first;
					DragState dragState = (DragState) second;

					Delta delta = (Delta) object;

					// The distance is measured along the drag orientation, with measure(1, l) for
					// Horizontal and measure(2, l) otherwise, and is negated when the delta is
					// reversed before dispatch.
					float f = delta.reversed ? -1.0f : 1.0f;
					long l = delta.distance;

					dragger.dispatch(1, MathUtils.scaled(f, dragState.orientation == r27.Horizontal ? MathUtils.measure(1, l) : MathUtils.measure(2, l)));

					return kpa.a;
				}

				case 20: {
					SearchTermHolder searchTermHolder = (SearchTermHolder) first;
					Iterable iterable = (List) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					Deleter deleter = searchTermHolder.deleter;
					Statement statement = supportDb.prepare("DELETE FROM `SearchTerm` WHERE `searchTerm` = ?");

					try {
						// Null terms are skipped. Each delete steps and then resets the statement
						// so it can be bound again, and the transaction is marked successful after
						// every row.
						for (Object term : iterable) {
							if (term != null) {
								deleter.bind(statement, term);
								statement.step();
								statement.reset();
								TransactionUtils.markSuccessful(supportDb);
							}
						}
					} catch (Throwable throwable) {
						// On failure the statement is closed with the throwable passed along and
						// the throwable propagates; on success closeFinally receives null instead.
						try {
							throw throwable;
						} finally {
							Closeables.closeFinally(statement, throwable);
						}
					}

					Closeables.closeFinally(statement, null);
					return kpa.a;
				}

				case 21: {
					SearchTermHolder searchTermHolder = (SearchTermHolder) first;
					SearchTerm searchTerm = (SearchTerm) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					searchTermHolder.helper.insert(supportDb, searchTerm);

					return kpa.a;
				}

				case 22: {
					Map map = (Map) first;
					String string = (String) second;

					// The result comes straight from SettingsExtKt.c, given the map, the key
					// string and the scope.
					return SettingsExtKt.c(map, string, (SettingsScope) object);
				}

				case 23: {
					AbstractSettingsFragment abstractSettingsFragment = (AbstractSettingsFragment) first;
					UserState userState = (UserState) second;

					String text = (String) object;

					text.getClass();

					Intent intent = new Intent("android.intent.action.SENDTO");
					// Subject and body are URI-encoded, and the body is the debug info built from
					// userState with text appended directly, without a separator.
					Uri uri = Uri.parse("mailto:ADDRESS?subject=" + Uri.encode("DebugInfo") + "&body=" + Uri.encode(abstractSettingsFragment.buildDebugInfo(userState).concat(text)));
					uri.getClass();

					intent.setData(uri);

					abstractSettingsFragment.startActivity(Intent.createChooser(intent, "DebugInfo"));

					return kpa.a;
				}

				case 24: {
					RelationInserter relationInserter = (RelationInserter) first;
					List list = (List) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					relationInserter.helper.insertAll(supportDb, list);

					return kpa.a;
				}

				case 25: {
					Action4 action = (Action4) second;
					PointerScope pointerScope = (PointerScope) first;

					Context context = (Context) object;

					context.getClass();

					// The Action4 builds the ConfigState from the context; the result is stored in
					// pointerScope and also returned.
					ConfigState configState = (ConfigState) action.invoke(context);
					pointerScope.setValue(configState);

					return configState;
				}

				case 26: {
					ConfigHolder configHolder = (ConfigHolder) first;
					ConfigEntry configEntry = (ConfigEntry) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					configHolder.helper.insert(supportDb, configEntry);

					return kpa.a;
				}

				case 27: {
					TagRepository tagRepository = (TagRepository) first;
					List list = (List) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					tagRepository.helper.insertAll(supportDb, list);

					return kpa.a;
				}

				case 28: {
					TagRepository tagRepository = (TagRepository) first;
					SupportDb supportDb = (SupportDb) second;
					TagMap tagMap = (TagMap) object;

					tagMap.getClass();

					// The repository fills the supplied tagMap with child tags for the given
					// database.
					tagRepository.loadChildTags(supportDb, tagMap);

					return kpa.a;
				}

				default: {
					QueryBuilder queryBuilder = (QueryBuilder) first;
					TagRepository tagRepository = (TagRepository) second;

					SupportDb supportDb = (SupportDb) object;

					supportDb.getClass();

					Statement statement = supportDb.prepare(queryBuilder.query);
					// The binder fills the query parameters before any row is read, so both passes
					// below see the same bindings.
					queryBuilder.binder.invoke(statement);

					try {
						int tagIdColumn = ComposeUtils.columnIndex(statement, "tagId");
						int typeColumn = ComposeUtils.columnIndex(statement, "type");

						int nameColumn = ComposeUtils.columnIndex(statement, "name");
						int slugColumn = ComposeUtils.columnIndex(statement, "slug");
						int parentIdColumn = ComposeUtils.columnIndex(statement, "parentId");

						// First pass collects the tag ids whose child tags get loaded.
						TagMap tagMap = new TagMap(0);
						while (statement.step()) {
							String tagId = statement.getText(tagIdColumn);
							if (!tagMap.containsKey(tagId)) {
								tagMap.put(tagId, new ArrayList());
							}
						}

						// reset rewinds the statement so the second loop reads the same rows
						// again, now that loadChildTags has filled tagMap for every collected id.
						statement.reset();

						tagRepository.loadChildTags(supportDb, tagMap);

						ArrayList arrayList = new ArrayList();
						while (statement.step()) {
							String tagId = statement.getText(tagIdColumn);

							TagType tagType = TagRepository.nameToType(statement.getText(typeColumn));

							String name = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
							String slug = statement.isNull(slugColumn) ? null : statement.getText(slugColumn);
							String parentId = statement.isNull(parentIdColumn) ? null : statement.getText(parentIdColumn);

							Tag tag = new Tag(tagId, tagType, name, slug, parentId);

							// Children are looked up by tag id in tagMap, and a null result throws
							// NullPointerException at the getClass() check.
							Object children = TagTree.childrenOf(statement.getText(tagIdColumn), tagMap);
							children.getClass();

							// The output keeps row order with one TagWithSubTags per row, so
							// duplicate rows for a tag id give one entry each.
							arrayList.add(new TagWithSubTags(tag, (List) children));
						}

						return arrayList;
					} finally {
						statement.close();
					}
				}
			}
		} catch (Throwable thrown) {
			// sneakyThrow throws the caught object itself, so callers see the original exception
			// rather than a wrapper; the throw keyword here only lets invoke end without a return
			// value.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Nothing checks that first and second fit the branch kind selects; a mismatch shows up only
	 * inside invoke.
	 */
	public ActionDispatcher2(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
