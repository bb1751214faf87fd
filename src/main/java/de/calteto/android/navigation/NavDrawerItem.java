package de.calteto.android.navigation;

/**
 * One navigation drawer entry. type 0: regular entry, 1: prime teaser entry (the adapter's view
 * type); id is the entry's R.id.navDrawer* id.
 */
public class NavDrawerItem {
    public final int type;
    public final int id;
    public final int iconResId;
    public final String title;

    public NavDrawerItem(int type, int id, int iconResId, String title) {
        this.type = type;
        this.id = id;
        this.iconResId = iconResId;
        this.title = title;
    }
}
