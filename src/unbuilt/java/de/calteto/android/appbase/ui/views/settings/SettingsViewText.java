/*
 * Inflates the settings text layout into this view and sets its textView to the text attribute
 * given in XML, read inside the attribute callback.
 */
package de.calteto.android.appbase.ui.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.prime.R;

import styleables.Styleables;

import utils.AttributeUtils;

/** Custom view that represents a single text item for the settings screen */
public class SettingsViewText extends FrameLayout
{
    /**
     * Assigned only inside the attribute callback in the constructor.
     */
    public TextView textView;

    public SettingsViewText( @NonNull Context context, @Nullable AttributeSet attrs )
    {
        super( context, attrs );

        // Inflate and add child views
        View layoutView = LayoutInflater.from( getContext() ).inflate(
                R.layout.settings_item_text, this, true );

        AttributeUtils.withAttributes( getContext(), attrs, Styleables.SETTINGS_VIEW_TEXT, array -> {
            // TypedArray.getString returns null when the attribute is absent, which leaves the
            // text view empty.
            String text = array.getString( Styleables.SETTINGS_VIEW_TEXT_TEXT );

            textView = layoutView.findViewById( R.id.textView );
            textView.setText( text );
        } );
    }
}
