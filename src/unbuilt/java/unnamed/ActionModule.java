/*
 * Mutable description of an action card with an id, primary and secondary text, two buttons with
 * destinations, items and navigation bundles, and an icon. toBundle flattens it under fixed
 * ACTION_* keys. The id is checked at construction; every other field keeps its null or 0 default
 * until a caller sets it before toBundle.
 */
package unnamed;

import android.os.Bundle;

public final class ActionModule {
    public final String id;
    public String text;
    public String textSecondary = null;
    public String button1Text = null;
    public String button2Text = null;
    public int button1Destination = 0;
    public int button2Destination = 0;
    public int button1Item = 0;
    public int button2Item = 0;
    public Bundle navBundle1 = null;
    public Bundle navBundle2 = null;

    /**
     * Default icon resource value, written under ACTION_ICON unless a caller replaces it.
     */
    public int icon = 2131231314;

    public ActionModule(String id) {
        // An empty id goes to Failures.fail, and a null id throws on length().
        if (id.length() > 0) {
            this.id = id;
        } else {
            Failures.fail("An ActionModule must be identifiable for tracking");
            // If Failures.fail returns, throw null ends construction with a NullPointerException,
            // so no instance ever holds an empty id.
            throw null;
        }
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("ACTION_ID", this.id);
        bundle.putString("ACTION_TEXT", this.text);
        bundle.putString("ACTION_TEXT_SECONDARY", this.textSecondary);
        bundle.putString("ACTION_BUTTON1_TEXT", this.button1Text);
        bundle.putString("ACTION_BUTTON2_TEXT", this.button2Text);
        bundle.putInt("ACTION_BUTTON1_DESTINATION", this.button1Destination);
        bundle.putInt("ACTION_BUTTON2_DESTINATION", this.button2Destination);
        bundle.putInt("ACTION_BUTTON1_ITEM", this.button1Item);
        bundle.putInt("ACTION_BUTTON2_ITEM", this.button2Item);
        bundle.putBundle("ACTION_NAV_BUNDLE1", this.navBundle1);
        bundle.putBundle("ACTION_NAV_BUNDLE2", this.navBundle2);
        bundle.putInt("ACTION_ICON", this.icon);
        return bundle;
    }
}
