/*
 * Runs one of three suspendable database jobs, chosen by variant, as a hand-built state machine.
 * The label field records where the job suspended, and each resume re-enters invokeSuspend,
 * rethrows any failure carried in the resume value and continues after that step. Variant 0 loads
 * episodes for the given podcasts, filters each podcast's group, sets auto download on the
 * survivors, records a request time for them and returns their ids. Variant 1 inserts the
 * request's query as a search term, reloads recent terms and deletes the older ones collected
 * after the newest. Arguments and values that must outlive a suspension live in subject, extra,
 * held and limit, and create copies them into a fresh instance.
 */
package unnamed;

import de.calteto.android.base.models.Episode;
import de.calteto.android.base.models.EpisodeRecentUserData;
import de.calteto.android.base.models.EpisodeUserData;
import de.calteto.android.base.models.SearchTerm;
import de.calteto.android.data.database.AppDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

// Shared suspend block: flags episodes for auto download (variant 0), prunes search terms
// that are prefixes of the latest one (variant 1), or loads episodes through the episode DAO (variant 2).
public final class AutoDownloadFlagCoroutine extends SuspendLambda implements Function1 {
    /**
     * Resume point, 0 on the first run; every branch stores the next value before its suspending
     * call so the following invokeSuspend knows which result it is receiving, and an unexpected
     * value is reported as an illegal resume.
     */
    public int label;
    /**
     * Fixed by the constructor that ran: 0 for (Collection, repository), 1 for (repository,
     * request), 2 for (dao, id); create, invoke and invokeSuspend all branch on it.
     */
    public final int variant;
    /**
     * The podcast id collection in variant 0, the SearchRequest in variant 1, the episode id
     * String in variant 2.
     */
    public final Object subject;
    /**
     * The repository in variant 0, the time in variant 2; variant 1 parks the repository here
     * across its second suspension and clears it before the third.
     */
    public Object extra;
    /**
     * Passed with each podcast group to ud1.j1 in variant 0, to LimitedQuery in variant 1 and to
     * loadEpisodes in variant 2.
     */
    public final int limit;
    /**
     * The dao in variant 2, the repository in variant 1, and in variant 0 the flagged id list,
     * kept across the last two suspensions so it can be restored and returned.
     */
    public Object held;

    public AutoDownloadFlagCoroutine(EpisodeDao episodeDao, String id, int count, Long time, Continuation continuation) {
        super(1, continuation);
        variant = 2;
        held = episodeDao;
        subject = id;
        limit = count;
        extra = time;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        int variant = this.variant;
        int limit = this.limit;
        Object subject = this.subject;
        switch (variant) {
            case 0:
                return new AutoDownloadFlagCoroutine((Collection) subject, (DatabaseRepository) this.extra, limit, continuation);
            case 1:
                return new AutoDownloadFlagCoroutine((DatabaseRepository) held, (SearchRequest) subject, limit, continuation);
            default:
                {
                    EpisodeDao episodeDao = (EpisodeDao) held;
                    String id = (String) subject;
                    Long time = (Long) this.extra;
                    return new AutoDownloadFlagCoroutine(episodeDao, id, this.limit, time, continuation);
                }
        }
    }

    @Override
    public final Object invoke(Object o) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) o;
        switch (variant) {
            case 0:
                return ((AutoDownloadFlagCoroutine) create(continuation)).invokeSuspend(unit);
            case 1:
                return ((AutoDownloadFlagCoroutine) create(continuation)).invokeSuspend(unit);
            default:
                return ((AutoDownloadFlagCoroutine) create(continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // o is Unit on the first call and afterwards the outcome of the call that suspended, which
        // throwOnFailure rethrows if it is a failure.
        int variant = this.variant;
        Object unit = Unit.INSTANCE;
        int limit = this.limit;
        Object subject = this.subject;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (variant) {
            case 0:
                {
                    Collection collection = (Collection) subject;
                    AppDatabase database = ((DatabaseRepository) this.extra).database;
                    int label = this.label;
                    List list;
                    flag: {
                        Object result;
                        Iterable episodes;
                        // Label 4 means markRequested finished and the ids come back from held, 3
                        // means updateAutoDownload finished and marking follows, and 1 or 2 means
                        // the resume value is the episode list.
                        if (label != 0) {
                            if (label != 1) {
                                if (label != 2) {
                                    if (label != 3) {
                                        if (label == 4) {
                                            List ids = (List) held;
                                            ResultKt.throwOnFailure(o);
                                            return ids;
                                        }
                                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine");
                                        return null;
                                    }
                                    list = (List) held;
                                    ResultKt.throwOnFailure(o);
                                    break flag;
                                }
                                ResultKt.throwOnFailure(o);
                                result = o;
                                episodes = (List) result;
                            } else {
                                ResultKt.throwOnFailure(o);
                                result = o;
                                episodes = (List) result;
                            }
                        } else {
                            ResultKt.throwOnFailure(o);
                            // A non-empty collection selects the podcast-filtered SQL, whose IN
                            // list is shaped from the collection size; label 2 is set before the
                            // call so the resume lands in the branch that reads the list.
                            if (!collection.isEmpty()) {
                                AutoDownloadDao dao = database.autoDownloadDao();
                                this.label = 2;
                                StringBuilder builder = new StringBuilder();
                                builder.append("SELECT e.* FROM EpisodeCoreData e INNER JOIN PodcastCoreData p ON p.id = e.parentId JOIN PodcastFavoriteUserData fu ON (p.id = fu.favoriteId) JOIN PodcastUserData u ON (p.id = u.podcastId) WHERE p.id IN (");
                                fp8.O(collection.size(), builder);
                                String sql = builder.append(") AND u.isAutoDownload ORDER BY e.publishDate DESC")
                                        .toString();
                                result = wo0.O(this, dao.database, true, true, new RoomQuery(21, sql, collection, dao));
                                if (result == suspended) {
                                    return suspended;
                                }
                                episodes = (List) result;
                            } else {
                                // An empty collection uses DaoQuery instead, under label 1; both
                                // paths continue with the same list handling.
                                AutoDownloadDao dao = database.autoDownloadDao();
                                this.label = 1;
                                result = wo0.O(this, dao.database, true, true, new DaoQuery(dao, 5));
                                if (result == suspended) {
                                    return suspended;
                                }
                                episodes = (List) result;
                            }
                        }
                        // Group the episodes by podcast.
                        LinkedHashMap byPodcast = new LinkedHashMap<>();
                        // LinkedHashMap keeps podcasts in order of first appearance, and each
                        // group keeps query order, which is newest first for the SQL path; for
                        // example A(p1), B(p2), C(p1) give p1 [A, C] and p2 [B].
                        for (Object item : episodes) {
                            String parentId = ((Episode) item).getCore().getParentId();
                            Object group = byPodcast.get(parentId);
                            if (group == null) {
                                group = new ArrayList<>();
                                byPodcast.put(parentId, group);
                            }
                            ((List) group).add(item);
                        }
                        // Each podcast's group goes through ud1.j1 with limit, and an episode
                        // stays a candidate only if it has no recent data or its playback done
                        // time is null.
                        LinkedHashMap pending = new LinkedHashMap<>(MapsKt.mapCapacity(byPodcast.size()));
                        for (Map.Entry entry : (Set<Map.Entry>) byPodcast.entrySet()) {
                            Object key = entry.getKey();
                            Iterable limited = ud1.j1((Iterable) entry.getValue(), limit);
                            ArrayList candidates = new ArrayList<>();
                            for (Object item : limited) {
                                Episode episode = (Episode) item;
                                EpisodeRecentUserData recent = episode.getRecent();
                                if ((recent != null ? recent.getPlaybackDoneTime() : null) == null) {
                                    EpisodeUserData user = episode.getUser();
                                    if ((user != null ? Boolean.valueOf(user.getDownloadRequested()) : null) == null) {
                                        candidates.add(item);
                                    }
                                }
                            }
                            pending.put(key, candidates);
                        }
                        ArrayList flagged = new ArrayList<>();
                        // Concatenates every podcast's candidates into one list, in map order.
                        for (Map.Entry entry : (Set<Map.Entry>) pending.entrySet()) {
                            zd1.t0(flagged, (Iterable) entry.getValue());
                        }
                        ArrayList ids = new ArrayList<>(vd1.o0(flagged, 10));
                        for (Episode episode : (ArrayList<Episode>) flagged) {
                            ids.add(episode.getId());
                        }
                        p8a.a.b("flagEpisodesForAutoDownload will flag: %s", ids);
                        EpisodeDao episodeDao = database.episodeDao();
                        // The ids are parked in held before label 3 because after the resume only
                        // held can supply them.
                        held = ids;
                        this.label = 3;
                        if (episodeDao.updateAutoDownload(ids, true, this) == suspended) {
                            return suspended;
                        }
                        list = ids;
                    }
                    // Reached directly or on resume from label 3; the ids go to markRequested as a
                    // set with the time from vr4.a.i(), and held is set again because the label-4
                    // resume returns it from there.
                    EpisodeDao episodeDao = database.episodeDao();
                    Set idSet = ud1.u1(list);
                    sr4 now = vr4.a.i();
                    held = list;
                    this.label = 4;
                    if (episodeDao.markRequested(idSet, now, this) == suspended) {
                        return suspended;
                    }
                    // The same list is returned whether markRequested completes at once or on
                    // resume.
                    return list;
                }
            case 1:
                {
                    DatabaseRepository repository = (DatabaseRepository) held;
                    AppDatabase database = repository.database;
                    int label = this.label;
                    Object result;
                    loaded: {
                        if (label != 0) {
                            if (label != 1) {
                                if (label != 2) {
                                    if (label == 3) {
                                        ResultKt.throwOnFailure(o);
                                        return unit;
                                    }
                                    CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine");
                                    return null;
                                }
                                // Label 2 resume: the loaded term list is the resume value and the
                                // repository comes back from extra.
                                repository = (DatabaseRepository) this.extra;
                                ResultKt.throwOnFailure(o);
                                result = o;
                                break loaded;
                            }
                            // Label 1 resume: the insert finished, so execution falls through to
                            // loading the recent terms.
                            ResultKt.throwOnFailure(o);
                        } else {
                            ResultKt.throwOnFailure(o);
                            SearchTermDao dao = database.searchTermDao();
                            // The new term takes its text from the request's params query.
                            SearchTerm term = new SearchTerm(((SearchParams) ((SearchRequest) subject).params).query, 0L, 2, null);
                            this.label = 1;
                            Object inserted = wo0.O(this, dao.database, false, true, new DaoWrite(21, dao, term));
                            if (inserted == suspended) {
                                return suspended;
                            }
                        }
                        SearchTermDao dao = database.searchTermDao();
                        // Keeps the repository across this suspension for the label-2 resume.
                        this.extra = repository;
                        this.label = 2;
                        result = wo0.O(this, dao.database, true, false, new LimitedQuery(limit, 10));
                        if (result == suspended) {
                            return suspended;
                        }
                    }
                    List list = (List) result;
                    // Collect the older terms that follow the latest one while they match it.
                    Collection stale;
                    // Element 0 is the reference term; a null or empty list leaves nothing to
                    // delete.
                    if (list != null && !list.isEmpty()) {
                        String latest = ((SearchTerm) list.get(0)).getSearchTerm();
                        int size = list.size();
                        ArrayList matches = new ArrayList<>();
                        stale = matches;
                        // Matching stops at the first older term that fails, so with index 1
                        // passing and index 2 failing, index 3 is never checked; Locale.ROOT makes
                        // the lowercasing independent of device locale.
                        for (int i = 1; i < size; i++) {
                            SearchTerm term = (SearchTerm) list.get(i);
                            String older = term.getSearchTerm();
                            Locale locale = Locale.ROOT;
                            String latestLower = latest.toLowerCase(locale);
                            String olderLower = older.toLowerCase(locale);
                            if (!jt9.c0(latestLower, olderLower, false)) {
                                break;
                            }
                            matches.add(term);
                        }
                    } else {
                        stale = EmptyList.INSTANCE;
                    }
                    // With no collected terms the delete is skipped and the job ends.
                    if (stale.isEmpty()) {
                        return unit;
                    }
                    SearchTermDao dao = database.searchTermDao();
                    this.extra = null;
                    this.label = 3;
                    Object deleted = wo0.O(this, dao.database, false, true, new DaoWrite(20, dao, stale));
                    if (deleted != suspended) {
                        return unit;
                    }
                    return suspended;
                }
            default:
                {
                    // Label 0 sets label 1 and calls loadEpisodes; its result is discarded and
                    // Unit is returned, either at once or after the label-1 resume checks for
                    // failure.
                    int label = this.label;
                    if (label != 0) {
                        if (label == 1) {
                            ResultKt.throwOnFailure(o);
                        } else {
                            CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine");
                            unit = null;
                        }
                    } else {
                        ResultKt.throwOnFailure(o);
                        EpisodeDao episodeDao = (EpisodeDao) held;
                        String id = (String) subject;
                        Long time = (Long) this.extra;
                        this.label = 1;
                        if (EpisodeDao.loadEpisodes(episodeDao, id, limit, time, this) == suspended) {
                            unit = suspended;
                        }
                    }
                    return unit;
                }
        }
    }

    public AutoDownloadFlagCoroutine(DatabaseRepository repository, SearchRequest request, int count, Continuation continuation) {
        super(1, continuation);
        variant = 1;
        held = repository;
        subject = request;
        limit = count;
    }

    public AutoDownloadFlagCoroutine(Collection podcastIds, DatabaseRepository repository, int count, Continuation continuation) {
        super(1, continuation);
        variant = 0;
        subject = podcastIds;
        extra = repository;
        limit = count;
    }
}
