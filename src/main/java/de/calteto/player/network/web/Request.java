/*
 * Describes an HTTP request that a RequestProcessor executes and that then carries its own
 * outcome. The processor reads the method code, URL, parameters, headers and response format,
 * writes back status code, headers, content length and error text, and calls parseResponse for
 * successful bodies.
 */
package de.calteto.player.network.web;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public interface Request {

    //=============================================================================================
    // CONSTANTS

    public static final int HTTP_POST = 2;
    /**
     * Together with HTTP_POST (2) and HTTP_GET (1) these method codes cover 1 to 5;
     * PooledRequestProcessor handles exactly these values.
     */
    public static final int HTTP_PUT = 3;
    public static final int HTTP_DELETE = 4;
    public static final int HTTP_HEAD = 5;
    public static final int HTTP_GET = 1;

    /**
     * Codes from 1000 upward stand for outcomes that have no HTTP status, such as timeouts or
     * socket errors. PooledRequestProcessor reports a parsed 2xx response as failed when its code
     * is 1000 or more after parsing.
     */
    public static final int RESPONSE_ERROR_UNKNOW = 1000;
    public static final int RESPONSE_STREAM_CLOSED = 1001;
    public static final int RESPONSE_USER_PAUSED = 1002;
    public static final int RESPONSE_USER_CANCELED = 1003;
    public static final int RESPONSE_TIMED_OUT = 1004;
    public static final int RESPONSE_SOCKET_ERROR = 1005;
    public static final int RESPONSE_NO_NETWORK = 1006;

    //=============================================================================================
    // METHODS

    /**
     * @param abort true means a hard abort
     */
    public void cancel(boolean abort);

    public String getResourceUrl();

    public int getMethod();

    public List<NameValuePair> getParameters();

    public List<Header> getHeaders();

    public int getResponseCode();

    public void setResponseCode(int code);

    public void setResponseHeaders(Header[] headers);

    public Header[] getResponseHeaders();

    public void setResponseContentLength(long contentLength);

    public long getResponseContentLength();

    public void setErrorMsg(String msg);

    public String getErrorMsg();

    public void parseResponse(HttpResponse response) throws Exception;

    /**
     * @return preferred response format, e.g. json, xml, etc.
     */
    public String getResponseFormat();
}
