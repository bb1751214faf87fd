/*
 * Maps one form field's phase and latest value to a FieldStatus, using two state flows to track
 * whether the value changed and whether it has been validated since. Each invoke call builds a new
 * collector with the same flows, controller and field name, stores the phase and value, and runs
 * invokeSuspend at once. A changed value resets the valid flag to false, and then the phase
 * decides between reading the form's stored validation result and only reporting an edit.
 */
package unnamed;

final public class EditStateCollector extends SuspendLambda implements ThreeArgFunction {
    public final FormController controller;
    public final String fieldName;
    public FieldPhase state;
    public final MutableStateFlow valueState;
    public final MutableStateFlow validState;
    public Object value;

    public EditStateCollector(MutableStateFlow valueState, MutableStateFlow validState, FormController controller, String fieldName, Continuation2 continuation) {
        super(3, continuation);
        this.valueState = valueState;
        this.validState = validState;
        this.controller = controller;
        this.fieldName = fieldName;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        FieldPhase state = (FieldPhase) obj;
        Continuation2 continuation = (Continuation2) obj3;
        FormController formController = this.controller;
        String str = this.fieldName;
        // Because each call gets a new instance, state and value are never shared between calls.
        EditStateCollector editStateCollector = new EditStateCollector(this.valueState, this.validState, formController, str, continuation);
        editStateCollector.state = state;
        editStateCollector.value = obj2;
        return editStateCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FieldPhase state = this.state;
        Object newValue = this.value;
        MediaIdentifierUtils.throwOnFailure(result);
        boolean changed = !Objects2.areEqual(this.valueState.getValue(), newValue);
        MutableStateFlow mutableStateFlow = this.valueState;
        if (changed) {
            Object value = mutableStateFlow.getValue();
            // Compare-and-set retries until the swap succeeds, so the new value replaces whatever
            // was read, even if another writer changed it in between.
            while (!mutableStateFlow.compareAndSet(value, newValue)) {
                value = mutableStateFlow.getValue();
            }
            MutableStateFlow mutableStateFlow2 = this.validState;
            Object value2 = mutableStateFlow2.getValue();
            ((Boolean) value2).getClass();
            // Any value change clears the valid flag, so a field whose record holds an
            // InvalidResult is reported as ERROR in the same call.
            while (!mutableStateFlow2.compareAndSet(value2, Boolean.FALSE)) {
                value2 = mutableStateFlow2.getValue();
                ((Boolean) value2).getClass();
            }
        }
        // Phases with ordinals 0 to 2 consult the form's child record; a missing record, or a
        // validation of any other type, returns null.
        switch (state.ordinal()) {
            case 0:
            case 1:
            case 2:
                FormController formController = this.controller;
                formController.getClass();
                String childProperty = this.fieldName;
                childProperty.getClass();
                FormState formState = (FormState) ((FormSource) formController.source).holder.state.getValue();
                formState.getClass();
                ChildRecord childRecord = (ChildRecord) formState.childRecords.get(childProperty);
                Object validation = childRecord != null ? childRecord.validation : null;
                if (validation instanceof InvalidResult) {
                    // An invalid field shows ERROR in ON_DEMAND mode; in other modes it shows
                    // ERROR only while the valid flag is false, and null otherwise.
                    if (formController.getValidationMode() == ValidationMode.ON_DEMAND || !((Boolean) this.validState.getValue()).booleanValue()) {
                        return FieldStatus.ERROR;
                    }
                    return null;
                }
                if (validation instanceof ValidResult) {
                    return FieldStatus.VALID;
                }
                if (validation instanceof PendingResult) {
                    return FieldStatus.EDIT;
                }
                return null;
            default:
                // Later phases report EDIT only when this call changed the value.
                if (changed) {
                    return FieldStatus.EDIT;
                }
                return null;
        }
    }
}
