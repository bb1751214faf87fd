/*
 * Inflates a settings row with a name and a description, and fills both labels from the
 * settingName and settingDescription XML attributes; only the description view is kept for
 * callers, through the public field.
 */
package de.calteto.android.ui.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.calteto.android.R;

public class SettingsViewTextAndDescription extends FrameLayout {

    /**
     * Public so callers can change the description text after inflation, once the XML has set it.
     */
    public TextView settingDescription;

    public SettingsViewTextAndDescription(Context context, AttributeSet attrs){
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.settings_item_text_and_description, this, true);
        TypedArray attributes =
                getContext().obtainStyledAttributes(attrs, R.styleable.SettingsViewTextAndDescription);

        // Attributes are handled in TypedArray index order, and an attribute absent from XML
        // leaves its label with whatever text the layout gives it.
        final int N = attributes.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case R.styleable.SettingsViewTextAndDescription_settingDescription:
                    // settingDescription stays null unless the attribute is set in XML.
                    settingDescription = view.findViewById(R.id.settingDescription);
                    settingDescription.setText(attributes.getString(attr));
                    break;
                // The name is not kept in a field.
                case R.styleable.SettingsViewTextAndDescription_settingName:
                    ((TextView)view.findViewById(R.id.settingName)).setText(attributes.getString(attr));
                    break;
            }
        }
        attributes.recycle();
    }
}
