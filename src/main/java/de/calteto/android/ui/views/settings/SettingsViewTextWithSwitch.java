/*
 * Inflates a settings row with a name and a switch, applies the settingName and optional settingId
 * XML attributes, and exposes the switch through getSwitch.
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

public class SettingsViewTextWithSwitch extends FrameLayout {

    /**
     * Same object getSwitch returns; it keeps pointing at the switch whatever id settingId
     * assigns.
     */
    public SwitchCompat switchView;

    public SettingsViewTextWithSwitch(Context context, AttributeSet attrs){
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.settings_item_text_with_switch, this, true);
        TypedArray attributes =
                getContext().obtainStyledAttributes(attrs, R.styleable.SettingsViewTextWithSwitch);

        // Captured before the loop, because the settingId attribute may replace the switch id.
        switchView = view.findViewById(R.id.swtch);

        final int N = attributes.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case R.styleable.SettingsViewTextWithSwitch_settingId:
                    // getResourceId falls back to R.id.swtch when the attribute holds no resource
                    // reference, so the id then stays unchanged; with a real reference, the parent
                    // layout can find the switch by that id.
                    view.findViewById(R.id.swtch).setId(attributes.getResourceId(attr, R.id.swtch));
                    break;
                case R.styleable.SettingsViewTextWithSwitch_settingName:
                    ((TextView)view.findViewById(R.id.settingName)).setText(attributes.getString(attr));
                    break;
            }
        }
        attributes.recycle();
    }

    public SwitchCompat getSwitch() {
        return switchView;
    }
}
