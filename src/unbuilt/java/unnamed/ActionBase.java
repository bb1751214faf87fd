/*
 * Base for actions run on a MultiTypeHolder argument: subclasses supply perform, while by default
 * every argument is accepted and onPerform does nothing.
 */
package unnamed;

import com.urbanairship.actions.DeepLinkAction;
import com.urbanairship.json.JsonException;

public abstract class ActionBase {
    public abstract ActionOutcome perform(MultiTypeHolder multiTypeHolder) throws JsonException;

    public boolean isEnabledFor(MultiTypeHolder multiTypeHolder) {
        return true;
    }

    public void onPerform(MultiTypeHolder multiTypeHolder) {
    }

    /**
     * True just for DeepLinkAction subclasses.
     */
    public boolean isDeepLink() {
        return this instanceof DeepLinkAction;
    }
}
