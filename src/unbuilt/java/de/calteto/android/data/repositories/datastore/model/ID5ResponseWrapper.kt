package de.calteto.android.data.repositories.datastore.model

import de.calteto.android.data.remote.id5.ID5Response
import unnamed.KotlinInstant

/**
 * Pairs an ID5 response with the time it was stored.
 */
data class ID5ResponseWrapper(
    val response: ID5Response,
    val timestamp: KotlinInstant
)
