/*
 * Singleton transform that appends a ScaleElement built from true and 1.0f to whatever modifier
 * chain it is given.
 */
package unnamed;

public final class DefaultModifierTransform
implements ModifierTransform {
    public static final DefaultModifierTransform INSTANCE;

    static {
        INSTANCE = new DefaultModifierTransform();
    }

    @Override
    public final ModifierChain apply(ModifierChain modifierChain) {
        return modifierChain.then(new ScaleElement(true, 1.0f));
    }
}
