/*
 * Immutable result of a contact identity lookup; equality, hashing and the string form use all
 * five fields.
 */
package unnamed;

public final class IdentityResult {
    public final String contactId;
    public final boolean isAnonymous;
    public final long channelAssociatedDateMs;
    public final String token;
    public final long tokenExpiryDateMs;

    public IdentityResult(String contactId, boolean isAnonymous, long channelAssociatedDateMs, String token, long tokenExpiryDateMs) {
        this.contactId = contactId;
        this.isAnonymous = isAnonymous;
        this.channelAssociatedDateMs = channelAssociatedDateMs;
        this.token = token;
        this.tokenExpiryDateMs = tokenExpiryDateMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IdentityResult) {
                IdentityResult identityResult = (IdentityResult) obj;
                // Calls equals on contactId and token, so both must be non-null; the two
                // timestamps must match exactly.
                if (this.contactId.equals(identityResult.contactId) && this.isAnonymous == identityResult.isAnonymous && this.channelAssociatedDateMs == identityResult.channelAssociatedDateMs && this.token.equals(identityResult.token) && this.tokenExpiryDateMs == identityResult.tokenExpiryDateMs) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the first four fields in declaration order with multiplier 31 through the Hashing
        // and MapHelper helpers. The expiry's Long.hashCode is added last without a further
        // multiplication.
        int hashCode = Hashing.hashString(MapHelper.hashLong(Hashing.hashBoolean(this.contactId.hashCode() * 31, 31, this.isAnonymous), 31, this.channelAssociatedDateMs), 31, this.token);
        return Long.hashCode(this.tokenExpiryDateMs) + hashCode;
    }

    @Override
    public final String toString() {
        return "IdentityResult(contactId=" + this.contactId + ", isAnonymous=" + this.isAnonymous + ", channelAssociatedDateMs=" + this.channelAssociatedDateMs + ", token=" + this.token + ", tokenExpiryDateMs=" + this.tokenExpiryDateMs + ")";
    }
}
