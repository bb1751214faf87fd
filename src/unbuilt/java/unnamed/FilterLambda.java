/*
 * Composable modifier step. Each invocation remembers one interaction tracker for its composition
 * slot. It returns an indication modifier chained with a selectable node element, and both share
 * that tracker.
 */
package unnamed;

public final class FilterLambda implements ThreeArgFunction {
    public final IndicationFactory colorProvider;
    public final boolean bounded;
    public final SemanticRole minimumSize;
    public final ComposableFunction shape;

    public FilterLambda(IndicationFactory colorProvider, boolean bounded, SemanticRole minimumSize, ComposableFunction shape) {
        this.colorProvider = colorProvider;
        this.bounded = bounded;
        this.minimumSize = minimumSize;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiModifier composed = (UiModifier) obj;
        ComposerHandle composer = (ComposerHandle) obj2;
        ((Number) obj3).intValue();
        // startGroup and endGroup must stay paired, so invoke reaches endGroup before it returns.
        composer.startGroup(-1525724089);
        Object remembered = composer.rememberedValue();
        // The tracker is created on first composition and reused on recomposition, which keeps
        // indication and selection bound to the same source.
        if (remembered == ComposeSentinels.EMPTY) {
            remembered = new InteractionTracker();
            composer.updateRememberedValue(remembered);
        }
        InteractionTracker interactionSource = (InteractionTracker) remembered;
        UiModifier indicationModifier = IndicationModifiers.indication(interactionSource, colorProvider);
        SemanticRole role = minimumSize;
        ComposableFunction onClick = shape;
        UiModifier result = indicationModifier.then(new SelectableNodeElement2(interactionSource, null, false, bounded, role, onClick));
        composer.endGroup(false);
        return result;
    }
}
