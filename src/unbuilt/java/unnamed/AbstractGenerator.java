/*
 * Abstract base for generators that report a sort order, start and end points, and apply
 * themselves to a VisualTarget.
 */
package unnamed;

public abstract class AbstractGenerator implements Rangeable {
    public AbstractGenerator() {
    }

    public abstract int getSortOrder();

    public abstract Point getStartPoint();

    public abstract Point getEndPoint();

    public abstract void applyTo(VisualTarget visualParams);

    public AbstractGenerator(int i) {
    }
}
