/*
 * Account kinds; isAnonymous is true only for the two ANONYMOUS variants.
 */
package de.calteto.player.api.model;

public enum UserType {

    ANONYMOUS_FTU,
    ANONYMOUS_RU,
    REGULAR,
    FACEBOOK,
    GOOGLEPLUS;

    UserType() {
    }

    public boolean isAnonymous() {
        return this == ANONYMOUS_FTU || this == ANONYMOUS_RU;
    }
}
