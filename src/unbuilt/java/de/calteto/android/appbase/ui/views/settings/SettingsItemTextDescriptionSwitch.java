package de.calteto.android.appbase.ui.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.calteto.android.appbase.R;
import de.calteto.android.appbase.ui.views.SilentRestoreSwitch;

import unnamed.AttributeCallback;
import unnamed.AttributeParser;
import unnamed.ErrorReporter;
import unnamed.LogHolder;
import unnamed.PrefsUtil;
import unnamed.SettingsItem;
import unnamed.Styleable;
import unnamed.TextUtil;
import unnamed.ViewClickDispatcher;
import unnamed.ViewFinder;

/**
 * A settings list item with a title, a description and a toggle switch. Use in e.g. settings.
 */
public final class SettingsItemTextDescriptionSwitch extends SettingsItem {

    public final SilentRestoreSwitch toggle;

    public final TextView titleView;

    public final TextView descriptionView;

    public SettingsItemTextDescriptionSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // With attachToRoot false, inflate returns the layout's own root rather than this item, so
        // the lookups and the RelativeLayout cast below work on that root before it is added
        // manually.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_item_text_description_switch, this, false);
        addView(root);

        // missingId always holds the ID of the lookup in progress, so the single failure path at
        // the end names exactly the view that was absent.
        int missingId = R.id.settings_item_title;
        View titleCandidate = ViewFinder.findChildViewById(root, R.id.settings_item_title);
        if (titleCandidate != null) {
            TextView titleView = (TextView) titleCandidate;
            missingId = R.id.settings_item_toggle_container;
            View toggleContainer = ViewFinder.findChildViewById(root, R.id.settings_item_toggle_container);
            if (toggleContainer != null) {
                // The toggle is searched only inside its container, so a failure here reports the
                // toggle's own ID instead of going through missingId.
                SilentRestoreSwitch toggle = (SilentRestoreSwitch) ViewFinder.findChildViewById(toggleContainer, R.id.settings_item_toggle);
                if (toggle == null) {
                    ErrorReporter.fail("Missing required view with ID: ".concat(toggleContainer.getResources().getResourceName(R.id.settings_item_toggle)));
                    // The constructor never returns normally unless all three views were found, so
                    // the final fields are set only on the success path.
                    throw null;
                }
                // only checks the container's view type
                FrameLayout toggleLayout = (FrameLayout) toggleContainer;
                missingId = R.id.settings_item_description;
                TextView descriptionView = (TextView) ViewFinder.findChildViewById(root, R.id.settings_item_description);
                if (descriptionView != null) {
                    // only checks the root's view type
                    RelativeLayout rootLayout = (RelativeLayout) root;

                    this.toggle = toggle;

                    this.titleView = titleView;

                    this.descriptionView = descriptionView;

                    this.setOnClickListener(new ViewClickDispatcher(this, 27));

                    // Runs after the view fields are assigned, so the callback, which receives
                    // this item, finds them set.
                    AttributeParser.readAttributes(context, attributeSet, Styleable.ATTRS, new AttributeCallback(this, 4));
                    return;
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        throw null;
    }

    /**
     * make the item visible and populate its view elements with the supplied arguments.
     *
     * @param checked  the default state for the toggle switch
     * @param listener the callback that will be triggered after the checked state of the switch has been changed by the user
     */
    public final void setup(boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        LogHolder.logger.info("setup called with: checked = [%s]", checked);

        // The state is applied before the new listener is attached, so the new listener is not
        // told about this initial value.
        setChecked(checked);
        setOnCheckedChangeListener(listener);
        setVisibility(VISIBLE);
    }

    /**
     * Change the checked state of the switch view
     *
     * @param checked whether the switch should be checked
     */
    public final void setChecked(boolean checked) {
        LogHolder.logger.info("setChecked called with: checked = [%s]", checked);
        toggle.setChecked(checked);
    }

    /**
     * Change the description of the item
     * @param description text to display
     */
    public final void setDescription(String description) {
        descriptionView.setText(description);
    }

    public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        toggle.setOnCheckedChangeListener(listener);
    }

    /**
     * Read only by setTitle; changing it does not alter a title that is already shown.
     */
    public boolean warningEnabled;

    public final void setTitle(String title) {
        String text = title;
        // The marker is added at most once: a title that already starts with it is kept as is, and
        // a null title also takes the prefix path. Example: "Data" becomes the marker, a space,
        // then "Data".
        if (warningEnabled && (text == null || !TextUtil.startsWith(text, "\u26a0\ufe0f", false))) {
            text = PrefsUtil.concat("\u26a0\ufe0f ", title);
        }
        titleView.setText(text);
    }

    public static final int NONE;

    static {
        NONE = 0;
    }
}
