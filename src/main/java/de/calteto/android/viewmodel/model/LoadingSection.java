package de.calteto.android.viewmodel.model;

import de.calteto.player.api.model.Section;

/**
 * Class which represents a section when loading of elements is required
 */
public class LoadingSection extends Section {
    public LoadingSection(String name, long id) {
        super(name, id);
    }

    /**
     * Always one element, standing in for content that still has to load.
     */
    @Override
    public int getNumberOfElements() {
        return 1;
    }
}
