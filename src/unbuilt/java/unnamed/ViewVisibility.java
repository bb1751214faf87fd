/*
 * Holds a platform transition helper and a support helper that is built reflectively at class
 * load. Also sets one visibility value on every view in a list.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ViewVisibility {
    public static final PlatformTransitionHelper factory = new PlatformTransitionHelper();
    public static final TransitionHelper impl;

    static {
        TransitionHelper helper;
        try {
            helper = (TransitionHelper) SupportTransitionHelper.class.getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
        } catch (Exception unused) {
            helper = null;
        }
        impl = helper;
    }

    public static final void setVisibility2(int visibility, ArrayList views) {
        // Calling getClass makes a null list fail at once.
        views.getClass();
        Iterator iter = views.iterator();
        while (iter.hasNext()) {
            ((View) iter.next()).setVisibility(visibility);
        }
    }
}
