package de.calteto.android.fragment;

/**
 * A list fragment with filter buttons. The list base classes show the filter card and call both
 * methods once the list is set up.
 */
public interface FilteredList {

    void makeFilterButtonsVisible();

    void initializeFiltersLogic();
}
