/*
 * Declares the calls a measurement backend exposes: logging events, setting the user ID, reading
 * and writing user and conditional user properties, and reading app and screen identifiers along
 * with generated event IDs.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementBridge {

    public abstract void clearConditionalUserProperty(String userPropertyName);

    public abstract long generateEventId();

    public abstract String getAppInstanceId();

    public abstract List getConditionalUserProperties(String origin, String propertyNamePrefix);

    public abstract String getCurrentScreenClass();

    public abstract String getCurrentScreenName();

    public abstract String getGmpAppId();

    public abstract int getMaxUserProperties(String origin);

    public abstract Map getUserProperties(String origin, String propertyNamePrefix, boolean includeInternal);

    public abstract void logEvent(String origin, String name, Bundle params);

    /**
     * Takes the same origin, name and parameter bundle as logEvent, but is declared as a separate
     * entry point.
     */
    public abstract void logEventInternal(String origin, String name, Bundle params);

    public abstract void setConditionalUserProperty(Bundle conditionalUserProperty);

    public abstract void setUserId(String userId);
}
