/*
 * Writes one database row per call for ten entity kinds, chosen by the queryType given at
 * construction. V returns the INSERT statement text for that kind, and S fills its numbered
 * placeholders from an entity object. Both methods must therefore be driven by the same queryType,
 * and S must receive an object of the class whose table V names. Station core, podcast core and
 * recent-station rows each come in an OR IGNORE and an OR REPLACE form, while detail and favorite
 * rows are only ever replaced. Lists, stream lists and times are turned into strings or longs
 * through the shared DatabaseConverters before binding.
 */
package unnamed;

import de.calteto.android.base.models.PodcastCoreData;
import de.calteto.android.base.models.PodcastDetailData;
import de.calteto.android.base.models.PodcastFavoriteUserData;
import de.calteto.android.base.models.StationCoreData;
import de.calteto.android.base.models.StationDetailData;
import de.calteto.android.base.models.StationFavoriteUserData;
import de.calteto.android.base.models.StationRecentUserDataRaw;
import de.calteto.android.base.models.Stream;

import java.util.List;

/**
 * Holds no state besides its two final fields, so the same instance can serve repeated inserts of
 * one kind. A different table or conflict mode needs another instance with a different queryType.
 */
public final class EntityUpsertAdapter extends fp8 {
    // Selects the entity table and the conflict strategy of the insert statement
    public final int queryType;
    /**
     * Source of the date and list converters. S fetches them from here on every call instead of
     * caching them, so it uses whatever this object returns at bind time.
     */
    public final DatabaseConverters converters;

    /**
     * queryType is stored without a range check. Values 0 to 8 select explicit cases, and any
     * other value, such as 9 or -1, falls to the default branch in both S and V and so targets
     * PodcastDetailData.
     */
    public EntityUpsertAdapter(DatabaseConverters databaseConverters, int queryType) {
        super(11);
        this.queryType = queryType;
        this.converters = databaseConverters;
    }

    /**
     * Binds the fields of obj to statement at 1-based positions that follow the column order of
     * the string V returns for the same queryType. Text fields go through C with their index, a
     * null value instead goes through g with the index alone, and integers, timestamps and
     * booleans go through e. Cases 0 and 4, 1 and 3, and 2 and 8 have identical bodies and differ
     * only in the conflict clause of V's SQL, so a column change must be made in both twins.
     */
    @Override
    public final void S(tr8 statement, Object obj) {
        // Read once into a local, then used by every case that converts lists, streams or times.
        DatabaseConverters databaseConverters = this.converters;
        switch (this.queryType) {
            case 0:
                // The cast throws ClassCastException when obj is not the class for this queryType;
                // it is the only check that caller and adapter agree.
                StationCoreData stationCoreData = (StationCoreData) obj;
                // Calling getClass on the statement and then on the entity throws
                // NullPointerException for a null argument, before any position is bound.
                statement.getClass();
                stationCoreData.getClass();
                // The id goes straight to C with no null branch, unlike the nullable text columns
                // at positions 2 to 11 that follow.
                statement.C(1, stationCoreData.getId());
                if (stationCoreData.getName() == null) {
                    statement.g(2);
                } else {
                    statement.C(2, stationCoreData.getName());
                }
                if (stationCoreData.getLogo44x44() == null) {
                    statement.g(3);
                } else {
                    statement.C(3, stationCoreData.getLogo44x44());
                }
                // Positions 3 to 9 hold the seven logo sizes in ascending order, each handled by
                // the same C-or-g choice.
                if (stationCoreData.getLogo100x100() == null) {
                    statement.g(4);
                } else {
                    statement.C(4, stationCoreData.getLogo100x100());
                }
                if (stationCoreData.getLogo175x175() == null) {
                    statement.g(5);
                } else {
                    statement.C(5, stationCoreData.getLogo175x175());
                }
                if (stationCoreData.getLogo300x300() == null) {
                    statement.g(6);
                } else {
                    statement.C(6, stationCoreData.getLogo300x300());
                }
                if (stationCoreData.getLogo630x630() == null) {
                    statement.g(7);
                } else {
                    statement.C(7, stationCoreData.getLogo630x630());
                }
                if (stationCoreData.getLogo1200x1200() == null) {
                    statement.g(8);
                } else {
                    statement.C(8, stationCoreData.getLogo1200x1200());
                }
                if (stationCoreData.getLogo2160x2160() == null) {
                    statement.g(9);
                } else {
                    statement.C(9, stationCoreData.getLogo2160x2160());
                }
                // The two striking colors take positions 10 and 11, the last columns shared with
                // the podcast core layout.
                if (stationCoreData.getStrikingColor1() == null) {
                    statement.g(10);
                } else {
                    statement.C(10, stationCoreData.getStrikingColor1());
                }
                if (stationCoreData.getStrikingColor2() == null) {
                    statement.g(11);
                } else {
                    statement.C(11, stationCoreData.getStrikingColor2());
                }
                // Booleans become 1 or 0 through e. For example, a station with valid streams that
                // is not blocked binds 1 at position 12 and 0 at position 13.
                statement.e(12, stationCoreData.getHasValidStreams() ? 1 : 0);
                statement.e(13, stationCoreData.isBlocked() ? 1 : 0);
                // adParams at position 14 sits between the two flags and the serialized streams,
                // matching the order in V's column list.
                if (stationCoreData.getAdParams() == null) {
                    statement.g(14);
                } else {
                    statement.C(14, stationCoreData.getAdParams());
                }
                // A null stream list skips the converter and yields a null string, which sends
                // position 15 to g. The list is serialized through the gson field held by the date
                // converter, not through the list converter.
                List<Stream> streams = stationCoreData.getStreams();
                DateConverter dateConverter = databaseConverters.getDateConverter();
                String json = streams == null ? null : dateConverter.gson.f(streams);
                if (json == null) {
                    statement.g(15);
                } else {
                    statement.C(15, json);
                }
                // City and country are nullable texts at positions 16 and 17.
                if (stationCoreData.getCity() == null) {
                    statement.g(16);
                } else {
                    statement.C(16, stationCoreData.getCity());
                }
                if (stationCoreData.getCountry() == null) {
                    statement.g(17);
                } else {
                    statement.C(17, stationCoreData.getCountry());
                }
                List<String> topics = stationCoreData.getTopics();
                // The fetched list converter is discarded: getClass only throws if it is null, and
                // the conversion itself runs through the static StringListConverter.fromList.
                databaseConverters.getListConverter().getClass();
                String fromList = StringListConverter.fromList(topics);
                // Whenever fromList returns null, position 18 goes to g instead of C.
                if (fromList == null) {
                    statement.g(18);
                } else {
                    statement.C(18, fromList);
                }
                // Genres are the 19th and last station core column, and they are converted the
                // same way as topics.
                List<String> genres = stationCoreData.getGenres();
                databaseConverters.getListConverter().getClass();
                String fromList2 = StringListConverter.fromList(genres);
                if (fromList2 == null) {
                    statement.g(19);
                    // Both branches of the final column return, so no case falls through into the
                    // next one.
                    return;
                } else {
                    statement.C(19, fromList2);
                    return;
                }
            case 1:
                // Recent-listening rows use five positions. This body is repeated unchanged as
                // case 3, and only V decides whether a conflicting row is kept or replaced.
                StationRecentUserDataRaw stationRecentUserDataRaw = (StationRecentUserDataRaw) obj;
                statement.getClass();
                stationRecentUserDataRaw.getClass();
                // stationId has no null branch and goes straight to C at position 1.
                statement.C(1, stationRecentUserDataRaw.getStationId());
                if (stationRecentUserDataRaw.getUuid() == null) {
                    statement.g(2);
                } else {
                    statement.C(2, stationRecentUserDataRaw.getUuid());
                }
                DateConverter dateConverter2 = databaseConverters.getDateConverter();
                sr4 lastListenedAt = stationRecentUserDataRaw.getLastListenedAt();
                dateConverter2.getClass();
                // toTimestamp is static, so the converter instance fetched above only serves the
                // null check made by getClass. A null Long puts position 3 through g; otherwise
                // its long value goes to e.
                Long timestamp = DateConverter.toTimestamp(lastListenedAt);
                if (timestamp == null) {
                    statement.g(3);
                } else {
                    statement.e(3, timestamp.longValue());
                }
                // Sync and deletion flags bind as 1 or 0 at positions 4 and 5, so a synced row not
                // marked for deletion writes 1 then 0.
                statement.e(4, stationRecentUserDataRaw.isSynced() ? 1 : 0);
                statement.e(5, stationRecentUserDataRaw.isMarkedForDeletion() ? 1 : 0);
                return;
            case 2:
                // Podcast core rows share positions 1 to 11 with station core rows, then put the
                // category list at 12 and the author at 13, for 13 placeholders in all.
                PodcastCoreData podcastCoreData = (PodcastCoreData) obj;
                statement.getClass();
                podcastCoreData.getClass();
                statement.C(1, podcastCoreData.getId());
                if (podcastCoreData.getName() == null) {
                    statement.g(2);
                } else {
                    statement.C(2, podcastCoreData.getName());
                }
                if (podcastCoreData.getLogo44x44() == null) {
                    statement.g(3);
                } else {
                    statement.C(3, podcastCoreData.getLogo44x44());
                }
                if (podcastCoreData.getLogo100x100() == null) {
                    statement.g(4);
                } else {
                    statement.C(4, podcastCoreData.getLogo100x100());
                }
                if (podcastCoreData.getLogo175x175() == null) {
                    statement.g(5);
                } else {
                    statement.C(5, podcastCoreData.getLogo175x175());
                }
                if (podcastCoreData.getLogo300x300() == null) {
                    statement.g(6);
                } else {
                    statement.C(6, podcastCoreData.getLogo300x300());
                }
                if (podcastCoreData.getLogo630x630() == null) {
                    statement.g(7);
                } else {
                    statement.C(7, podcastCoreData.getLogo630x630());
                }
                if (podcastCoreData.getLogo1200x1200() == null) {
                    statement.g(8);
                } else {
                    statement.C(8, podcastCoreData.getLogo1200x1200());
                }
                if (podcastCoreData.getLogo2160x2160() == null) {
                    statement.g(9);
                } else {
                    statement.C(9, podcastCoreData.getLogo2160x2160());
                }
                if (podcastCoreData.getStrikingColor1() == null) {
                    statement.g(10);
                } else {
                    statement.C(10, podcastCoreData.getStrikingColor1());
                }
                if (podcastCoreData.getStrikingColor2() == null) {
                    statement.g(11);
                } else {
                    statement.C(11, podcastCoreData.getStrikingColor2());
                }
                // Categories follow the same path as station topics: the fromList output goes to
                // C, or position 12 goes to g when that output is null.
                List<String> categories = podcastCoreData.getCategories();
                databaseConverters.getListConverter().getClass();
                String fromList3 = StringListConverter.fromList(categories);
                if (fromList3 == null) {
                    statement.g(12);
                } else {
                    statement.C(12, fromList3);
                }
                // The author is the last column, so each branch ends the method.
                if (podcastCoreData.getAuthor() == null) {
                    statement.g(13);
                    return;
                } else {
                    statement.C(13, podcastCoreData.getAuthor());
                    return;
                }
            case 3:
                // Identical to case 1; keep the two in step when the recent-listening columns
                // change.
                StationRecentUserDataRaw stationRecentUserDataRaw2 = (StationRecentUserDataRaw) obj;
                statement.getClass();
                stationRecentUserDataRaw2.getClass();
                statement.C(1, stationRecentUserDataRaw2.getStationId());
                if (stationRecentUserDataRaw2.getUuid() == null) {
                    statement.g(2);
                } else {
                    statement.C(2, stationRecentUserDataRaw2.getUuid());
                }
                DateConverter dateConverter3 = databaseConverters.getDateConverter();
                sr4 lastListenedAt2 = stationRecentUserDataRaw2.getLastListenedAt();
                dateConverter3.getClass();
                Long timestamp2 = DateConverter.toTimestamp(lastListenedAt2);
                if (timestamp2 == null) {
                    statement.g(3);
                } else {
                    statement.e(3, timestamp2.longValue());
                }
                statement.e(4, stationRecentUserDataRaw2.isSynced() ? 1 : 0);
                statement.e(5, stationRecentUserDataRaw2.isMarkedForDeletion() ? 1 : 0);
                return;
            case 4:
                // Identical to case 0 and binds all 19 station core positions. V pairs this case
                // with INSERT OR REPLACE instead of OR IGNORE.
                StationCoreData stationCoreData2 = (StationCoreData) obj;
                statement.getClass();
                stationCoreData2.getClass();
                statement.C(1, stationCoreData2.getId());
                if (stationCoreData2.getName() == null) {
                    statement.g(2);
                } else {
                    statement.C(2, stationCoreData2.getName());
                }
                if (stationCoreData2.getLogo44x44() == null) {
                    statement.g(3);
                } else {
                    statement.C(3, stationCoreData2.getLogo44x44());
                }
                if (stationCoreData2.getLogo100x100() == null) {
                    statement.g(4);
                } else {
                    statement.C(4, stationCoreData2.getLogo100x100());
                }
                if (stationCoreData2.getLogo175x175() == null) {
                    statement.g(5);
                } else {
                    statement.C(5, stationCoreData2.getLogo175x175());
                }
                if (stationCoreData2.getLogo300x300() == null) {
                    statement.g(6);
                } else {
                    statement.C(6, stationCoreData2.getLogo300x300());
                }
                if (stationCoreData2.getLogo630x630() == null) {
                    statement.g(7);
                } else {
                    statement.C(7, stationCoreData2.getLogo630x630());
                }
                if (stationCoreData2.getLogo1200x1200() == null) {
                    statement.g(8);
                } else {
                    statement.C(8, stationCoreData2.getLogo1200x1200());
                }
                if (stationCoreData2.getLogo2160x2160() == null) {
                    statement.g(9);
                } else {
                    statement.C(9, stationCoreData2.getLogo2160x2160());
                }
                if (stationCoreData2.getStrikingColor1() == null) {
                    statement.g(10);
                } else {
                    statement.C(10, stationCoreData2.getStrikingColor1());
                }
                if (stationCoreData2.getStrikingColor2() == null) {
                    statement.g(11);
                } else {
                    statement.C(11, stationCoreData2.getStrikingColor2());
                }
                statement.e(12, stationCoreData2.getHasValidStreams() ? 1 : 0);
                statement.e(13, stationCoreData2.isBlocked() ? 1 : 0);
                if (stationCoreData2.getAdParams() == null) {
                    statement.g(14);
                } else {
                    statement.C(14, stationCoreData2.getAdParams());
                }
                List<Stream> streams2 = stationCoreData2.getStreams();
                DateConverter dateConverter4 = databaseConverters.getDateConverter();
                String json2 = streams2 == null ? null : dateConverter4.gson.f(streams2);
                if (json2 == null) {
                    statement.g(15);
                } else {
                    statement.C(15, json2);
                }
                if (stationCoreData2.getCity() == null) {
                    statement.g(16);
                } else {
                    statement.C(16, stationCoreData2.getCity());
                }
                if (stationCoreData2.getCountry() == null) {
                    statement.g(17);
                } else {
                    statement.C(17, stationCoreData2.getCountry());
                }
                List<String> topics2 = stationCoreData2.getTopics();
                databaseConverters.getListConverter().getClass();
                String fromList4 = StringListConverter.fromList(topics2);
                if (fromList4 == null) {
                    statement.g(18);
                } else {
                    statement.C(18, fromList4);
                }
                List<String> genres2 = stationCoreData2.getGenres();
                databaseConverters.getListConverter().getClass();
                String fromList5 = StringListConverter.fromList(genres2);
                if (fromList5 == null) {
                    statement.g(19);
                    return;
                } else {
                    statement.C(19, fromList5);
                    return;
                }
            case 5:
                // Station detail rows bind eight positions: the id, two nullable texts, three
                // string lists and two nullable region texts.
                StationDetailData stationDetailData = (StationDetailData) obj;
                statement.getClass();
                stationDetailData.getClass();
                // stationId is bound without a null branch.
                statement.C(1, stationDetailData.getStationId());
                if (stationDetailData.getHomepageUrl() == null) {
                    statement.g(2);
                } else {
                    statement.C(2, stationDetailData.getHomepageUrl());
                }
                if (stationDetailData.getDescription() == null) {
                    statement.g(3);
                } else {
                    statement.C(3, stationDetailData.getDescription());
                }
                // Families, languages and aliases each pass through fromList and land at positions
                // 4, 5 and 6, with a null result sending that position to g.
                List<String> families = stationDetailData.getFamilies();
                databaseConverters.getListConverter().getClass();
                String fromList6 = StringListConverter.fromList(families);
                if (fromList6 == null) {
                    statement.g(4);
                } else {
                    statement.C(4, fromList6);
                }
                List<String> languages = stationDetailData.getLanguages();
                databaseConverters.getListConverter().getClass();
                String fromList7 = StringListConverter.fromList(languages);
                if (fromList7 == null) {
                    statement.g(5);
                } else {
                    statement.C(5, fromList7);
                }
                List<String> aliases = stationDetailData.getAliases();
                databaseConverters.getListConverter().getClass();
                String fromList8 = StringListConverter.fromList(aliases);
                if (fromList8 == null) {
                    statement.g(6);
                } else {
                    statement.C(6, fromList8);
                }
                if (stationDetailData.getRegion() == null) {
                    statement.g(7);
                } else {
                    statement.C(7, stationDetailData.getRegion());
                }
                // The continent is the eighth and last detail column, so both branches return.
                if (stationDetailData.getContinent() == null) {
                    statement.g(8);
                    return;
                } else {
                    statement.C(8, stationDetailData.getContinent());
                    return;
                }
            case 6:
                // Favorite rows bind three positions. favoriteRank goes to e directly as a number
                // with no null branch, while a null favoriteTime leaves position 3 to g.
                StationFavoriteUserData stationFavoriteUserData = (StationFavoriteUserData) obj;
                statement.getClass();
                stationFavoriteUserData.getClass();
                statement.C(1, stationFavoriteUserData.getFavoriteId());
                statement.e(2, stationFavoriteUserData.getFavoriteRank());
                DateConverter dateConverter5 = databaseConverters.getDateConverter();
                sr4 favoriteTime = stationFavoriteUserData.getFavoriteTime();
                dateConverter5.getClass();
                // For example, a favorite with rank 2 and no time binds its id at 1 through C, the
                // value 2 at position 2 through e, and only the index 3 through g.
                Long timestamp3 = DateConverter.toTimestamp(favoriteTime);
                if (timestamp3 == null) {
                    statement.g(3);
                    return;
                } else {
                    statement.e(3, timestamp3.longValue());
                    return;
                }
            case 7:
                // Same shape as case 6, applied to podcast favorites and the
                // PodcastFavoriteUserData table.
                PodcastFavoriteUserData podcastFavoriteUserData = (PodcastFavoriteUserData) obj;
                statement.getClass();
                podcastFavoriteUserData.getClass();
                statement.C(1, podcastFavoriteUserData.getFavoriteId());
                statement.e(2, podcastFavoriteUserData.getFavoriteRank());
                DateConverter dateConverter6 = databaseConverters.getDateConverter();
                sr4 favoriteTime2 = podcastFavoriteUserData.getFavoriteTime();
                dateConverter6.getClass();
                Long timestamp4 = DateConverter.toTimestamp(favoriteTime2);
                if (timestamp4 == null) {
                    statement.g(3);
                    return;
                } else {
                    statement.e(3, timestamp4.longValue());
                    return;
                }
            case 8:
                // Identical to case 2; only V's conflict clause differs.
                PodcastCoreData podcastCoreData2 = (PodcastCoreData) obj;
                statement.getClass();
                podcastCoreData2.getClass();
                statement.C(1, podcastCoreData2.getId());
                if (podcastCoreData2.getName() == null) {
                    statement.g(2);
                } else {
                    statement.C(2, podcastCoreData2.getName());
                }
                if (podcastCoreData2.getLogo44x44() == null) {
                    statement.g(3);
                } else {
                    statement.C(3, podcastCoreData2.getLogo44x44());
                }
                if (podcastCoreData2.getLogo100x100() == null) {
                    statement.g(4);
                } else {
                    statement.C(4, podcastCoreData2.getLogo100x100());
                }
                if (podcastCoreData2.getLogo175x175() == null) {
                    statement.g(5);
                } else {
                    statement.C(5, podcastCoreData2.getLogo175x175());
                }
                if (podcastCoreData2.getLogo300x300() == null) {
                    statement.g(6);
                } else {
                    statement.C(6, podcastCoreData2.getLogo300x300());
                }
                if (podcastCoreData2.getLogo630x630() == null) {
                    statement.g(7);
                } else {
                    statement.C(7, podcastCoreData2.getLogo630x630());
                }
                if (podcastCoreData2.getLogo1200x1200() == null) {
                    statement.g(8);
                } else {
                    statement.C(8, podcastCoreData2.getLogo1200x1200());
                }
                if (podcastCoreData2.getLogo2160x2160() == null) {
                    statement.g(9);
                } else {
                    statement.C(9, podcastCoreData2.getLogo2160x2160());
                }
                if (podcastCoreData2.getStrikingColor1() == null) {
                    statement.g(10);
                } else {
                    statement.C(10, podcastCoreData2.getStrikingColor1());
                }
                if (podcastCoreData2.getStrikingColor2() == null) {
                    statement.g(11);
                } else {
                    statement.C(11, podcastCoreData2.getStrikingColor2());
                }
                List<String> categories2 = podcastCoreData2.getCategories();
                databaseConverters.getListConverter().getClass();
                String fromList9 = StringListConverter.fromList(categories2);
                if (fromList9 == null) {
                    statement.g(12);
                } else {
                    statement.C(12, fromList9);
                }
                if (podcastCoreData2.getAuthor() == null) {
                    statement.g(13);
                    return;
                } else {
                    statement.C(13, podcastCoreData2.getAuthor());
                    return;
                }
            default:
                // Reached for every queryType other than 0 to 8. Podcast detail rows bind the same
                // first six positions as station detail rows, but have no region or continent.
                PodcastDetailData podcastDetailData = (PodcastDetailData) obj;
                statement.getClass();
                podcastDetailData.getClass();
                statement.C(1, podcastDetailData.getPodcastId());
                if (podcastDetailData.getHomepageUrl() == null) {
                    statement.g(2);
                } else {
                    statement.C(2, podcastDetailData.getHomepageUrl());
                }
                if (podcastDetailData.getDescription() == null) {
                    statement.g(3);
                } else {
                    statement.C(3, podcastDetailData.getDescription());
                }
                List<String> families2 = podcastDetailData.getFamilies();
                databaseConverters.getListConverter().getClass();
                String fromList10 = StringListConverter.fromList(families2);
                if (fromList10 == null) {
                    statement.g(4);
                } else {
                    statement.C(4, fromList10);
                }
                List<String> languages2 = podcastDetailData.getLanguages();
                databaseConverters.getListConverter().getClass();
                String fromList11 = StringListConverter.fromList(languages2);
                if (fromList11 == null) {
                    statement.g(5);
                } else {
                    statement.C(5, fromList11);
                }
                List<String> aliases2 = podcastDetailData.getAliases();
                databaseConverters.getListConverter().getClass();
                String fromList12 = StringListConverter.fromList(aliases2);
                // aliases is the last of the six columns, so both branches return.
                if (fromList12 == null) {
                    statement.g(6);
                    return;
                } else {
                    statement.C(6, fromList12);
                    return;
                }
        }
    }

    /**
     * Returns SQL whose placeholder count equals the highest position S binds for the same
     * queryType: 19 for station core, 5 for recent rows, 13 for podcast core, 8 for station
     * detail, 3 for favorites and 6 for podcast detail. Changing a column list here without
     * changing S's positions shifts every later value into the wrong column.
     */
    @Override
    public final String V() {
        switch (this.queryType) {
            // Types 0 to 2 use OR IGNORE. When the new row would break a uniqueness constraint,
            // SQLite leaves the stored row as it is and drops the new values.
            case 0:
                return "INSERT OR IGNORE INTO `StationCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`hasValidStreams`,`isBlocked`,`adParams`,`streams`,`city`,`country`,`topics`,`genres`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR IGNORE INTO `StationRecentUserDataRaw` (`stationId`,`uuid`,`lastListenedAt`,`isSynced`,`isMarkedForDeletion`) VALUES (?,?,?,?,?)";
            case 2:
                return "INSERT OR IGNORE INTO `PodcastCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`categories`,`author`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Types 3 to 8 and the default use OR REPLACE. SQLite deletes the rows that conflict
            // and then inserts the new one, so every stored column takes the newly bound value.
            case 3:
                return "INSERT OR REPLACE INTO `StationRecentUserDataRaw` (`stationId`,`uuid`,`lastListenedAt`,`isSynced`,`isMarkedForDeletion`) VALUES (?,?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `StationCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`hasValidStreams`,`isBlocked`,`adParams`,`streams`,`city`,`country`,`topics`,`genres`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `StationDetailData` (`stationId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`,`region`,`continent`) VALUES (?,?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `StationFavoriteUserData` (`favoriteId`,`favoriteRank`,`favoriteTime`) VALUES (?,?,?)";
            case 7:
                return "INSERT OR REPLACE INTO `PodcastFavoriteUserData` (`favoriteId`,`favoriteRank`,`favoriteTime`) VALUES (?,?,?)";
            case 8:
                return "INSERT OR REPLACE INTO `PodcastCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`categories`,`author`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Pairs with S's default branch, so an out-of-range queryType binds and inserts
            // PodcastDetailData consistently.
            default:
                return "INSERT OR REPLACE INTO `PodcastDetailData` (`podcastId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`) VALUES (?,?,?,?,?,?)";
        }
    }
}
