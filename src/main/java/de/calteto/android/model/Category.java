package de.calteto.android.model;

/**
 * A category of a menu (genre, country, ...) whose broadcasts the broadcast database lists.
 */
public class Category {

    public final int id;
    public final String menu;
    public final String name;

    public Category(int id, String menu, String name) {
        this.id = id;
        this.menu = menu;
        this.name = name;
    }
}
