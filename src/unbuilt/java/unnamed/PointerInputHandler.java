package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final ComposableFunction block;

    public final PointerScope owner;

    public final PointerFlow pointerFlow;

    public PointerInputHandler(PointerScope pointerScope, PointerFlow pointerFlow, ComposableFunction composableFunction) {
        this.owner = pointerScope;
        this.pointerFlow = pointerFlow;
        this.block = composableFunction;
    }

    @Override
    public Object invoke(PointerEventData pointerEventData, Continuation2 continuation2) {
        PointerScope pointerScope = this.owner;
        float slop = DragGestureSettings.slop;
        Object result = GestureDetection.detect(
                pointerEventData,
                new GestureScope(
                        new ActionDispatcher(22),
                        new GestureHandlerFactory(pointerFlow, block, pointerScope, 1),
                        new PointerHandlerFactory(pointerScope, 2),
                        new DragState(14),
                        null
                ),
                continuation2
        );
        // The suspend marker is passed back unchanged so the caller can resume the coroutine
        // later. Any completed result is reported as Unit.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitResult.INSTANCE;
    }
}
