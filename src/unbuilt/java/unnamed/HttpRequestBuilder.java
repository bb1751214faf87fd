/*
 * Mutable holder for an HTTP request's callback, parameter and header lists, a fixed default
 * priority, and frame type.
 */
package unnamed;

import java.util.ArrayList;

public final class HttpRequestBuilder {
    public Action2 callback;
    public final ArrayList parameters = new ArrayList();
    public final ArrayList headers = new ArrayList();
    public final RequestPriority priority = RequestPriority.Default;
    public FrameType frameType = FrameType.HEADERS;
}
