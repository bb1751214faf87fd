/*
 * Single callback-driven operation that loads an ad from a request URL.
 */
package unnamed;

public interface RequestHandler {
    void loadAd(String requestUrl, RequestOptions options, ResponseCallback callback, RequestExtras extras, ContinuationCallback continuationCallback);
}
