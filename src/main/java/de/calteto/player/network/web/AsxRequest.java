/*
 * Fills the inherited urls list by reading the whole response body into one string and handing it
 * to AsxParser.
 */
package de.calteto.player.network.web;

import java.io.InputStream;

public class AsxRequest extends UrlListRequest {

    public AsxRequest(String resourceUrl) {
        super(resourceUrl);
    }

    @Override
    public void parseResponse(InputStream is) throws Exception {
        AsxParser parser = new AsxParser();
        urls = parser.parse(Util.getStreamAsString(is));
    }
}
