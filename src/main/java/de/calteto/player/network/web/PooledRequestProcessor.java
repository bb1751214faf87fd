/*
 * Executes Request objects over one shared Apache HttpClient, either on a thread pool or
 * synchronously on the caller's thread. Each request is wrapped in a Runner, which builds the HTTP
 * method from the request's method code, URL, format suffix, parameters and headers. The Runner
 * executes it, stores status, headers and length on the request, lets the request parse successful
 * bodies, and posts HTTP_STARTED then HTTP_SUCCEEDED or HTTP_FAILED to an optional handler.
 * Waiting Runners sit in a priority queue; MyPoolExecutor records running ones so cancel and
 * shutDown can reach both groups.
 */
package de.calteto.player.network.web;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.CharBuffer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import timber.log.Timber;

public class PooledRequestProcessor implements RequestProcessor {

    //=============================================================================================
    // CONST/VAR

    private static final String TAG = "PooledRequestProcessor";

    // change defaults here
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 3;
    /**
     * A queue limit of 0 disables the size check in process, so by default any number of requests
     * may wait.
     */
    private static final int MAX_QUEUE_SIZE = 0;

    private AbstractHttpClient httpClient;
    private ClientConnectionManager connectionManager;
    private BlockingQueue<Runnable> workingQueue;
    /**
     * Only Runners are ever handed to this executor, which lets cancel and shutDown cast queued
     * and running tasks back to Runner.
     */
    private MyPoolExecutor executor;
    private int maxQueueSize;
    private String userAgent;

    //=============================================================================================
    // CONSTRUCTORS

    public PooledRequestProcessor() {
        this(CORE_POOL_SIZE, MAX_POOL_SIZE, MAX_QUEUE_SIZE, null);
    }

    public PooledRequestProcessor(String userAgent) {
        this(CORE_POOL_SIZE, MAX_POOL_SIZE, MAX_QUEUE_SIZE, userAgent);
    }

    public PooledRequestProcessor(int corePoolSize, int maxPoolSize, String userAgent) {
        this(corePoolSize, maxPoolSize, MAX_QUEUE_SIZE, userAgent);
    }

    public PooledRequestProcessor(int corePoolSize, int maxPoolSize, int maxQueueSize,
                                  String userAgent) {
        // Connect and socket-read timeouts default to 30000 ms.
        this(corePoolSize, maxPoolSize, maxQueueSize, 30000, userAgent);
    }

    public PooledRequestProcessor(int corePoolSize, int maxPoolSize, int maxQueueSize, int timeout,
                                  String userAgent) {
        this.maxQueueSize = maxQueueSize;
        this.userAgent = userAgent;

        BasicHttpParams params = new BasicHttpParams();
        // Both timeouts share the one value, in milliseconds.
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        // The client checks a pooled connection for staleness before reusing it.
        HttpConnectionParams.setStaleCheckingEnabled(params, true);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // The thread-safe manager lets every pool thread share the one client; each response must
        // be consumed or its method aborted so the connection returns to the pool.
        connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        httpClient = new DefaultHttpClient(connectionManager, params);
        httpClient.setHttpRequestRetryHandler(new MyHttpRequestRetryHandler());
        // An unbounded priority queue, so waiting Runners are taken in Runner.compareTo order
        // rather than purely in submission order.
        workingQueue = new PriorityBlockingQueue<Runnable>();
        // Idle threads above the core size expire after 1 ms.
        executor = new MyPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.MILLISECONDS,
                workingQueue);

        httpClient.setRedirectHandler(new MyRedirectHandler());
    }

    //=============================================================================================
    // METHODS

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public void shutDown() {
        Timber.tag(TAG).d("shutting down ...");
        // cancel all current runnables
        for (Runnable r : executor.getCurrentRunnables()) {
            ((Runner) r).getRequest().cancel(true);
        }
        // cancel all waiting runnables
        for (Runnable r : executor.getQueue()) {
            ((Runner) r).getRequest().cancel(true);
        }
        // Every running and waiting request is flagged canceled before the connection manager and
        // then the executor are shut down.
        connectionManager.shutdown();
        executor.purge();
        executor.shutdown();

        Timber.tag(TAG).d("shutdown complete");
    }

    @Override
    public boolean process(Request request, ResponseHandler handler) {
        return process(request, handler, false);
    }

    @Override
    public boolean process(Request request, ResponseHandler handler, boolean force) {
        // Only waiting requests count toward the limit, not running ones: with maxQueueSize 2 and
        // two waiting, a third call returns false unless force is true. A limit of 0 or less never
        // rejects.
        if (!force && maxQueueSize > 0 && workingQueue.size() >= maxQueueSize) {
            Timber.tag(TAG).e("queue size exceeded");
            return false;
        }

        try {
            Runner r = new Runner(request, handler);
            // The queue is unbounded, so a rejection comes from an executor that has been shut
            // down; it is reported as false rather than thrown.
            executor.execute(r);
            return true;
        }
        catch (RejectedExecutionException e) {
            Timber.tag(TAG).e("execution rejected!");
            return false;
        }
    }

    @Override
    // handle request synchronously
    public void process(Request request) {
        // Runs on the calling thread with no handler, so the outcome is read only from the
        // request's response code, headers and error message. It skips the queue limit and the
        // executor, so cancel cannot find it.
        Runner r = new Runner(request, null);
        r.run();
    }

    public int getActiveCount() {
        return executor.getActiveCount();
    }

    @Override
    public boolean cancel(Request request, boolean all) {
        // cancel only one!!!
        // look if request is currently running
        for (Runnable r : executor.getCurrentRunnables()) {
            // Matching uses Request.equals, which for BaseRequest compares the URL only, so the
            // first running request with the same URL matches even if it is a different object.
            Runner pr = (Runner) r;
            Timber.tag(TAG).d("current cancel " + pr + "?");
            if (pr.getRequest().equals(request)) {
                // A running request only gets its cancel flag set; its HTTP exchange is not
                // interrupted here.
                pr.getRequest().cancel(all);
                return true;
            }
        }

        for (Runnable r : executor.getQueue()) {
            Runner pr = (Runner) r;
            Timber.tag(TAG).d("queued cancel " + pr + "?");
            if (pr.getRequest().equals(request)) {
                pr.getRequest().cancel(all);
                // A queued request is also taken out of the executor's queue so it never starts;
                // remove may fail if a worker took it meanwhile, and true is returned either way.
                if (executor.remove(pr)) {
                    Timber.tag(TAG).d("request " + request + " removed.");
                }
                else {
                    Timber.tag(TAG).d("request " + request + " NOT removed.");
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void addCookie(String domain, String cookies) {
        // Splits on ';' then '=': "a=1; b=2" yields cookies named "a" and " b" (leading space
        // kept). Each is given the domain and added to the client's shared store.
        String[] cos = cookies.split(";");

        for (String co : cos) {
            Timber.tag(TAG).d("co:" + co);
            String[] c = co.split("=");
            // A pair that does not split into exactly two parts, such as "flag" or "a=b=c", gets a
            // null value.
            Cookie cookie = new BasicClientCookie(c[0], c.length == 2 ? c[1] : null);
            ((BasicClientCookie) cookie).setDomain(domain);
            httpClient.getCookieStore().addCookie(cookie);
        }
    }

    /**
     * Logs the cookie count, then each cookie's domain, name, value and expiry date.
     */
    public void logCookies() {
        CookieStore store = httpClient.getCookieStore();
        Log.w(TAG, "********* cookies *********** " + store.getCookies().size());
        for (Cookie cookie : store.getCookies()) {
            StringBuilder sb = new StringBuilder();
            sb.append("cookie: ").append(cookie.getDomain());
            sb.append(":");
            sb.append(cookie.getName());
            sb.append(":");
            sb.append(cookie.getValue());
            sb.append(":");
            sb.append(cookie.getExpiryDate());
            Timber.tag(TAG).d(sb.toString());
        }
    }

    public void clearCookies() {
        Timber.tag(TAG).d("clearing all cookies");
        httpClient.getCookieStore().clear();
    }

    /**
     * Replacing the store affects every later request, since all pool threads share this client.
     */
    public void setCookieStore(CookieStore cookieStore) {
        httpClient.setCookieStore(cookieStore);
    }

    //=============================================================================================
    // HELPER

    private void addParamsToUrl(StringBuilder sbuf, List<NameValuePair> nvp) {

        if (nvp == null || nvp.isEmpty()) {
            return;
        }

        // Joins pairs as name=value with '&' between them, each part passed through URLEncoder, so
        // a space becomes '+'. For (q, "a b") and (n, "1") the result is q=a+b&n=1.
        for (int i = 0; i < nvp.size(); i++) {
            NameValuePair n = nvp.get(i);
            sbuf.append(URLEncoder.encode(n.getName()));
            sbuf.append("=");
            sbuf.append(URLEncoder.encode(n.getValue()));
            if (i < nvp.size() - 1) {
                sbuf.append("&");
            }
        }
    }

    private String createGetUrl(Request request) {
        StringBuilder sbuf = new StringBuilder(request.getResourceUrl());
        // A non-empty response format becomes a suffix: resource "list" with format "json" gives
        // "list.json".
        if (request.getResponseFormat() != null && request.getResponseFormat().length() > 0) {
            sbuf.append(".").append(request.getResponseFormat());
        }

        //add params
        if (request.getParameters() != null && !request.getParameters().isEmpty()) {
            // The '?' and query are added only when parameters exist, so a GET without parameters
            // keeps a bare URL.
            sbuf.append("?");
            addParamsToUrl(sbuf, request.getParameters());
        }
        return sbuf.toString();
    }

    /**
     * No query string here: POST parameters travel in the form body that getMethod attaches.
     */
    private String createPostUrl(Request request) {

        StringBuilder sbuf = new StringBuilder(request.getResourceUrl());
        if (request.getResponseFormat() != null && request.getResponseFormat().length() > 0) {
            sbuf.append(".").append(request.getResponseFormat());
        }
        return sbuf.toString();
    }

    /**
     * As with POST, PUT parameters go into the form body, not the URL.
     */
    private String createPutUrl(Request request) {
        StringBuilder sbuf = new StringBuilder(request.getResourceUrl());
        if (request.getResponseFormat() != null && request.getResponseFormat().length() > 0) {
            sbuf.append(".").append(request.getResponseFormat());
        }
        return sbuf.toString();
    }

    private String createDeleteUrl(Request request) {
        StringBuilder sbuf = new StringBuilder(request.getResourceUrl());
        if (request.getResponseFormat() != null && request.getResponseFormat().length() > 0) {
            sbuf.append(".").append(request.getResponseFormat());
        }
        // Unlike the GET URL, '?' is appended even with no parameters, giving a URL that ends in
        // '?'.
        sbuf.append("?");
        addParamsToUrl(sbuf, request.getParameters());
        return sbuf.toString();
    }

    /**
     * Maps the request's method code to an HttpClient method and adds an Accept-Encoding: gzip
     * header to each one. Any other code throws IllegalArgumentException, which run turns into a
     * RESPONSE_ERROR_UNKNOW failure.
     */
    private HttpRequestBase getMethod(Request request) throws Exception {
        HttpRequestBase mth;
        String url;
        switch (request.getMethod()) {
            case Request.HTTP_GET:
                url = createGetUrl(request);
                mth = new HttpGet(url);
                break;
            case Request.HTTP_POST:
                url = createPostUrl(request);
                // The parameters are sent as a UTF-8 url-encoded form body.
                mth = new HttpPost(url);
                ((HttpPost) mth).setEntity(new UrlEncodedFormEntity(request.getParameters(),
                        "utf-8"));
                break;
            case Request.HTTP_PUT:
                url = createPutUrl(request);
                mth = new HttpPut(url);
                ((HttpPut) mth).setEntity(new UrlEncodedFormEntity(request.getParameters(),
                        "utf-8"));
                break;
            case Request.HTTP_DELETE:
                url = createDeleteUrl(request);
                mth = new HttpDelete(url);
                break;
            case Request.HTTP_HEAD:
                // HEAD reuses the GET URL, query string included.
                url = createGetUrl(request);
                mth = new HttpHead(url);
                break;
            default:
                throw new IllegalArgumentException("unknown method: " + request.getMethod());
        }
        // allow gzip compression
        mth.addHeader(ENCODING, GZIP);
        return mth;
    }

    /**
     * Same unwrapping as BaseRequest.getUngzippedContent: null without an entity, otherwise the
     * content stream, wrapped in a GZIPInputStream only when the Content-Encoding value contains
     * "gzip".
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

    //=============================================================================================
    // INNER

    private class Runner implements Runnable, Comparable<Runner> {

        /**
         * A Runner carries one request and its optional handler through one execution; the built
         * method is kept so the failure paths can abort it.
         */
        private ResponseHandler handler;
        private Request request;
        private HttpRequestBase method;
        /**
         * Lower values run first; every Runner starts at 10 and nothing here changes it, so queue
         * order falls back to creation time.
         */
        private int priority = 10;
        /**
         * Holds the one-line status and timing log text of this run.
         */
        private StringBuilder sbuf = new StringBuilder();
        private long created;

        public Runner(Request request, ResponseHandler handler) {
            this.request = request;
            this.handler = handler;
            // Creation time in milliseconds breaks priority ties in compareTo.
            created = System.currentTimeMillis();
        }

        public Request getRequest() {
            return request;
        }

        @Override
        public void run() {
            // The steps run in this order: build the method, apply headers, announce start,
            // execute, record status, headers and length, dispatch on status, then release the
            // entity. Any exception jumps to the matching catch, which records a RESPONSE_* code
            // and posts HTTP_FAILED.
            try {
                // get method
                method = getMethod(request);

                // set headers
                List<Header> hds = request.getHeaders();
                if (hds != null && !hds.isEmpty()) {
                    // setHeaders replaces every header already on the method, including the
                    // Accept-Encoding header added in getMethod, with the request's own list.
                    method.setHeaders(hds.toArray(new Header[hds.size()]));
                }

                //=====================================================================================
                // MAIN
                // send started
                if (handler != null) {
                    // Each message carries the request as its obj, so the handler reads the
                    // results from that same object; with a null handler nothing is posted.
                    handler.sendMessage(Message.obtain(handler, RequestProcessor.HTTP_STARTED,
                            request));
                }

                long start = System.currentTimeMillis();

                // The shared client applies cookies, the retry handler and the redirect handler
                // during this call.
                HttpResponse response = httpClient.execute(method);

                int responseCode = response.getStatusLine().getStatusCode();
                // set response code
                request.setResponseCode(responseCode);

                // statistics
                sbuf.append("status: ").append(responseCode).append(", ")
                        .append(System.currentTimeMillis() - start).append("ms, ")
                        .append(method.getURI());
                Timber.tag(TAG).d(sbuf.toString());

                // set headers
                request.setResponseHeaders(response.getAllHeaders());

                // set content length
                if (response.getEntity() != null) {
                    // A negative length means the length is unknown; with no entity the previous
                    // value is left in place.
                    request.setResponseContentLength(response.getEntity().getContentLength());
                }

                // process response
                switch (responseCode) {
                    // Only 200, 201 and 206 are parsed; the request's parser may itself set a code
                    // of 1000 or more to signal failure.
                    case HttpStatus.SC_OK:
                    case HttpStatus.SC_CREATED:
                    case HttpStatus.SC_PARTIAL_CONTENT:
                        // get data
                        request.parseResponse(response);
                        // After parsing, a code still below 1000 means success; 1000 and above are
                        // the Request.RESPONSE_* failure codes.
                        if (request.getResponseCode() < 1000) {
                            // succeeded
                            if (handler != null) {
                                handler.sendMessage(Message.obtain(handler, RequestProcessor
                                        .HTTP_SUCCEEDED, request));
                            }
                        }
                        else {
                            // failed
                            if (handler != null) {
                                handler.sendMessage(Message.obtain(handler, RequestProcessor
                                        .HTTP_FAILED, request));
                            }
                        }
                        break;

                    //-----------------------------------------------------------------------------
                    case HttpStatus.SC_NO_CONTENT:
                        // no content to parse
                        if (handler != null) {
                            // 204 has no body, so parsing is skipped and the request counts as
                            // succeeded.
                            handler.sendMessage(Message.obtain(handler, RequestProcessor
                                    .HTTP_SUCCEEDED, request));
                        }
                        break;

                    //-----------------------------------------------------------------------------
                    default:
                        // Any status not listed above is a failure; the body is read only to log
                        // it, and the error message is set to the fixed text "failed".
                        Timber.tag(TAG).d("failed, " + responseCode);
                        // log error
                        InputStream is = getUngzippedContent(response.getEntity());
                        String msg = Util.getStreamAsString(is);
                        Timber.tag(TAG).d("response:" + msg);
                        // set error
                        request.setErrorMsg("failed");
                        // send failed
                        if (handler != null) {
                            handler.sendMessage(Message.obtain(handler, RequestProcessor
                                    .HTTP_FAILED, request));
                        }
                        break;
                }

                // consume content
                if (responseCode != HttpStatus.SC_NO_CONTENT && request.getMethod() != Request
                        .HTTP_HEAD) {
                    // Consuming the entity finishes reading the body so the connection can go back
                    // to the pool; 204 and HEAD responses have no body to read.
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        entity.consumeContent();
                    }
                }
            }
            catch (ConnectTimeoutException e) {
                // Connect timeouts are recorded as RESPONSE_TIMED_OUT without aborting the method.
                Log.w(TAG, request.getResourceUrl() + ", timed out", e);
                request.setResponseCode(Request.RESPONSE_TIMED_OUT);
                request.setErrorMsg(e.getMessage());
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, RequestProcessor.HTTP_FAILED,
                            request));
                }
            }
            catch (SocketException e) {
                Log.w(TAG, request.getResourceUrl() + ", socket failed", e);
                // Aborting drops the connection instead of returning it to the pool mid-exchange.
                if (method != null) {
                    method.abort();
                }
                request.setResponseCode(Request.RESPONSE_SOCKET_ERROR);
                request.setErrorMsg(e.getMessage());
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, RequestProcessor.HTTP_FAILED,
                            request));
                }
            }
            catch (Exception e) {
                Log.w(TAG, request.getResourceUrl() + " failed", e);
                if (method != null) {
                    method.abort();
                }
                // Anything else, including parser exceptions and an unknown method code, ends as
                // RESPONSE_ERROR_UNKNOW; method is still null only when getMethod threw.
                request.setResponseCode(Request.RESPONSE_ERROR_UNKNOW);
                request.setErrorMsg(e.getMessage());
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, RequestProcessor.HTTP_FAILED,
                            request));
                }
            }
        }

        /**
         * Orders the priority queue: lower priority value first, then earlier creation time.
         * Runners created at 100 ms and 200 ms with equal priority compare as -1, so the older one
         * runs first.
         */
        @Override
        public int compareTo(Runner o) {
            // lower priority value runs first
            if (priority < o.priority) {
                return -1;
            }
            else if (priority > o.priority) {
                return 1;
            }
            else {
                // equal prio -> first come, first served
                if (created <= o.created) {
                    return -1;
                }
                else {
                    return 1;
                }
            }
        }
    }

    private class MyHttpRequestRetryHandler implements HttpRequestRetryHandler {

        @Override
        public boolean retryRequest(IOException exception, int executionCount, HttpContext
                context) {
            // Called by the client after an IOException during execution; returning true repeats
            // the request.
            Timber.tag(TAG).d("RETRY: " + executionCount + ", " + exception.getMessage());
            // executionCount counts the attempts made so far, so a request runs at most three
            // times.
            if (executionCount >= 3) {
                return false;
            }
            HttpRequest req = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            Boolean sent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
            // A request with a body (POST, PUT) is not retried once it was fully sent, so the
            // server never gets the same form twice. Requests without a body, and requests not yet
            // sent, are retried.
            if (req instanceof HttpEntityEnclosingRequest && sent != null && sent) {
                return false;
            }
            return true;
        }
    }

    private class MyRedirectHandler extends DefaultRedirectHandler {

        @Override
        public URI getLocationURI(HttpResponse response, HttpContext context) throws
                ProtocolException {
            if (response == null) {
                throw new IllegalArgumentException("HTTP response may not be null");
            }

            // get the location header to find out where to redirect to
            Header locationHeader = response.getFirstHeader("location");
            // A redirect response without a Location header cannot be followed, so the redirect
            // fails with a ProtocolException.
            if (locationHeader == null) {
                // got a redirect response, but no location header
                throw new ProtocolException("Received redirect response " + response
                        .getStatusLine()
                        + " but no location header");
            }
            String location = locationHeader.getValue();

            // Some characters that java.net.URI does not accept unescaped are percent-encoded
            // before the default handler parses the location.
            String encodedUrl = urlEncode(location);
            if (!location.equals(encodedUrl)) {
                Header encodedLocationHeader = new BasicHeader("location", encodedUrl);

                // The header is swapped only when encoding changed the text, so the default
                // handler reads the encoded value.
                response.removeHeader(locationHeader);
                response.addHeader(encodedLocationHeader);
            }

            // The default handler then builds the redirect URI from the rewritten header.
            return super.getLocationURI(response, context);
        }

        private String urlEncode(String url) {
            // Percent-encodes only { } | [ ] and ^ and copies every other character, so "a{b}"
            // becomes "a%7Bb%7D"; null or empty input returns null.
            if (url == null || url.length() == 0) {
                return null;
            }

            // Three output chars per input char is the most any character expands to, so appends
            // cannot overflow the buffer.
            CharBuffer cb = CharBuffer.allocate(url.length() * 3);
            for (int i = 0; i < url.length(); i++) {
                char c = url.charAt(i);
                switch (c) {
                    case '{':
                        cb.append("%7B");
                        break;
                    case '}':
                        cb.append("%7D");
                        break;
                    case '|':
                        cb.append("%7C");
                        break;
                    case '[':
                        cb.append("%5B");
                        break;
                    case ']':
                        cb.append("%5D");
                        break;
                    case '^':
                        cb.append("%5E");
                        break;
                    default:
                        cb.append(c);
                }
            }
            // flip limits the buffer to the written part, so toString returns only the encoded
            // text.
            cb.flip();
            return cb.toString();
        }
    }

    /**
     * A ThreadPoolExecutor that also records which Runners are executing at the moment.
     */
    private class MyPoolExecutor extends ThreadPoolExecutor {

        /**
         * A copy-on-write set, so cancel and shutDown can iterate it from other threads while
         * workers add and remove entries.
         */
        private Set<Runnable> currentRunnables = new CopyOnWriteArraySet<Runnable>();

        public MyPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit
                timeUnit, BlockingQueue<Runnable> workingQueue) {
            super(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workingQueue);
        }

        public Set<Runnable> getCurrentRunnables() {
            return currentRunnables;
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            // Removed once the task ends, whether it completed or threw, so the set holds only
            // Runners still executing.
            currentRunnables.remove(r);
        }

        @Override
        protected void beforeExecute(Thread t, Runnable r) {
            // Workers run at the lowest thread priority, and each Runner is registered before it
            // starts so cancel can find it while it runs.
            t.setPriority(Thread.MIN_PRIORITY);
            currentRunnables.add(r);
            super.beforeExecute(t, r);
        }
    }
}
