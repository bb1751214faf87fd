/*
 * Collects the values of the "Ref" lines of a line-based text response into the inherited urls
 * list, replacing any earlier list.
 */
package de.calteto.player.network.web;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AsfRequest extends UrlListRequest {

    public AsfRequest(String resourceUrl) {
        super(resourceUrl);
    }

    @Override
    public void parseResponse(InputStream is) throws Exception {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        String line;
        urls = new ArrayList<>();
        while ((line = br.readLine()) != null) {
            if (line.startsWith("Ref") && line.contains("=")) {
                // Takes everything after the first '=', so "Ref1=abc" adds "abc"; lines not
                // starting with "Ref" or lacking '=' are skipped.
                urls.add(line.substring(line.indexOf('=') + 1));
            }
        }
    }
}
