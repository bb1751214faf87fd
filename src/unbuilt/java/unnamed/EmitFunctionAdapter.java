package unnamed;

public final class EmitFunctionAdapter extends FunctionReferenceBase implements three_arg_function {
    public static final EmitFunctionAdapter emitFunction = new EmitFunctionAdapter(3, FlowCollector2.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ((FlowCollector2) obj).emit(obj2, (Continuation2) obj3);
    }

    public EmitFunctionAdapter(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
