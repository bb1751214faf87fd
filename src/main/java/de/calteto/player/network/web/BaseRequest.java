/*
 * Supplies the shared state for Request implementations. The processor fills the response fields
 * through the setters, then calls parseResponse(HttpResponse), which unwraps gzip if needed and
 * hands the body stream to the subclass's parseResponse(InputStream). Identity is the resource URL
 * alone, so two requests with the same URL compare equal whatever their method, parameters or
 * headers. That is what cancel lookups in PooledRequestProcessor match on. Subclasses only set the
 * URL through a constructor and implement stream parsing.
 */
package de.calteto.player.network.web;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public abstract class BaseRequest implements Request {

    //=============================================================================================
    // CONST/VAR

    public static final String GZIP = "gzip";

    /**
     * One of the Request.HTTP_* codes, 1 to 5; PooledRequestProcessor throws
     * IllegalArgumentException for any other value.
     */
    protected int method;
    protected String resourceUrl;
    // request
    protected boolean canceled = false;
    /**
     * Both flags are written together by cancel; aborted records whether that cancel was a hard
     * abort.
     */
    protected boolean aborted = false;
    /**
     * Outgoing headers and parameters start empty and are handed out by reference through the
     * getters, so callers add to these lists directly before processing.
     */
    protected List<Header> headers = new ArrayList<Header>();
    protected List<NameValuePair> params = new ArrayList<NameValuePair>();
    // response
    protected int responseCode;
    /**
     * Written by the processor after execution; responseCode may instead hold a Request.RESPONSE_*
     * code of 1000 or more for failures that have no HTTP status.
     */
    protected Header[] responseHeaders;
    protected long responseContentLength;
    protected String errorMsg;

    //=============================================================================================
    // CONSTRUCTORS

    public BaseRequest(int method) {
        this.method = method;
    }

    public BaseRequest(int method, String resourceUrl) {
        this.method = method;
        this.resourceUrl = resourceUrl;
    }

    //=============================================================================================
    // METHODS

    @Override
    public void cancel(boolean abort) {
        // Only records the flags; nothing in this method interrupts a transfer already in
        // progress.
        canceled = true;
        aborted = abort;
    }

    @Override
    public String getResourceUrl() {
        return this.resourceUrl;
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public List<NameValuePair> getParameters() {
        return params;
    }

    @Override
    public List<Header> getHeaders() {
        return headers;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public void setResponseHeaders(Header[] headers) {
        this.responseHeaders = headers;
    }

    @Override
    public Header[] getResponseHeaders() {
        return responseHeaders;
    }

    @Override
    public void setResponseContentLength(long len) {
        this.responseContentLength = len;
    }

    @Override
    public long getResponseContentLength() {
        return responseContentLength;
    }

    @Override
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public void parseResponse(HttpResponse response) throws Exception {
        // With no entity the stream is null, and the subclass parser then receives null.
        InputStream is = getUngzippedContent(response.getEntity());
        parseResponse(is);
    }

    public abstract void parseResponse(InputStream is) throws Exception;

    @Override
    public boolean equals(Object object) {
        if (object instanceof BaseRequest) {
            BaseRequest r = (BaseRequest) object;
            // Null-safe URL comparison: two null URLs are equal, and method, parameters and
            // headers are ignored.
            return resourceUrl == null ? r.resourceUrl == null : resourceUrl.equals(r.resourceUrl);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the URL alone so it agrees with equals; a null URL hashes to 0.
        return resourceUrl == null ? 0 : resourceUrl.hashCode();
    }

    /**
     * A non-empty value is appended to the URL as a ".format" suffix by PooledRequestProcessor.
     */
    @Override
    public String getResponseFormat() {
        // default null
        return null;
    }

    /**
     * Returns null without an entity; otherwise returns the raw content stream, wrapped in a
     * GZIPInputStream only when the Content-Encoding value contains "gzip" (so "x-gzip" matches
     * too). A null stream, missing header or null header value returns the stream unwrapped.
     */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        if (entity == null) {
            return null;
        }

        InputStream responseStream = entity.getContent();
        if (responseStream == null) {
            return responseStream;
        }

        Header header = entity.getContentEncoding();
        if (header == null) {
            return responseStream;
        }

        String contentEncoding = header.getValue();
        if (contentEncoding == null) {
            return responseStream;
        }

        if (contentEncoding.contains(GZIP)) {
            responseStream = new GZIPInputStream(responseStream);
        }
        return responseStream;
    }
}
