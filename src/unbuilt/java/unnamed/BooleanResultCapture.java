/*
 * Action that, when invoked with a RowUpdater, reads the boolean at its fixed index, stores it in
 * the shared ResultHolder and returns the same value.
 */
package unnamed;

public final class BooleanResultCapture extends LambdaBase implements Action4 {

    public final ResultHolder result;
    public final int index;

    public BooleanResultCapture(int index, ResultHolder result) {
        super(1);
        this.result = result;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o) {
        final Boolean value = ((RowUpdater) o).getBoolean(index);
        result.result = value;
        return value;
    }
}
