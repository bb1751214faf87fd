package unnamed;

import com.urbanairship.json.JsonValue;

/**
 * Immutable text-input attribute that holds the input type, an optional SMS locale, an identifier,
 * the original string and a field type. The constructor derives the superclass InputKind from the
 * input type's ordinal before storing the fields. toJson writes only the value and the SMS locale,
 * while equals, hashCode and toString cover all five fields.
 */
public final class TextInputAttribute extends InputAttribute {
    public final TextInputType textInput;
    public final SmsLocale smsLocale;
    public final String identifier;
    public final String originalValue;
    public final FieldType fieldType;

    public TextInputAttribute(final TextInputType textInput, final SmsLocale smsLocale, final String identifier, final String originalValue, final FieldType fieldType) {
        // kindOf runs before any field is set and uses only its argument; a null textInput throws
        // here.
        super(kindOf(textInput));
        this.textInput = textInput;
        this.smsLocale = smsLocale;
        this.identifier = identifier;
        this.originalValue = originalValue;
        this.fieldType = fieldType;
    }

    // first constant is e-mail, third is SMS, every other one is plain text
    private static InputKind kindOf(final TextInputType textInputType) {
        // The mapping follows the declaration order of TextInputType's constants, so reordering
        // them changes the kind.
        final int ordinal = textInputType.ordinal();
        if (ordinal == 0) {
            return InputKind.EMAIL;
        }
        return ordinal != 2 ? InputKind.TEXT : InputKind.SMS;
    }

    @Override
    public final String getIdentifier() {
        return this.identifier;
    }

    @Override
    public final Object getOriginalValue() {
        return this.originalValue;
    }

    @Override
    public final FieldType getFieldType() {
        return this.fieldType;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextInputAttribute)) {
            return false;
        }
        final TextInputAttribute that = (TextInputAttribute) obj;
        // textInput is compared with ==, and the other four fields go through Objects2.equal.
        return this.textInput == that.textInput && Objects2.equal(this.smsLocale, that.smsLocale) && Objects2.equal(this.identifier, that.identifier) && Objects2.equal(this.originalValue, that.originalValue) && Objects2.equal(this.fieldType, that.fieldType);
    }

    @Override
    public final JsonValue toJson() {
        final String originalValue = this.originalValue;
        // A null original value is written as an empty string.
        String serializedValue = originalValue == null ? "" : originalValue;

        SmsLocale locale = this.smsLocale;
        // A missing locale puts null under sms_locale in the map passed to JsonValue.
        var serializedLocale = locale != null ? locale.toJsonValue() : null;
        final JsonFields fields = MapUtils.mapOf(new LayoutPair("value", serializedValue), new LayoutPair("sms_locale", serializedLocale));
        return JsonValue.Companion.j(fields);
    }

    @Override
    public final int hashCode() {
        int n = 0;
        // Uses a 31-multiplier chain over textInput, smsLocale, identifier, originalValue and
        // fieldType, with 0 for a null locale or original value. The identifier's share comes from
        // Hashing.combine, and textInput and fieldType must be non-null.
        int i = this.textInput.hashCode() * 31;
        SmsLocale locale = this.smsLocale;
        if (locale != null) {
            n = locale.hashCode();
        }
        int m = Hashing.combine((i + n) * 31, 31, this.identifier);
        String original = this.originalValue;

        if (original != null) {
            n = original.hashCode();
        } else {
            n = 0;
        }

        return this.fieldType.hashCode() + (m + n) * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("TextInput(textInput=");
        sb.append(this.textInput);
        sb.append(", smsLocale=");
        sb.append(this.smsLocale);
        sb.append(", identifier=");
        // identifier and originalValue, with their labels, are passed together to
        // PrefsUtil.appendAll.
        PrefsUtil.appendAll(sb, this.identifier, ", originalValue=", this.originalValue, ", fieldType=");
        sb.append(this.fieldType);
        sb.append(")");
        return sb.toString();
    }
}
