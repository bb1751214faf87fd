/*
 * Multiple-choice field model built on c7a with the MULTIPLE_CHOICE kind. It exposes fieldType,
 * identifier and the original selected set through the b, c and d overrides. Equality and hashing
 * cover all three fields; originalValue may be null, while identifier and fieldType are
 * dereferenced directly.
 */
package unnamed;

import java.util.Set;

public final class CheckboxController extends c7a {
    public final String identifier;
    public final Set originalValue;
    public final r6a fieldType;

    public CheckboxController(String identifier, Set originalValue, r6a fieldType) {
        super(b7a.MULTIPLE_CHOICE);
        this.identifier = identifier;
        this.originalValue = originalValue;
        this.fieldType = fieldType;
    }

    @Override // unnamed.c7a
    public final f34 b() {
        return this.fieldType;
    }

    @Override // unnamed.c7a
    public final String c() {
        return this.identifier;
    }

    @Override // unnamed.c7a
    public final Object d() {
        return this.originalValue;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CheckboxController) && nu4.f(this.identifier, ((CheckboxController) obj).identifier) && nu4.f(this.originalValue, ((CheckboxController) obj).originalValue) && nu4.f(this.fieldType, ((CheckboxController) obj).fieldType);
        }
        return true;
    }

    public final int hashCode() {
        int identifierHash = this.identifier.hashCode() * 31;
        Set set = this.originalValue;
        // The hash is (identifier*31 + set)*31 + fieldType, with a null set counting as 0; hashes
        // 1, 2 and 3 give (31+2)*31+3 = 1026.
        return this.fieldType.hashCode() + ((identifierHash + (set == null ? 0 : set.hashCode())) * 31);
    }

    public final String toString() {
        return "CheckboxController(identifier=" + this.identifier + ", originalValue=" + this.originalValue + ", fieldType=" + this.fieldType + ")";
    }
}
