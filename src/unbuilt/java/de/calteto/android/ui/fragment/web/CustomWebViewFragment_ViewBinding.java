/*
 * Fills CustomWebViewFragment's WebView and ProgressBar fields from the source view, on top of the
 * toolbar bindings made by the superclass, and clears them again in unbind. The target field
 * doubles as the bound flag: the constructor sets it, unbind nulls it, and a second unbind throws.
 */
package de.calteto.android.ui.fragment.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ToolbarFragment_ViewBinding;

import e.c.c_2;

public class CustomWebViewFragment_ViewBinding extends ToolbarFragment_ViewBinding
{
    public CustomWebViewFragment target;

    public CustomWebViewFragment_ViewBinding( CustomWebViewFragment target, View source )
    {
        super( target, source );

        this.target = target;

        // Each field gets the result of c_2.d for its layout id and expected class; the quoted
        // text names the field being filled.
        target.mWebView = c_2.d( source, R.id.web_view, "field 'mWebView'", WebView.class );
        target.mSpinner = c_2.d( source, R.id.web_view_progressBar, "field 'mSpinner'", ProgressBar.class );
    }

    @Override
    public void unbind()
    {
        CustomWebViewFragment target = this.target;

        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }

        // target is nulled before the fields are cleared, so any later unbind call reaches the
        // exception above.
        this.target = null;

        target.mWebView = null;
        target.mSpinner = null;

        // The superclass clears its own bindings last, after this class's fields.
        super.unbind();
    }
}
