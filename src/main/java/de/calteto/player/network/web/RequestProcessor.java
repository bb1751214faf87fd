package de.calteto.player.network.web;

public interface RequestProcessor {

    /**
     * Header name sent with the value GZIP on every request.
     */
    public static final String ENCODING = "Accept-Encoding";

    // protocols
    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    // codes
    public static final int HTTP_STARTED = 1;
    public static final int HTTP_SUCCEEDED = 2;
    public static final int HTTP_FAILED = 3;

    public static final String GZIP = "gzip";

    //=============================================================================================
    // METHODS

    public void shutDown();

    /**
     * @param request the request
     * @param handler the handler, may be null if not interested in return value
     * @return true if process accepted, false otherwise (e.g. queue limit exceeded)
     */
    public boolean process(Request request, ResponseHandler handler);

    /**
     * When ignoreQueueLimit is true, the queue-length check is skipped. A processor that has been
     * shut down still refuses the request.
     */
    public boolean process(Request request, ResponseHandler handler, boolean ignoreQueueLimit);

    /**
     * process synchronously. be sure to NOT run this on UI thread...
     *
     * @param request
     */
    public void process(Request request);

    /**
     * cancels the first running or queued task equal to the given request.
     *
     * @param request the request to be canceled
     * @param all     passed on to {@link Request#cancel(boolean)}
     * @return true if a request was canceled, false otherwise (e.g. not running or queued)
     */
    public boolean cancel(Request request, boolean all);

    /**
     * The cookie string holds name=value pairs separated by ';'. Each pair is stored with host as
     * its domain.
     */
    public void addCookie(String host, String cookie);
}
