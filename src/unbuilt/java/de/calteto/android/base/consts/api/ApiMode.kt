/*
 * Names the API stages; each id string equals its constant's name.
 */
package de.calteto.android.base.consts.api

import de.calteto.android.base.models.Identifiable

/**
 * Defines API use stage
 */
enum class ApiMode(
        override val id: String
): Identifiable<String> {
    TEST("TEST"),
    BETA("BETA"),
    PROD("PROD")
}
