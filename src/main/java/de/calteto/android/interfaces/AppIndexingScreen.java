package de.calteto.android.interfaces;

/**
 * A screen that reports itself to app indexing while shown. Its host calls pageIndexingDisconnect
 * when the screen goes away.
 */
public interface AppIndexingScreen {

    void indexPage();

    void pageIndexingDisconnect();
}
