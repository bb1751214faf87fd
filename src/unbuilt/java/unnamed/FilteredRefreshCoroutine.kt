/*
 * Runs a QueryBlock through withConnection wrapped in a ConditionalLoad; the two variants map the
 * force and keepRefreshState flags differently and pass different trailing values.
 */
package unnamed

suspend fun refreshFilteredQuery(
    repository: BaseDatabase,
    force: Boolean,
    keepRefreshState: Boolean,
    callback: QueryBlock,
): Any? {
    // True only when force is set and the database is either not open or not inside a transaction.
    val filterActive = (!repository.isOpen() || !repository.inTransaction()) && force
    return repository.withConnection(keepRefreshState, ConditionalLoad(filterActive, keepRefreshState, repository, null, callback, 0))
}

suspend fun refreshQuery(
    repository: BaseDatabase,
    force: Boolean,
    keepRefreshState: Boolean,
    callback: QueryBlock,
): Any? =
    repository.withConnection(force, ConditionalLoad(keepRefreshState, force, repository, null, callback, 1))
