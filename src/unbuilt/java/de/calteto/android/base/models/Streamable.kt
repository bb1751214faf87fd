/*
 * Identifiable items with streams; lastListenedAt defaults to the timestamp in recent, or null
 * when recent is null.
 */
package de.calteto.android.base.models

import de.calteto.android.base.consts.MediaIdentifier
import unnamed.Instant

interface Streamable : Identifiable<String> {
    val streams: List<Stream>
    val mediaIdentifier: MediaIdentifier
    val recent: RecentUserData?
    val lastListenedAt: Instant?
        get() = recent?.lastListenedAt
}
