/*
 * Maps onboarding screen ids to enum constants and marks LOCATION and NOTIFICATIONS with
 * isPermission; from returns the constant whose id equals the given string, or null for null or
 * unknown ids.
 */
package de.calteto.android.base.models.firebase

enum class OnboardingScreenType(
    val id: String,
    val isPermission: Boolean = false,
) {
    INTERESTS(id = "interests"),
    LOCATION(id = "location", isPermission = true),
    NOTIFICATIONS(id = "notifications", isPermission = true),
    PRIME(id = "prime");

    companion object {
        fun from(id: String?): OnboardingScreenType? {
            return when (id) {
                INTERESTS.id -> INTERESTS
                LOCATION.id -> LOCATION
                NOTIFICATIONS.id -> NOTIFICATIONS
                PRIME.id -> PRIME
                else -> null
            }
        }
    }
}
