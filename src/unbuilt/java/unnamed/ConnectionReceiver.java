/*
 * Repository that passes its database accessor, settings and executor straight to BaseRepository.
 */
package unnamed;

public final class ConnectionReceiver extends BaseRepository {
    public ConnectionReceiver(DatabaseAccessor databaseAccessor, RepositorySettings settings, TaskExecutor executor) {
        super(databaseAccessor, settings, executor);
    }
}
