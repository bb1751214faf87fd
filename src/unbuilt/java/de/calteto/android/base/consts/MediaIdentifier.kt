/*
 * Identifies a station or episode by a slug plus a MediaType, and converts between three forms: a
 * PlayableIdentifier, a "<slug>#<TYPE>" unique id string, and a bare slug. The companion factories
 * read the incoming forms, while toFullUniqueId and toPlayableIdentifier produce the outgoing
 * ones.
 */
package de.calteto.android.base.consts

import android.os.Parcelable
import de.calteto.android.base.models.Identifier
import kotlinx.parcelize.Parcelize
import unnamed.IconButton
import unnamed.MediaType
import unnamed.PlayableType

@Parcelize
data class MediaIdentifier(override val slug: String, val type: MediaType) : Identifier,
    Parcelable {

    companion object {
        @JvmStatic
        fun fromPlayable(identifier: PlayableIdentifier?): MediaIdentifier? {
            // Null input yields null; a STATION playable stays a station and every other
            // PlayableType becomes EPISODE.
            return identifier?.let {
                MediaIdentifier(
                    slug = it.slug,
                    type = if (it.type == PlayableType.STATION) MediaType.STATION else MediaType.EPISODE
                )
            }
        }

        @JvmStatic
        fun fromUniqueId(s: String?): MediaIdentifier? {
            return parseUniqueId(s)
        }

        @JvmStatic
        fun fromUnknownId(s: String): MediaIdentifier? {
            // A string without '#' is taken as a bare station slug, so "radio1" gives (radio1,
            // STATION); anything else goes through the unique-id parser.
            return if (s.contains("#").not())
                MediaIdentifier(slug = s, type = MediaType.STATION)
            else
                parseUniqueId(s)
        }

        // Unique ids have the form "<slug>#<MediaType name>"
        private fun parseUniqueId(s: String?): MediaIdentifier? {
            if (s == null) return null
            // Splits at the first '#', so "abc#EPISODE" gives (abc, EPISODE); enumValueOf throws
            // IllegalArgumentException when the suffix is not a MediaType name.
            return MediaIdentifier(
                s.substringBefore("#"), enumValueOf(
                    s.substringAfter("#")
                )
            )
        }
    }

    fun toFullUniqueId(): String {
        // Produces the form that parseUniqueId reads, so a slug without '#' round-trips unchanged.
        return slug + "#" + type.name
    }

    /**
     * Episode slugs are passed through IconButton.parseSlug first, and the type comes from
     * MediaType.playableType.
     */
    fun toPlayableIdentifier(): PlayableIdentifier =
        PlayableIdentifier(
            slug = if (this.type == MediaType.EPISODE) IconButton.parseSlug(slug).string as String else slug,
            type = this.type.playableType
        )
}
