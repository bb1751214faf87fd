package unnamed;

/**
 * Joins BaseCallbacks and CallbackAction and declares no members of its own.
 */
public interface CombinedCallbacks extends BaseCallbacks, CallbackAction {
}
