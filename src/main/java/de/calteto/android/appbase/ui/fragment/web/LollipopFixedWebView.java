/*
 * WebView subclass that adds no behavior and only forwards its constructor arguments.
 */
package de.calteto.android.appbase.ui.fragment.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    /**
     * This two-argument signature lets layout XML inflate the view.
     */
    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
