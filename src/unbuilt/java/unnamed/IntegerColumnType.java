/*
 * Column type that resolves to the primitive int type of the given module context's built-ins,
 * failing fast if the context or its built-ins are null.
 */
package unnamed;

public final class IntegerColumnType extends ColumnTypeBase {
    public IntegerColumnType(int i) {
        super(i);
    }

    @Override
    public final ResolvedType resolveType(ModuleContext moduleContext) {
        moduleContext.getClass();
        BuiltInTypes builtIns = moduleContext.getBuiltIns();
        builtIns.getClass();
        return builtIns.primitiveType(PrimitiveKind.INT);
    }
}
