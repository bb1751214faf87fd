package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for Google App Indexing's Action: a user action (a type such as
 * "http://schema.org/ViewAction") on a titled page of the app.
 */
public final class Action {

    public final String type;
    public final String name;
    public final Uri url;

    private Action(String type, String name, Uri url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public static Action newAction(String type, String name, Uri url) {
        return new Action(type, name, url);
    }
}
