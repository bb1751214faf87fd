/*
 * Maps episode, podcast and bookmark records to and from SQL tables on the connection wrapper
 * `__db`. Each insert adapter pairs a fixed INSERT text with a `bind` that writes one entity's
 * fields into the statement by 1-based position; the OR REPLACE and OR IGNORE variants of the same
 * table differ only in their conflict clause. The three relationship loaders go the other way:
 * they take a map whose keys are ids, select the matching rows with one IN query, and put a built
 * object under each key found. All instant and duration columns pass through the one lazily
 * obtained `FieldConverters`, which `getRequiredConverters` declares as the only converter class
 * this DAO needs.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeExternalData
import de.calteto.android.base.models.EpisodeListRelation
import de.calteto.android.base.models.EpisodeRecentUserData
import de.calteto.android.base.models.EpisodeRecentUserDataRaw
import de.calteto.android.base.models.EpisodeUserData
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.data.database.converters.FieldConverters
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.time.Instant
import unnamed.QueryBuilder
import unnamed.StatementUtils
import unnamed.b98
import unnamed.dw
import unnamed.ebe
import unnamed.i03
import unnamed.k9a
import unnamed.l68
import unnamed.rq8
import unnamed.w88
import unnamed.zv

// Generated DAO implementation: insert adapters for the episode entities and loaders that
// fill relation maps with related user data.
class EpisodeDao_Impl(
  private val __db: l68
) : EpisodeDao() {
  /**
   * The converter is requested from `__db` on first use and then shared by every adapter and
   * loader below; Kotlin's default `lazy` is synchronized, so concurrent first calls still produce
   * one instance.
   */
  private val __fieldConverters: Lazy<FieldConverters> = lazy {
    __db.getTypeConverter(FieldConverters::class)
  }

  /**
   * The conflict clause is OR REPLACE, which in SQLite deletes any row that clashes on a unique
   * key and inserts the new one, so every column is overwritten rather than merged.
   */
  private val __insertAdapterOfEpisodeCoreData: i03<EpisodeCoreData> = object : i03<EpisodeCoreData>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `EpisodeCoreData` (`id`,`title`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`parentTitle`,`description`,`parentId`,`publishDate`,`duration`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Positions 1 to 17 follow the column list of the query above one for one, so adding or
    // reordering a column means changing both the query text and these indices together.
    override fun bind(statement: b98, entity: EpisodeCoreData) {
      statement.z(1, entity.id)
      statement.z(2, entity.title)
      statement.z(3, entity.logo44x44)
      statement.z(4, entity.logo100x100)
      statement.z(5, entity.logo175x175)
      statement.z(6, entity.logo300x300)
      statement.z(7, entity.logo630x630)
      statement.z(8, entity.logo1200x1200)
      statement.z(9, entity.logo2160x2160)
      statement.g(10, entity.strikingColor1.toLong())
      statement.g(11, entity.strikingColor2.toLong())
      statement.z(12, entity.parentTitle)
      statement.z(13, entity.description)
      statement.z(14, entity.parentId)
      // The publish date may be null, and the converter may also return null; either way position
      // 15 is passed to `j` with no value, otherwise the Long goes to `g`.
      val _tmpFieldConverters: FieldConverters = __fieldConverters()
      val _tmpPublishDate: Instant? = entity.publishDate
      val _tmpTmp_: Long? = _tmpFieldConverters.fromInstant(_tmpPublishDate)
      if (_tmpTmp_ == null) {
        statement.j(15)
      } else {
        statement.g(15, _tmpTmp_)
      }
      val _tmpFieldConverters_1: FieldConverters = __fieldConverters()
      val _tmpDuration: Duration? = entity.duration
      val _tmpTmp_1: Long? = _tmpFieldConverters_1.fromDuration(_tmpDuration)
      if (_tmpTmp_1 == null) {
        statement.j(16)
      } else {
        statement.g(16, _tmpTmp_1)
      }
      // The column is `url`, but the property read is `urlString`; the pairing holds only by
      // position.
      statement.z(17, entity.urlString)
    }
  }

  /**
   * Conflicting rows are replaced as a whole, so `isSynced` and `isMarkedForDeletion` are
   * rewritten from the entity on each call.
   */
  private val __insertAdapterOfEpisodeRecentUserDataRaw: i03<EpisodeRecentUserDataRaw> = object : i03<EpisodeRecentUserDataRaw>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `EpisodeRecentUserDataRaw` (`episodeId`,`uuid`,`lastListenedAt`,`playbackProgress`,`playbackDone`,`playbackDoneTime`,`isSynced`,`isMarkedForDeletion`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: b98, entity: EpisodeRecentUserDataRaw) {
      var _tmp: String?
      var _tmp_1: Long?
      statement.z(1, entity.episodeId)
      // `uuid` is the one nullable text field here; a null takes the `j` path with only the index,
      // a value goes to `z`.
      _tmp = entity.uuid
      if (_tmp == null) {
        statement.j(2)
      } else {
        statement.z(2, _tmp)
      }
      val _tmpFieldConverters: FieldConverters = __fieldConverters()
      // `lastListenedAt` and `playbackProgress` are non-null on the entity, yet the converter
      // result is still null-checked before binding.
      val _tmpLastListenedAt: Instant = entity.lastListenedAt
      _tmp_1 = _tmpFieldConverters.fromInstant(_tmpLastListenedAt)
      if (_tmp_1 == null) {
        statement.j(3)
      } else {
        statement.g(3, _tmp_1)
      }
      val _tmpFieldConverters_1: FieldConverters = __fieldConverters()
      val _tmpPlaybackProgress: Duration = entity.playbackProgress
      _tmp_1 = _tmpFieldConverters_1.fromDuration(_tmpPlaybackProgress)
      if (_tmp_1 == null) {
        statement.j(4)
      } else {
        statement.g(4, _tmp_1)
      }
      // Booleans are stored as 1 or 0: a finished episode writes 1L at position 5, an unfinished
      // one 0L.
      val _tmpPlaybackDone: Long = if (entity.playbackDone) 1L else 0L
      statement.g(5, _tmpPlaybackDone)
      val _tmpFieldConverters_2: FieldConverters = __fieldConverters()
      val _tmpPlaybackDoneTime: Instant? = entity.playbackDoneTime
      _tmp_1 = _tmpFieldConverters_2.fromInstant(_tmpPlaybackDoneTime)
      if (_tmp_1 == null) {
        statement.j(6)
      } else {
        statement.g(6, _tmp_1)
      }
      val _tmpIsSynced: Long = if (entity.isSynced) 1L else 0L
      statement.g(7, _tmpIsSynced)
      val _tmpIsMarkedForDeletion: Long = if (entity.isMarkedForDeletion) 1L else 0L
      statement.g(8, _tmpIsMarkedForDeletion)
    }
  }

  /**
   * Positions 1 to 18 match the eighteen columns listed in the query, including the two
   * getter-based booleans at positions 4 and 15.
   */
  private val __insertAdapterOfEpisodeUserData: i03<EpisodeUserData> = object : i03<EpisodeUserData>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `EpisodeUserData` (`episodeId`,`speed`,`downloadAllowed`,`downloadRequested`,`downloadAttempts`,`downloadState`,`downloadFile`,`downloadUrl`,`downloadEnqueueId`,`downloadedSize`,`totalSize`,`downloadRequestedTime`,`downloadStartedTime`,`downloadEndTime`,`downloadVisible`,`lastModifiedDigest`,`lastEtag`,`lastModifiedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: b98, entity: EpisodeUserData) {
      var _tmp: Int
      var _tmp_1: String?
      var _tmp_2: Long?
      val _tmp_3: Float?
      statement.z(1, entity.episodeId)
      // When speed is present it is widened from Float to Double, so a speed of 1.5f is written as
      // exactly 1.5, while 1.1f becomes 1.100000023841858 because Float cannot hold 1.1 exactly.
      if (entity.speed == null) {
        statement.j(2)
      } else {
        _tmp_3 = entity.speed
        statement.y(2, _tmp_3!!.toDouble())
      }
      _tmp = if (entity.downloadAllowed) 1 else 0
      statement.g(3, _tmp.toLong())
      // `downloadRequested` and `downloadVisible` come from `isDownloadRequested()` and
      // `isDownloadVisible()` rather than plain properties, so any logic in those getters decides
      // what is stored.
      val _tmpDownloadRequested: Boolean = entity.isDownloadRequested()
      _tmp = if (_tmpDownloadRequested) 1 else 0
      statement.g(4, _tmp.toLong())
      val _tmpDownloadAttempts: Int = entity.downloadAttempts
      statement.g(5, _tmpDownloadAttempts.toLong())
      val _tmpDownloadState = entity.downloadState
      // Only the constant's `name` is written, so renaming a `downloadState` constant changes the
      // text stored for new rows and leaves old rows holding the former name.
      _tmp_1 = _tmpDownloadState.name
      statement.z(6, _tmp_1)
      val _tmpDownloadFile: String? = entity.downloadFile
      if (_tmpDownloadFile == null) {
        statement.j(7)
      } else {
        statement.z(7, _tmpDownloadFile)
      }
      val _tmpDownloadUrl: String? = entity.downloadUrl
      if (_tmpDownloadUrl == null) {
        statement.j(8)
      } else {
        statement.z(8, _tmpDownloadUrl)
      }
      val _tmpDownloadEnqueueId: Long? = entity.downloadEnqueueId
      if (_tmpDownloadEnqueueId == null) {
        statement.j(9)
      } else {
        statement.g(9, _tmpDownloadEnqueueId)
      }
      // `downloadedSize` and `totalSize` are bound directly with no null branch, unlike the
      // nullable download fields above.
      statement.g(10, entity.downloadedSize)
      statement.g(11, entity.totalSize)
      val _tmpFieldConverters: FieldConverters = __fieldConverters()
      val _tmpRequestedTimestamp: Instant? = entity.requestedTimestamp
      _tmp_2 = _tmpFieldConverters.fromInstant(_tmpRequestedTimestamp)
      if (_tmp_2 == null) {
        statement.j(12)
      } else {
        statement.g(12, _tmp_2)
      }
      val _tmpFieldConverters_1: FieldConverters = __fieldConverters()
      val _tmpDownloadStartTimestamp: Instant? = entity.downloadStartTimestamp
      _tmp_2 = _tmpFieldConverters_1.fromInstant(_tmpDownloadStartTimestamp)
      if (_tmp_2 == null) {
        statement.j(13)
      } else {
        statement.g(13, _tmp_2)
      }
      val _tmpFieldConverters_2: FieldConverters = __fieldConverters()
      val _tmpDownloadEndTimestamp: Instant? = entity.downloadEndTimestamp
      _tmp_2 = _tmpFieldConverters_2.fromInstant(_tmpDownloadEndTimestamp)
      if (_tmp_2 == null) {
        statement.j(14)
      } else {
        statement.g(14, _tmp_2)
      }
      val _tmpDownloadVisible: Boolean = entity.isDownloadVisible()
      _tmp = if (_tmpDownloadVisible) 1 else 0
      statement.g(15, _tmp.toLong())
      statement.z(16, entity.lastModifiedDigest)
      // Column `lastEtag` receives `lastModifiedIdentifier`; the names differ and only the
      // position ties them together.
      statement.z(17, entity.lastModifiedIdentifier)
      val _tmpFieldConverters_3: FieldConverters = __fieldConverters()
      val _tmpLastModifiedTimestamp: Instant? = entity.lastModifiedTimestamp
      _tmp_2 = _tmpFieldConverters_3.fromInstant(_tmpLastModifiedTimestamp)
      if (_tmp_2 == null) {
        statement.j(18)
      } else {
        statement.g(18, _tmp_2)
      }
    }
  }

  /**
   * `size` is nullable: a missing size takes the `j` path at position 2, so the row still gets
   * written with just the episode id.
   */
  private val __insertAdapterOfEpisodeExternalData: i03<EpisodeExternalData> = object : i03<EpisodeExternalData>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `EpisodeExternalData` (`episodeId`,`size`) VALUES (?,?)"

    override fun bind(statement: b98, entity: EpisodeExternalData) {
      var _tmp: Long?
      statement.z(1, entity.episodeId)
      _tmp = entity.size
      if (_tmp == null) {
        statement.j(2)
      } else {
        statement.g(2, _tmp)
      }
    }
  }

  /**
   * This adapter writes a full `Episode` into the `EpisodeCoreData` table with the same seventeen
   * positions as the core-data adapter, reading the same-named fields from `Episode`.
   */
  private val __insertAdapterOfEpisodeList: i03<Episode> = object : i03<Episode>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `EpisodeCoreData` (`id`,`title`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`parentTitle`,`description`,`parentId`,`publishDate`,`duration`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: b98, entity: Episode) {
      statement.z(1, entity.id)
      statement.z(2, entity.title)
      statement.z(3, entity.logo44x44)
      statement.z(4, entity.logo100x100)
      statement.z(5, entity.logo175x175)
      statement.z(6, entity.logo300x300)
      statement.z(7, entity.logo630x630)
      statement.z(8, entity.logo1200x1200)
      statement.z(9, entity.logo2160x2160)
      statement.g(10, entity.strikingColor1.toLong())
      statement.g(11, entity.strikingColor2.toLong())
      statement.z(12, entity.parentTitle)
      statement.z(13, entity.description)
      statement.z(14, entity.parentId)
      val _tmpFieldConverters: FieldConverters = __fieldConverters()
      val _tmpPublishDate: Instant? = entity.publishDate
      val _tmpTmp_: Long? = _tmpFieldConverters.fromInstant(_tmpPublishDate)
      if (_tmpTmp_ == null) {
        statement.j(15)
      } else {
        statement.g(15, _tmpTmp_)
      }
      val _tmpFieldConverters_1: FieldConverters = __fieldConverters()
      val _tmpDuration: Duration? = entity.duration
      val _tmpTmp_1: Long? = _tmpFieldConverters_1.fromDuration(_tmpDuration)
      if (_tmpTmp_1 == null) {
        statement.j(16)
      } else {
        statement.g(16, _tmpTmp_1)
      }
      statement.z(17, entity.urlString)
    }
  }

  /**
   * OR IGNORE keeps any existing row with a clashing key untouched and skips the new one, so this
   * variant only fills in episodes that are not stored yet, unlike the REPLACE adapter above.
   */
  private val __insertAdapterOfEpisodeCoreData_1: i03<EpisodeCoreData> = object : i03<EpisodeCoreData>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `EpisodeCoreData` (`id`,`title`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`parentTitle`,`description`,`parentId`,`publishDate`,`duration`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: b98, entity: EpisodeCoreData) {
      statement.z(1, entity.id)
      statement.z(2, entity.title)
      statement.z(3, entity.logo44x44)
      statement.z(4, entity.logo100x100)
      statement.z(5, entity.logo175x175)
      statement.z(6, entity.logo300x300)
      statement.z(7, entity.logo630x630)
      statement.z(8, entity.logo1200x1200)
      statement.z(9, entity.logo2160x2160)
      statement.g(10, entity.strikingColor1.toLong())
      statement.g(11, entity.strikingColor2.toLong())
      statement.z(12, entity.parentTitle)
      statement.z(13, entity.description)
      statement.z(14, entity.parentId)
      val _tmpFieldConverters: FieldConverters = __fieldConverters()
      val _tmpPublishDate: Instant? = entity.publishDate
      val _tmpTmp_: Long? = _tmpFieldConverters.fromInstant(_tmpPublishDate)
      if (_tmpTmp_ == null) {
        statement.j(15)
      } else {
        statement.g(15, _tmpTmp_)
      }
      val _tmpFieldConverters_1: FieldConverters = __fieldConverters()
      val _tmpDuration: Duration? = entity.duration
      val _tmpTmp_1: Long? = _tmpFieldConverters_1.fromDuration(_tmpDuration)
      if (_tmpTmp_1 == null) {
        statement.j(16)
      } else {
        statement.g(16, _tmpTmp_1)
      }
      statement.z(17, entity.urlString)
    }
  }

  /**
   * Same binding as the REPLACE user-data adapter; with OR IGNORE, an existing row keeps its
   * stored download state and timestamps.
   */
  private val __insertAdapterOfEpisodeUserData_1: i03<EpisodeUserData> = object : i03<EpisodeUserData>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `EpisodeUserData` (`episodeId`,`speed`,`downloadAllowed`,`downloadRequested`,`downloadAttempts`,`downloadState`,`downloadFile`,`downloadUrl`,`downloadEnqueueId`,`downloadedSize`,`totalSize`,`downloadRequestedTime`,`downloadStartedTime`,`downloadEndTime`,`downloadVisible`,`lastModifiedDigest`,`lastEtag`,`lastModifiedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: b98, entity: EpisodeUserData) {
      var _tmp: Int
      var _tmp_1: String?
      var _tmp_2: Long?
      val _tmp_3: Float?
      statement.z(1, entity.episodeId)
      if (entity.speed == null) {
        statement.j(2)
      } else {
        _tmp_3 = entity.speed
        statement.y(2, _tmp_3!!.toDouble())
      }
      _tmp = if (entity.downloadAllowed) 1 else 0
      statement.g(3, _tmp.toLong())
      val _tmpDownloadRequested: Boolean = entity.isDownloadRequested()
      _tmp = if (_tmpDownloadRequested) 1 else 0
      statement.g(4, _tmp.toLong())
      val _tmpDownloadAttempts: Int = entity.downloadAttempts
      statement.g(5, _tmpDownloadAttempts.toLong())
      val _tmpDownloadState = entity.downloadState
      _tmp_1 = _tmpDownloadState.name
      statement.z(6, _tmp_1)
      val _tmpDownloadFile: String? = entity.downloadFile
      if (_tmpDownloadFile == null) {
        statement.j(7)
      } else {
        statement.z(7, _tmpDownloadFile)
      }
      val _tmpDownloadUrl: String? = entity.downloadUrl
      if (_tmpDownloadUrl == null) {
        statement.j(8)
      } else {
        statement.z(8, _tmpDownloadUrl)
      }
      val _tmpDownloadEnqueueId: Long? = entity.downloadEnqueueId
      if (_tmpDownloadEnqueueId == null) {
        statement.j(9)
      } else {
        statement.g(9, _tmpDownloadEnqueueId)
      }
      statement.g(10, entity.downloadedSize)
      statement.g(11, entity.totalSize)
      val _tmpFieldConverters: FieldConverters = __fieldConverters()
      val _tmpRequestedTimestamp: Instant? = entity.requestedTimestamp
      _tmp_2 = _tmpFieldConverters.fromInstant(_tmpRequestedTimestamp)
      if (_tmp_2 == null) {
        statement.j(12)
      } else {
        statement.g(12, _tmp_2)
      }
      val _tmpFieldConverters_1: FieldConverters = __fieldConverters()
      val _tmpDownloadStartTimestamp: Instant? = entity.downloadStartTimestamp
      _tmp_2 = _tmpFieldConverters_1.fromInstant(_tmpDownloadStartTimestamp)
      if (_tmp_2 == null) {
        statement.j(13)
      } else {
        statement.g(13, _tmp_2)
      }
      val _tmpFieldConverters_2: FieldConverters = __fieldConverters()
      val _tmpDownloadEndTimestamp: Instant? = entity.downloadEndTimestamp
      _tmp_2 = _tmpFieldConverters_2.fromInstant(_tmpDownloadEndTimestamp)
      if (_tmp_2 == null) {
        statement.j(14)
      } else {
        statement.g(14, _tmp_2)
      }
      val _tmpDownloadVisible: Boolean = entity.isDownloadVisible()
      _tmp = if (_tmpDownloadVisible) 1 else 0
      statement.g(15, _tmp.toLong())
      statement.z(16, entity.lastModifiedDigest)
      statement.z(17, entity.lastModifiedIdentifier)
      val _tmpFieldConverters_3: FieldConverters = __fieldConverters()
      val _tmpLastModifiedTimestamp: Instant? = entity.lastModifiedTimestamp
      _tmp_2 = _tmpFieldConverters_3.fromInstant(_tmpLastModifiedTimestamp)
      if (_tmp_2 == null) {
        statement.j(18)
      } else {
        statement.g(18, _tmp_2)
      }
    }
  }

  /**
   * Same two positions as the REPLACE external-data adapter; an existing row for the episode keeps
   * its stored size.
   */
  private val __insertAdapterOfEpisodeExternalData_1: i03<EpisodeExternalData> = object : i03<EpisodeExternalData>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `EpisodeExternalData` (`episodeId`,`size`) VALUES (?,?)"

    override fun bind(statement: b98, entity: EpisodeExternalData) {
      var _tmp: Long?
      statement.z(1, entity.episodeId)
      _tmp = entity.size
      if (_tmp == null) {
        statement.j(2)
      } else {
        statement.g(2, _tmp)
      }
    }
  }

  /**
   * Same eight positions as the REPLACE recent-data adapter; with OR IGNORE, an existing row keeps
   * its playback progress and sync flags.
   */
  private val __insertAdapterOfEpisodeRecentUserDataRaw_1: i03<EpisodeRecentUserDataRaw> = object : i03<EpisodeRecentUserDataRaw>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `EpisodeRecentUserDataRaw` (`episodeId`,`uuid`,`lastListenedAt`,`playbackProgress`,`playbackDone`,`playbackDoneTime`,`isSynced`,`isMarkedForDeletion`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: b98, entity: EpisodeRecentUserDataRaw) {
      var _tmp: String?
      var _tmp_1: Long?
      statement.z(1, entity.episodeId)
      _tmp = entity.uuid
      if (_tmp == null) {
        statement.j(2)
      } else {
        statement.z(2, _tmp)
      }
      val _tmpFieldConverters: FieldConverters = __fieldConverters()
      val _tmpLastListenedAt: Instant = entity.lastListenedAt
      _tmp_1 = _tmpFieldConverters.fromInstant(_tmpLastListenedAt)
      if (_tmp_1 == null) {
        statement.j(3)
      } else {
        statement.g(3, _tmp_1)
      }
      val _tmpFieldConverters_1: FieldConverters = __fieldConverters()
      val _tmpPlaybackProgress: Duration = entity.playbackProgress
      _tmp_1 = _tmpFieldConverters_1.fromDuration(_tmpPlaybackProgress)
      if (_tmp_1 == null) {
        statement.j(4)
      } else {
        statement.g(4, _tmp_1)
      }
      val _tmpPlaybackDone: Long = if (entity.playbackDone) 1L else 0L
      statement.g(5, _tmpPlaybackDone)
      val _tmpFieldConverters_2: FieldConverters = __fieldConverters()
      val _tmpPlaybackDoneTime: Instant? = entity.playbackDoneTime
      _tmp_1 = _tmpFieldConverters_2.fromInstant(_tmpPlaybackDoneTime)
      if (_tmp_1 == null) {
        statement.j(6)
      } else {
        statement.g(6, _tmp_1)
      }
      val _tmpIsSynced: Long = if (entity.isSynced) 1L else 0L
      statement.g(7, _tmpIsSynced)
      val _tmpIsMarkedForDeletion: Long = if (entity.isMarkedForDeletion) 1L else 0L
      statement.g(8, _tmpIsMarkedForDeletion)
    }
  }

  /**
   * Only the podcast id and the subscribed flag are written; with OR IGNORE, a podcast already
   * present keeps its stored subscription value.
   */
  private val __insertAdapterOfPodcastUserData: i03<PodcastUserData> = object : i03<PodcastUserData>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `PodcastUserData` (`podcastId`,`subscribedTo`) VALUES (?,?)"

    override fun bind(statement: b98, entity: PodcastUserData) {
      val _tmp: Long
      statement.z(1, entity.podcastId)
      // A subscribed podcast is written as 1L and an unsubscribed one as 0L.
      _tmp = if (entity.subscribedTo) 1L else 0L
      statement.g(2, _tmp)
    }
  }

  /**
   * A bookmark with the same key replaces the stored rank and time in full.
   */
  private val __insertAdapterOfEpisodeBookmarkUserData: i03<EpisodeBookmarkUserData> = object : i03<EpisodeBookmarkUserData>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `EpisodeBookmarkUserData` (`favoriteId`,`favoriteRank`,`favoriteTime`) VALUES (?,?,?)"

    override fun bind(statement: b98, entity: EpisodeBookmarkUserData) {
      val _tmp: Long?
      statement.z(1, entity.favoriteId)
      // The rank goes through `toLong()` before binding, and the loader below turns it back with
      // `toInt()`.
      statement.g(2, entity.favoriteRank.toLong())
      val _tmpFieldConverters: FieldConverters = __fieldConverters()
      val _tmpFavoriteTime: Instant? = entity.favoriteTime
      _tmp = _tmpFieldConverters.fromInstant(_tmpFavoriteTime)
      if (_tmp == null) {
        statement.j(3)
      } else {
        statement.g(3, _tmp)
      }
    }
  }

  /**
   * The `type` column holds the enum as literal text chosen by the `when` below rather than
   * through a converter.
   */
  private val __insertAdapterOfEpisodeListRelation: i03<EpisodeListRelation> = object : i03<EpisodeListRelation>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `EpisodeListRelation` (`id`,`userDataId`,`type`) VALUES (?,?,?)"

    override fun bind(statement: b98, entity: EpisodeListRelation) {
      statement.z(1, entity.id)
      val _tmpUserDataId: String? = entity.userDataId
      if (_tmpUserDataId == null) {
        statement.j(2)
      } else {
        statement.z(2, _tmpUserDataId)
      }
      val _tmpSql: String
      // The `when` must cover every `MediaType` constant for `_tmpSql` to be assigned; a new
      // constant needs its own branch here and in `__MediaType_stringToEnum`.
      when (entity.type) {
        MediaType.STATION -> {
          _tmpSql = "STATION"
        }

        MediaType.EPISODE -> {
          _tmpSql = "EPISODE"
        }
      }
      statement.z(3, _tmpSql)
    }
  }

  /**
   * Converts stored text back to `MediaType` with the same two spellings the adapter writes; any
   * other text, including a different case such as "episode", throws IllegalArgumentException.
   */
  private fun __MediaType_stringToEnum(_value: String): MediaType = when (_value) {
    "STATION" -> MediaType.STATION
    "EPISODE" -> MediaType.EPISODE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Fills the values of `map` in place with bookmark rows whose `favoriteId` equals a key; keys
   * that have no row keep their current value.
   */
  private fun __fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(connection: w88, map: dw<String, EpisodeBookmarkUserData?>) {
    val keySet: zv = map.keys as zv
    val keyStore: rq8 = keySet.a
    // An empty key set returns at once, so no SQL is built for a map with no keys.
    if (keyStore.isEmpty()) {
      return
    }
    // Large key sets are loaded in chunks
    if (map.c > 999) {
      // For more than 999 entries, `ebe.w` is given a lambda that calls this same method again on
      // each `_tmpMap`, and the method returns afterwards without running its own query.
      val rest: Boolean = false
      ebe.w(map, rest) { _tmpMap ->
        __fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(connection, _tmpMap)
      }
      return
    }
    // Keys are bound one per position starting at 1 in iteration order, so three keys take
    // positions 1, 2 and 3.
    val _sql = QueryBuilder.q("SELECT `favoriteId`,`favoriteRank`,`favoriteTime` FROM `EpisodeBookmarkUserData` WHERE `favoriteId` IN (")
    val index: Int = keyStore.c
    val statement: b98 = StatementUtils.i(_sql, index, ")", connection)
    val keyIterator = keySet.iterator()
    var i: Int = 1
    while (keyIterator.hasNext()) {
      val item: String = keyIterator.next() as String
      statement.z(i, item)
      i++
    }
    // Every return inside this block, including the early one for a -1 column index, still reaches
    // `finally`, so the statement is closed on each path and on exceptions.
    try {
      val columnIndex: Int = k9a.y(statement, "favoriteId")
      if (columnIndex == -1) {
        return
      }
      while (statement.x0()) {
        val key: String = statement.m0(columnIndex)
        // Rows whose key is not in the map are skipped; a matching row overwrites whatever value
        // the key held.
        if (map.containsKey(key)) {
          // Fields are read by fixed position 0 to 2 in the SELECT order, while the lookup key
          // comes from the index found by column name.
          val favoriteId: String = statement.m0(0)
          val favoriteRank: Int = statement.getLong(1).toInt()
          val _tmp_3: Long?
          val _tmpNull_2: Boolean = statement.isNull(2)
          if (_tmpNull_2) {
            _tmp_3 = null
          } else {
            _tmp_3 = statement.getLong(2)
          }
          val _tmpFieldConverters: FieldConverters = __fieldConverters()
          // A null `favoriteTime`, either stored as NULL or returned as null by the converter,
          // throws IllegalStateException and stops loading the remaining rows.
          val _tmpTmp: Instant? = _tmpFieldConverters.toInstant(_tmp_3)
          if (_tmpTmp == null) {
            throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          }
          val favoriteTime: Instant = _tmpTmp
          val _item: EpisodeBookmarkUserData = EpisodeBookmarkUserData(favoriteId, favoriteRank, favoriteTime)
          map.put(key, _item)
        }
      }
    } finally {
      statement.close()
    }
  }

  /**
   * Fills `map` with external-data rows keyed by `episodeId`, with the same empty check, chunking
   * and binding rules as the bookmark loader.
   */
  private fun __fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(connection: w88, map: dw<String, EpisodeExternalData?>) {
    val keySet: zv = map.keys as zv
    val keyStore: rq8 = keySet.a
    if (keyStore.isEmpty()) {
      return
    }
    // Large key sets are loaded in chunks
    if (map.c > 999) {
      val rest: Boolean = false
      ebe.w(map, rest) { _tmpMap ->
        __fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(connection, _tmpMap)
      }
      return
    }
    val _sql = QueryBuilder.q("SELECT `episodeId`,`size` FROM `EpisodeExternalData` WHERE `episodeId` IN (")
    val index: Int = keyStore.c
    val statement: b98 = StatementUtils.i(_sql, index, ")", connection)
    val keyIterator = keySet.iterator()
    var i: Int = 1
    while (keyIterator.hasNext()) {
      val item: String = keyIterator.next() as String
      statement.z(i, item)
      i++
    }
    try {
      val columnIndex: Int = k9a.y(statement, "episodeId")
      if (columnIndex == -1) {
        return
      }
      while (statement.x0()) {
        val key: String = statement.m0(columnIndex)
        if (map.containsKey(key)) {
          // `size` stays null when the column is NULL, so a stored row with no size still puts a
          // non-null `EpisodeExternalData` whose size is null.
          val episodeId: String = statement.m0(0)
          val size: Long?
          val _tmpNull: Boolean = statement.isNull(1)
          if (_tmpNull) {
            size = null
          } else {
            size = statement.getLong(1)
          }
          val _item: EpisodeExternalData = EpisodeExternalData(episodeId, size)
          map.put(key, _item)
        }
      }
    } finally {
      statement.close()
    }
  }

  /**
   * Reads six columns from `EpisodeRecentUserData` and builds an `EpisodeRecentUserData` for each
   * key found; the sync and deletion flags written by the Raw adapters are not part of this
   * SELECT.
   */
  private fun __fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(connection: w88, map: dw<String, EpisodeRecentUserData?>) {
    val keySet: zv = map.keys as zv
    val keyStore: rq8 = keySet.a
    if (keyStore.isEmpty()) {
      return
    }
    // Large key sets are loaded in chunks
    if (map.c > 999) {
      val rest: Boolean = false
      ebe.w(map, rest) { _tmpMap ->
        __fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(connection, _tmpMap)
      }
      return
    }
    // The SELECT order fixes the positions read below: 0 `episodeId`, 1 `uuid`, 2
    // `lastListenedAt`, 3 `playbackProgress`, 4 `playbackDone`, 5 `playbackDoneTime`.
    val _sql = QueryBuilder.q("SELECT `episodeId`,`uuid`,`lastListenedAt`,`playbackProgress`,`playbackDone`,`playbackDoneTime` FROM `EpisodeRecentUserData` WHERE `episodeId` IN (")
    val index: Int = keyStore.c
    val statement: b98 = StatementUtils.i(_sql, index, ")", connection)
    val keyIterator = keySet.iterator()
    var i: Int = 1
    while (keyIterator.hasNext()) {
      val item: String = keyIterator.next() as String
      statement.z(i, item)
      i++
    }
    try {
      val columnIndex: Int = k9a.y(statement, "episodeId")
      if (columnIndex == -1) {
        return
      }
      while (statement.x0()) {
        val key: String = statement.m0(columnIndex)
        if (map.containsKey(key)) {
          val episodeId: String = statement.m0(0)
          val _tmpNull: Boolean = statement.isNull(1)
          val uuid: String?
          if (_tmpNull) {
            uuid = null
          } else {
            uuid = statement.m0(1)
          }
          val _tmp_2: Long?
          val _tmpNull_1: Boolean = statement.isNull(2)
          if (_tmpNull_1) {
            _tmp_2 = null
          } else {
            _tmp_2 = statement.getLong(2)
          }
          val _tmpFieldConverters: FieldConverters = __fieldConverters()
          val _tmpTmp: Instant? = _tmpFieldConverters.toInstant(_tmp_2)
          // `lastListenedAt` is required: a NULL column or a null converter result throws,
          // aborting the whole load.
          if (_tmpTmp == null) {
            throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          }
          val lastListenedAt: Instant = _tmpTmp
          val _tmp_3: Long?
          val _tmpNull_2: Boolean = statement.isNull(3)
          if (_tmpNull_2) {
            _tmp_3 = null
          } else {
            _tmp_3 = statement.getLong(3)
          }
          val _tmpFieldConverters_1: FieldConverters = __fieldConverters()
          // `playbackProgress` is required in the same way; a NULL there throws
          // IllegalStateException instead of defaulting to zero.
          val _tmpTmp_1: Duration? = _tmpFieldConverters_1.toDuration(_tmp_3)
          if (_tmpTmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.")
          }
          val playbackProgress: Duration = _tmpTmp_1
          // Any non-zero stored value reads as true, so 1 and 2 both mean done and only 0 means
          // not done; the Int conversion also means a value whose low 32 bits are zero reads as
          // false.
          val playbackDone: Boolean = statement.getLong(4).toInt() != 0
          val _tmp_5: Long?
          val _tmpNull_4: Boolean = statement.isNull(5)
          if (_tmpNull_4) {
            _tmp_5 = null
          } else {
            _tmp_5 = statement.getLong(5)
          }
          val _tmpFieldConverters_2: FieldConverters = __fieldConverters()
          // Unlike the two fields above, `playbackDoneTime` may stay null, so a NULL column
          // produces an item with no done time rather than an error.
          val playbackDoneTime: Instant? = _tmpFieldConverters_2.toInstant(_tmp_5)
          val _item: EpisodeRecentUserData = EpisodeRecentUserData(episodeId, uuid, lastListenedAt, playbackProgress, playbackDone, playbackDoneTime)
          map.put(key, _item)
        }
      }
    } finally {
      statement.close()
    }
  }

  public companion object {
    /**
     * Lists `FieldConverters` as the only converter class, the same class fetched through
     * `__fieldConverters`.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(FieldConverters::class)
  }
}
