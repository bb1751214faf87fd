/*
 * Callback that receives a URL, its status code, a breadcrumbs header and an overflow flag.
 */
package unnamed;

public interface LogCallback {
    void onEvent(String url, int statusCode, String breadcrumbsHeader, boolean breadcrumbsOverflow);
}
