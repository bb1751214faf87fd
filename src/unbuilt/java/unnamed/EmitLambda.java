/*
 * Receives flow values and acts on behalf of the owning element view, with caseId choosing the
 * reaction. In case 0 each value is an item event. Its id is matched against the dual view's
 * primary or secondary id, and on a match the view posts a dispatch message with a spec and a
 * callback. Every other case reports a tap on the owner. The owner must be the view type that its
 * case expects, or the cast fails.
 */
package unnamed;

public final class EmitLambda implements FlowCollector2 {
    public final int caseId;
    public final AbstractElementView owner;

    public EmitLambda(AbstractElementView owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        UnitResult unit = UnitResult.INSTANCE;
        AbstractElementView elementView = this.owner;
        switch (this.caseId) {
            case 0:
                ItemEvent event = (ItemEvent) value;
                DualItemElementView dualView = (DualItemElementView) elementView;
                String secondaryId = dualView.secondaryId;
                String primaryId = dualView.primaryId;
                MessageDispatcher dispatcher = dualView.dispatcher;
                // Started and finished events for primary and secondary each pair their own spec
                // with callback case 0, 2, 1 or 3. An event whose id does not match posts nothing
                // and still returns the unit value.
                if (event instanceof PrimaryStartedEvent) {
                    if (StringsEqual.areEqual(((PrimaryStartedEvent) event).id, primaryId)) {
                        dispatcher.post(new DispatchMessage(27, dualView, new MessageSpec(20), new ElementViewCallback(dualView, 0)));
                    }
                } else if (event instanceof PrimaryFinishedEvent) {
                    if (StringsEqual.areEqual(((PrimaryFinishedEvent) event).id, primaryId)) {
                        dispatcher.post(new DispatchMessage(27, dualView, new MessageSpec(22), new ElementViewCallback(dualView, 2)));
                    }
                } else if (event instanceof SecondaryStartedEvent) {
                    if (StringsEqual.areEqual(((SecondaryStartedEvent) event).id, secondaryId)) {
                        dispatcher.post(new DispatchMessage(27, dualView, new MessageSpec(21), new ElementViewCallback(dualView, 1)));
                    }
                } else if (event instanceof SecondaryFinishedEvent) {
                    if (StringsEqual.areEqual(((SecondaryFinishedEvent) event).id, secondaryId)) {
                        dispatcher.post(new DispatchMessage(27, dualView, new MessageSpec(23), new ElementViewCallback(dualView, 3)));
                    }
                } else {
                    // An event of any other type reports that no branch matched and returns null
                    // instead of the unit value.
                    BranchErrors.noBranchMatched();
                    unit = null;
                }
                return unit;
            default:
                // Every caseId other than 0 lands here, so the owner must be a
                // TappableElementView.
                AbstractElementView tappableView = (TappableElementView) elementView;
                tappableView.onInteraction(InteractionType.TAP, null);
                return unit;
        }
    }
}
