/*
 * Reads episode data out of SQLite and turns each result row into an Episode, EpisodeList,
 * EpisodeBookmarkUserData or plain id string. Each companion helper takes a connection, prepares
 * its own statement, binds any parameters, reads the rows and closes the statement in a finally
 * block. The helpers that return Episode read the result twice. The first pass puts every episode
 * id as a key into four RelationMaps, then the statement is reset and the instance's four
 * relationship loaders receive those maps. The second pass builds EpisodeCoreData from each row
 * and joins in the four related values by id. Some helpers find columns by name, others by fixed
 * positions 0 to 16. A few helpers only bind listId and limit to a statement that something else
 * executes.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeExternalData
import de.calteto.android.base.models.EpisodeList
import de.calteto.android.base.models.EpisodeRecentUserData
import de.calteto.android.base.models.EpisodeUserData
import unnamed.ColumnIndexUtil
import unnamed.ConverterHolder
import unnamed.KotlinInstant
import unnamed.RelationMap
import unnamed.SQLiteConnection
import unnamed.SQLiteStatement

/**
 * Gives the abstract EpisodeDao its concrete row-to-model mapping; the companion helpers get this
 * instance passed in as impl, so they can reach its relationship loaders and its converters.
 */
public class EpisodeDao_Impl : EpisodeDao() {
  /**
   * Converter source for the bookmark query: a stored favoriteTime number goes through its
   * toInstant before it is placed in EpisodeBookmarkUserData.
   */
  private val __fieldConverters: ConverterHolder

  /**
   * The helpers are static and get the instance, the SQL text and the connection as arguments, so
   * the same connection is used for the main query and for every relationship load it starts.
   */
  companion object {
    /**
     * Runs a query with listId bound to placeholder 1 and limit to placeholder 2, and returns one
     * Episode per row in result order, or an empty list when nothing matches.
     */
    private fun fetchAllEpisodesForListLambda0(
      sql: String,
      listId: Long,
      limit: Int,
      impl: EpisodeDao_Impl,
      connection: SQLiteConnection,
    ): List<Episode> {
      // The statement belongs to this call alone and is closed in the finally below, so it never
      // outlives the helper.
      val statement: SQLiteStatement = connection.prepare(sql)
      // Everything after prepare runs inside try, so a failed column lookup or a failing
      // relationship load still closes the statement.
      try {
        // Placeholders are 1-based: the SQL must use listId first and limit second, and limit is
        // widened from Int to Long with no change in value, so 20 binds as 20L.
        statement.bindLong(1, listId)
        statement.bindLong(2, limit.toLong())
        // Column positions are resolved by name once, before any row is stepped, so both passes
        // use the same fixed indexes.
        val idIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "id")
        val titleIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "title")
        val logo44x44Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo44x44")
        val logo100x100Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo100x100")
        val logo175x175Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo175x175")
        val logo300x300Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo300x300")
        val logo630x630Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo630x630")
        val logo1200x1200Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo1200x1200")
        val logo2160x2160Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo2160x2160")
        val strikingColor1Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "strikingColor1")
        val strikingColor2Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "strikingColor2")
        val parentTitleIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "parentTitle")
        val descriptionIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "description")
        val parentIdIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "parentId")
        val publishDateIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "publishDate")
        val durationIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "duration")
        val urlIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "url")
        // Each related model type gets its own map keyed by episode id; the values start as null
        // and are read back after the loaders have run.
        val userDataMap = RelationMap<String, EpisodeUserData?>(0)
        val externalDataMap = RelationMap<String, EpisodeExternalData?>(0)
        val bookmarkDataMap = RelationMap<String, EpisodeBookmarkUserData?>(0)
        val recentDataMap = RelationMap<String, EpisodeRecentUserData?>(0)
        // First pass collects the episode ids so the related rows can be loaded in bulk
        while (statement.step()) {
          // The same id string is the key in all four maps; an id that appears in two rows is put
          // twice with the same null value, so it stays a single key.
          userDataMap.put(statement.getText(idIndex), null)
          externalDataMap.put(statement.getText(idIndex), null)
          bookmarkDataMap.put(statement.getText(idIndex), null)
          recentDataMap.put(statement.getText(idIndex), null)
        }
        // The reset rewinds the statement so the second loop starts again at the first row; the
        // bound listId and limit stay in place because reset does not clear bindings. Without it
        // the second loop would find no rows and return an empty list.
        statement.reset()
        // Each loader gets the shared connection and the map holding every id from the first pass,
        // so related rows are requested once per type and not once per episode. They run before
        // the second pass, which reads their results.
        impl.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(connection, userDataMap)
        impl.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(connection, externalDataMap)
        impl.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(connection, bookmarkDataMap)
        impl.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(connection, recentDataMap)
        // The result list is created only after the related data is available, so each Episode is
        // complete when it is added.
        val list = ArrayList<Episode>()
        // The second pass steps the same rows again. With two rows "e1" and "e2", the list becomes
        // [Episode for e1, Episode for e2], each taking maps.get of its own id.
        while (statement.step()) {
          val id: String = statement.getText(idIndex)
          val title: String = statement.getText(titleIndex)
          // Nullable columns are checked with isNull before reading, so a SQL NULL becomes a
          // Kotlin null and not an empty or zero value.
          val logo44x44: String? = if (statement.isNull(logo44x44Index)) null else statement.getText(logo44x44Index)
          val logo100x100: String? = if (statement.isNull(logo100x100Index)) null else statement.getText(logo100x100Index)
          val logo175x175: String? = if (statement.isNull(logo175x175Index)) null else statement.getText(logo175x175Index)
          val logo300x300: String? = if (statement.isNull(logo300x300Index)) null else statement.getText(logo300x300Index)
          val logo630x630: String? = if (statement.isNull(logo630x630Index)) null else statement.getText(logo630x630Index)
          val logo1200x1200: String? = if (statement.isNull(logo1200x1200Index)) null else statement.getText(logo1200x1200Index)
          val logo2160x2160: String? = if (statement.isNull(logo2160x2160Index)) null else statement.getText(logo2160x2160Index)
          val strikingColor1: String? = if (statement.isNull(strikingColor1Index)) null else statement.getText(strikingColor1Index)
          val strikingColor2: String? = if (statement.isNull(strikingColor2Index)) null else statement.getText(strikingColor2Index)
          val parentTitle: String? = if (statement.isNull(parentTitleIndex)) null else statement.getText(parentTitleIndex)
          val description: String? = if (statement.isNull(descriptionIndex)) null else statement.getText(descriptionIndex)
          // parentId, like id and title, is read without a null check and is typed as non-null
          // String.
          val parentId: String = statement.getText(parentIdIndex)
          // publishDate keeps the stored 64-bit integer unchanged; converting it to a time type is
          // left to whoever uses the model.
          val publishDate: Long? = if (statement.isNull(publishDateIndex)) null else statement.getLong(publishDateIndex)
          // Duration is read as a Long and narrowed with toInt, which keeps only the low 32 bits:
          // 90 stays 90, but 3_000_000_000 would become -1_294_967_296.
          val duration: Int?
          if (statement.isNull(durationIndex)) {
            duration = null
          } else {
            duration = statement.getLong(durationIndex).toInt()
          }
          val url: String? = if (statement.isNull(urlIndex)) null else statement.getText(urlIndex)
          // The arguments are positional and follow the column order above, from id to url;
          // swapping two String arguments would still compile but would put the values in the
          // wrong fields.
          val coreData = EpisodeCoreData(id, title, logo44x44, logo100x100, logo175x175, logo300x300,
              logo630x630, logo1200x1200, logo2160x2160, strikingColor1, strikingColor2, parentTitle,
              description, parentId, publishDate, duration, url)
          // Each map is looked up by this row's id. An id the loader gave no value yields null,
          // and that null is passed on to Episode.
          val userData: EpisodeUserData? = userDataMap.get(statement.getText(idIndex))
          val externalData: EpisodeExternalData? = externalDataMap.get(statement.getText(idIndex))
          val bookmarkData: EpisodeBookmarkUserData? = bookmarkDataMap.get(statement.getText(idIndex))
          val recentData: EpisodeRecentUserData? = recentDataMap.get(statement.getText(idIndex))
          // Episode takes core data first, then user, external, bookmark and recent data in that
          // fixed order.
          list.add(Episode(coreData, userData, externalData, bookmarkData, recentData))
        }
        return list
      } finally {
        // Runs on every exit path, including the return and any exception thrown while binding,
        // resolving columns or loading relations.
        statement.close()
      }
    }

    /**
     * Runs a query with no parameters and builds Episodes the same two-pass way, but reads columns
     * by fixed position, so the SELECT must list exactly the seventeen EpisodeCoreData columns in
     * constructor order.
     */
    private fun fetchAllInEpisodeBookmarksLambda0(
      sql: String,
      impl: EpisodeDao_Impl,
      connection: SQLiteConnection,
    ): List<Episode> {
      // Nothing is bound, so the SQL text must not contain placeholders for this helper.
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        val userDataMap = RelationMap<String, EpisodeUserData?>(0)
        val externalDataMap = RelationMap<String, EpisodeExternalData?>(0)
        val bookmarkDataMap = RelationMap<String, EpisodeBookmarkUserData?>(0)
        val recentDataMap = RelationMap<String, EpisodeRecentUserData?>(0)
        // Columns are read by position: 0 is the episode id, 16 the url
        while (statement.step()) {
          userDataMap.put(statement.getText(0), null)
          externalDataMap.put(statement.getText(0), null)
          bookmarkDataMap.put(statement.getText(0), null)
          recentDataMap.put(statement.getText(0), null)
        }
        // After this reset the second loop reads from the first row again; the maps already hold
        // every id.
        statement.reset()
        impl.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(connection, userDataMap)
        impl.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(connection, externalDataMap)
        impl.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(connection, bookmarkDataMap)
        impl.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(connection, recentDataMap)
        val list = ArrayList<Episode>()
        // Each row becomes one Episode in result order; a query with no rows leaves the maps empty
        // and returns an empty list.
        while (statement.step()) {
          val id: String = statement.getText(0)
          val title: String = statement.getText(1)
          val logo44x44: String? = if (statement.isNull(2)) null else statement.getText(2)
          val logo100x100: String? = if (statement.isNull(3)) null else statement.getText(3)
          val logo175x175: String? = if (statement.isNull(4)) null else statement.getText(4)
          val logo300x300: String? = if (statement.isNull(5)) null else statement.getText(5)
          val logo630x630: String? = if (statement.isNull(6)) null else statement.getText(6)
          val logo1200x1200: String? = if (statement.isNull(7)) null else statement.getText(7)
          val logo2160x2160: String? = if (statement.isNull(8)) null else statement.getText(8)
          val strikingColor1: String? = if (statement.isNull(9)) null else statement.getText(9)
          val strikingColor2: String? = if (statement.isNull(10)) null else statement.getText(10)
          val parentTitle: String? = if (statement.isNull(11)) null else statement.getText(11)
          val description: String? = if (statement.isNull(12)) null else statement.getText(12)
          // Position 13 is read as non-null text, while positions 2 to 12 are nullable; this order
          // must match the query's column list.
          val parentId: String = statement.getText(13)
          val publishDate: Long? = if (statement.isNull(14)) null else statement.getLong(14)
          // Same narrowing as elsewhere: the stored Long is cut to Int by toInt.
          val duration: Int? = if (statement.isNull(15)) null else statement.getLong(15).toInt()
          val url: String? = if (statement.isNull(16)) null else statement.getText(16)
          val coreData = EpisodeCoreData(id, title, logo44x44, logo100x100, logo175x175, logo300x300,
              logo630x630, logo1200x1200, logo2160x2160, strikingColor1, strikingColor2, parentTitle,
              description, parentId, publishDate, duration, url)
          // Relations are joined through column 0, the same id column that was used to fill the
          // maps in the first pass.
          val userData: EpisodeUserData? = userDataMap.get(statement.getText(0))
          val externalData: EpisodeExternalData? = externalDataMap.get(statement.getText(0))
          val bookmarkData: EpisodeBookmarkUserData? = bookmarkDataMap.get(statement.getText(0))
          val recentData: EpisodeRecentUserData? = recentDataMap.get(statement.getText(0))
          list.add(Episode(coreData, userData, externalData, bookmarkData, recentData))
        }
        return list
      } finally {
        statement.close()
      }
    }

    /**
     * Only binds limit to placeholder 1 of a statement prepared elsewhere; it does not step or
     * close the statement.
     */
    private fun fetchDownloadEpisodesLambda0(limit: Int, statement: SQLiteStatement) {
      statement.bindLong(1, limit.toLong())
    }

    /**
     * Returns one EpisodeBookmarkUserData per row, with favoriteId, rank and time found by column
     * name, in result order.
     */
    private fun fetchEpisodeBookmarkDataImmediateLambda0(
      sql: String,
      impl: EpisodeDao_Impl,
      connection: SQLiteConnection,
    ): List<EpisodeBookmarkUserData> {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        val favoriteIdIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "favoriteId")
        val favoriteRankIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "favoriteRank")
        val favoriteTimeIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "favoriteTime")
        val list = ArrayList<EpisodeBookmarkUserData>()
        while (statement.step()) {
          val favoriteId: String = statement.getText(favoriteIdIndex)
          // Rank is read without an isNull check. Under SQLite's conversion rules a NULL rank is
          // read as 0, and a Long rank is narrowed to Int.
          val favoriteRank: Int = statement.getLong(favoriteRankIndex).toInt()
          // The raw time is kept nullable here so that the converter gets the NULL case as null.
          val favoriteTimeValue: Long? = if (statement.isNull(favoriteTimeIndex)) null else statement.getLong(favoriteTimeIndex)
          // The number becomes an instant through the instance's converters; a null input, or a
          // null result from the converter, falls through to the check below.
          val favoriteTime: KotlinInstant? = impl.__fieldConverters().toInstant(favoriteTimeValue)
          // EpisodeBookmarkUserData needs a non-null time, so a row whose time is missing or
          // unconvertible aborts the whole call with IllegalStateException; the finally still
          // closes the statement, and no partial list is returned.
          if (favoriteTime == null) {
            throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          }
          list.add(EpisodeBookmarkUserData(favoriteId, favoriteRank, favoriteTime))
        }
        return list
      } finally {
        statement.close()
      }
    }

    /**
     * Collects column 0 of every row as a String, in result order; an empty result gives an empty
     * list.
     */
    private fun fetchEpisodeBookmarkIdsImmediateLambda0(sql: String, connection: SQLiteConnection): List<String> {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        val list = ArrayList<String>()
        while (statement.step()) {
          // Column 0 is read as non-null text, so the query must select the id column first.
          list.add(statement.getText(0))
        }
        return list
      } finally {
        statement.close()
      }
    }

    /**
     * Looks up a single episode: episodeId is bound to placeholder 1, and only the first result
     * row becomes the returned Episode.
     */
    private fun fetchEpisodeImmediateLambda0(
      sql: String,
      episodeId: String,
      impl: EpisodeDao_Impl,
      connection: SQLiteConnection,
    ): Episode? {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        // The id is bound as text, matching the String id read back from the rows.
        statement.bindText(1, episodeId)
        val idIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "id")
        val titleIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "title")
        val logo44x44Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo44x44")
        val logo100x100Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo100x100")
        val logo175x175Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo175x175")
        val logo300x300Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo300x300")
        val logo630x630Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo630x630")
        val logo1200x1200Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo1200x1200")
        val logo2160x2160Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo2160x2160")
        val strikingColor1Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "strikingColor1")
        val strikingColor2Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "strikingColor2")
        val parentTitleIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "parentTitle")
        val descriptionIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "description")
        val parentIdIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "parentId")
        val publishDateIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "publishDate")
        val durationIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "duration")
        val urlIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "url")
        val userDataMap = RelationMap<String, EpisodeUserData?>(0)
        val externalDataMap = RelationMap<String, EpisodeExternalData?>(0)
        val bookmarkDataMap = RelationMap<String, EpisodeBookmarkUserData?>(0)
        val recentDataMap = RelationMap<String, EpisodeRecentUserData?>(0)
        // This pass still walks every row, so the maps receive every matching id, even though only
        // the first row is turned into an Episode below.
        while (statement.step()) {
          userDataMap.put(statement.getText(idIndex), null)
          externalDataMap.put(statement.getText(idIndex), null)
          bookmarkDataMap.put(statement.getText(idIndex), null)
          recentDataMap.put(statement.getText(idIndex), null)
        }
        statement.reset()
        impl.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(connection, userDataMap)
        impl.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(connection, externalDataMap)
        impl.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(connection, bookmarkDataMap)
        impl.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(connection, recentDataMap)
        // Stays null when the query returns no row, and that null is returned as is.
        var episode: Episode? = null
        // A single step: the first row after the reset becomes the result, and any further rows
        // are ignored.
        if (statement.step()) {
          val id: String = statement.getText(idIndex)
          val title: String = statement.getText(titleIndex)
          val logo44x44: String? = if (statement.isNull(logo44x44Index)) null else statement.getText(logo44x44Index)
          val logo100x100: String? = if (statement.isNull(logo100x100Index)) null else statement.getText(logo100x100Index)
          val logo175x175: String? = if (statement.isNull(logo175x175Index)) null else statement.getText(logo175x175Index)
          val logo300x300: String? = if (statement.isNull(logo300x300Index)) null else statement.getText(logo300x300Index)
          val logo630x630: String? = if (statement.isNull(logo630x630Index)) null else statement.getText(logo630x630Index)
          val logo1200x1200: String? = if (statement.isNull(logo1200x1200Index)) null else statement.getText(logo1200x1200Index)
          val logo2160x2160: String? = if (statement.isNull(logo2160x2160Index)) null else statement.getText(logo2160x2160Index)
          val strikingColor1: String? = if (statement.isNull(strikingColor1Index)) null else statement.getText(strikingColor1Index)
          val strikingColor2: String? = if (statement.isNull(strikingColor2Index)) null else statement.getText(strikingColor2Index)
          val parentTitle: String? = if (statement.isNull(parentTitleIndex)) null else statement.getText(parentTitleIndex)
          val description: String? = if (statement.isNull(descriptionIndex)) null else statement.getText(descriptionIndex)
          val parentId: String = statement.getText(parentIdIndex)
          val publishDate: Long? = if (statement.isNull(publishDateIndex)) null else statement.getLong(publishDateIndex)
          val duration: Int? = if (statement.isNull(durationIndex)) null else statement.getLong(durationIndex).toInt()
          // The condition is reversed here, but the result matches the other helpers: text when
          // the column is non-null, otherwise null.
          val url: String? = if (!statement.isNull(urlIndex)) statement.getText(urlIndex) else null
          val coreData = EpisodeCoreData(id, title, logo44x44, logo100x100, logo175x175, logo300x300,
              logo630x630, logo1200x1200, logo2160x2160, strikingColor1, strikingColor2, parentTitle,
              description, parentId, publishDate, duration, url)
          val userData: EpisodeUserData? = userDataMap.get(statement.getText(idIndex))
          val externalData: EpisodeExternalData? = externalDataMap.get(statement.getText(idIndex))
          val bookmarkData: EpisodeBookmarkUserData? = bookmarkDataMap.get(statement.getText(idIndex))
          val recentData: EpisodeRecentUserData? = recentDataMap.get(statement.getText(idIndex))
          episode = Episode(coreData, userData, externalData, bookmarkData, recentData)
        }
        // Returns null for an unknown id, not an exception.
        return episode
      } finally {
        statement.close()
      }
    }

    /**
     * Returns the EpisodeList row for listId, or null when the query finds none; no relationships
     * are loaded.
     */
    private fun fetchEpisodeListLambda0(sql: String, listId: Long, connection: SQLiteConnection): EpisodeList? {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        // listId is the only placeholder, at position 1.
        statement.bindLong(1, listId)
        val idIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "id")
        val totalCountIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "totalCount")
        val titleIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "title")
        val lastModifiedIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "lastModified")
        val lastLocalModifiedIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "lastLocalModified")
        var list: EpisodeList? = null
        // Only the first row is read; a second row with the same id would be ignored.
        if (statement.step()) {
          // The id is read as a non-null Long; the other four fields are nullable.
          val id: Long = statement.getLong(idIndex)
          val totalCount: Int? = if (statement.isNull(totalCountIndex)) null else statement.getLong(totalCountIndex).toInt()
          val title: String? = if (statement.isNull(titleIndex)) null else statement.getText(titleIndex)
          val lastModified: Long? = if (statement.isNull(lastModifiedIndex)) null else statement.getLong(lastModifiedIndex)
          // The condition is written the other way round from the lines above, but it gives the
          // same null-or-value result.
          val lastLocalModified: Long? = if (!statement.isNull(lastLocalModifiedIndex)) statement.getLong(lastLocalModifiedIndex) else null
          list = EpisodeList(id, totalCount, title, lastModified, lastLocalModified)
        }
        // Null here means no row matched.
        return list
      } finally {
        statement.close()
      }
    }

    /**
     * Builds Episodes for a set of ids; the SQL text must contain exactly ids.size placeholders,
     * one for each id.
     */
    private fun fetchEpisodesLambda0(
      sql: String,
      ids: Set<String>,
      impl: EpisodeDao_Impl,
      connection: SQLiteConnection,
    ): List<Episode> {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        // Ids are bound in the set's iteration order starting at placeholder 1: for {"a", "b",
        // "c"}, "a" goes to 1, "b" to 2 and "c" to 3. An empty set binds nothing.
        val iterator = ids.iterator()
        var argIndex = 1
        while (iterator.hasNext()) {
          statement.bindText(argIndex, iterator.next())
          // argIndex moves forward once per id, so after the loop it equals ids.size + 1.
          argIndex++
        }
        // Columns are found by name only after all ids are bound; binding does not change the
        // column order of the result.
        val idIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "id")
        val titleIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "title")
        val logo44x44Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo44x44")
        val logo100x100Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo100x100")
        val logo175x175Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo175x175")
        val logo300x300Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo300x300")
        val logo630x630Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo630x630")
        val logo1200x1200Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo1200x1200")
        val logo2160x2160Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "logo2160x2160")
        val strikingColor1Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "strikingColor1")
        val strikingColor2Index = ColumnIndexUtil.getColumnIndexOrThrow(statement, "strikingColor2")
        val parentTitleIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "parentTitle")
        val descriptionIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "description")
        val parentIdIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "parentId")
        val publishDateIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "publishDate")
        val durationIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "duration")
        val urlIndex = ColumnIndexUtil.getColumnIndexOrThrow(statement, "url")
        val userDataMap = RelationMap<String, EpisodeUserData?>(0)
        val externalDataMap = RelationMap<String, EpisodeExternalData?>(0)
        val bookmarkDataMap = RelationMap<String, EpisodeBookmarkUserData?>(0)
        val recentDataMap = RelationMap<String, EpisodeRecentUserData?>(0)
        // The result can contain fewer ids than the input set; only ids that came back as rows
        // become map keys.
        while (statement.step()) {
          userDataMap.put(statement.getText(idIndex), null)
          externalDataMap.put(statement.getText(idIndex), null)
          bookmarkDataMap.put(statement.getText(idIndex), null)
          recentDataMap.put(statement.getText(idIndex), null)
        }
        statement.reset()
        impl.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(connection, userDataMap)
        impl.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(connection, externalDataMap)
        impl.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(connection, bookmarkDataMap)
        impl.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(connection, recentDataMap)
        val list = ArrayList<Episode>()
        // The output follows the row order of the query, not the iteration order of the input set.
        while (statement.step()) {
          val id: String = statement.getText(idIndex)
          val title: String = statement.getText(titleIndex)
          val logo44x44: String? = if (statement.isNull(logo44x44Index)) null else statement.getText(logo44x44Index)
          val logo100x100: String? = if (statement.isNull(logo100x100Index)) null else statement.getText(logo100x100Index)
          val logo175x175: String? = if (statement.isNull(logo175x175Index)) null else statement.getText(logo175x175Index)
          val logo300x300: String? = if (statement.isNull(logo300x300Index)) null else statement.getText(logo300x300Index)
          val logo630x630: String? = if (statement.isNull(logo630x630Index)) null else statement.getText(logo630x630Index)
          val logo1200x1200: String? = if (statement.isNull(logo1200x1200Index)) null else statement.getText(logo1200x1200Index)
          val logo2160x2160: String? = if (statement.isNull(logo2160x2160Index)) null else statement.getText(logo2160x2160Index)
          val strikingColor1: String? = if (statement.isNull(strikingColor1Index)) null else statement.getText(strikingColor1Index)
          val strikingColor2: String? = if (statement.isNull(strikingColor2Index)) null else statement.getText(strikingColor2Index)
          val parentTitle: String? = if (statement.isNull(parentTitleIndex)) null else statement.getText(parentTitleIndex)
          val description: String? = if (statement.isNull(descriptionIndex)) null else statement.getText(descriptionIndex)
          val parentId: String = statement.getText(parentIdIndex)
          val publishDate: Long? = if (statement.isNull(publishDateIndex)) null else statement.getLong(publishDateIndex)
          val duration: Int?
          if (statement.isNull(durationIndex)) {
            duration = null
          } else {
            duration = statement.getLong(durationIndex).toInt()
          }
          val url: String? = if (statement.isNull(urlIndex)) null else statement.getText(urlIndex)
          val coreData = EpisodeCoreData(id, title, logo44x44, logo100x100, logo175x175, logo300x300,
              logo630x630, logo1200x1200, logo2160x2160, strikingColor1, strikingColor2, parentTitle,
              description, parentId, publishDate, duration, url)
          val userData: EpisodeUserData? = userDataMap.get(statement.getText(idIndex))
          val externalData: EpisodeExternalData? = externalDataMap.get(statement.getText(idIndex))
          val bookmarkData: EpisodeBookmarkUserData? = bookmarkDataMap.get(statement.getText(idIndex))
          val recentData: EpisodeRecentUserData? = recentDataMap.get(statement.getText(idIndex))
          // One Episode per returned row; ids with no row are simply left out of the list.
          list.add(Episode(coreData, userData, externalData, bookmarkData, recentData))
        }
        return list
      } finally {
        statement.close()
      }
    }

    /**
     * Binds listId to 1 and limit to 2 of a statement prepared elsewhere; it does not execute
     * anything itself.
     */
    private fun fetchEpisodesForListLambda0(listId: Long, limit: Int, statement: SQLiteStatement) {
      statement.bindLong(1, listId)
      statement.bindLong(2, limit.toLong())
    }

    /**
     * Binds the same values in the same order as the list-based binder above, so both statements
     * must use listId first and limit second.
     */
    private fun fetchEpisodesForListByDateLambda0(listId: Long, limit: Int, statement: SQLiteStatement) {
      statement.bindLong(1, listId)
      statement.bindLong(2, limit.toLong())
    }

    /**
     * Binds limit alone to placeholder 1; the statement is stepped elsewhere.
     */
    private fun fetchEpisodesOfFavoritePodcastsLambda0(limit: Int, statement: SQLiteStatement) {
      statement.bindLong(1, limit.toLong())
    }

    /**
     * Takes no parameters and returns the first row of the result as an Episode, or null when
     * there is none, reading columns by position 0 to 16.
     */
    private fun fetchLastPlayedEpisodeLambda0(
      sql: String,
      impl: EpisodeDao_Impl,
      connection: SQLiteConnection,
    ): Episode? {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        val userDataMap = RelationMap<String, EpisodeUserData?>(0)
        val externalDataMap = RelationMap<String, EpisodeExternalData?>(0)
        val bookmarkDataMap = RelationMap<String, EpisodeBookmarkUserData?>(0)
        val recentDataMap = RelationMap<String, EpisodeRecentUserData?>(0)
        // Every row's id goes into the maps, although only the first row is used after the reset.
        while (statement.step()) {
          userDataMap.put(statement.getText(0), null)
          externalDataMap.put(statement.getText(0), null)
          bookmarkDataMap.put(statement.getText(0), null)
          recentDataMap.put(statement.getText(0), null)
        }
        statement.reset()
        impl.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(connection, userDataMap)
        impl.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(connection, externalDataMap)
        impl.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(connection, bookmarkDataMap)
        impl.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(connection, recentDataMap)
        var episode: Episode? = null
        // A single step after the reset: only the first row is mapped, so the query's ordering
        // decides which episode is returned.
        if (statement.step()) {
          val id: String = statement.getText(0)
          val title: String = statement.getText(1)
          val logo44x44: String? = if (statement.isNull(2)) null else statement.getText(2)
          val logo100x100: String? = if (statement.isNull(3)) null else statement.getText(3)
          val logo175x175: String? = if (statement.isNull(4)) null else statement.getText(4)
          val logo300x300: String? = if (statement.isNull(5)) null else statement.getText(5)
          val logo630x630: String? = if (statement.isNull(6)) null else statement.getText(6)
          val logo1200x1200: String? = if (statement.isNull(7)) null else statement.getText(7)
          val logo2160x2160: String? = if (statement.isNull(8)) null else statement.getText(8)
          val strikingColor1: String? = if (statement.isNull(9)) null else statement.getText(9)
          val strikingColor2: String? = if (statement.isNull(10)) null else statement.getText(10)
          val parentTitle: String? = if (statement.isNull(11)) null else statement.getText(11)
          val description: String? = if (statement.isNull(12)) null else statement.getText(12)
          val parentId: String = statement.getText(13)
          val publishDate: Long? = if (statement.isNull(14)) null else statement.getLong(14)
          val duration: Int? = if (statement.isNull(15)) null else statement.getLong(15).toInt()
          // Uses the same reversed null check as the other single-episode helper, with the same
          // result.
          val url: String? = if (!statement.isNull(16)) statement.getText(16) else null
          val coreData = EpisodeCoreData(id, title, logo44x44, logo100x100, logo175x175, logo300x300,
              logo630x630, logo1200x1200, logo2160x2160, strikingColor1, strikingColor2, parentTitle,
              description, parentId, publishDate, duration, url)
          val userData: EpisodeUserData? = userDataMap.get(statement.getText(0))
          val externalData: EpisodeExternalData? = externalDataMap.get(statement.getText(0))
          val bookmarkData: EpisodeBookmarkUserData? = bookmarkDataMap.get(statement.getText(0))
          val recentData: EpisodeRecentUserData? = recentDataMap.get(statement.getText(0))
          episode = Episode(coreData, userData, externalData, bookmarkData, recentData)
        }
        // Null means the query returned no rows.
        return episode
      } finally {
        statement.close()
      }
    }
  }
}
