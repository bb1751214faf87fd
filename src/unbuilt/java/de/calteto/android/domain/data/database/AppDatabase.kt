/*
 * Defines the app's Room database: Room generates a subclass of AppDatabase whose abstract getters
 * return the DAOs for playables, episodes, search terms, songs, tags, recommendations and state.
 * The companion holds the schema migrations as one array that can be handed to a database builder
 * in a single call. Room then walks these migrations from the version found on the device to the
 * version it opens, chaining steps; upgrade and downgrade steps sit side by side in the same
 * array.
 */
package de.calteto.android.domain.data.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import de.calteto.android.domain.data.database.daos.EpisodeDao
import de.calteto.android.domain.data.database.daos.PlayableDao
import de.calteto.android.domain.data.database.daos.RecommendationDao
import de.calteto.android.domain.data.database.daos.SearchTermsDao
import de.calteto.android.domain.data.database.daos.SongDao
import de.calteto.android.domain.data.database.daos.StateDao
import de.calteto.android.domain.data.database.daos.TagDao
import de.calteto.android.domain.data.database.migrations.Migration_65_66
import de.calteto.android.domain.data.database.migrations.Migration_66_67
import de.calteto.android.domain.data.database.migrations.Migration_67_68
import de.calteto.android.domain.data.database.migrations.Migration_67_70
import de.calteto.android.domain.data.database.migrations.Migration_68_69
import de.calteto.android.domain.data.database.migrations.Migration_69_70
import de.calteto.android.domain.data.database.migrations.Migration_70_71
import de.calteto.android.domain.data.database.migrations.Migration_71_72
import de.calteto.android.domain.data.database.migrations.Migration_72_73
import de.calteto.android.domain.data.database.migrations.Migration_73_74
import de.calteto.android.domain.data.database.migrations.Migration_74_75
import de.calteto.android.domain.data.database.migrations.Migration_75_76
import de.calteto.android.domain.data.database.migrations.Migration_75_77
import de.calteto.android.domain.data.database.migrations.Migration_76_77
import de.calteto.android.domain.data.database.migrations.Migration_77_78
import de.calteto.android.domain.data.database.migrations.Migration_78_79
import de.calteto.android.domain.data.database.migrations.Migration_79_80
import de.calteto.android.domain.data.database.migrations.Migration_80_81
import de.calteto.android.domain.data.database.migrations.Migration_81_82
import de.calteto.android.domain.data.database.migrations.Migration_82_83
import de.calteto.android.domain.data.database.migrations.Migration_83_84
import de.calteto.android.domain.data.database.migrations.Migration_83_85
import de.calteto.android.domain.data.database.migrations.Migration_83_86
import de.calteto.android.domain.data.database.migrations.Migration_84_85
import de.calteto.android.domain.data.database.migrations.Migration_85_86
import de.calteto.android.domain.data.database.migrations.Migration_86_87
import de.calteto.android.domain.data.database.migrations.Migration_87_88
import de.calteto.android.domain.data.database.migrations.Migration_88_87
import de.calteto.android.domain.data.database.migrations.Migration_88_89
import de.calteto.android.domain.data.database.migrations.Migration_88_90
import de.calteto.android.domain.data.database.migrations.Migration_89_90
import de.calteto.android.domain.data.database.migrations.Migration_90_88
import de.calteto.android.domain.data.database.migrations.Migration_91_90
import de.calteto.android.domain.data.database.migrations.Migration_91_92

/**
 * Kept abstract since Room's generated subclass supplies the bodies of the DAO getters below.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun getPlayableDao(): PlayableDao

    abstract fun getEpisodeDao(): EpisodeDao

    abstract fun getSearchTermsDao(): SearchTermsDao

    abstract fun getSongDao(): SongDao

    abstract fun getTagDao(): TagDao

    abstract fun getRecommendationDao(): RecommendationDao

    abstract fun getStateDao(): StateDao

    /**
     * The array and its Migration instances are created once, when the companion initializes, and
     * are shared by every caller.
     */
    companion object {
        @JvmStatic
        val allMigrations: Array<Migration> = arrayOf(
            Migration_65_66(),
            Migration_66_67(),
            Migration_67_68(),
            Migration_68_69(),
            Migration_69_70(),
            Migration_67_70(),
            Migration_70_71(),
            Migration_71_72(),
            Migration_72_73(),
            Migration_73_74(),
            Migration_74_75(),
            Migration_75_76(),
            Migration_75_77(),
            Migration_76_77(),
            Migration_77_78(),
            Migration_78_79(),
            Migration_79_80(),
            Migration_80_81(),
            Migration_81_82(),
            Migration_82_83(),
            Migration_83_84(),
            Migration_83_85(),
            Migration_84_85(),
            Migration_83_86(),
            Migration_85_86(),
            Migration_86_87(),
            Migration_87_88(),
            Migration_88_87(),
            Migration_88_89(),
            Migration_88_90(),
            Migration_89_90(),
            Migration_90_88(),
            Migration_91_90(),
            Migration_91_92(),
        )
    }
}
