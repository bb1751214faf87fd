/*
 * Converts a java.net.HttpCookie to and from a plain object whose public fields hold its
 * attributes, so the cookie can be serialized and rebuilt later. create() copies every attribute
 * out, and toHttpCookie() builds a new HttpCookie from name and value and sets the rest back.
 */
package de.calteto.android.network;

import java.net.HttpCookie;

public class PersistableCookie {

    public String comment;
    public String commentURL;
    public String domain;
    public boolean discard;

    public String name;
    public String path;
    public String value;
    public int version;
    public long maxAge;

    public String port;
    public String portList;
    public boolean secure;

    /**
     * The name and value are copied as returned, so a cookie without them yields null fields.
     */
    public static PersistableCookie create(HttpCookie httpCookie) {

        PersistableCookie cookie = new PersistableCookie();
        cookie.name = httpCookie.getName();
        cookie.value = httpCookie.getValue();

        cookie.comment = httpCookie.getComment();
        cookie.commentURL = httpCookie.getCommentURL();

        cookie.version = httpCookie.getVersion();
        cookie.portList = httpCookie.getPortlist();
        cookie.path = httpCookie.getPath();
        cookie.maxAge = httpCookie.getMaxAge();
        cookie.domain = httpCookie.getDomain();
        cookie.discard = httpCookie.getDiscard();
        cookie.port = httpCookie.getPortlist();
        cookie.secure = httpCookie.getSecure();

        return cookie;
    }

    public final HttpCookie toHttpCookie() {
        // The HttpCookie constructor validates the name, so a null, empty or reserved name fails
        // here with an exception.
        HttpCookie httpCookie = new HttpCookie(name, value);

        httpCookie.setComment(comment);
        httpCookie.setCommentURL(commentURL);
        httpCookie.setVersion(version);
        httpCookie.setPortlist(portList);
        httpCookie.setPath(path);
        // The new HttpCookie counts max-age from its own creation time, so the cookie's lifetime
        // restarts each time it is rebuilt.
        httpCookie.setMaxAge(maxAge);
        httpCookie.setDomain(domain);
        httpCookie.setDiscard(discard);
        httpCookie.setPortlist(portList);
        httpCookie.setSecure(secure);

        return httpCookie;
    }
}
