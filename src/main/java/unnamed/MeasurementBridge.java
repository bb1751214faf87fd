package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Analytics measurement backend covering events, user properties, conditional user properties and
 * app identifiers.
 */
public interface MeasurementBridge {

    public abstract void clearConditionalUserProperty(String str);

    public abstract long generateEventId();

    public abstract String getAppInstanceId();

    public abstract List getConditionalUserProperties(String str, String str2);

    public abstract String getCurrentScreenClass();

    public abstract String getCurrentScreenName();

    public abstract String getGmpAppId();

    public abstract int getMaxUserProperties(String str);

    public abstract Map getUserProperties(String str, String str2, boolean z);

    public abstract void logEvent(String str, String str2, Bundle bundle);

    public abstract void logEventInternal(String str, String str2, Bundle bundle);

    public abstract void setConditionalUserProperty(Bundle conditionalUserProperty);

    public abstract void setUserId(String str);
}
