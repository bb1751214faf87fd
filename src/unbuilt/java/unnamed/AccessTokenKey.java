/*
 * Wraps an access token as a yqa value, returning it from getValue and comparing, hashing and
 * printing instances by the token alone.
 */
package unnamed;

public final class AccessTokenKey extends yqa {
    public final String accessToken;

    public AccessTokenKey(String accessToken) {
        // getClass throws NullPointerException on a null token, so hashCode can call the token
        // without a check.
        accessToken.getClass();
        this.accessToken = accessToken;
    }

    @Override
    public final String getValue() {
        return this.accessToken;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AccessTokenKey)) {
            return false;
        } else {
            AccessTokenKey otherKey = (AccessTokenKey)other;
            return Objects2.areEqual(this.accessToken, otherKey.accessToken);
        }
    }

    public int hashCode() {
        return this.accessToken.hashCode();
    }

    public String toString() {
        return StringConcat.concat("AccessTokenKey(accessToken=", this.accessToken, ")");
    }
}
