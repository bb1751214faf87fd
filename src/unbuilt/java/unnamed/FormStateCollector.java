/*
 * Reacts to values emitted by a flow on behalf of one FormStateOwner, with kind deciding how each
 * value is read. Kind 0 takes a FormUiState, tells the owner whether its selected field is the
 * field this owner describes, and copies its enabled flag onto the submit button when one exists.
 * Any other kind takes a Boolean: true writes this owner's field, value and options into the
 * shared ui state store as the selected field, and either value is then reported as a form input
 * event when the form has fields. Each call returns UnitValue.INSTANCE.
 */
package unnamed;

import java.util.ArrayList;

public final class FormStateCollector implements FlowCollector2 {
    public final int kind;
    public final FormStateOwner owner;

    public FormStateCollector(FormStateOwner formStateOwner, int kind) {
        this.kind = kind;
        this.owner = formStateOwner;
    }

    @Override
    public final Object emit(Object obj, CoroutineContinuation continuation) {
        int kind = this.kind;
        FormStateOwner formState = this.owner;
        // Both branches cast this holder to FormStateHolder, so an owner holding another kind of
        // StateHolder fails with a ClassCastException.
        StateHolder stateHolder = formState.stateHolder;
        switch (kind) {
            case 0:
                FormUiState fieldState = (FormUiState) obj;
                FieldDescriptor fieldDescriptor = ((FormStateHolder) stateHolder).descriptor;
                SelectedField selectedField = fieldState.selectedField;
                formState.updateMatch(StringsEqual.equal(selectedField != null ? selectedField.id : null, fieldDescriptor.id));
                SubmitButton submitButton = formState.submitButton;
                if (submitButton != null) {
                    submitButton.setEnabled(fieldState.enabled);
                }
                break;
            default:
                Boolean value = (Boolean) obj;
                if (value.booleanValue()) {
                    AtomicState state = formState.uiStateStore.state;
                    Object current;
                    FormUiState uiState;
                    FormStateHolder holder;
                    // Retry until the selected field is stored without a concurrent change
                    do {
                        // Each pass re-reads the store, so the copy is built from the latest state
                        // and only replaces the exact value it was built from.
                        current = state.getValue();
                        uiState = (FormUiState) current;
                        holder = (FormStateHolder) stateHolder;
                    } while (!state.compareAndSet(current, FormUiState.copy(uiState, new SelectedField(holder.descriptor.id, holder.inputValue, holder.inputOptions), false, 5)));
                }
                // This check runs for both true and false, while only true changes the stored
                // selection, so unchecking still emits FORM_INPUT.
                if (ListChecks.isNotEmpty((ArrayList) ((FormStateHolder) stateHolder).form.fields)) {
                    formState.emitEvent(FormEvent.FORM_INPUT, value);
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}
