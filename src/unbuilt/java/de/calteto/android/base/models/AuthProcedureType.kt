package de.calteto.android.base.models

import unnamed.Trackable

/**
 * All known authentication procedure needed to be able to login/register at the backend.
 */
enum class AuthProcedureType(val identifier: String) : Trackable {
    /**
     * The identifier differs from the constant name and doubles as the tracking name.
     */
    PASSWORD("email"),
    GOOGLE("google"),
    APPLE("apple"),
    ;

    /**
     * Retrieving name in lower case as used to track.
     */
    override val trackingName = identifier

    companion object {
        /**
         * Retrieves the type associated with the given identifier.
         * @return [AuthProcedureType] or null if none is associated.
         */
        fun of(identifier: String?): AuthProcedureType? {
            // Matches the stored identifier exactly, not the enum name, so "PASSWORD" gives null.
            // A null or unknown identifier also gives null.
            return values().find { it.identifier == identifier }
        }
    }
}
