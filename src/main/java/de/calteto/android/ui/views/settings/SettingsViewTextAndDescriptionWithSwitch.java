/*
 * Inflates a settings row with a name, a description and a switch, captures the switch and
 * description views before reading attributes, then applies the settingDescription, settingId and
 * settingName XML attributes. getSwitch and getDescription return the captured views, so they keep
 * working even after settingId changes the switch id.
 */
package de.calteto.android.ui.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import de.calteto.android.R;

public class SettingsViewTextAndDescriptionWithSwitch extends FrameLayout {

    public SwitchCompat switchView;
    public TextView settingDescription;

    public SettingsViewTextAndDescriptionWithSwitch(Context context, AttributeSet attrs){
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.settings_item_text_and_description_with_switch, this, true);

        // Both lookups run before the attribute loop, so these fields don't depend on which
        // attributes are present, and the switch is still found by its layout id.
        switchView = view.findViewById(R.id.swtch);
        settingDescription = view.findViewById(R.id.settingDescription);

        TypedArray attributes =
                getContext().obtainStyledAttributes(attrs, R.styleable.SettingsViewTextAndDescriptionWithSwitch);

        final int N = attributes.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case R.styleable.SettingsViewTextAndDescriptionWithSwitch_settingDescription:
                    settingDescription.setText(attributes.getString(attr));
                    break;
                case R.styleable.SettingsViewTextAndDescriptionWithSwitch_settingId:
                    // Replaces the switch id with the referenced resource id, falling back to the
                    // layout id itself; after this, lookups by R.id.swtch no longer find the
                    // switch, which is why switchView was captured earlier.
                    view.findViewById(R.id.swtch).setId(attributes.getResourceId(attr, R.id.swtch));
                    break;
                case R.styleable.SettingsViewTextAndDescriptionWithSwitch_settingName:
                    ((TextView)view.findViewById(R.id.settingName)).setText(attributes.getString(attr));
                    break;
            }
        }
        attributes.recycle();
        view.requestLayout();
    }

    public TextView getDescription() {
        return settingDescription;
    }

    public SwitchCompat getSwitch() {
        return switchView;
    }
}
