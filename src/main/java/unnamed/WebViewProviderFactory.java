/*
 * Abstracts a provider of Chromium support-library boundary objects: a converter from framework
 * WebKit types, the statics, a profile store, a per-WebView provider and the list of supported
 * feature names.
 */
package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface WebViewProviderFactory {
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    StaticsBoundaryInterface getStatics();

    ProfileStoreBoundaryInterface getProfileStore();

    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String[] getFeatureNames();
}
