/*
 * Builds suspend lambdas that load list state or save episode bookmarks and favorites. The two
 * state builders pick their count the same way: when the enabled flag is true they read
 * loader.counter().count(), otherwise they use fallbackCount. The two save builders write through
 * the handler's repository and its database.
 */
package unnamed

import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.data.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

internal fun loadStateBlock(
    loader: ListLoader,
    fallbackCount: Int
): suspend (Boolean) -> LoadState = { enabled ->
    val result: LoadResult = try {
        // Any Throwable from load becomes a LoadFailure, so the lambda always returns a LoadState.
        loader.load(enabled)
    } catch (e: Throwable) {
        // A failure carries the current count when counting is enabled, else the fallback
        LoadFailure(if (enabled) loader.counter().count() else fallbackCount, e)
    }
    LoadState(result, enabled)
}

/**
 * Null data still produces a state with hash 0; for example enabled=false, fallbackCount=3 and
 * null data give DataState(0, 3, null).
 */
internal fun dataStateBlock(
    loader: ListLoader,
    fallbackCount: Int
): suspend (Boolean) -> DataState = { enabled ->
    val data = loader.loadData()
    val count = if (enabled) loader.counter().count() else fallbackCount
    DataState(data?.hashCode() ?: 0, count, data)
}

internal fun saveEpisodeBookmarkBlock(
    handler: EpisodeBookmarkHandler,
    identifier: String,
    added: Boolean,
    position: Int
): suspend CoroutineScope.() -> Unit = {
    val repository = handler.episodeRepository

    Logs.tree.log(
        "saveEpisodeBookmark called with: identifier = %s, added = %s, position = %s",
        identifier, added, position
    )

    val database: AppDatabase = repository.database

    if (added) {
        // Adding runs the insertion as a transaction, while removing runs an identifier query
        // instead.
        runTransaction(BookmarkInsertion(position, null, repository, identifier), database)
    } else {
        performQuery(database.episodeDao().episodeDatabase, false, true, IdentifierStatement(identifier, 6))
    }
}

internal fun saveFavoriteBlock(
    handler: FavoriteHandler,
    identifier: PlayableIdentifier,
    added: Boolean,
    position: Int
): suspend CoroutineScope.() -> Unit = {
    val repository = handler.playableRepository

    repository.saveFavorite(identifier, added, position)

    // Removing a podcast from favorites also runs the slug query
    if (identifier.type == PlayableType.PODCAST && !added) {

        val slug = identifier.slug

        val dao = repository.database.content()

        // The slug query runs against the database held by the content DAO.
        runInDatabase(SlugQuery(dao, slug, 0, null, 2), dao.contentDatabase)
    }
}
