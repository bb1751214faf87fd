/*
 * Callback contract with two methods that run a request for a media item key.
 */
package unnamed;

public interface Transformer extends BaseCallback {
   Object runRequest(Request request, RequestContext context, MediaItemKey key);

   Object runRequestAsync(Request request, RequestContext context, MediaItemKey key);
}
