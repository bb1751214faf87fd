/*
 * Reads and writes episode rows for a DAO, using SQL text held by the companion's run entry points
 * and statement bodies that each get an explicit connection and, where needed, the DAO instance.
 * Connection-based reads get a statement from connection.B0(sql), bind arguments from index 1,
 * read rows while x0() is true and close the statement in a finally block. Episode reads take two
 * passes over the rows: the first collects each id into four maps, the DAO's __fetchRelationship
 * methods fill those maps, and the second pass builds each Episode from its core columns plus map
 * lookups by id. Insert bodies only choose between the replace and the ignore adapter fields and
 * return g3a.a.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeExternalData
import de.calteto.android.base.models.EpisodeList
import de.calteto.android.base.models.EpisodeRecentUserData
import de.calteto.android.base.models.EpisodeRecentUserDataRaw
import de.calteto.android.base.models.EpisodeUserData
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.data.database.EpisodeListRelation
import de.calteto.android.data.remote.user.RecentItem
import unnamed.ConverterHolder
import unnamed.b98
import unnamed.bu2
import unnamed.dw
import unnamed.g3a
import unnamed.i03
import unnamed.k9a
import unnamed.pj4
import unnamed.w88

/**
 * Room-style DAO body. The adapters without a suffix serve the insertOrReplace paths, and the _1
 * adapters serve the insertOrIgnore paths; PodcastUserData's, which has no replace twin, is an
 * ignore adapter. Swapping them changes whether a conflicting row is overwritten or kept.
 */
public class EpisodeDao_Impl : EpisodeDao() {
    /**
     * Supplies toInstant and toDuration_LV8wdWc, which turn stored Long columns into the time
     * values of the recents readers; a null result from either is an error where the target field
     * is non-null.
     */
    private val __fieldConverters: ConverterHolder

    /**
     * Replace twin of __insertAdapterOfEpisodeCoreData_1; insertOrReplaceLambda0 uses it for one
     * item and insertOrReplaceCoresLambda0 for a list.
     */
    private val __insertAdapterOfEpisodeCoreData: i03<EpisodeCoreData> =
            EpisodeCoreDataReplaceAdapter()

    /**
     * Replace adapter for raw recents, used only by insertOrReplaceLambda1 for lists; single raw
     * items go through the _1 ignore adapter in insertOrIgnoreLambda3.
     */
    private val __insertAdapterOfEpisodeRecentUserDataRaw: i03<EpisodeRecentUserDataRaw>

    /**
     * Used by insertOrReplaceLambda2 for one EpisodeUserData and insertOrReplaceUsersLambda0 for a
     * list.
     */
    private val __insertAdapterOfEpisodeUserData: i03<EpisodeUserData> =
            EpisodeUserDataReplaceAdapter()

    private val __insertAdapterOfEpisodeExternalData: i03<EpisodeExternalData> =
            EpisodeExternalDataReplaceAdapter()

    /**
     * Reached only through insertOrReplaceLambda4; no ignore counterpart exists for EpisodeList
     * here.
     */
    private val __insertAdapterOfEpisodeList: i03<EpisodeList> = EpisodeListReplaceAdapter()

    /**
     * Shared by insertOrIgnoreLambda2, insertOrIgnoreCoresLambda0 and
     * insertOrIgnoreEpisodeCoreDataLambda0, the last being the only caller that asks for ids back.
     */
    private val __insertAdapterOfEpisodeCoreData_1: i03<EpisodeCoreData> =
            EpisodeCoreDataIgnoreAdapter()

    /**
     * Three bodies use this one adapter: insertOrIgnoreLambda1 for a single item, and
     * insertOrIgnoreUsersLambda0 and insertOrIgnoreLambda0 for lists.
     */
    private val __insertAdapterOfEpisodeUserData_1: i03<EpisodeUserData> =
            EpisodeUserDataIgnoreAdapter()

    private val __insertAdapterOfEpisodeExternalData_1: i03<EpisodeExternalData> =
            EpisodeExternalDataIgnoreAdapter()

    private val __insertAdapterOfEpisodeRecentUserDataRaw_1: i03<EpisodeRecentUserDataRaw>

    private val __insertAdapterOfPodcastUserData: i03<PodcastUserData> =
            PodcastUserDataIgnoreAdapter()

    /**
     * Written only by insertOrReplaceBookmarksLambda0, so every bookmark write here is a list
     * write.
     */
    private val __insertAdapterOfEpisodeBookmarkUserData:
            i03<EpisodeBookmarkUserData>

    /**
     * EpisodeListRelation adapter, used by insertOrReplaceRelationsLambda0 for lists.
     * __insertAdapterOfEpisodeList handles the single-item replace of an EpisodeList.
     */
    private val __insertAdapterOfEpisodeListRelation: i03<EpisodeListRelation> =
            EpisodeListRelationReplaceAdapter()

    /**
     * The bodies are static and take __dao as a parameter, so they reach the instance's adapters
     * and helpers only through that argument.
     */
    companion object {
        // Returns the first column of the first row as Int, or null when there is no row or that
        // value is NULL; later rows are never read. A stored 7 gives 7, while 4294967303 becomes 7
        // because Long.toInt keeps only the low 32 bits.
        private fun getDownloadCountLambda0(sql: String, connection: w88): Int? {
            val _stmt: b98 = connection.B0(sql)
            try {
                val _result: Int?
                if (_stmt.x0()) {
                    val _tmp: Int?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(0).toInt()
                    }
                    _result = _tmp
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        // Same body as getDownloadCountLambda0, so the two differ only by the sql each caller
        // passes in.
        private fun getEpisodesInBookmarksCountLambda0(sql: String, connection: w88):
                Int? {
            val _stmt: b98 = connection.B0(sql)
            try {
                val _result: Int?
                if (_stmt.x0()) {
                    val _tmp: Int?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(0).toInt()
                    }
                    _result = _tmp
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        // Builds at most one Episode: the key pass and the build pass both run over the rows, but
        // the build pass only reads the first. With the runFetchLatestEpisodeFromPodcast query
        // (LIMIT 1), parentId "p1" with no matching rows gives empty maps and a null result.
        private fun fetchLatestEpisodeFromPodcastLambda0(
            sql: String,
            parentId: String,
            __dao: EpisodeDao_Impl,
            connection: w88,
        ): Episode? {
            val _stmt: b98 = connection.B0(sql)
            try {
                var _argIndex: Int = 1
                // parentId fills the single placeholder, e.parentId = ?, in the query passed by
                // runFetchLatestEpisodeFromPodcast.
                _stmt.z(_argIndex, parentId)
                val _columnIndexOfId: Int = k9a.z(_stmt, "id")
                val _columnIndexOfTitle: Int = k9a.z(_stmt, "title")
                val _columnIndexOfLogo44x44: Int = k9a.z(_stmt, "logo44x44")
                val _columnIndexOfLogo100x100: Int = k9a.z(_stmt, "logo100x100")
                val _columnIndexOfLogo175x175: Int = k9a.z(_stmt, "logo175x175")
                val _columnIndexOfLogo300x300: Int = k9a.z(_stmt, "logo300x300")
                val _columnIndexOfLogo630x630: Int = k9a.z(_stmt, "logo630x630")
                val _columnIndexOfLogo1200x1200: Int = k9a.z(_stmt, "logo1200x1200")
                val _columnIndexOfLogo2160x2160: Int = k9a.z(_stmt, "logo2160x2160")
                val _columnIndexOfStrikingColor1: Int = k9a.z(_stmt, "strikingColor1")
                val _columnIndexOfStrikingColor2: Int = k9a.z(_stmt, "strikingColor2")
                val _columnIndexOfParentTitle: Int = k9a.z(_stmt, "parentTitle")
                val _columnIndexOfDescription: Int = k9a.z(_stmt, "description")
                val _columnIndexOfParentId: Int = k9a.z(_stmt, "parentId")
                val _columnIndexOfPublishDate: Int = k9a.z(_stmt, "publishDate")
                val _columnIndexOfDuration: Int = k9a.z(_stmt, "duration")
                val _columnIndexOfUrl: Int = k9a.z(_stmt, "url")
                // Four maps keyed by episode id, one per related part; each starts with value null
                // for every id the key pass finds.
                val _collectionUserData: dw<String, EpisodeUserData?> = dw(0)
                val _collectionExternalData: dw<String, EpisodeExternalData?> = dw(0)
                val _collectionBookmarkData: dw<String, EpisodeBookmarkUserData?> = dw(0)
                val _collectionRecentUserData: dw<String, EpisodeRecentUserData?> = dw(0)
                // Key pass: puts each row's id into all four maps so the relationship fetches
                // below know which ids to load.
                while (_stmt.x0()) {
                    _collectionUserData.put(_stmt.m0(_columnIndexOfId), null)
                    _collectionExternalData.put(_stmt.m0(_columnIndexOfId), null)
                    _collectionBookmarkData.put(_stmt.m0(_columnIndexOfId), null)
                    _collectionRecentUserData.put(_stmt.m0(_columnIndexOfId), null)
                }
                // Sits between the key pass and the build pass, which both loop over the same
                // statement and read ids from the same column.
                _stmt.reset()
                // The four fetch calls must finish before the build pass, because the build pass
                // only reads the maps and issues no queries of its own.
                __dao.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(connection,
                        _collectionUserData)
                __dao.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(connection,
                        _collectionExternalData)
                __dao.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(connection,
                        _collectionBookmarkData)
                __dao.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(connection,
                        _collectionRecentUserData)
                val _result: Episode?
                if (_stmt.x0()) {
                    val _tmpId: String
                    // id, title and parentId are read without a NULL check and typed non-null,
                    // unlike the logo, colour, text, date, duration and url columns.
                    _tmpId = _stmt.m0(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.m0(_columnIndexOfTitle)
                    val _tmpLogo44x44: String?
                    if (_stmt.isNull(_columnIndexOfLogo44x44)) {
                        _tmpLogo44x44 = null
                    } else {
                        _tmpLogo44x44 = _stmt.m0(_columnIndexOfLogo44x44)
                    }
                    val _tmpLogo100x100: String?
                    if (_stmt.isNull(_columnIndexOfLogo100x100)) {
                        _tmpLogo100x100 = null
                    } else {
                        _tmpLogo100x100 = _stmt.m0(_columnIndexOfLogo100x100)
                    }
                    val _tmpLogo175x175: String?
                    if (_stmt.isNull(_columnIndexOfLogo175x175)) {
                        _tmpLogo175x175 = null
                    } else {
                        _tmpLogo175x175 = _stmt.m0(_columnIndexOfLogo175x175)
                    }
                    val _tmpLogo300x300: String?
                    if (_stmt.isNull(_columnIndexOfLogo300x300)) {
                        _tmpLogo300x300 = null
                    } else {
                        _tmpLogo300x300 = _stmt.m0(_columnIndexOfLogo300x300)
                    }
                    val _tmpLogo630x630: String?
                    if (_stmt.isNull(_columnIndexOfLogo630x630)) {
                        _tmpLogo630x630 = null
                    } else {
                        _tmpLogo630x630 = _stmt.m0(_columnIndexOfLogo630x630)
                    }
                    val _tmpLogo1200x1200: String?
                    if (_stmt.isNull(_columnIndexOfLogo1200x1200)) {
                        _tmpLogo1200x1200 = null
                    } else {
                        _tmpLogo1200x1200 = _stmt.m0(_columnIndexOfLogo1200x1200)
                    }
                    val _tmpLogo2160x2160: String?
                    if (_stmt.isNull(_columnIndexOfLogo2160x2160)) {
                        _tmpLogo2160x2160 = null
                    } else {
                        _tmpLogo2160x2160 = _stmt.m0(_columnIndexOfLogo2160x2160)
                    }
                    val _tmpStrikingColor1: String?
                    if (_stmt.isNull(_columnIndexOfStrikingColor1)) {
                        _tmpStrikingColor1 = null
                    } else {
                        _tmpStrikingColor1 = _stmt.m0(_columnIndexOfStrikingColor1)
                    }
                    val _tmpStrikingColor2: String?
                    if (_stmt.isNull(_columnIndexOfStrikingColor2)) {
                        _tmpStrikingColor2 = null
                    } else {
                        _tmpStrikingColor2 = _stmt.m0(_columnIndexOfStrikingColor2)
                    }
                    val _tmpParentTitle: String?
                    if (_stmt.isNull(_columnIndexOfParentTitle)) {
                        _tmpParentTitle = null
                    } else {
                        _tmpParentTitle = _stmt.m0(_columnIndexOfParentTitle)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.m0(_columnIndexOfDescription)
                    }
                    val _tmpParentId: String
                    _tmpParentId = _stmt.m0(_columnIndexOfParentId)
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpDuration: Int?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        // Stored as Long but narrowed to Int: 3600 stays 3600, while 2147483648
                        // turns into -2147483648.
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
                    }
                    val _tmpUrl: String?
                    if (_stmt.isNull(_columnIndexOfUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmt.m0(_columnIndexOfUrl)
                    }
                    val _tmpCore: EpisodeCoreData = EpisodeCoreData(id =
                            _tmpId, title = _tmpTitle, logo44x44 = _tmpLogo44x44, logo100x100 =
                            _tmpLogo100x100, logo175x175 = _tmpLogo175x175, logo300x300 =
                            _tmpLogo300x300, logo630x630 = _tmpLogo630x630, logo1200x1200 =
                            _tmpLogo1200x1200, logo2160x2160 = _tmpLogo2160x2160, strikingColor1 =
                            _tmpStrikingColor1, strikingColor2 = _tmpStrikingColor2, parentTitle =
                            _tmpParentTitle, description = _tmpDescription, parentId = _tmpParentId,
                            publishDate = _tmpPublishDate, duration = _tmpDuration, url =
                            _tmpUrl)
                    // Each related part is whatever the matching map holds for this row's id after
                    // its __fetchRelationship call; the Episode parameters accept null for all
                    // four.
                    val _tmpUserData: EpisodeUserData?
                    val _item: EpisodeUserData? = _collectionUserData.get(_stmt.m0(_columnIndexOfId))
                    _tmpUserData = _item
                    val _tmpExternal: EpisodeExternalData?
                    val _item_1: EpisodeExternalData? =
                            _collectionExternalData.get(_stmt.m0(_columnIndexOfId))
                    _tmpExternal = _item_1
                    val _tmpBookmark: EpisodeBookmarkUserData?
                    val _item_2: EpisodeBookmarkUserData? =
                            _collectionBookmarkData.get(_stmt.m0(_columnIndexOfId))
                    _tmpBookmark = _item_2
                    val _tmpRecentUserData: EpisodeRecentUserData?
                    val _item_3: EpisodeRecentUserData? =
                            _collectionRecentUserData.get(_stmt.m0(_columnIndexOfId))
                    _tmpRecentUserData = _item_3
                    _result = Episode(episodeCoreData =
                            _tmpCore, episodeUserData = _tmpUserData, episodeExternalData =
                            _tmpExternal, episodeBookmarkUserData = _tmpBookmark,
                            episodeRecentUserData = _tmpRecentUserData)
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        // Only binds limit as argument 1 and returns g3a.a; it neither reads rows nor closes
        // _stmt, unlike the connection-based bodies that open and close their own statements.
        private fun getRecentEpisodesLambda0(limit: Int, _stmt: b98): g3a {
            var _argIndex: Int = 1
            _stmt.g(_argIndex, limit)
            return g3a.a
        }

        // Same two-pass scheme as fetchLatestEpisodeFromPodcastLambda0, but keeps every row and
        // reads columns by fixed position. The sql must therefore list id at position 0, then
        // title, the seven logos, both colours, parentTitle, description, parentId, publishDate,
        // duration and url up to position 16.
        private fun getAllRecentEpisodesLambda0(
            sql: String,
            limit: Int,
            __dao: EpisodeDao_Impl,
            connection: w88,
        ): List<Episode> {
            val _stmt: b98 = connection.B0(sql)
            try {
                var _argIndex: Int = 1
                _stmt.g(_argIndex, limit)
                val _collectionUserData: dw<String, EpisodeUserData?> = dw(0)
                val _collectionExternalData: dw<String, EpisodeExternalData?> = dw(0)
                val _collectionBookmarkData: dw<String, EpisodeBookmarkUserData?> = dw(0)
                val _collectionRecentUserData: dw<String, EpisodeRecentUserData?> = dw(0)
                // Uses position 0 as the id; a row whose id appears twice gives a single key, and
                // both rows later read the same related values.
                while (_stmt.x0()) {
                    _collectionUserData.put(_stmt.m0(0), null)
                    _collectionExternalData.put(_stmt.m0(0), null)
                    _collectionBookmarkData.put(_stmt.m0(0), null)
                    _collectionRecentUserData.put(_stmt.m0(0), null)
                }
                _stmt.reset()
                __dao.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(connection,
                        _collectionUserData)
                __dao.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(connection,
                        _collectionExternalData)
                __dao.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(connection,
                        _collectionBookmarkData)
                __dao.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(connection,
                        _collectionRecentUserData)
                // An empty result set leaves the maps empty and returns an empty list rather than
                // null.
                val _result: MutableList<Episode> = mutableListOf()
                // Rows are added in result order, so any ORDER BY in sql is kept in the returned
                // list.
                while (_stmt.x0()) {
                    val _tmpCore: EpisodeCoreData
                    val _tmpId: String
                    _tmpId = _stmt.m0(0)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.m0(1)
                    val _tmpLogo44x44: String?
                    if (_stmt.isNull(2)) {
                        _tmpLogo44x44 = null
                    } else {
                        _tmpLogo44x44 = _stmt.m0(2)
                    }
                    val _tmpLogo100x100: String?
                    if (_stmt.isNull(3)) {
                        _tmpLogo100x100 = null
                    } else {
                        _tmpLogo100x100 = _stmt.m0(3)
                    }
                    val _tmpLogo175x175: String?
                    if (_stmt.isNull(4)) {
                        _tmpLogo175x175 = null
                    } else {
                        _tmpLogo175x175 = _stmt.m0(4)
                    }
                    val _tmpLogo300x300: String?
                    if (_stmt.isNull(5)) {
                        _tmpLogo300x300 = null
                    } else {
                        _tmpLogo300x300 = _stmt.m0(5)
                    }
                    val _tmpLogo630x630: String?
                    if (_stmt.isNull(6)) {
                        _tmpLogo630x630 = null
                    } else {
                        _tmpLogo630x630 = _stmt.m0(6)
                    }
                    val _tmpLogo1200x1200: String?
                    if (_stmt.isNull(7)) {
                        _tmpLogo1200x1200 = null
                    } else {
                        _tmpLogo1200x1200 = _stmt.m0(7)
                    }
                    val _tmpLogo2160x2160: String?
                    if (_stmt.isNull(8)) {
                        _tmpLogo2160x2160 = null
                    } else {
                        _tmpLogo2160x2160 = _stmt.m0(8)
                    }
                    val _tmpStrikingColor1: String?
                    if (_stmt.isNull(9)) {
                        _tmpStrikingColor1 = null
                    } else {
                        _tmpStrikingColor1 = _stmt.m0(9)
                    }
                    val _tmpStrikingColor2: String?
                    if (_stmt.isNull(10)) {
                        _tmpStrikingColor2 = null
                    } else {
                        _tmpStrikingColor2 = _stmt.m0(10)
                    }
                    val _tmpParentTitle: String?
                    if (_stmt.isNull(11)) {
                        _tmpParentTitle = null
                    } else {
                        _tmpParentTitle = _stmt.m0(11)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(12)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.m0(12)
                    }
                    val _tmpParentId: String
                    _tmpParentId = _stmt.m0(13)
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(14)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(14)
                    }
                    val _tmpDuration: Int?
                    if (_stmt.isNull(15)) {
                        _tmpDuration = null
                    } else {
                        // Same Long-to-Int narrowing as the single-episode reader: 90 stays 90,
                        // and values beyond Int range wrap.
                        _tmpDuration = _stmt.getLong(15).toInt()
                    }
                    val _tmpUrl: String?
                    if (_stmt.isNull(16)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmt.m0(16)
                    }
                    _tmpCore = EpisodeCoreData(id = _tmpId, title = _tmpTitle, logo44x44 =
                            _tmpLogo44x44, logo100x100 = _tmpLogo100x100, logo175x175 = _tmpLogo175x175,
                            logo300x300 = _tmpLogo300x300, logo630x630 = _tmpLogo630x630, logo1200x1200
                            = _tmpLogo1200x1200, logo2160x2160 = _tmpLogo2160x2160, strikingColor1 =
                            _tmpStrikingColor1, strikingColor2 = _tmpStrikingColor2, parentTitle =
                            _tmpParentTitle, description = _tmpDescription, parentId = _tmpParentId,
                            publishDate = _tmpPublishDate, duration = _tmpDuration, url = _tmpUrl)
                    val _tmpUserData: EpisodeUserData?
                    val _item: EpisodeUserData? = _collectionUserData.get(_stmt.m0(0))
                    _tmpUserData = _item
                    val _tmpExternal: EpisodeExternalData?
                    val _item_1: EpisodeExternalData? = _collectionExternalData.get(_stmt.m0(0))
                    _tmpExternal = _item_1
                    val _tmpBookmark: EpisodeBookmarkUserData?
                    val _item_2: EpisodeBookmarkUserData? =
                            _collectionBookmarkData.get(_stmt.m0(0))
                    _tmpBookmark = _item_2
                    val _tmpRecentUserData: EpisodeRecentUserData?
                    val _item_3: EpisodeRecentUserData? =
                            _collectionRecentUserData.get(_stmt.m0(0))
                    _tmpRecentUserData = _item_3
                    _result.add(Episode(episodeCoreData = _tmpCore, episodeUserData = _tmpUserData,
                            episodeExternalData = _tmpExternal, episodeBookmarkUserData =
                            _tmpBookmark, episodeRecentUserData = _tmpRecentUserData))
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        // Reads every column of each raw recents row through indices looked up once by column name
        // before the loop, then converts the time columns through __fieldConverters.
        private fun getAllEpisodeRecentsUserDataRawLambda0(
            sql: String,
            __dao: EpisodeDao_Impl,
            connection: w88,
        ): List<EpisodeRecentUserDataRaw> {
            val _stmt: b98 = connection.B0(sql)
            try {
                val _columnIndexOfEpisodeId: Int = k9a.z(_stmt, "episodeId")
                val _columnIndexOfUuid: Int = k9a.z(_stmt, "uuid")
                val _columnIndexOfLastListenedAt: Int = k9a.z(_stmt, "lastListenedAt")
                val _columnIndexOfPlaybackProgress: Int =
                        k9a.z(_stmt, "playbackProgress")
                val _columnIndexOfPlaybackDone: Int = k9a.z(_stmt, "playbackDone")
                val _columnIndexOfPlaybackDoneTime: Int =
                        k9a.z(_stmt, "playbackDoneTime")
                val _columnIndexOfIsSynced: Int = k9a.z(_stmt, "isSynced")
                val _columnIndexOfIsMarkedForDeletion: Int =
                        k9a.z(_stmt, "isMarkedForDeletion")
                val _result: MutableList<EpisodeRecentUserDataRaw> = mutableListOf()
                while (_stmt.x0()) {
                    val _tmpEpisodeId: String
                    _tmpEpisodeId = _stmt.m0(_columnIndexOfEpisodeId)
                    val _tmpUuid: String?
                    if (_stmt.isNull(_columnIndexOfUuid)) {
                        _tmpUuid = null
                    } else {
                        _tmpUuid = _stmt.m0(_columnIndexOfUuid)
                    }
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfLastListenedAt)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfLastListenedAt)
                    }
                    // lastListenedAt is required: if the converter gives null for a row, error()
                    // throws IllegalStateException, the whole read fails and the finally block
                    // still closes the statement.
                    val _tmpLastListenedAt: pj4? = __dao.__fieldConverters().toInstant(_tmp)
                    if (_tmpLastListenedAt == null) {
                        error("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
                    }
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfPlaybackProgress)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfPlaybackProgress)
                    }
                    // playbackProgress is also required here, and the Long stored in the model
                    // comes from the converted value's a member rather than straight from the
                    // column.
                    val _tmp_2: bu2? = __dao.__fieldConverters().toDuration_LV8wdWc(_tmp_1)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.")
                    }
                    val _tmpPlaybackProgress: Long = _tmp_2.a
                    val _tmpPlaybackDone: Boolean
                    // Integer flag: 0 gives false and any other value gives true, e.g. 2 gives
                    // true; 4294967296 gives false, since toInt keeps the low 32 bits, which are
                    // zero.
                    _tmpPlaybackDone = _stmt.getLong(_columnIndexOfPlaybackDone).toInt() != 0
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfPlaybackDoneTime)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfPlaybackDoneTime)
                    }
                    // Unlike lastListenedAt, a null from the converter is kept, so a row may have
                    // no playbackDoneTime.
                    val _tmpPlaybackDoneTime: pj4? =
                            __dao.__fieldConverters().toInstant(_tmp_3)
                    val _tmpIsSynced: Boolean
                    _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0
                    val _tmpIsMarkedForDeletion: Boolean
                    _tmpIsMarkedForDeletion = _stmt.getLong(_columnIndexOfIsMarkedForDeletion).toInt() !=
                            0
                    _result.add(EpisodeRecentUserDataRaw(episodeId = _tmpEpisodeId, uuid =
                            _tmpUuid, lastListenedAt = _tmpLastListenedAt, playbackProgress =
                            _tmpPlaybackProgress, playbackDone = _tmpPlaybackDone, playbackDoneTime =
                            _tmpPlaybackDoneTime, isSynced = _tmpIsSynced, isMarkedForDeletion =
                            _tmpIsMarkedForDeletion))
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        // Maps each row to a RecentItem by fixed position: 0 uuid, 1 episodeId, 2 media type text,
        // 3 update time, 4 playback progress, 5 playbackDone flag, 6 isDone flag.
        private fun fetchNotSyncedRecentEpisodeItemsLambda0(
            sql: String,
            __dao: EpisodeDao_Impl,
            connection: w88,
        ): List<RecentItem> {
            val _stmt: b98 = connection.B0(sql)
            try {
                val _result: MutableList<RecentItem> = mutableListOf()
                while (_stmt.x0()) {
                    val _tmpUuid: String?
                    if (_stmt.isNull(0)) {
                        _tmpUuid = null
                    } else {
                        _tmpUuid = _stmt.m0(0)
                    }
                    val _tmpEpisodeId: String?
                    _tmpEpisodeId = _stmt.m0(1)
                    val _tmpChannelType: MediaType
                    val _tmp: String
                    _tmp = _stmt.m0(2)
                    // The text in column 2 becomes a MediaType through __MediaType_stringToEnum
                    // before the item is built.
                    _tmpChannelType = __dao.__MediaType_stringToEnum(_tmp)
                    val _tmp_1: Long?
                    if (_stmt.isNull(3)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(3)
                    }
                    // updateTime is required and a null conversion aborts the read with error(),
                    // while playbackProgress below may stay null, unlike in
                    // getAllEpisodeRecentsUserDataRawLambda0.
                    val _tmpUpdateTime: pj4? = __dao.__fieldConverters().toInstant(_tmp_1)
                    if (_tmpUpdateTime == null) {
                        error("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
                    }
                    val _tmpPlaybackProgress: bu2?
                    val _tmp_2: Long?
                    if (_stmt.isNull(4)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getLong(4)
                    }
                    _tmpPlaybackProgress = __dao.__fieldConverters().toDuration_LV8wdWc(_tmp_2)
                    val _tmpPlaybackDone: Boolean
                    val _tmp_3: Int
                    // Both flags use the same non-zero rule: a stored 1 gives true and 0 gives
                    // false.
                    _tmp_3 = _stmt.getLong(5).toInt()
                    _tmpPlaybackDone = _tmp_3 != 0
                    val _tmpIsDone: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(6).toInt()
                    _tmpIsDone = _tmp_4 != 0
                    _result.add(RecentItem(uuid = _tmpUuid, episodeId = _tmpEpisodeId, channelType =
                            _tmpChannelType, updateTime = _tmpUpdateTime, playbackProgress =
                            _tmpPlaybackProgress, playbackDone = _tmpPlaybackDone, isDone =
                            _tmpIsDone))
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        // Returns column 0 of the first row, or null either when no row matches parentId or when
        // that value is NULL; the caller cannot tell the two cases apart.
        private fun fetchParentIdImmediateLambda0(
            sql: String,
            parentId: String,
            connection: w88,
        ): String? {
            val _stmt: b98 = connection.B0(sql)
            try {
                var _argIndex: Int = 1
                _stmt.z(_argIndex, parentId)
                val _result: String?
                if (_stmt.x0()) {
                    val _tmp: String?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.m0(0)
                    }
                    _result = _tmp
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        // This pair and the ones after it differ only in the adapter field they use: _1 fields
        // resolve conflicts by ignoring, the others by replacing, as the class comment describes.
        private fun insertOrIgnoreLambda2(
            __dao: EpisodeDao_Impl,
            data: EpisodeCoreData,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeCoreData_1.insert(_connection, data)
            return g3a.a
        }

        private fun insertOrReplaceLambda0(
            __dao: EpisodeDao_Impl,
            data: EpisodeCoreData,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeCoreData.insert(_connection, data)
            return g3a.a
        }

        private fun insertOrIgnoreLambda1(
            __dao: EpisodeDao_Impl,
            data: EpisodeUserData,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeUserData_1.insert(_connection, data)
            return g3a.a
        }

        private fun insertOrReplaceLambda2(
            __dao: EpisodeDao_Impl,
            data: EpisodeUserData,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeUserData.insert(_connection, data)
            return g3a.a
        }

        private fun insertOrReplaceLambda3(
            __dao: EpisodeDao_Impl,
            data: EpisodeExternalData,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeExternalData.insert(_connection, data)
            return g3a.a
        }

        private fun insertOrIgnoreLambda4(
            __dao: EpisodeDao_Impl,
            data: PodcastUserData,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfPodcastUserData.insert(_connection, data)
            return g3a.a
        }

        // Single-item replace for EpisodeList; lists of EpisodeListRelation go through
        // insertOrReplaceRelationsLambda0 instead.
        private fun insertOrReplaceLambda4(
            __dao: EpisodeDao_Impl,
            list: EpisodeList,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeList.insert(_connection, list)
            return g3a.a
        }

        // List version of insertOrIgnoreLambda2; it uses the same ignore adapter for
        // EpisodeCoreData and returns no ids.
        private fun insertOrIgnoreCoresLambda0(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeCoreData>,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeCoreData_1.insert(_connection, list)
            return g3a.a
        }

        private fun insertOrIgnoreUsersLambda0(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeUserData>,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeUserData_1.insert(_connection, list)
            return g3a.a
        }

        private fun insertOrReplaceCoresLambda0(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeCoreData>,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeCoreData.insert(_connection, list)
            return g3a.a
        }

        private fun insertOrReplaceUsersLambda0(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeUserData>,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeUserData.insert(_connection, list)
            return g3a.a
        }

        private fun insertOrReplaceExternalsLambda0(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeExternalData>,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeExternalData.insert(_connection, list)
            return g3a.a
        }

        private fun insertOrIgnoreExternalsLambda0(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeExternalData>,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeExternalData_1.insert(_connection, list)
            return g3a.a
        }

        private fun insertOrReplaceRelationsLambda0(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeListRelation>,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeListRelation.insert(_connection, list)
            return g3a.a
        }

        // List-only replace of raw recents; compare insertOrIgnoreLambda3, which ignores conflicts
        // for a single raw item.
        private fun insertOrReplaceLambda1(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeRecentUserDataRaw>,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeRecentUserDataRaw.insert(_connection, list)
            return g3a.a
        }

        // The only insert body that returns something other than g3a.a: it passes back the
        // List<Long> from insertAndReturnIdsList for the ignore adapter.
        private fun insertOrIgnoreEpisodeCoreDataLambda0(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeCoreData>,
            _connection: w88,
        ): List<Long> = __dao.__insertAdapterOfEpisodeCoreData_1.insertAndReturnIdsList(_connection,
                list)

        private fun insertOrIgnoreLambda3(
            __dao: EpisodeDao_Impl,
            data: EpisodeRecentUserDataRaw,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeRecentUserDataRaw_1.insert(_connection, data)
            return g3a.a
        }

        private fun insertOrReplaceBookmarksLambda0(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeBookmarkUserData>,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeBookmarkUserData.insert(_connection, list)
            return g3a.a
        }

        // Same adapter and same call as insertOrIgnoreUsersLambda0, so both give the same
        // insert-or-ignore result for a list of EpisodeUserData.
        private fun insertOrIgnoreLambda0(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeUserData>,
            _connection: w88,
        ): g3a {
            __dao.__insertAdapterOfEpisodeUserData_1.insert(_connection, list)
            return g3a.a
        }

        // Entry points that pair each statement body with its SQL query.
        @JvmStatic
        public fun runDoUpdateRecentsIsSynced(connection: w88, episodeId: String, isSynced: Boolean): g3a =
                doUpdateRecentsIsSyncedLambda0("UPDATE EpisodeRecentUserDataRaw SET isSynced = ? WHERE episodeId = ?",
                        isSynced, episodeId, connection)

        // Takes a statement rather than a connection, so no SQL text is paired with it here; it
        // forwards limit like the binder in getRecentEpisodesLambda0.
        @JvmStatic
        public fun runFetchDownloadEpisodes(limit: Int, statement: b98): g3a =
                fetchDownloadEpisodesLambda0(limit, statement)

        // Fills a map of episode id to external data; the two-pass Episode readers depend on this
        // kind of fetch between their key pass and build pass.
        @JvmStatic
        public fun runFetchRelationshipEpisodeExternalData(
            __dao: EpisodeDao_Impl,
            connection: w88,
            relationMap: dw<String, EpisodeExternalData?>,
        ): g3a =
                __fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalDataLambda0(__dao,
                        connection, relationMap)

        // Deletes by favoriteId; an id with no bookmark row matches nothing and changes no rows.
        @JvmStatic
        public fun runDeleteBookmark(favoriteId: String, connection: w88): g3a =
                deleteBookmarkLambda0("DELETE FROM EpisodeBookmarkUserData WHERE favoriteId = ?", favoriteId,
                        connection)

        // Ordered by favoriteRank like runFetchEpisodeBookmarkData, so the ids come in the same
        // order as the full bookmark rows.
        @JvmStatic
        public fun runFetchEpisodeBookmarkIds(connection: w88): List<String> =
                fetchEpisodeBookmarkIdsImmediateLambda0("SELECT favoriteId FROM EpisodeBookmarkUserData ORDER BY favoriteRank",
                        connection)

        // Newest publishDate first with LIMIT 1, so the result is the latest episode for parentId,
        // or null if that podcast has none. Among episodes that share the top publishDate, SQL
        // does not fix which one is returned.
        @JvmStatic
        public fun runFetchLatestEpisodeFromPodcast(parentId: String, __dao: EpisodeDao_Impl, connection: w88):
                Episode? =
                fetchLatestEpisodeFromPodcastLambda0("SELECT * FROM EpisodeCoreData e WHERE e.parentId = ? ORDER BY e.publishDate DESC LIMIT 1",
                        parentId, __dao, connection)

        // Also sets playbackProgress to 0. With playbackDone 1 and a positive time, the row then
        // meets the progress, done and time conditions in runSelectOutdated; a null time stores
        // NULL, which fails its playbackDoneTime > 0 test.
        @JvmStatic
        public fun runDoSaveEpisodeDone(
            playbackDone: Int,
            time: Long?,
            episodeId: String,
            connection: w88,
        ): g3a =
                doSaveEpisodeDoneLambda0("UPDATE EpisodeRecentUserDataRaw SET playbackDone = ?, playbackProgress = 0, playbackDoneTime = ? WHERE episodeId = ?",
                        playbackDone, time, episodeId, connection)

        // No WHERE clause: it returns every raw recents row, and a single row with a null
        // lastListenedAt makes the whole call throw.
        @JvmStatic
        public fun runGetAllEpisodeRecentsUserDataRaw(__dao: EpisodeDao_Impl, connection: w88):
                List<EpisodeRecentUserDataRaw> =
                getAllEpisodeRecentsUserDataRawLambda0("SELECT * FROM EpisodeRecentUserDataRaw", __dao, connection)

        // Bookmarks are written only as a list and only with replace semantics.
        @JvmStatic
        public fun runInsertOrReplaceBookmarks(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeBookmarkUserData>,
            connection: w88,
        ): g3a = insertOrReplaceBookmarksLambda0(__dao, list, connection)

        // Picks download-requested episodes that are finished, have progress 0 and a done time in
        // the open range (0, time). With time = 1000, done times of 500 and 999 match, while 0,
        // 1000 and NULL do not.
        @JvmStatic
        public fun runSelectOutdated(time: Long, connection: w88): List<String> =
                selectOutdatedImmediateLambda0("SELECT u.episodeId FROM EpisodeUserData u INNER JOIN EpisodeRecentUserDataRaw r ON u.episodeId = r.episodeId WHERE u.downloadRequested = 1 AND r.playbackProgress = 0 AND r.playbackDone = 1 AND r.playbackDoneTime > 0 AND playbackDoneTime < ?",
                        time, connection)

        @JvmStatic
        public fun runFetchRelationshipEpisodeRecentUserData(
            __dao: EpisodeDao_Impl,
            connection: w88,
            relationMap: dw<String, EpisodeRecentUserData?>,
        ): g3a =
                __fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserDataLambda0(__dao,
                        connection, relationMap)

        // Forwards to the list ignore body that shares its adapter with insertOrIgnoreLambda0 and
        // insertOrIgnoreLambda1.
        @JvmStatic
        public fun runInsertOrIgnoreUsers(
            __dao: EpisodeDao_Impl,
            list: List<EpisodeUserData>,
            connection: w88,
        ): g3a = insertOrIgnoreUsersLambda0(__dao, list, connection)

        // Besides the new progress it sets isSynced to 0, which undoes an earlier
        // runDoUpdateRecentsIsSynced with true for that episode. It is the only UPDATE entry point
        // here that also passes __dao.
        @JvmStatic
        public fun runDoUpdateEpisodeProgress(
            __dao: EpisodeDao_Impl,
            progress: Long,
            episodeId: String,
            connection: w88,
        ): g3a =
                doUpdateEpisodeProgress_8Mi8wO0Lambda0("UPDATE EpisodeRecentUserDataRaw SET playbackProgress = ?, isSynced = 0 WHERE episodeId = ?",
                        __dao, progress, episodeId, connection)

        // Keeps only rows with both downloadVisible and downloadRequested equal to 1, newest
        // downloadStartedTime first; limit 3 with five such rows returns the three most recently
        // started.
        @JvmStatic
        public fun runFetchAllDownloadedEpisodeIds(limit: Int, connection: w88): List<String> =
                fetchAllDownloadedEpisodeIdsImmediateLambda0("SELECT episodeId FROM EpisodeUserData WHERE downloadVisible = 1 AND downloadRequested = 1 ORDER BY downloadStartedTime DESC LIMIT ?",
                        limit, connection)

        // UPDATE changes nothing when no PodcastUserData row has this podcastId, so the row has to
        // exist first, for example from runInsertOrIgnorePodcastUserData.
        @JvmStatic
        public fun runSaveSpeedToPodcast(speed: Float, podcastId: String, connection: w88): g3a =
                saveSpeedToPodcastLambda0("UPDATE PodcastUserData SET speed = ? WHERE podcastId = ?", speed,
                        podcastId, connection)

        // Forwards to insertOrIgnoreLambda4, which uses the ignore adapter, the only
        // PodcastUserData insert path here.
        @JvmStatic
        public fun runInsertOrIgnorePodcastUserData(
            __dao: EpisodeDao_Impl,
            data: PodcastUserData,
            connection: w88,
        ): g3a = insertOrIgnoreLambda4(__dao, data, connection)

        // Same favoriteRank order as runFetchEpisodeBookmarkIds, so the index of each id matches
        // the index of its full row.
        @JvmStatic
        public fun runFetchEpisodeBookmarkData(__dao: EpisodeDao_Impl, connection: w88):
                List<EpisodeBookmarkUserData> =
                fetchEpisodeBookmarkDataImmediateLambda0("SELECT * FROM EpisodeBookmarkUserData ORDER BY favoriteRank",
                        __dao, connection)
    }
}
