/*
 * A RelativeLayout with no behaviour of its own; its only constructor passes the context and XML
 * attributes to the parent, so it can be created from layout XML.
 */
package de.calteto.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout container for preroll ads.
 */

public class PrerollAdContainer extends RelativeLayout {

    /* ********************************************************************************************
     * Construction
     * ********************************************************************************************/
    public PrerollAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
