/*
 * Turns station, podcast and related user-data objects into parameterised SQLite INSERT statements
 * for PlayableDao. At construction the class keeps the database scope, wraps it in two converter
 * holders, and then builds its insert adapters, either inline or from named adapter classes. Each
 * inline adapter pairs a fixed SQL string from createQuery with a bind method that writes one
 * entity's properties into the statement's numbered placeholders, in column order. Several tables
 * get two adapters: one uses INSERT OR REPLACE and a _1 counterpart uses INSERT OR IGNORE, with
 * the same column list and binding. Timestamps, streams and string lists go through the converter
 * holders each time bind runs, and a null result or null property is bound as SQL NULL.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastDetailData
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.StationCoreData
import de.calteto.android.base.models.StationDetailData
import de.calteto.android.base.models.StationFavoriteUserData
import de.calteto.android.base.models.StationRecentUserDataRaw
import unnamed.ConverterHolder
import unnamed.ConverterHolderImpl
import unnamed.ConverterProvider
import unnamed.InsertAdapter
import unnamed.SQLiteStatement
import unnamed.TypeConverterScope

/**
 * The constructor argument is kept in a field and also passed to both converter providers, so the
 * converters and the DAO work against the same scope object.
 */
public class PlayableDao_Impl(
  __db: TypeConverterScope,
) : PlayableDao() {
  /**
   * This is the same scope that init passes to ConverterProvider with the indices 1 and 2.
   */
  internal val __db: TypeConverterScope

  /**
   * The inline binders call this holder for lastListenedAt, favoriteTime and streams. Each of
   * those values becomes a Long or a String column.
   */
  private val __fieldConverters: ConverterHolder

  /**
   * The inline binders call this holder for every List-typed property (topics, genres, families,
   * languages, aliases, categories), and each list is stored as a single text column.
   */
  private val __listConverters: ConverterHolder

  /**
   * This adapter inserts with the REPLACE policy. Its IGNORE twin is
   * __insertAdapterOfStationRecentUserDataRaw_1.
   */
  private val __insertAdapterOfStationRecentUserDataRaw:
      InsertAdapter<StationRecentUserDataRaw>

  private val __insertAdapterOfStationCoreData: InsertAdapter<StationCoreData>

  private val __insertAdapterOfStationDetailData: InsertAdapter<StationDetailData>

  private val __insertAdapterOfStationFavoriteUserData: InsertAdapter<StationFavoriteUserData>

  private val __insertAdapterOfPodcastFavoriteUserData: InsertAdapter<PodcastFavoriteUserData>

  /**
   * This field is star-projected, so Kotlin will not let code in this class pass an entity to any
   * InsertAdapter method that takes the element type without a cast.
   */
  private val __insertAdapterOfStationUserData: InsertAdapter<*>

  private val __insertAdapterOfPodcastCoreData: InsertAdapter<PodcastCoreData>

  private val __insertAdapterOfPodcastDetailData: InsertAdapter<PodcastDetailData>

  private val __insertAdapterOfPodcastUserData: InsertAdapter<*>

  private val __insertAdapterOfStationListRelation: InsertAdapter<*>

  private val __insertAdapterOfPodcastListRelation: InsertAdapter<*>

  private val __insertAdapterOfPlayableList: InsertAdapter<*>

  /**
   * The _1 fields are IGNORE-policy twins of the same-named REPLACE fields. When a row conflicts,
   * these keep the stored row instead of overwriting it.
   */
  private val __insertAdapterOfStationCoreData_1: InsertAdapter<StationCoreData>

  private val __insertAdapterOfStationRecentUserDataRaw_1:
      InsertAdapter<StationRecentUserDataRaw>

  private val __insertAdapterOfStationUserData_1: InsertAdapter<*>

  private val __insertAdapterOfPodcastUserData_1: InsertAdapter<*>

  private val __insertAdapterOfPodcastCoreData_1: InsertAdapter<PodcastCoreData>

  private val __insertAdapterOfStationTagRelation: InsertAdapter<*>

  private val __insertAdapterOfPodcastTagRelation: InsertAdapter<*>

  /**
   * Every field is val, so each one is assigned exactly once here. The converter holders are
   * assigned before any adapter is built. The adapters read them through the outer instance only
   * when bind runs, so the holders must exist before the first insert.
   */
  init {
    this.__db = __db
    // the index tells the provider which converter to supply
    this.__fieldConverters = ConverterHolderImpl(ConverterProvider(__db, 1))
    // Keeping list conversion in a separate holder means the list columns and the scalar columns
    // can use different converters without touching the binders.
    this.__listConverters = ConverterHolderImpl(ConverterProvider(__db, 2))
    // This REPLACE adapter for recent listening rows binds exactly as the IGNORE twin further down
    // does. If the two drift apart, the same entity would be stored differently depending on which
    // path wrote it.
    this.__insertAdapterOfStationRecentUserDataRaw = object :
        InsertAdapter<StationRecentUserDataRaw>() {
      // The statement lists five columns and has five placeholders. In SQLite, if the row breaks a
      // UNIQUE or PRIMARY KEY constraint, the old conflicting row is deleted and the new one is
      // inserted.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `StationRecentUserDataRaw` (`stationId`,`uuid`,`lastListenedAt`,`isSynced`,`isMarkedForDeletion`) VALUES (?,?,?,?,?)"

      // Placeholder indices start at 1 and follow the column order in createQuery, so reordering
      // either side alone would write values into the wrong columns.
      public override fun bind(statement: SQLiteStatement, entity: StationRecentUserDataRaw) {
        // stationId is bound directly, with no null branch, unlike the nullable uuid that follows
        // it.
        statement.bindText(1, entity.stationId)
        val _tmpUuid: String? = entity.uuid
        if (_tmpUuid == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUuid)
        }
        // The Instant is first converted to a nullable Long. A null result binds SQL NULL, and any
        // other result is stored as an integer column.
        val _tmpLastListenedAt: Long? =
            this@PlayableDao_Impl.__fieldConverters().fromInstant(entity.lastListenedAt)
        if (_tmpLastListenedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpLastListenedAt)
        }
        // The booleans are stored as integers, so isSynced = true binds 1L and false binds 0L. The
        // same applies to isMarkedForDeletion in column 5.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isMarkedForDeletion) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
      }
    }
    // This REPLACE adapter for the StationCoreData table replaces a conflicting station row in
    // full, so a column bound as NULL here overwrites any value stored earlier.
    this.__insertAdapterOfStationCoreData = object : InsertAdapter<StationCoreData>() {
      // The statement has nineteen columns and nineteen placeholders. The logo, colour, city and
      // country values are plain text, and streams, topics and genres are converted first.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `StationCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`hasValidStreams`,`isBlocked`,`adParams`,`streams`,`city`,`country`,`topics`,`genres`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each nullable String follows the same pattern: read it into a local, then call bindNull or
      // bindText at that column's index. For example, name = null binds NULL at index 2.
      public override fun bind(statement: SQLiteStatement, entity: StationCoreData) {
        // id is the only text column here bound without a null check.
        statement.bindText(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        // The seven logo sizes take indices 3 through 9, in the order the column list names them.
        val _tmpLogo44x44: String? = entity.logo44x44
        if (_tmpLogo44x44 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLogo44x44)
        }
        val _tmpLogo100x100: String? = entity.logo100x100
        if (_tmpLogo100x100 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLogo100x100)
        }
        val _tmpLogo175x175: String? = entity.logo175x175
        if (_tmpLogo175x175 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLogo175x175)
        }
        val _tmpLogo300x300: String? = entity.logo300x300
        if (_tmpLogo300x300 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLogo300x300)
        }
        val _tmpLogo630x630: String? = entity.logo630x630
        if (_tmpLogo630x630 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLogo630x630)
        }
        val _tmpLogo1200x1200: String? = entity.logo1200x1200
        if (_tmpLogo1200x1200 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLogo1200x1200)
        }
        val _tmpLogo2160x2160: String? = entity.logo2160x2160
        if (_tmpLogo2160x2160 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLogo2160x2160)
        }
        val _tmpStrikingColor1: String? = entity.strikingColor1
        if (_tmpStrikingColor1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpStrikingColor1)
        }
        val _tmpStrikingColor2: String? = entity.strikingColor2
        if (_tmpStrikingColor2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpStrikingColor2)
        }
        // hasValidStreams and isBlocked take indices 12 and 13 as 1 or 0. For example, a blocked
        // station with valid streams binds 1 and 1.
        val _tmp: Int = if (entity.hasValidStreams) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        // adParams is bound as raw text with no conversion.
        val _tmpAdParams: String? = entity.adParams
        if (_tmpAdParams == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpAdParams)
        }
        // The streams value goes through the field converter holder and is stored as text at index
        // 15. A null conversion result becomes NULL.
        val _tmpStreams: String? =
            this@PlayableDao_Impl.__fieldConverters().fromStreams(entity.streams)
        if (_tmpStreams == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpStreams)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCity)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpCountry)
        }
        // topics and genres are each flattened to one string by fromStringList, at indices 18 and
        // 19.
        val _tmpTopics: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.topics)
        if (_tmpTopics == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpTopics)
        }
        val _tmpGenres: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.genres)
        if (_tmpGenres == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpGenres)
        }
      }
    }
    // This adapter writes the detail row keyed by stationId. It has a single REPLACE variant, so
    // every insert overwrites a conflicting detail row.
    this.__insertAdapterOfStationDetailData = object : InsertAdapter<StationDetailData>() {
      // The statement has eight columns and eight placeholders. Three of them (families,
      // languages, aliases) are list columns converted to text.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `StationDetailData` (`stationId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`,`region`,`continent`) VALUES (?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: StationDetailData) {
        // stationId is bound without a null check, at index 1.
        statement.bindText(1, entity.stationId)
        val _tmpHomepageUrl: String? = entity.homepageUrl
        if (_tmpHomepageUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpHomepageUrl)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDescription)
        }
        // Each list goes through __listConverters. A null conversion result binds NULL, so the
        // list column is left empty rather than getting a string value.
        val _tmpFamilies: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.families)
        if (_tmpFamilies == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFamilies)
        }
        val _tmpLanguages: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.languages)
        if (_tmpLanguages == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLanguages)
        }
        val _tmpAliases: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.aliases)
        if (_tmpAliases == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAliases)
        }
        // region and continent appear only in the station detail table. The podcast detail adapter
        // stops at aliases.
        val _tmpRegion: String? = entity.region
        if (_tmpRegion == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRegion)
        }
        val _tmpContinent: String? = entity.continent
        if (_tmpContinent == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpContinent)
        }
      }
    }
    // This REPLACE adapter stores a station favourite as an id, a rank and a time.
    this.__insertAdapterOfStationFavoriteUserData = object :
        InsertAdapter<StationFavoriteUserData>() {
      // The statement has three columns and three placeholders, and a conflicting favourite row is
      // replaced as a whole.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `StationFavoriteUserData` (`favoriteId`,`favoriteRank`,`favoriteTime`) VALUES (?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: StationFavoriteUserData) {
        statement.bindText(1, entity.favoriteId)
        // favoriteRank is widened from Int to Long because the statement binds only Long integers.
        // For example, rank 3 binds 3L.
        statement.bindLong(2, entity.favoriteRank.toLong())
        // favoriteTime uses the same Instant-to-Long conversion as lastListenedAt. A null result
        // stores NULL at index 3.
        val _tmpFavoriteTime: Long? =
            this@PlayableDao_Impl.__fieldConverters().fromInstant(entity.favoriteTime)
        if (_tmpFavoriteTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpFavoriteTime)
        }
      }
    }
    // This binds the same way as the station favourite adapter but targets
    // PodcastFavoriteUserData, so the two favourite tables keep the same column layout.
    this.__insertAdapterOfPodcastFavoriteUserData = object :
        InsertAdapter<PodcastFavoriteUserData>() {
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `PodcastFavoriteUserData` (`favoriteId`,`favoriteRank`,`favoriteTime`) VALUES (?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: PodcastFavoriteUserData) {
        statement.bindText(1, entity.favoriteId)
        statement.bindLong(2, entity.favoriteRank.toLong())
        val _tmpFavoriteTime: Long? =
            this@PlayableDao_Impl.__fieldConverters().fromInstant(entity.favoriteTime)
        if (_tmpFavoriteTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpFavoriteTime)
        }
      }
    }
    // This field is set from a named adapter class rather than an inline object.
    this.__insertAdapterOfStationUserData = StationUserDataAdapter()
    // This REPLACE adapter for podcasts shares its first eleven columns with StationCoreData. It
    // differs at index 12 (categories, a converted list) and index 13 (author, plain text), and it
    // has no booleans or streams.
    this.__insertAdapterOfPodcastCoreData = object : InsertAdapter<PodcastCoreData>() {
      // The statement has thirteen columns and thirteen placeholders.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `PodcastCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`categories`,`author`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: PodcastCoreData) {
        statement.bindText(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpLogo44x44: String? = entity.logo44x44
        if (_tmpLogo44x44 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLogo44x44)
        }
        val _tmpLogo100x100: String? = entity.logo100x100
        if (_tmpLogo100x100 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLogo100x100)
        }
        val _tmpLogo175x175: String? = entity.logo175x175
        if (_tmpLogo175x175 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLogo175x175)
        }
        val _tmpLogo300x300: String? = entity.logo300x300
        if (_tmpLogo300x300 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLogo300x300)
        }
        val _tmpLogo630x630: String? = entity.logo630x630
        if (_tmpLogo630x630 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLogo630x630)
        }
        val _tmpLogo1200x1200: String? = entity.logo1200x1200
        if (_tmpLogo1200x1200 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLogo1200x1200)
        }
        val _tmpLogo2160x2160: String? = entity.logo2160x2160
        if (_tmpLogo2160x2160 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLogo2160x2160)
        }
        val _tmpStrikingColor1: String? = entity.strikingColor1
        if (_tmpStrikingColor1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpStrikingColor1)
        }
        val _tmpStrikingColor2: String? = entity.strikingColor2
        if (_tmpStrikingColor2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpStrikingColor2)
        }
        // categories is flattened by the list converter holder into one text value at index 12.
        val _tmpCategories: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.categories)
        if (_tmpCategories == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpCategories)
        }
        // author is the last placeholder, at index 13.
        val _tmpAuthor: String? = entity.author
        if (_tmpAuthor == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpAuthor)
        }
      }
    }
    // This adapter has the same layout as StationDetailData but keyed by podcastId and without
    // region or continent, so it has six columns.
    this.__insertAdapterOfPodcastDetailData = object : InsertAdapter<PodcastDetailData>() {
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `PodcastDetailData` (`podcastId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`) VALUES (?,?,?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: PodcastDetailData) {
        // podcastId is bound at index 1 with no null branch.
        statement.bindText(1, entity.podcastId)
        val _tmpHomepageUrl: String? = entity.homepageUrl
        if (_tmpHomepageUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpHomepageUrl)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDescription)
        }
        val _tmpFamilies: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.families)
        if (_tmpFamilies == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFamilies)
        }
        val _tmpLanguages: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.languages)
        if (_tmpLanguages == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLanguages)
        }
        val _tmpAliases: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.aliases)
        if (_tmpAliases == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAliases)
        }
      }
    }
    // The user-data, list-relation and playable-list adapters come from named adapter classes
    // rather than inline objects.
    this.__insertAdapterOfPodcastUserData = PodcastUserDataAdapter()
    this.__insertAdapterOfStationListRelation = StationListRelationAdapter()
    this.__insertAdapterOfPodcastListRelation = PodcastListRelationAdapter()
    this.__insertAdapterOfPlayableList = PlayableListAdapter()
    // This IGNORE twin of the StationCoreData adapter has identical binding. On a conflict it
    // leaves the stored station untouched, so its columns are not reset to NULL by a sparser
    // entity.
    this.__insertAdapterOfStationCoreData_1 = object : InsertAdapter<StationCoreData>() {
      // The column list must stay identical to the REPLACE statement above. Only the conflict verb
      // differs.
      public override fun createQuery(): String = "INSERT OR IGNORE INTO `StationCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`hasValidStreams`,`isBlocked`,`adParams`,`streams`,`city`,`country`,`topics`,`genres`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: StationCoreData) {
        statement.bindText(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpLogo44x44: String? = entity.logo44x44
        if (_tmpLogo44x44 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLogo44x44)
        }
        val _tmpLogo100x100: String? = entity.logo100x100
        if (_tmpLogo100x100 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLogo100x100)
        }
        val _tmpLogo175x175: String? = entity.logo175x175
        if (_tmpLogo175x175 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLogo175x175)
        }
        val _tmpLogo300x300: String? = entity.logo300x300
        if (_tmpLogo300x300 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLogo300x300)
        }
        val _tmpLogo630x630: String? = entity.logo630x630
        if (_tmpLogo630x630 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLogo630x630)
        }
        val _tmpLogo1200x1200: String? = entity.logo1200x1200
        if (_tmpLogo1200x1200 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLogo1200x1200)
        }
        val _tmpLogo2160x2160: String? = entity.logo2160x2160
        if (_tmpLogo2160x2160 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLogo2160x2160)
        }
        val _tmpStrikingColor1: String? = entity.strikingColor1
        if (_tmpStrikingColor1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpStrikingColor1)
        }
        val _tmpStrikingColor2: String? = entity.strikingColor2
        if (_tmpStrikingColor2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpStrikingColor2)
        }
        // This is the same boolean encoding as the REPLACE variant: true binds 1L and false binds
        // 0L.
        val _tmp: Int = if (entity.hasValidStreams) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        val _tmpAdParams: String? = entity.adParams
        if (_tmpAdParams == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpAdParams)
        }
        val _tmpStreams: String? =
            this@PlayableDao_Impl.__fieldConverters().fromStreams(entity.streams)
        if (_tmpStreams == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpStreams)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCity)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpCountry)
        }
        val _tmpTopics: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.topics)
        if (_tmpTopics == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpTopics)
        }
        val _tmpGenres: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.genres)
        if (_tmpGenres == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpGenres)
        }
      }
    }
    // This IGNORE twin of the recent-listening adapter keeps the existing row when the insert
    // conflicts, so that row's isSynced and isMarkedForDeletion flags are preserved.
    this.__insertAdapterOfStationRecentUserDataRaw_1 = object :
        InsertAdapter<StationRecentUserDataRaw>() {
      // SQLite skips a conflicting row under OR IGNORE without raising an error, and the statement
      // carries on.
      public override fun createQuery(): String = "INSERT OR IGNORE INTO `StationRecentUserDataRaw` (`stationId`,`uuid`,`lastListenedAt`,`isSynced`,`isMarkedForDeletion`) VALUES (?,?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: StationRecentUserDataRaw) {
        statement.bindText(1, entity.stationId)
        val _tmpUuid: String? = entity.uuid
        if (_tmpUuid == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUuid)
        }
        val _tmpLastListenedAt: Long? =
            this@PlayableDao_Impl.__fieldConverters().fromInstant(entity.lastListenedAt)
        if (_tmpLastListenedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpLastListenedAt)
        }
        // This is the same 1/0 encoding as the REPLACE adapter, at indices 4 and 5.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isMarkedForDeletion) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
      }
    }
    // These IGNORE-policy user-data adapters also come from named classes, like their REPLACE
    // counterparts.
    this.__insertAdapterOfStationUserData_1 = StationUserDataAdapter1()
    this.__insertAdapterOfPodcastUserData_1 = PodcastUserDataAdapter1()
    // This IGNORE twin of the PodcastCoreData adapter has the same thirteen bound values. A
    // podcast that is already stored keeps every column.
    this.__insertAdapterOfPodcastCoreData_1 = object : InsertAdapter<PodcastCoreData>() {
      // The column list must match the REPLACE podcast statement exactly for both paths to store
      // the same shape.
      public override fun createQuery(): String = "INSERT OR IGNORE INTO `PodcastCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`categories`,`author`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: PodcastCoreData) {
        statement.bindText(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpLogo44x44: String? = entity.logo44x44
        if (_tmpLogo44x44 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLogo44x44)
        }
        val _tmpLogo100x100: String? = entity.logo100x100
        if (_tmpLogo100x100 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLogo100x100)
        }
        val _tmpLogo175x175: String? = entity.logo175x175
        if (_tmpLogo175x175 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLogo175x175)
        }
        val _tmpLogo300x300: String? = entity.logo300x300
        if (_tmpLogo300x300 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLogo300x300)
        }
        val _tmpLogo630x630: String? = entity.logo630x630
        if (_tmpLogo630x630 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLogo630x630)
        }
        val _tmpLogo1200x1200: String? = entity.logo1200x1200
        if (_tmpLogo1200x1200 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLogo1200x1200)
        }
        val _tmpLogo2160x2160: String? = entity.logo2160x2160
        if (_tmpLogo2160x2160 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLogo2160x2160)
        }
        val _tmpStrikingColor1: String? = entity.strikingColor1
        if (_tmpStrikingColor1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpStrikingColor1)
        }
        val _tmpStrikingColor2: String? = entity.strikingColor2
        if (_tmpStrikingColor2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpStrikingColor2)
        }
        // categories goes through the same list conversion as in the REPLACE variant, at index 12.
        val _tmpCategories: String? =
            this@PlayableDao_Impl.__listConverters().fromStringList(entity.categories)
        if (_tmpCategories == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpCategories)
        }
        val _tmpAuthor: String? = entity.author
        if (_tmpAuthor == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpAuthor)
        }
      }
    }
    // The tag-relation adapters are the last ones assigned. After this point every val field of
    // the class holds an adapter.
    this.__insertAdapterOfStationTagRelation = StationTagRelationAdapter()
    this.__insertAdapterOfPodcastTagRelation = PodcastTagRelationAdapter()
  }
}
