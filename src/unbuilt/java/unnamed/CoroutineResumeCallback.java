/*
 * Resumes a held continuation with the action received when a completion callback fires.
 */
package unnamed;

public final class CoroutineResumeCallback implements ContinuationCallback {

    public final ContinuationHolder continuation;

    public CoroutineResumeCallback(ContinuationHolder continuationHolder)
    {
        continuation = continuationHolder;
    }

    @Override
    public final void onCompleted(MultiTypeHolder multiTypeHolder, Action action) {

        // Each getClass call acts as a null check, throwing before the continuation is resumed.
        multiTypeHolder.getClass();

        action.getClass();

        continuation.resumeWith(action);
    }
}
