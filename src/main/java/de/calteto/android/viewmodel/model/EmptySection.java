package de.calteto.android.viewmodel.model;

import de.calteto.player.api.model.Section;

/**
 * Class which represents a section with empty text
 */
public class EmptySection extends Section {

    public EmptySection() {
        super("empty", -1);
    }

    /**
     * Always one element, so the empty placeholder is still counted with nothing in it.
     */
    @Override
    public int getNumberOfElements() {
        return 1;
    }
}
