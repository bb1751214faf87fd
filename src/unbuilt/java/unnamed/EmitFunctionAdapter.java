/*
 * Function reference object that adapts FlowCollector2.emit to a three-argument invoke, casting
 * the first argument to the collector and the third to the continuation.
 */
package unnamed;

public final class EmitFunctionAdapter extends FunctionReferenceBase implements three_arg_function {
    /**
     * Shared instance with arity 3 and the JVM signature of emit.
     */
    public static final EmitFunctionAdapter emitFunction = new EmitFunctionAdapter(3, FlowCollector2.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object collector, Object value, Object continuation) {
        return ((FlowCollector2) collector).emit(value, (Continuation2) continuation);
    }

    public EmitFunctionAdapter(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
