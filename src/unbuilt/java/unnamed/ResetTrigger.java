/*
 * Action subclass with one shared instance of trigger type RESET and no JSON payload.
 */
package unnamed;

import com.urbanairship.json.JsonValue;

public final class ResetTrigger extends BaseAction {
    public static final ResetTrigger RESET_INSTANCE = new ResetTrigger(TriggerType.RESET, null);

    public ResetTrigger(TriggerType triggerType, JsonValue jsonValue) {
        super(triggerType, jsonValue);
    }
}
