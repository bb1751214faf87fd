/*
 * Turns a Windows Media playlist URL into stream URLs: it picks an ASX or ASF request by the URL's
 * suffix, hands it to the shared RequestProcessor, and reads the URLs the request holds once
 * process returns.
 */
package de.calteto.player.network.web;

import java.util.List;

import timber.log.Timber;

public class WmaPlaylistResolver {

    private final static String TAG = "WmaPlaylistResolver";

    private final RequestProcessor mRequestProcessor;

    public WmaPlaylistResolver(RequestProcessor requestProcessor) {
        mRequestProcessor = requestProcessor;
    }

    public List<String> resolve(String url) {
        // endsWith is case-sensitive, so a URL ending in ".ASX" is loaded as ASF.
        if(url.endsWith(".asx")) {
            return loadAsx(url);
        }
        else {
            return loadAsf(url);
        }
    }

    private List<String> loadAsf(String url) {

        Timber.tag(TAG).d("loading ASF ...");

        if(url.startsWith("mmsh")) {
            url = "http" + url.substring(4);
        }
        else if(url.startsWith("mms")) {
            url = "http" + url.substring(3);
        }

        AsfRequest request = new AsfRequest(url);
        mRequestProcessor.process(request);
        return request.getUrls();
    }

    private List<String> loadAsx(String url) {

        Timber.tag(TAG).d("loading ASX ...");

        AsxRequest request = new AsxRequest(url);
        mRequestProcessor.process(request);
        return request.getUrls();
    }

}
