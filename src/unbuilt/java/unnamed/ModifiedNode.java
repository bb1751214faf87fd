/*
 * Node carrying an interaction source, an enabled flag, a shape and an elevation of NaN. Attaching
 * and detaching both request a redraw through NodeUtils.invalidateDraw with a fresh UpdateAction.
 */
package unnamed;

public final class ModifiedNode extends ModifierNode implements LayoutAwareModifier, ObserverModifier {
    /**
     * Not set by the constructor, so it starts null.
     */
    public ModifierState modifier;
    public final InteractionTracker interactionSource;
    public final boolean enabled;
    public final float elevation;
    public final ShapeProvider shape;

    @Override
    public final void onAttach() {
        NodeUtils.invalidateDraw(this, new UpdateAction(this, 0));
    }

    @Override
    public final void onDetach() {
        NodeUtils.invalidateDraw(this, new UpdateAction(this, 0));
    }

    public ModifiedNode(InteractionTracker interactionSource, boolean enabled, ShapeProvider shape) {
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        // left unspecified
        this.elevation = Float.NaN;
        this.shape = shape;
    }
}
