/*
 * Loads a URL taken from the fragment extras into a WebView under a toolbar, and routes some link
 * schemes to other apps or the host activity. prepareExtras stores the URL. onViewCreated then
 * sets up the toolbar, installs the client and loads the page. The inner client shows the WebView
 * and hides the loading indicator when a page finishes, and logs load, HTTP and SSL errors.
 * Leaving the view wipes WebView storage and cookies before the binding is released.
 */
package de.calteto.android.appbase.ui.fragment.web

import webutils.WebResourceLogUtils
import types.FragmentType
import logging.AppLogger
import res.StringRes
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import de.calteto.android.appbase.ui.fragment.BaseToolbarFragment
import databinding.FragmentWebViewBinding
import deeplinking.WebViewEventListener

/**
 * Fragment used to show web content.
 *
 */
class CustomWebViewFragment : BaseToolbarFragment() {

    private var bindingOrNull: FragmentWebViewBinding? = null

    /**
     * Only valid between onCreateView and onDestroyView; any other access throws.
     */
    private val binding get() = bindingOrNull!!

    /**
     * Assigned only in prepareExtras, so loadContent throws UninitializedPropertyAccessException
     * unless that call happened first.
     */
    private lateinit var url: String

    /**
     * File access is always turned off. JavaScript is turned on by a plain substring test over the
     * whole URL, so a match in the path or query counts too.
     */
    private fun configureWebSettings(url: String) {
        binding.webView.settings.allowFileAccess = false

        // Activate JavaScript
        if (url.contains("maze.co")) {
            binding.webView.settings.javaScriptEnabled = true
        }

    }

    private fun configureWebView() {
        binding.webView.isVerticalScrollBarEnabled = true
        binding.webView.isHorizontalScrollBarEnabled = false

        // Installing the inner client sends page-finished, error and link-navigation callbacks to
        // the handlers below.
        binding.webView.webViewClient = CustomWebViewClient()
    }

    private fun loadContent() {
        // A blank URL, including the empty default from prepareExtras, loads nothing and skips
        // configureWebSettings, so onPageFinished never switches the visibility.
        if (url.isNotBlank()) {
            configureWebSettings(url)

            AppLogger.debug("Loading WebView for url [%s]", url)
            binding.webView.loadUrl(url)
        }
    }

    override val type: FragmentType
        get() = FragmentType.WEB_VIEW

    override val toolbar: Toolbar
        get() = binding.toolbarInclude.toolbar

    override val titleView: TextView
        get() = binding.toolbarInclude.toolbarTitle

    override val appBarLayout: AppBarLayout
        get() = binding.toolbarInclude.appbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingOrNull = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // WebStorage and CookieManager are process-wide singletons, so this clears data for every
        // WebView in the app, not just this one. flush writes the cookie removal to storage. It
        // runs while the binding is still set.
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        super.onDestroyView()
        bindingOrNull = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(toolbarArgs)

        configureWebView()
        loadContent()
    }

    override fun prepareExtras(extras: Bundle?) {
        super.prepareExtras(extras)
        // Missing extras or a missing key both give an empty string, which loadContent then skips.
        url = extras?.getString("BUNDLE_KEY_URL") ?: ""
    }

    private inner class CustomWebViewClient : WebViewClient() {
        @Suppress("OVERRIDE_DEPRECATION")
        override fun onPageFinished(webview: WebView, url: String) {

            AppLogger.info("onPageFinished called with: url = [%s]", url)

            // Page callbacks can arrive after onDestroyView has cleared the binding. The null
            // check keeps the non-null binding getter from throwing then.
            bindingOrNull?.let {
                binding.webView.visibility = View.VISIBLE
                binding.loadingIndicator.visibility = View.GONE
            }

            super.onPageFinished(webview, url)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            AppLogger.error(
                "onReceivedError called with: view = [%s], request = [%s], error = [%s]",
                view, WebResourceLogUtils.describeRequest(request), error
            )
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest,
                                         errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            AppLogger.error(
                "onReceivedHttpError called with: view = [%s], request = [%s], errorResponse = [%s]",
                view, WebResourceLogUtils.describeRequest(request), WebResourceLogUtils.describeResponse(errorResponse)
            )
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            AppLogger.error(
                "onReceivedSslError called with: view = [%s], handler = [%s], error = [%s]",
                view, handler, error
            )
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            AppLogger.info("shouldOverrideUrlLoading with: request = [%s]", WebResourceLogUtils.describeRequest(request))

            // Both are null when the request or its URL is null. That case falls through to the
            // default handling.
            val urlString = request?.url?.toString()
            val scheme = request?.url?.scheme

            if (urlString != null) {
                // Branches are tested in order, so a scheme match wins. For example,
                // "mailto:a@b?x=delete_ppid" opens the mail chooser and does not request deletion.
                // Returning true stops the WebView from loading the URL itself.
                when {
                    "mailto".equals(scheme, ignoreCase = true) -> {
                        openMailLink(urlString)
                        return true
                    }
                    // Any tel: URL is handed to the dialer instead of being loaded.
                    "tel".equals(scheme, ignoreCase = true) -> {
                        openDialer(urlString)
                        return true
                    }
                    // Matches the text anywhere in the URL, whatever the scheme or host.
                    urlString.contains("delete_ppid") -> {
                        requestPpidDeletion()
                        return true
                    }
                }

            }

            // The default WebViewClient returns false, so every other URL loads in this WebView.
            return super.shouldOverrideUrlLoading(view, request)
        }


        @Suppress("NAME_SHADOWING")
        private fun openMailLink(url: String) {
            // ACTION_SENDTO with the mailto URI lets only mail-capable apps answer. The chooser is
            // titled with the chooseMailApp string.
            val uri = Uri.parse(url).buildUpon().build()
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            startActivity(Intent.createChooser(intent, getString(StringRes.chooseMailApp)))
        }

        @Suppress("NAME_SHADOWING")
        private fun openDialer(url: String) {
            // Any failure to start the dialer, such as no matching activity, is logged and
            // swallowed, and the link still counts as handled.
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: Exception) {
                AppLogger.warn(e, "Cannot call [%s], ignored exception", url)
            }
        }

        private fun requestPpidDeletion() {
            // The cast throws ClassCastException if the host activity does not implement
            // WebViewEventListener.
            val activity = requireActivity() as WebViewEventListener
            activity.onPpidDeleteRequested()
        }
    }
}
