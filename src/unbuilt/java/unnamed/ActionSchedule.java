/*
 * Holds the stored fields of an automation schedule and turns them back into an
 * AutomationSchedule. buildSchedule parses the actions and matches the trigger type string against
 * the known TriggerType values. It parses the delay and constraints only when their JSON is
 * present, and creates a random id when no uniqueId was stored. Any parsing failure is logged and
 * yields null rather than being thrown. Callers must therefore treat a null result as a row that
 * could not be restored.
 */
package unnamed;

import com.urbanairship.UALog;
import com.urbanairship.json.JsonValue;

import java.util.Iterator;
import java.util.UUID;

public final class ActionSchedule {
    public final JsonValue actions;
    public final JsonValue constraintsJson;
    public final int priority;
    public final JsonValue scheduleJson;
    public final String scheduleId;
    public final long startTime;
    public final String triggerType;
    public final String uniqueId;
    public final JsonValue metadata;
    public final String groupId;

    public ActionSchedule(String scheduleId, String groupId, int priority, JsonValue constraintsJson, JsonValue actions, String triggerType, long startTime, JsonValue scheduleJson, String uniqueId, JsonValue metadata) {
        this.scheduleId = scheduleId;
        this.groupId = groupId;
        this.priority = priority;
        this.constraintsJson = constraintsJson;
        this.actions = actions;
        this.triggerType = triggerType;
        this.startTime = startTime;
        this.scheduleJson = scheduleJson;
        this.uniqueId = uniqueId;
        this.metadata = metadata;
    }

    /**
     * Returns null instead of throwing, so callers can skip rows that cannot be parsed.
     */
    public final AutomationSchedule buildSchedule() {
        try {
            ScheduleActions parsedActions = LocaleHelper.parseActions(this.actions);
            // Look up the trigger type whose value matches the stored string
            Iterator iterator = TriggerType.ENTRIES.iterator();
            TriggerType fromString = null;
            while (iterator.hasNext()) {
                TriggerType candidate = (TriggerType) iterator.next();
                if (candidate.value.equals(this.triggerType)) {
                    fromString = candidate;
                    break;
                }
            }
            // An unknown trigger string is turned into an exception here, so it ends up in the
            // same log-and-return-null path as every other parse failure.
            if (fromString == null) {
                throw new IllegalArgumentException();
            }
            // A missing uniqueId gets a new random UUID on each call, so two builds of the same
            // stored row without an id yield schedules with different ids.
            return new AutomationSchedule(parsedActions, fromString, this.startTime, this.priority, this.scheduleJson != null ? ScheduleDelayParser.fromJson(this.scheduleJson) : null, this.constraintsJson != null ? FieldType.parseConstraints(this.constraintsJson) : null, this.metadata, this.uniqueId != null ? this.uniqueId : UUID.randomUUID().toString());
        } catch (Exception e) {
            // The exception is logged together with a supplier built from this schedule, and null
            // is returned below.
            UALog.e(e, new DispatchSupplier(this, 29));
            return null;
        }
    }
}
