/*
 * Runs gesture detection for each pointer-input invocation: invoke passes the incoming event data
 * to GestureDetection.detect together with a new GestureScope whose factories capture the stored
 * owner, flow and block, then reports either suspension or Unit.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final ComposableFunction block;

    public final PointerScope owner;

    public final PointerFlow pointerFlow;

    /**
     * Nothing is checked for null here, and the three values stay fixed for every later invoke.
     */
    public PointerInputHandler(PointerScope owner, PointerFlow pointerFlow, ComposableFunction block) {
        this.owner = owner;
        this.pointerFlow = pointerFlow;
        this.block = block;
    }

    @Override
    public Object invoke(PointerEventData pointerEventData, Continuation2 completion) {
        PointerScope pointerScope = this.owner;
        float slop = DragGestureSettings.slop;
        // The scope and its helpers are rebuilt on each call, so they keep no state from earlier
        // events.
        Object result = GestureDetection.detect(
                pointerEventData,
                new GestureScope(
                        new ActionDispatcher(22),
                        new GestureHandlerFactory(pointerFlow, block, pointerScope, 1),
                        new PointerHandlerFactory(pointerScope, 2),
                        new DragState(14),
                        null
                ),
                completion
        );
        // The suspend marker is passed back unchanged so the caller can resume the coroutine
        // later. Any completed result is reported as Unit.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitResult.INSTANCE;
    }
}
