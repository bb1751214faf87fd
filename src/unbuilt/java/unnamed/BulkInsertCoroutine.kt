/*
 * Bulk-inserts items through the repository database, directly via the playable DAO or as an
 * entry-DAO block run.
 */
package unnamed

suspend fun loadDataBulk(source: PlayableRepository, data: List<Any>) {
    val db = source.database
    db.playableDao().insert(data)
}

suspend fun insertEntriesBulk(source: PlayableRepository, data: List<Any>) {
    val dao = source.database.entryDao()
    DatabaseRunner.run(EntryInsertBlock(dao, data, null, 0), dao.database)
}
