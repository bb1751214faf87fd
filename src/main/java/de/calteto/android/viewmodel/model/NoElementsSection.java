/*
 * Placeholder section that carries a message for when no elements are available. It counts as
 * exactly one element whatever the message, and toString prints that message.
 */
package de.calteto.android.viewmodel.model;

import de.calteto.player.api.model.Section;

/**
 * Class which represents an empty section when no elements are available
 */
public class NoElementsSection extends Section {

    public final String mMessage;

    public NoElementsSection(String name, String message, long id) {
        super(name, id);
        mMessage = message;
    }

    public final String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "EmptySection: " + mMessage;
    }

    @Override
    public int getNumberOfElements() {
        return 1;
    }
}
