/*
 * Rebuilds PlayableEntity as one flat table keyed by id and type, copies the listed columns over,
 * and re-creates the AutoDownloadStateEntity view that reads its isAutoDownload column. The
 * transaction opened by the first statement passed to QueryBuilder.execute covers dropping the
 * view, the rename and the re-created view, and it is closed by the final COMMIT.
 */
package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;
import unnamed.QueryBuilder;

public class Migration_84_85 extends Migration {

    public Migration_84_85() {
        super(84, 85);
    }

    /**
     * Pairs each playable's id, named podcastId, with its isAutoDownload flag.
     */
    private void addViews(final Database db) {
        String temp = ""
                + "CREATE VIEW IF NOT EXISTS `AutoDownloadStateEntity` AS "
                + "SELECT id AS podcastId, isAutoDownload FROM PlayableEntity";
        db.execute(temp);
    }

    private void removeViews(final Database db) {
        db.execute("DROP VIEW IF EXISTS `AutoDownloadStateEntity`");
    }

    /**
     * Re-creates PlayableEntity with all fields from podcast, station etc. in one flat table <br />
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {

        // Both lists name the same columns in the same order, so each value lands in the column of
        // the same name whatever its place in the CREATE statement; subtitle matches subTitle
        // because SQLite column names ignore case. The DROP has no IF EXISTS, so PlayableEntity
        // must already exist.
        QueryBuilder.execute(db,
                "BEGIN TRANSACTION",
                "CREATE TABLE IF NOT EXISTS `PlayableEntityTemp` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `lastModified` INTEGER NOT NULL, `logo100x100` TEXT, `isPlayable` INTEGER NOT NULL, `playableInfo` TEXT, `updates` TEXT, `isSubscribed` INTEGER, `episodes` TEXT, `isPlaylist` INTEGER NOT NULL, `podcasts` TEXT, `descriptionHeadline` TEXT, `hasValidStreams` INTEGER NOT NULL DEFAULT 1, `isAutoDownload` INTEGER, `blockingInformation` TEXT, `city` TEXT, `country` TEXT, `topics` TEXT, `genres` TEXT, `categories` TEXT, `streams` TEXT, `description` TEXT, `homepageUrl` TEXT, `adParams` TEXT, `logo300x300` TEXT, `aliases` TEXT, `logo175x175` TEXT, `logo44x44` TEXT, `hideReferer` INTEGER, `subTitle` TEXT, `continent` TEXT, `languages` TEXT, `families` TEXT, `region` TEXT, `hasFetchedFull` INTEGER NOT NULL, `isFavourite` INTEGER, `favouriteRank` INTEGER, `speed` REAL, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`, `type`))",
                "INSERT INTO PlayableEntityTemp (id, type, name, lastModified, logo100x100, isPlayable, playableInfo, aliases, updates, isSubscribed, episodes, isPlaylist, podcasts, descriptionHeadline, subtitle, hasValidStreams, isAutoDownload, blockingInformation, city, country, topics, genres, categories, streams, description, homepageUrl, adParams, logo300x300, logo175x175, logo44x44, hideReferer, continent, languages, families, region, hasFetchedFull, isFavourite, favouriteRank, speed, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime) SELECT id, type, name, lastModified, logo100x100, isPlayable, playableInfo, aliases, updates, isSubscribed, episodes, isPlaylist, podcasts, descriptionHeadline, subtitle, hasValidStreams, isAutoDownload, blockingInformation, city, country, topics, genres, categories, streams, description, homepageUrl, adParams, logo300x300, logo175x175, logo44x44, hideReferer, continent, languages, families, region, hasFetchedFull, isFavourite, favouriteRank, speed, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM PlayableEntity",
                "DROP TABLE PlayableEntity"
              );

        // The view is dropped after the old table and before the rename, then created again so it
        // reads the renamed table.
        removeViews(db);

        db.execute("ALTER TABLE PlayableEntityTemp RENAME TO PlayableEntity");

        // Re-add:
        addViews(db);

        // Closes the transaction begun by BEGIN TRANSACTION in the QueryBuilder call.
        db.execute("COMMIT");
    }
}
