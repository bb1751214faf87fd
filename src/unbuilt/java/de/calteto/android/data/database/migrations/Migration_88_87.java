/*
 * Moves PlayableEntity back to its 87 shape and restores PlaylistEntity as an empty table. It
 * copies every column except logoBackground and primeOnly into PlayableEntityTemp, drops the old
 * table and renames the copy. migrate opens one transaction with db.execute and runs
 * migratePlayableEntity inside it. It ends with the COMMIT passed to QueryBuilder.execute after
 * the PlaylistEntity statement, so the rebuild and the new table commit together.
 */
package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;
import unnamed.QueryBuilder;

/**
 * Goes from 88 to 87. It rebuilds PlayableEntity without the 88-only logoBackground and primeOnly
 * columns and re-creates PlaylistEntity, so a later 87 to 88 step can add them again.
 */
public class Migration_88_87 extends Migration {

    /**
     * The start version is larger than the end version, so this step runs downward.
     */
    public Migration_88_87() {
        super(88, 87);
    }

    /**
     * This is the same view that Migration_84_85 creates; it must be built again after the rename
     * so it reads the rebuilt table.
     */
    private void addViews(final Database db) {
        String temp = ""
                + "CREATE VIEW IF NOT EXISTS `AutoDownloadStateEntity` AS "
                + "SELECT id AS podcastId, isAutoDownload FROM PlayableEntity";
        db.execute(temp);
    }

    /**
     * Re-creates PlayableEntity without the 'logoBackground' and 'primeOnly' columns
     * and re-creates PlaylistEntity.
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {

        db.execute("BEGIN TRANSACTION");

        // The rebuilt table's column list lacks logoBackground and primeOnly, which 87 does not
        // have. PlaylistEntity is re-created empty.
        migratePlayableEntity(db);

        // IF NOT EXISTS leaves any existing PlaylistEntity and its rows as they are.
        QueryBuilder.execute(db,
                "CREATE TABLE IF NOT EXISTS `PlaylistEntity` (`mId` TEXT NOT NULL, `mUri` TEXT, PRIMARY KEY(`mId`))",
                "COMMIT"
        );
    }

    private void migratePlayableEntity(final Database db) {

        // The column set is that of Migration_84_85 plus logo630x630 and logo1200x1200, which
        // Migration_85_86 added and 87 keeps.
        db.execute("CREATE TABLE IF NOT EXISTS `PlayableEntityTemp` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `lastModified` INTEGER NOT NULL, `logo100x100` TEXT, `isPlayable` INTEGER NOT NULL, `playableInfo` TEXT, `updates` TEXT, `isSubscribed` INTEGER, `episodes` TEXT, `isPlaylist` INTEGER NOT NULL, `podcasts` TEXT, `descriptionHeadline` TEXT, `hasValidStreams` INTEGER NOT NULL DEFAULT 1, `isAutoDownload` INTEGER, `blockingInformation` TEXT, `city` TEXT, `country` TEXT, `topics` TEXT, `genres` TEXT, `categories` TEXT, `streams` TEXT, `description` TEXT, `homepageUrl` TEXT, `adParams` TEXT, `logo300x300` TEXT, `logo630x630` TEXT, `logo1200x1200` TEXT, `aliases` TEXT, `logo175x175` TEXT, `logo44x44` TEXT, `hideReferer` INTEGER, `subTitle` TEXT, `continent` TEXT, `languages` TEXT, `families` TEXT, `region` TEXT, `hasFetchedFull` INTEGER NOT NULL, `isFavourite` INTEGER, `favouriteRank` INTEGER, `speed` REAL, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`, `type`))");

        // Values in logoBackground and primeOnly are lost here. For example, a row with primeOnly
        // 1 comes back with primeOnly 0 once Migration_87_88 adds the column again with DEFAULT 0.
        db.execute("INSERT INTO PlayableEntityTemp (id, type, name, lastModified, logo100x100, isPlayable, playableInfo, aliases, updates, isSubscribed, episodes, isPlaylist, podcasts, descriptionHeadline, subtitle, hasValidStreams, isAutoDownload, blockingInformation, city, country, topics, genres, categories, streams, description, homepageUrl, adParams, logo300x300, logo630x630, logo1200x1200, logo175x175, logo44x44, hideReferer, continent, languages, families, region, hasFetchedFull, isFavourite, favouriteRank, speed, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime) SELECT id, type, name, lastModified, logo100x100, isPlayable, playableInfo, aliases, updates, isSubscribed, episodes, isPlaylist, podcasts, descriptionHeadline, subtitle, hasValidStreams, isAutoDownload, blockingInformation, city, country, topics, genres, categories, streams, description, homepageUrl, adParams, logo300x300, logo630x630, logo1200x1200, logo175x175, logo44x44, hideReferer, continent, languages, families, region, hasFetchedFull, isFavourite, favouriteRank, speed, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM PlayableEntity");

        // There is no IF EXISTS, so PlayableEntity must exist when this runs.
        db.execute("DROP TABLE PlayableEntity");

        // The view is dropped between the drop and the rename and re-added after them, so it ends
        // up reading the rebuilt table.
        removeViews(db);

        db.execute("ALTER TABLE PlayableEntityTemp RENAME TO PlayableEntity");

        addViews(db);
    }

    private void removeViews(final Database db) {
        db.execute("DROP VIEW IF EXISTS `AutoDownloadStateEntity`");
    }
}
