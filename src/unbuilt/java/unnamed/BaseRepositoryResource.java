/*
 * Base for repository-backed resources that tracks separate load statuses for the database, API
 * and prefetch steps. It launches fetches in the repository's coroutine scope and reports network
 * failures to the repository's shared error state. Subclasses override the hook methods and must
 * implement mapResponse. The result status turns FINISHED once all three step statuses do.
 */
package unnamed;

import de.calteto.android.base.exceptions.RepositoryException;

public abstract class BaseRepositoryResource {
    public final BaseRepository context;

    public final ApiInterestHolder sourceStatus;
    public final LiveState dbStatus;
    public final LiveState apiStatus;
    public final LiveState prefetchStatus;
    public final StreamRequest resultStatus;
    public final MutableFlowState loadingFlag;

    public BaseRepositoryResource(final BaseRepository repository, final ApiInterestHolder interest) {
        this.context = repository;
        this.sourceStatus = interest;
        this.apiStatus = new LiveState();
        this.dbStatus = new LiveState();
        this.prefetchStatus = new LiveState();
        this.resultStatus = new StreamRequest(0);
        this.loadingFlag = FlowStates.of(Boolean.FALSE);
    }

    /**
     * Default hooks: always fetch, no database source, no save step, and save every result.
     * Subclasses override what they need.
     */
    public boolean shouldFetch(ApiInterestHolder interest) {
        return true;
    }

    public boolean isLocalSource() {
        return this instanceof LocalOnlyResource;
    }

    public ResultSource loadFromDb(final CachedValue value) {
        return null;
    }

    public void saveResult(final Object data, final CachedValue shouldSave) {
    }

    public boolean shouldSaveResult(final Object element) {
        return true;
    }

    public final void launchFetch() {
        CoroutineLauncher.launch((ScopeHandle) this.context.scope, null, null, new FetchTask(this, 50, null, 0), 3);
    }

    public final void handleNetworkException(Exception e) {
        LogHolder.logger.logThrowable(e, "Exception during network call: [%s]", e.getMessage());
        MutableFlowState errorState = (MutableFlowState) this.context.errorState;
        // The error is published to the repository's errorState as a RepositoryException carrying
        // the original message, so observers of that state see it.
        errorState.update(null, new RepositoryException(e.getMessage(), 0));
    }

    public final void logStatus(final String message) {
        LogHolder.logger.logFormatted(
                "Status (%s) from source [%s]: DB status [%s], API status [%s], Prefetch Status [%s]",
                new Object[]{this.sourceStatus.name, message, this.dbStatus.getValue(), this.apiStatus.getValue(),
                        this.prefetchStatus.getValue()}
        );

        // Once database, API and prefetch all report FINISHED, the result status is set to
        // FINISHED. The write is skipped when it already holds FINISHED.
        if (
                Objects2.areEqual(this.dbStatus.getValue(), LoadStatus.FINISHED) &&
                        Objects2.areEqual(this.apiStatus.getValue(), LoadStatus.FINISHED) &&
                        Objects2.areEqual(this.prefetchStatus.getValue(), LoadStatus.FINISHED)
        ) {
            if (this.resultStatus.getValue() == null || !Objects2.areEqual(this.resultStatus.getValue(), LoadStatus.FINISHED)) {
                this.resultStatus.setValue(LoadStatus.FINISHED);
            }
        }
    }

    public abstract Object mapResponse(Object response);
}
