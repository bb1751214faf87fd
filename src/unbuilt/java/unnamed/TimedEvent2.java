/*
 * Holds one trigger with its rule, state, priority and an optional start and end time, and
 * evaluates an input against it. Evaluation returns null when the trigger is inactive, outside its
 * time window, or when the rule neither changed the state nor fired. Otherwise the rule works on a
 * copy of the state, that copy replaces the stored state, and the result carries the new state,
 * the priority and, when the rule fired, a timestamped trigger result.
 */
package unnamed;

import com.urbanairship.json.JsonValue;

/**
 * A timed event.
 */
public final class TimedEvent2 {

    public final String id;
    public final TriggerType type;
    public TriggerState state;
    public TriggerRule rule;
    public boolean isActive;
    public LongWrapper start;
    public LongWrapper end;
    public int priority;

    /**
     * getClass throws NullPointerException on a null id, type, rule or config; config is checked
     * but not kept.
     */
    public TimedEvent2(String id, TriggerType type, TriggerState state, TriggerRule rule, LongWrapper start, LongWrapper end, int priority, AirshipConfigHolder config) {
        id.getClass();
        type.getClass();
        rule.getClass();
        config.getClass();
        this.id = id;
        this.type = type;
        this.state = state;
        this.rule = rule;
        // Starts inactive, so evaluate returns null until a caller sets isActive.
        this.isActive = false;
        this.start = start;
        this.end = end;
        this.priority = priority;
        // The rule prepares the starting state once, before any evaluation.
        rule.prepare(state);
    }


    public final EvaluationResult evaluate(TriggerInput activityMonitor) {
        JsonValue vJson;
        TriggerResult triggerResult;
        activityMonitor.getClass();
        if (!this.isActive) {
            return null;
        }
        long timeMs = System.currentTimeMillis();
        LongWrapper start = this.start;
        // XOR with Long.MIN_VALUE makes Long.compare order both values as unsigned, so a start
        // later than now returns null, and a negative start counts as later than any non-negative
        // time.
        if (start != null && Long.compare(start.value ^ Long.MIN_VALUE, timeMs ^ Long.MIN_VALUE) > 0) {
            return null;
        }
        LongWrapper end = this.end;
        // The end check uses the same unsigned compare; a time equal to end still passes.
        if (end != null && Long.compare(end.value ^ Long.MIN_VALUE, timeMs ^ Long.MIN_VALUE) < 0) {
            return null;
        }
        // The rule changes only a copy, so a call that returns null leaves the stored state
        // untouched.
        TriggerState state = this.state.copy();
        MatchResult ruleResult = this.rule.match(activityMonitor, state, true);
        // Only care about the state if it changed and/or it is ready to fire
        if (state.equals(this.state) && (ruleResult == null || !ruleResult.isTriggered)) {
            return null;
        }
        // Committed when the state changed or the rule fired, before the result is built.
        this.state = state;
        if (ruleResult != null && ruleResult.isTriggered) {
            // A state-change input carries JSON null; an nb0 input passes its data, with null
            // turned into JSON null; any other input type calls qr1.fail and returns null after
            // the state is already committed.
            if (activityMonitor instanceof StateChangeInput) {
                vJson = JsonValue.NULL;
            } else if (activityMonitor instanceof nb0) {
                vJson = ((nb0) activityMonitor).data;
                if (vJson == null) {
                    vJson = JsonValue.NULL;
                }
            } else {
                qr1.fail();
                return null;
            }
            EventDetails data = new EventDetails(this.rule.name, this.rule.goal, vJson);
            // The timestamp is read again here, so it can be later than the time used for the
            // window checks.
            long timestamp = System.currentTimeMillis();
            triggerResult = new TriggerResult(this.id, this.type, new TriggerData(data, timestamp));
        } else {
            triggerResult = null;
        }

        // A changed state with no firing still returns a result, with a null trigger result.
        return new EvaluationResult(state, triggerResult, this.priority);
    }
}
