/*
 * Inflates the single-label settings row layout into this FrameLayout and writes the settingName
 * XML attribute, when present, into its label.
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

public class SettingsViewText extends FrameLayout {

    /**
     * Looked up only inside the attribute loop, so it stays null when the XML omits settingName.
     */
    public TextView settingName;

    public SettingsViewText(Context context, AttributeSet attrs){
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.settings_item_text, this, true);
        TypedArray attributes =
                getContext().obtainStyledAttributes(attrs, R.styleable.SettingsViewText);

        // getIndexCount covers only attributes actually set in XML, so unset ones never reach the
        // switch.
        final int N = attributes.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case R.styleable.SettingsViewText_settingName:
                    settingName = view.findViewById(R.id.settingName);
                    settingName.setText(attributes.getString(attr));
                    break;
            }
        }
        // recycle returns the TypedArray to the shared pool; it must not be read after this.
        attributes.recycle();
    }
}
