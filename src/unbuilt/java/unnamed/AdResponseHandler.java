/*
 * Turns an ad failure into a result delivery. On failure it asks the factory for results built
 * from the request and the captured response's adapter list, then hands them to the sink with a
 * null second argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AdResponseHandler implements AdFailureListener
{
    public final AdResultFactory factory;
    public final AdResultSink listener;
    public final AdRequestContext request;
    public final AdResponseInfo response;
    
    public AdResponseHandler(final AdRequestContext request, final AdResultSink listener, final AdResultFactory factory) {
        this.request = request;
        this.listener = listener;
        this.factory = factory;
        // The response is read once from the request's holder here, so a later change to the
        // holder is not seen by onAdFailed.
        this.response = (AdResponseInfo)request.responseHolder.response;
    }
    
    @Override
    public final void onAdFailed(final com.google.android.gms.ads.internal.client.zze zze) {
        final List adapters = this.response.adapters;
        final ArrayList results = this.factory.createResults(this.request, null, adapters);
        this.listener.deliver(results, null);
    }
}
