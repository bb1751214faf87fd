/*
 * Binds the fields of one entity object onto a prepared insert statement and supplies the matching
 * INSERT text, with the integer kind fixed at construction selecting both the entity type and the
 * target table. createQuery returns SQL whose ? placeholders bind fills by 1-based position, so
 * each kind's bind case must line up column for column with that kind's query. Both methods switch
 * on kind, and any value outside 0 to 28 falls to the SearchTerm case in both. Nullable values
 * become bindNull, booleans become 0 or 1, and object-valued fields pass through
 * Converters.serialize first. Several entity types have more than one kind that differs only in
 * the conflict clause of the query.
 */
package unnamed;

import de.calteto.android.base.models.EpisodeCoreData;
import de.calteto.android.base.models.EpisodeExternalData;
import de.calteto.android.base.models.EpisodeList;
import de.calteto.android.base.models.EpisodeUserData;
import de.calteto.android.base.models.Permission;
import de.calteto.android.base.models.PlayableList;
import de.calteto.android.base.models.PodcastTagRelation;
import de.calteto.android.base.models.PodcastUserData;
import de.calteto.android.base.models.SearchTerm;
import de.calteto.android.base.models.StationTagRelation;
import de.calteto.android.base.models.StationUserAgentBlockedData;
import de.calteto.android.base.models.StationUserData;

/**
 * Insert adapter shared by several entity types; {@code kind} selects the entity and its insert query.
 */
@SuppressWarnings("ConstantConditions")
public final class InsertAdapter extends InsertAdapterBase {

    /**
     * Read by both bind and createQuery on every call and never changed, so one adapter always
     * writes one entity type into one table. Kinds 0 to 28 each have their own case; every other
     * value, negative ones included, selects the SearchTerm insert.
     */
    public final int kind;

    /**
     * Passes the same value to the base for every kind; only the selector is kept on the instance.
     */
    public InsertAdapter(int kind) {
        super(11);
        this.kind = kind;
    }

    /**
     * Behaves like the single-argument constructor: the object argument is not stored and only
     * kind is kept.
     */
    public InsertAdapter(Object object, int kind) {
        super(11);
        this.kind = kind;
    }

    /**
     * Casts entity to the type that kind selects, so an object of another type fails with
     * ClassCastException before anything is bound. Each bind index is the 1-based position of a
     * placeholder in createQuery's text for the same kind, and reordering either side without the
     * other shifts values into the wrong columns.
     */
    @Override
    public final void bind(BindingStatement insertStatement,
                           Object entity) {

        switch (kind) {
            case 0:
                ActionSchedule schedule = (ActionSchedule) entity;

                // Calling getClass on both references throws NullPointerException for a null
                // statement or a null entity, so a null fails here before any parameter is bound.
                // The same pair of calls opens every case.
                insertStatement.getClass();
                schedule.getClass();
                // Index 1 is scheduleId, the first column of the schedules insert; it is bound
                // with no null check, unlike group at index 2.
                insertStatement.bindString(1, schedule.a);
                final String groupId = schedule.b;
                if (groupId != null) {
                    insertStatement.bindString(2, groupId);
                } else {
                    insertStatement.bindNull(2);
                }
                insertStatement.bindLong(3, schedule.c);
                // Converters.serialize may yield null, which is bound as SQL NULL rather than as
                // text; the same pattern covers schedule at 5, triggerInfo at 8 and associatedData
                // at 10.
                final String prepared = Converters.serialize(schedule.d);

                if (prepared != null) {
                    insertStatement.bindString(4, prepared);
                } else {
                    insertStatement.bindNull(4);
                }

                final String serializedSchedule = Converters.serialize(schedule.e);
                if (serializedSchedule != null) {
                    insertStatement.bindString(5, serializedSchedule);
                } else {
                    insertStatement.bindNull(5);
                }

                // Index 6 is scheduleState and index 7 is scheduleStateChangeDate, both bound
                // directly with no null branch.
                insertStatement.bindString(6, schedule.f);
                insertStatement.bindLong(7, schedule.g);

                final String triggerInfo = Converters.serialize(schedule.h);
                if (triggerInfo != null) {
                    insertStatement.bindString(8, triggerInfo);
                } else {
                    insertStatement.bindNull(8);
                }
                // triggerSessionId is a plain nullable string and needs no serializing, unlike the
                // converted fields around it.
                final String triggerSessionId = schedule.i;
                if (triggerSessionId != null) {
                    insertStatement.bindString(9, triggerSessionId);
                } else {
                    insertStatement.bindNull(9);
                }
                final String associatedData = Converters.serialize(schedule.j);
                if (associatedData != null) {
                    insertStatement.bindString(10, associatedData);
                } else {
                    insertStatement.bindNull(10);
                }
                break;
            // Index 1 feeds nullif(?, 0) in the query, so an id of 0 reaches the table as NULL and
            // any other value, such as 7, is stored as 7.
            case 1:
                TriggerData data = (TriggerData) entity;
                insertStatement.getClass();
                data.getClass();
                insertStatement.bindLong(1, data.a);
                insertStatement.bindString(2, data.b);
                insertStatement.bindString(3, data.c);
                // The state column gets the serialized form of d, or NULL when serialization
                // returns null.
                final String trigger = Converters.serialize(data.d);
                if (trigger != null) {
                    insertStatement.bindString(4, trigger);
                } else {
                    insertStatement.bindNull(4);
                }
                break;
            case 2:
                // Binds key, appVersion and sdkVersion as strings, expireOn as a long, and the
                // serialized payload as data; the query uses OR ABORT, so a duplicate key fails
                // the insert instead of replacing the row.
                CacheItem cacheItem = (CacheItem) entity;
                insertStatement.getClass();
                cacheItem.getClass();
                insertStatement.bindString(1, cacheItem.a);
                insertStatement.bindString(2, cacheItem.b);
                insertStatement.bindString(3, cacheItem.c);
                insertStatement.bindLong(4, cacheItem.d);
                final String cache = Converters.serialize(cacheItem.e);
                if (cache != null) {
                    insertStatement.bindString(5, cache);
                } else {
                    insertStatement.bindNull(5);
                }
                break;
            case 3:
                // Two strings, work_spec_id then prerequisite_id; with OR IGNORE an identical pair
                // that already exists is skipped.
                Dependency dependency = (Dependency) entity;
                insertStatement.getClass();
                dependency.getClass();
                insertStatement.bindString(1, dependency.a);
                insertStatement.bindString(2, dependency.b);
                break;
            case 4:
                // Same binding as kinds 21 and 26, and the queries differ only in conflict clause:
                // this kind and 21 use OR IGNORE and keep an existing row, while 26 uses OR
                // REPLACE.
                PodcastUserData podcastUserData = (PodcastUserData) entity;
                insertStatement.getClass();
                podcastUserData.getClass();
                insertStatement.bindString(1, podcastUserData.getPodcastId());
                String playableInfo = podcastUserData.getPlayableInfo();
                if (playableInfo != null) {
                    insertStatement.bindString(2, playableInfo);
                } else {
                    insertStatement.bindNull(2);
                }
                // Booleans are stored as integers; for a podcast with detail seen, subscribed and
                // not auto-downloading, indices 3, 4 and 5 receive 1, 1 and 0.
                insertStatement.bindLong(3, (long) (podcastUserData.getDetailSeen() ? 1 : 0));
                insertStatement.bindLong(4, (long) (podcastUserData.isSubscribed() ? 1 : 0));
                insertStatement.bindLong(5, (long) (podcastUserData.isAutoDownload() ? 1 : 0));
                // speed is the only floating-point column and is bound with bindDouble.
                insertStatement.bindDouble(6, podcastUserData.getSpeed());
                break;
            case 5:
                // Binds episodeListId as a long, episodeId as a string and insertIndex at index 3.
                EpisodeListRelation relation = (EpisodeListRelation) entity;
                insertStatement.getClass();
                relation.getClass();
                insertStatement.bindLong(1, relation.a);
                insertStatement.bindString(2, relation.b);
                // intValue unboxes the Integer, so a null c throws NullPointerException; the int
                // is widened to long for bindLong.
                insertStatement.bindLong(3, relation.c.intValue());
                break;
            case 6:
                // Seventeen parameters in the column order of the EpisodeCoreData query; kind 10
                // binds the same values and differs only in using OR IGNORE instead of OR REPLACE.
                EpisodeCoreData coreData = (EpisodeCoreData) entity;
                insertStatement.getClass();
                coreData.getClass();
                insertStatement.bindString(1, coreData.getId());
                insertStatement.bindString(2, coreData.getTitle());

                // Each logo size, from 44x44 up to 2160x2160, occupies its own column from index 3
                // to 9, and a missing size becomes NULL rather than an empty string.
                final String logo44x44 = coreData.getLogo44x44();
                if (logo44x44 != null) {
                    insertStatement.bindString(3, logo44x44);
                } else {
                    insertStatement.bindNull(3);
                }
                { final String logo100x100 = coreData.getLogo100x100();
                    if (logo100x100 != null) {
                        insertStatement.bindString(4, logo100x100);
                    } else {
                        insertStatement.bindNull(4);
                    }
                }

                { final String logo175x175 = coreData.getLogo175x175();
                    if (logo175x175 != null) {
                        insertStatement.bindString(5, logo175x175);
                    } else {
                        insertStatement.bindNull(5);
                    }
                }

                { final String logo300x300 = coreData.getLogo300x300();
                    if (logo300x300 != null) {
                        insertStatement.bindString(6, logo300x300);
                    } else {
                        insertStatement.bindNull(6);
                    }
                }

                { final String logo630x630 = coreData.getLogo630x630();
                    if (logo630x630 != null) {
                        insertStatement.bindString(7, logo630x630);
                    } else {
                        insertStatement.bindNull(7);
                    }
                }

                { final String logo1200x1200 = coreData.getLogo1200x1200();
                    if (logo1200x1200 != null) {
                        insertStatement.bindString(8, logo1200x1200);
                    } else {
                        insertStatement.bindNull(8);
                    }
                }

                { final String logo2160x2160 = coreData.getLogo2160x2160();
                    if (logo2160x2160 != null) {
                        insertStatement.bindString(9, logo2160x2160);
                    } else {
                        insertStatement.bindNull(9);
                    }
                }

                { final String strikingColor1 = coreData.getStrikingColor1();
                    if (strikingColor1 != null) {
                        insertStatement.bindString(10, strikingColor1);
                    } else {
                        insertStatement.bindNull(10);
                    }
                }

                { final String strikingColor2 = coreData.getStrikingColor2();
                    if (strikingColor2 != null) {
                        insertStatement.bindString(11, strikingColor2);
                    } else {
                        insertStatement.bindNull(11);
                    }
                }

                { final String parentTitle = coreData.getParentTitle();
                    if (parentTitle != null) {
                        insertStatement.bindString(12, parentTitle);
                    } else {
                        insertStatement.bindNull(12);
                    }
                }

                { final String description = coreData.getDescription();
                    if (description != null) {
                        insertStatement.bindString(13, description);
                    } else {
                        insertStatement.bindNull(13);
                    }
                }

                // parentId is bound with no null branch, unlike the nullable fields before and
                // after it.
                insertStatement.bindString(14, coreData.getParentId());

                {
                    // The Long is unboxed for bindLong only after the null check, so a missing
                    // publish date becomes NULL instead of throwing.
                    final Long publishDate = coreData.getPublishDate();
                    if (publishDate != null) {
                        insertStatement.bindLong(15, publishDate);
                    } else {
                        insertStatement.bindNull(15);
                    }
                }
                {
                    final Integer duration = coreData.getDuration();
                    if (duration != null) {
                        // The duration Integer is unboxed to int and widened to long; for example
                        // 3600 is stored as 3600.
                        insertStatement.bindLong(16, duration.intValue());
                    } else {
                        insertStatement.bindNull(16);
                    }
                }
                {
                    // url is the last placeholder, index 17, matching the final column of the
                    // query.
                    String url = coreData.getUrl();
                    if (url != null) {
                        insertStatement.bindString(17, url);
                    } else {
                        insertStatement.bindNull(17);
                    }
                }

                break;
            case 7:
                // Nine parameters; kind 11 repeats this binding against the OR IGNORE query, while
                // this kind replaces an existing row with the same key.
                final EpisodeUserData userData = (EpisodeUserData) entity;
                insertStatement.getClass();
                userData.getClass();
                insertStatement.bindString(1, userData.getEpisodeId());
                // The download flags at indices 2, 4, 5 and 6 become 1 or 0, while progress, rank
                // and start time at 3, 7 and 8 may be NULL.
                insertStatement.bindLong(2, (long) (userData.getDetailSeen() ? 1 : 0));
                Integer downloadProgress = userData.getDownloadProgress();
                if (downloadProgress != null) {
                    insertStatement.bindLong(3, downloadProgress.intValue());
                } else {
                    insertStatement.bindNull(3);
                }
                insertStatement.bindLong(4, (long) (userData.getDownloadDone() ? 1 : 0));
                insertStatement.bindLong(5, (long) (userData.getDownloadVisible() ? 1 : 0));
                insertStatement.bindLong(6, (long) (userData.getDownloadRequested() ? 1 : 0));
                Integer downloadRank = userData.getDownloadRank();
                if (downloadRank != null) {
                    insertStatement.bindLong(7, downloadRank.intValue());
                } else {
                    insertStatement.bindNull(7);
                }
                Long downloadStartedTime = userData.getDownloadStartedTime();
                if (downloadStartedTime != null) {
                    insertStatement.bindLong(8, downloadStartedTime);
                } else {
                    insertStatement.bindNull(8);
                }
                // speed is bound as a double at index 9 with no null branch.
                insertStatement.bindDouble(9, userData.getSpeed());
                break;
            case 8:
                // Binds episodeId and an optional size; a null size stores NULL and an existing
                // row is replaced.
                EpisodeExternalData externalData = (EpisodeExternalData) entity;
                insertStatement.getClass();
                externalData.getClass();
                insertStatement.bindString(1, externalData.getEpisodeId());
                Long size = externalData.getSize();
                if (size != null) {
                    insertStatement.bindLong(2, size);
                } else {
                    insertStatement.bindNull(2);
                }
                break;
            case 9:
                // Column order for EpisodeList puts totalCount at index 2, whereas the
                // PlayableList case 19 puts it at index 6, so the two list binders cannot be
                // swapped.
                EpisodeList episodeList = (EpisodeList) entity;
                insertStatement.getClass();
                episodeList.getClass();
                insertStatement.bindLong(1, episodeList.getId());
                Integer totalCount = episodeList.getTotalCount();
                if (totalCount != null) {
                    insertStatement.bindLong(2, totalCount.intValue());
                } else {
                    insertStatement.bindNull(2);
                }
                String title = episodeList.getTitle();
                if (title != null) {
                    insertStatement.bindString(3, title);
                } else {
                    insertStatement.bindNull(3);
                }
                // Both timestamps are nullable Longs; lastModified goes to index 4 and
                // lastLocalModified to index 5.
                Long lastModified = episodeList.getLastModified();
                if (lastModified != null) {
                    insertStatement.bindLong(4, lastModified);
                } else {
                    insertStatement.bindNull(4);
                }
                Long lastLocalModified = episodeList.getLastLocalModified();
                if (lastLocalModified != null) {
                    insertStatement.bindLong(5, lastLocalModified);
                } else {
                    insertStatement.bindNull(5);
                }
                break;
            case 10:
                // Identical to kind 6 parameter for parameter; only the query's OR IGNORE differs,
                // so an episode already stored keeps its old values.
                EpisodeCoreData coreData3 = (EpisodeCoreData) entity;
                insertStatement.getClass();
                coreData3.getClass();
                insertStatement.bindString(1, coreData3.getId());
                insertStatement.bindString(2, coreData3.getTitle());
                final String e2 = coreData3.getLogo44x44();
                if (e2 != null) {
                    insertStatement.bindString(3, e2);
                } else {
                    insertStatement.bindNull(3);
                }
                {
                    final String logo100x100 = coreData3.getLogo100x100();
                    if (logo100x100 != null) {
                        insertStatement.bindString(4, logo100x100);
                    } else {
                        insertStatement.bindNull(4);
                    }
                }
                {
                    final String logo175x175 = coreData3.getLogo175x175();
                    if (logo175x175 != null) {
                        insertStatement.bindString(5, logo175x175);
                    } else {
                        insertStatement.bindNull(5);
                    }
                }

                {
                    final String logo300x300 = coreData3.getLogo300x300();
                    if (logo300x300 != null) {
                        insertStatement.bindString(6, logo300x300);
                    } else {
                        insertStatement.bindNull(6);
                    }
                }
                {
                    final String logo630x630 = coreData3.getLogo630x630();
                    if (logo630x630 != null) {
                        insertStatement.bindString(7, logo630x630);
                    } else {
                        insertStatement.bindNull(7);
                    }
                }
                {
                    final String logo1200x1200 = coreData3.getLogo1200x1200();
                    if (logo1200x1200 != null) {
                        insertStatement.bindString(8, logo1200x1200);
                    } else {
                        insertStatement.bindNull(8);
                    }
                }
                {
                    final String logo2160x2160 = coreData3.getLogo2160x2160();
                    if (logo2160x2160 != null) {
                        insertStatement.bindString(9, logo2160x2160);
                    } else {
                        insertStatement.bindNull(9);
                    }
                }
                {
                    final String strikingColor1 = coreData3.getStrikingColor1();
                    if (strikingColor1 != null) {
                        insertStatement.bindString(10, strikingColor1);
                    } else {
                        insertStatement.bindNull(10);
                    }
                }
                {
                    final String strikingColor2 = coreData3.getStrikingColor2();
                    if (strikingColor2 != null) {
                        insertStatement.bindString(11, strikingColor2);
                    } else {
                        insertStatement.bindNull(11);
                    }
                }
                {
                    final String parentTitle = coreData3.getParentTitle();
                    if (parentTitle != null) {
                        insertStatement.bindString(12, parentTitle);
                    } else {
                        insertStatement.bindNull(12);
                    }
                }
                {
                    final String description = coreData3.getDescription();
                    if (description != null) {
                        insertStatement.bindString(13, description);
                    } else {
                        insertStatement.bindNull(13);
                    }
                }
                {
                    // parentId again has no null branch, matching kind 6.
                    insertStatement.bindString(14, coreData3.getParentId());
                }
                {
                    final Long publishDate = coreData3.getPublishDate();
                    if (publishDate != null) {
                        insertStatement.bindLong(15, publishDate);
                    } else {
                        insertStatement.bindNull(15);
                    }
                }
                {
                    final Integer duration = coreData3.getDuration();
                    if (duration != null) {
                        insertStatement.bindLong(16, duration.intValue());
                    } else {
                        insertStatement.bindNull(16);
                    }
                }
                {
                    String url = coreData3.getUrl();
                    if (url != null) {
                        insertStatement.bindString(17, url);
                    } else {
                        insertStatement.bindNull(17);
                    }
                }
                break;
            case 11:
                // Same nine bindings as kind 7; paired with OR IGNORE, so an existing row for the
                // episode is left untouched.
                EpisodeUserData userData2 = (EpisodeUserData) entity;
                insertStatement.getClass();
                userData2.getClass();
                insertStatement.bindString(1, userData2.getEpisodeId());
                insertStatement.bindLong(2, (long) (userData2.getDetailSeen() ? 1 : 0));
                Integer downloadProgress2 = userData2.getDownloadProgress();
                if (downloadProgress2 != null) {
                    insertStatement.bindLong(3, downloadProgress2.intValue());
                } else {
                    insertStatement.bindNull(3);
                }
                insertStatement.bindLong(4, (long) (userData2.getDownloadDone() ? 1 : 0));
                insertStatement.bindLong(5, (long) (userData2.getDownloadVisible() ? 1 : 0));
                insertStatement.bindLong(6, (long) (userData2.getDownloadRequested() ? 1 : 0));
                Integer downloadRank2 = userData2.getDownloadRank();
                if (downloadRank2 != null) {
                    insertStatement.bindLong(7, downloadRank2.intValue());
                } else {
                    insertStatement.bindNull(7);
                }
                Long downloadStartedTime2 = userData2.getDownloadStartedTime();
                if (downloadStartedTime2 != null) {
                    insertStatement.bindLong(8, downloadStartedTime2);
                } else {
                    insertStatement.bindNull(8);
                }
                insertStatement.bindDouble(9, userData2.getSpeed());
                break;
            case 12:
                // Writes to the events table with seven parameters: a constant id, then type,
                // eventId, time, data, sessionId and eventSize.
                Event event2 = (Event) entity;
                insertStatement.getClass();
                event2.getClass();
                // The constant 0 goes through nullif(?, 0) in the query and always arrives as
                // NULL, so this kind never supplies its own id; when id is an auto-assigned
                // integer key the table picks it.
                insertStatement.bindLong(1, 0);
                // Fields a, b and c fill type, eventId and time, all bound as strings with no null
                // branch.
                insertStatement.bindString(2, event2.a);
                insertStatement.bindString(3, event2.b);
                insertStatement.bindString(4, event2.c);
                final String serializedData = Converters.serialize(event2.d);
                if (serializedData != null) {
                    insertStatement.bindString(5, serializedData);
                } else {
                    insertStatement.bindNull(5);
                }
                String sessionId = event2.e;
                if (sessionId != null) {
                    insertStatement.bindString(6, sessionId);
                } else {
                    insertStatement.bindNull(6);
                }
                // eventSize at index 7 comes from f and is bound as a long.
                insertStatement.bindLong(7, event2.f);
                break;
            case 13:
                // Uses the same events table name as kind 12 but a different column set, and OR
                // ABORT, so a conflicting row makes the insert fail.
                ImpressionEvent event = (ImpressionEvent) entity;
                insertStatement.getClass();
                event.getClass();
                insertStatement.bindString(1, event.a);
                final String entityId = event.b;
                if (entityId != null) {
                    insertStatement.bindString(2, entityId);
                } else {
                    insertStatement.bindNull(2);
                }
                // The type column is always the literal "iax_impression" rather than a field of
                // the event, so every row this kind writes has that type.
                insertStatement.bindString(3, "iax_impression");
                // product comes from c, and the serialized d fills reportingContext or NULL.
                insertStatement.bindString(4, event.c);
                final String serializedContext = Converters.serialize(event.d);
                if (serializedContext != null) {
                    insertStatement.bindString(5, serializedContext);
                } else {
                    insertStatement.bindNull(5);
                }
                // The timestamp is a nullable Long; a null value becomes NULL instead of unboxing
                // and throwing.
                final Long eventTimeMs = event.e;
                if (eventTimeMs != null) {
                    insertStatement.bindLong(6, eventTimeMs);
                } else {
                    insertStatement.bindNull(6);
                }
                final String contactId = event.f;
                if (contactId != null) {
                    insertStatement.bindString(7, contactId);
                } else {
                    insertStatement.bindNull(7);
                }
                break;
            case 14:
                // Binds id through nullif(?, 0), a nullable constraintId, then count and range as
                // longs; OR IGNORE skips a conflicting row.
                Constraint constraint = (Constraint) entity;
                insertStatement.getClass();
                constraint.getClass();
                insertStatement.bindLong(1, constraint.a);
                String constraintId = constraint.b;
                if (constraintId != null) {
                    insertStatement.bindString(2, constraintId);
                } else {
                    insertStatement.bindNull(2);
                }
                insertStatement.bindLong(3, constraint.c);
                insertStatement.bindLong(4, constraint.d);
                break;
            case 15:
                // Binds id through nullif(?, 0), a nullable parentConstraintId and the timeStamp;
                // OR REPLACE swaps any conflicting row for the new one.
                Occurrence occurrence = (Occurrence) entity;
                insertStatement.getClass();
                occurrence.getClass();
                insertStatement.bindLong(1, occurrence.a);
                String parentConstraintId = occurrence.b;
                if (parentConstraintId != null) {
                    insertStatement.bindString(2, parentConstraintId);
                } else {
                    insertStatement.bindNull(2);
                }
                insertStatement.bindLong(3, occurrence.c);
                break;
            case 16:
                // Stores the permission id and its type as text; an existing row with the same key
                // is replaced.
                Permission permission = (Permission) entity;
                insertStatement.getClass();
                permission.getClass();
                insertStatement.bindString(1, permission.getId());
                {
                    // Each enum constant maps to a fixed string in the type column, so renaming a
                    // constant leaves stored text unchanged unless this mapping is edited too.
                    switch (permission.getType()) {
                        case SUPPRESS_ADS:

                            insertStatement.bindString(2, "SUPPRESS_ADS");

                            break;
                        case CROSS_DEVICE_SYNC:
                            insertStatement.bindString(2, "CROSS_DEVICE_SYNC");

                            break;
                        // A type other than the two listed reaches Unreachable.fail() and nothing
                        // is bound at index 2.
                        default:
                            Unreachable.fail();
                    }
                }
                break;
            case 17:
                // Binds playableListId, stationId and insertIndex; with OR IGNORE an existing row
                // for the same key stays as it was, and a null c throws on unboxing.
                StationListRelation station = (StationListRelation) entity;
                insertStatement.getClass();
                station.getClass();
                insertStatement.bindLong(1, station.a);
                insertStatement.bindString(2, station.b);
                insertStatement.bindLong(3, station.c.intValue());
                break;
            case 18:
                // Same shape as kind 17 but for podcasts: playableListId, podcastId and
                // insertIndex, with OR IGNORE.
                PodcastListRelation podcastRelation = (PodcastListRelation) entity;
                insertStatement.getClass();
                podcastRelation.getClass();
                insertStatement.bindLong(1, podcastRelation.a);
                insertStatement.bindString(2, podcastRelation.b);
                insertStatement.bindLong(3, podcastRelation.c.intValue());

                break;
            case 19:
                // PlayableList columns run id, systemName, title, lastModified, lastLocalModified,
                // totalCount, all but id nullable; OR IGNORE keeps an existing list.
                PlayableList playableList = (PlayableList) entity;
                insertStatement.getClass();
                playableList.getClass();
                insertStatement.bindLong(1, playableList.getId());
                final String systemName = playableList.getSystemName();
                if (systemName != null) {
                    insertStatement.bindString(2, systemName);
                } else {
                    insertStatement.bindNull(2);
                }
                String title2 = playableList.getTitle();
                if (title2 != null) {
                    insertStatement.bindString(3, title2);
                } else {
                    insertStatement.bindNull(3);
                }
                Long lastModified2 = playableList.getLastModified();
                if (lastModified2 != null) {
                    insertStatement.bindLong(4, lastModified2);
                } else {
                    insertStatement.bindNull(4);
                }
                Long lastLocalModified2 = playableList.getLastLocalModified();
                if (lastLocalModified2 != null) {
                    insertStatement.bindLong(5, lastLocalModified2);
                } else {
                    insertStatement.bindNull(5);
                }
                // totalCount is last here, index 6, so it is bound after the two timestamps.
                Integer totalCount2 = playableList.getTotalCount();
                if (totalCount2 != null) {
                    insertStatement.bindLong(6, totalCount2.intValue());
                } else {
                    insertStatement.bindNull(6);
                }
                break;
            case 20:
                // Binds stationId, optional playableInfo and detailSeen as 1 or 0; kind 25 does
                // the same with OR REPLACE, this one with OR IGNORE.
                StationUserData stationUserData = (StationUserData) entity;
                insertStatement.getClass();
                stationUserData.getClass();
                insertStatement.bindString(1, stationUserData.getStationId());
                String playableInfo2 = stationUserData.getPlayableInfo();
                if (playableInfo2 != null) {
                    insertStatement.bindString(2, playableInfo2);
                } else {
                    insertStatement.bindNull(2);
                }
                insertStatement.bindLong(3, (long) (stationUserData.getDetailSeen() ? 1 : 0));
                break;
            case 21:
                // Same binding as kinds 4 and 26; this kind is paired with OR IGNORE.
                PodcastUserData podcastUserData2 = (PodcastUserData) entity;
                insertStatement.getClass();
                podcastUserData2.getClass();
                insertStatement.bindString(1, podcastUserData2.getPodcastId());
                String playableInfo4 = podcastUserData2.getPlayableInfo();
                if (playableInfo4 != null) {
                    insertStatement.bindString(2, playableInfo4);
                } else {
                    insertStatement.bindNull(2);
                }
                insertStatement.bindLong(3, (long) (podcastUserData2.getDetailSeen() ? 1 : 0));
                insertStatement.bindLong(4, (long) (podcastUserData2.isSubscribed() ? 1 : 0));
                insertStatement.bindLong(5, (long) (podcastUserData2.isAutoDownload() ? 1 : 0));
                insertStatement.bindDouble(6, podcastUserData2.getSpeed());
                break;
            case 22:
                // Binds id and tagId as strings and orderIndex as a long; kind 23 does the same
                // for podcasts, and both replace an existing row.
                StationTagRelation stationTagRelation = (StationTagRelation) entity;
                insertStatement.getClass();
                stationTagRelation.getClass();
                insertStatement.bindString(1, stationTagRelation.getId());
                insertStatement.bindString(2, stationTagRelation.getTagId());
                insertStatement.bindLong(3, stationTagRelation.getOrderIndex());
                break;
            case 23:
                PodcastTagRelation podcastTagRelation = (PodcastTagRelation) entity;
                insertStatement.getClass();
                podcastTagRelation.getClass();
                insertStatement.bindString(1, podcastTagRelation.getId());
                insertStatement.bindString(2, podcastTagRelation.getTagId());
                insertStatement.bindLong(3, podcastTagRelation.getOrderIndex());
                break;
            case 24:
                // A single column, stationId; inserting it again replaces the row, so repeated
                // inserts leave one row per key.
                StationUserAgentBlockedData blockedData = (StationUserAgentBlockedData) entity;
                insertStatement.getClass();
                blockedData.getClass();
                insertStatement.bindString(1, blockedData.getStationId());
                break;
            case 25:
                // Same binding as kind 20, but paired with OR REPLACE, so newer playableInfo and
                // detailSeen overwrite the stored row.
                StationUserData stationUserData2 = (StationUserData) entity;
                insertStatement.getClass();
                stationUserData2.getClass();
                insertStatement.bindString(1, stationUserData2.getStationId());
                String playableInfo3 = stationUserData2.getPlayableInfo();
                if (playableInfo3 != null) {
                    insertStatement.bindString(2, playableInfo3);
                } else {
                    insertStatement.bindNull(2);
                }
                insertStatement.bindLong(3, (long) (stationUserData2.getDetailSeen() ? 1 : 0));
                break;
            case 26:
                // Same binding as kinds 4 and 21; this kind is the one paired with OR REPLACE, so
                // it overwrites subscription, auto-download and speed.
                PodcastUserData podcastUserData3 = (PodcastUserData) entity;
                insertStatement.getClass();
                podcastUserData3.getClass();
                insertStatement.bindString(1, podcastUserData3.getPodcastId());
                String playableInfo5 = podcastUserData3.getPlayableInfo();
                if (playableInfo5 != null) {
                    insertStatement.bindString(2, playableInfo5);
                } else {
                    insertStatement.bindNull(2);
                }
                insertStatement.bindLong(3, (long) (podcastUserData3.getDetailSeen() ? 1 : 0));
                insertStatement.bindLong(4, (long) (podcastUserData3.isSubscribed() ? 1 : 0));
                insertStatement.bindLong(5, (long) (podcastUserData3.isAutoDownload() ? 1 : 0));
                insertStatement.bindDouble(6, podcastUserData3.getSpeed());
                break;
            case 27:
                // Binds the _id key, an optional string value and the lazy flag as 1 or 0 into the
                // preferences table.
                StoredPreference value = (StoredPreference) entity;
                insertStatement.getClass();
                value.getClass();
                insertStatement.bindString(1, value.a);
                String stringValue = value.b;
                if (stringValue != null) {
                    insertStatement.bindString(2, stringValue);
                } else {
                    insertStatement.bindNull(2);
                }
                insertStatement.bindLong(3, (long) (value.c ? 1 : 0));
                break;
            case 28:
                // Binds key as a string and b as a long into long_value; an existing key is
                // replaced.
                Preference preference = (Preference) entity;
                insertStatement.getClass();
                preference.getClass();
                insertStatement.bindString(1, preference.a);
                insertStatement.bindLong(2, preference.b);
                break;
            default:
                // Reached for every kind not handled above, so it must stay consistent with the
                // default of createQuery; binds the search term and its last-searched time.
                SearchTerm searchTerm = (SearchTerm) entity;
                insertStatement.getClass();
                searchTerm.getClass();
                insertStatement.bindString(1, searchTerm.getSearchTerm());
                insertStatement.bindLong(2, searchTerm.getLastSearchedTime());
                // Returning here ends bind just as the break in the other cases does.
                return;
        }
    }

    /**
     * Returns one fixed SQL string per kind with no state read but kind, so repeated calls give
     * the same text; its placeholder count and order define what bind must supply.
     */
    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // OR REPLACE on schedules means inserting a scheduleId that already exists deletes
                // the old row and writes the new one.
                return "INSERT OR REPLACE INTO `schedules` (`scheduleId`,`group`,`executionCount`,`preparedScheduleInfo`,`schedule`,`scheduleState`,`scheduleStateChangeDate`,`triggerInfo`,`triggerSessionId`,`associatedData`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // This query has no conflict clause, so a conflict aborts the statement, SQLite's
                // default; nullif turns a bound id of 0 into NULL.
                return "INSERT INTO `automation_trigger_data` (`id`,`triggerId`,`scheduleId`,`state`) VALUES (nullif(?, 0),?,?,?)";
            case 2:
                // OR ABORT fails the statement on a duplicate key and undoes that statement's
                // changes, leaving earlier rows intact.
                return "INSERT OR ABORT INTO `cacheItems` (`key`,`appVersion`,`sdkVersion`,`expireOn`,`data`) VALUES (?,?,?,?,?)";
            case 3:
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            case 4:
                // Identical text to kind 21; with OR IGNORE an insert for a podcastId that already
                // exists is silently skipped.
                return "INSERT OR IGNORE INTO `PodcastUserData` (`podcastId`,`playableInfo`,`detailSeen`,`isSubscribed`,`isAutoDownload`,`speed`) VALUES (?,?,?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `EpisodeListRelation` (`episodeListId`,`episodeId`,`insertIndex`) VALUES (?,?,?)";
            case 6:
                // Differs from kind 10 only in the conflict clause: here an existing episode row
                // is replaced by the new values.
                return "INSERT OR REPLACE INTO `EpisodeCoreData` (`id`,`title`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`parentTitle`,`description`,`parentId`,`publishDate`,`duration`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR REPLACE INTO `EpisodeUserData` (`episodeId`,`detailSeen`,`downloadProgress`,`downloadDone`,`downloadVisible`,`downloadRequested`,`downloadRank`,`downloadStartedTime`,`speed`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 8:
                return "INSERT OR REPLACE INTO `EpisodeExternalData` (`episodeId`,`size`) VALUES (?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `EpisodeList` (`id`,`totalCount`,`title`,`lastModified`,`lastLocalModified`) VALUES (?,?,?,?,?)";
            case 10:
                // OR IGNORE leaves an existing EpisodeCoreData row unchanged and inserts only
                // episodes not yet stored.
                return "INSERT OR IGNORE INTO `EpisodeCoreData` (`id`,`title`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`parentTitle`,`description`,`parentId`,`publishDate`,`duration`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 11:
                return "INSERT OR IGNORE INTO `EpisodeUserData` (`episodeId`,`detailSeen`,`downloadProgress`,`downloadDone`,`downloadVisible`,`downloadRequested`,`downloadRank`,`downloadStartedTime`,`speed`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 12:
                // nullif(?, 0) on id pairs with the constant 0 bound by case 12, so the id always
                // arrives as NULL.
                return "INSERT OR REPLACE INTO `events` (`id`,`type`,`eventId`,`time`,`data`,`sessionId`,`eventSize`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 13:
                // Targets the same table name as kind 12 but names entityId, product,
                // reportingContext, timestamp and contactId instead of its columns, with no id
                // placeholder.
                return "INSERT OR ABORT INTO `events` (`eventId`,`entityId`,`type`,`product`,`reportingContext`,`timestamp`,`contactId`) VALUES (?,?,?,?,?,?,?)";
            case 14:
                // OR IGNORE with nullif on id: a conflicting constraint is skipped instead of
                // replacing the stored one.
                return "INSERT OR IGNORE INTO `constraints` (`id`,`constraintId`,`count`,`range`) VALUES (nullif(?, 0),?,?,?)";
            case 15:
                return "INSERT OR REPLACE INTO `occurrences` (`id`,`parentConstraintId`,`timeStamp`) VALUES (nullif(?, 0),?,?)";
            case 16:
                return "INSERT OR REPLACE INTO `Permission` (`id`,`type`) VALUES (?,?)";
            case 17:
                return "INSERT OR IGNORE INTO `StationListRelation` (`playableListId`,`stationId`,`insertIndex`) VALUES (?,?,?)";
            case 18:
                return "INSERT OR IGNORE INTO `PodcastListRelation` (`playableListId`,`podcastId`,`insertIndex`) VALUES (?,?,?)";
            case 19:
                // Column order here ends with totalCount, unlike the EpisodeList query of kind 9.
                return "INSERT OR IGNORE INTO `PlayableList` (`id`,`systemName`,`title`,`lastModified`,`lastLocalModified`,`totalCount`) VALUES (?,?,?,?,?,?)";
            case 20:
                return "INSERT OR IGNORE INTO `StationUserData` (`stationId`,`playableInfo`,`detailSeen`) VALUES (?,?,?)";
            case 21:
                return "INSERT OR IGNORE INTO `PodcastUserData` (`podcastId`,`playableInfo`,`detailSeen`,`isSubscribed`,`isAutoDownload`,`speed`) VALUES (?,?,?,?,?,?)";
            case 22:
                return "INSERT OR REPLACE INTO `StationTagRelation` (`id`,`tagId`,`orderIndex`) VALUES (?,?,?)";
            case 23:
                return "INSERT OR REPLACE INTO `PodcastTagRelation` (`id`,`tagId`,`orderIndex`) VALUES (?,?,?)";
            case 24:
                return "INSERT OR REPLACE INTO `StationUserAgentBlockedData` (`stationId`) VALUES (?)";
            case 25:
                return "INSERT OR REPLACE INTO `StationUserData` (`stationId`,`playableInfo`,`detailSeen`) VALUES (?,?,?)";
            case 26:
                // The only PodcastUserData query that replaces an existing row; kinds 4 and 21
                // keep it.
                return "INSERT OR REPLACE INTO `PodcastUserData` (`podcastId`,`playableInfo`,`detailSeen`,`isSubscribed`,`isAutoDownload`,`speed`) VALUES (?,?,?,?,?,?)";
            case 27:
                // The key column is named _id; value and lazy follow in the order case 27 binds
                // them.
                return "INSERT OR REPLACE INTO `preferences` (`_id`,`value`,`lazy`) VALUES (?,?,?)";
            case 28:
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            default:
                // Chosen for every kind outside 0 to 28, matching the default branch of bind.
                return "INSERT OR REPLACE INTO `SearchTerm` (`searchTerm`,`lastSearchedTime`) VALUES (?,?)";
        }
    }
}
