/*
 * Base request whose subclasses fill urls with resolved stream addresses; urls stays null until
 * set.
 */
package de.calteto.player.network.web;

import java.util.List;

public abstract class UrlListRequest extends BaseRequest {

    protected List<String> urls;

    public UrlListRequest(String url) {
        super(1, url);
    }

    public List<String> getUrls() {
        return urls;
    }
}
