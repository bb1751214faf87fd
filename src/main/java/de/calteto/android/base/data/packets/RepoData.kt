package de.calteto.android.base.data.packets

import android.location.Location
import de.calteto.android.domain.data.packets.RepoKey
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects

/**
 * Repository request packet, identified by a [key], an optional [limit] and an optional [dependency].
 *
 * The [key] is a mandatory parameter and should be chosen so that requests are
 * distinguishable, so it can be used as a hash map key.
 * The [dependency] is made part of [uniqueStringKey], so that packets with the same [key]
 * but different dependencies are distinguishable.
 *
 * @param key A [RepoKey] whose string form identifies the request.
 * @param limit Optional entries limit.
 * @param dependency Optional item the request depends on, either a [String] or a [Location].
 */
open class RepoData<K : RepoKey>(val key: K,
                                 val limit: Int?,
                                 val dependency: Any?) {

    /**
     * Widens the String hash of the string key, so values stay within the Int range and distinct
     * string keys can share a numeric key.
     */
    fun uniqueNumericKey(): Long = uniqueStringKey().hashCode().toLong()

    fun uniqueStringKey(): String =
        keyFromAnyDependency(key.asStringKey(), dependency)

    private fun keyFromAnyDependency(key: String, dependency: Any?): String {
        // Only null, Location or String are accepted. The factory methods do not check the type,
        // so any other type only fails here, including from toString.
        return when (dependency) {
            null -> key
            is Location -> keyFromLocationDependency(key, dependency)
            is String -> keyFromStringDependency(key, dependency)
            else -> throw IllegalArgumentException("Unknown dependency type [$dependency]")
        }
    }

    private fun keyFromStringDependency(key: String, entityDependency: String): String {
        return "${key}_$entityDependency"
    }

    // Coordinates are rounded to two decimal places
    private fun keyFromLocationDependency(key: String, locationDependency: Location): String {
        // Rounds half up to two decimals, e.g. latitude 52.5163 becomes 52.52, so nearby locations
        // share one key.
        val lat = BigDecimal.valueOf(locationDependency.latitude).setScale(2, RoundingMode.HALF_UP).toDouble()
        val lon = BigDecimal.valueOf(locationDependency.longitude).setScale(2, RoundingMode.HALF_UP).toDouble()
        // Example: key "top" with location 52.52,13.40 gives "top_52.52,13.4".
        return keyFromStringDependency(key, "$lat,$lon")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares the exact runtime class, so a subclass instance never equals a base instance.
        if (other == null || javaClass != other.javaClass) return false
        other as RepoData<*>
        // Compares the dependency unrounded, so two unequal packets can still share a
        // uniqueStringKey.
        return key == other.key && limit == other.limit && dependency == other.dependency
    }

    override fun hashCode(): Int = Objects.hash(key, limit, dependency)

    override fun toString(): String {
        return "RepoData(${uniqueNumericKey()})" + "{" +
                "key=$key" +
                ", limit=$limit" +
                ", dependency=$dependency" +
                "}"
    }

    companion object {
        fun empty(): RepoData<EmptyKey> = of(EmptyKey())

        @JvmStatic
        fun <K : RepoKey> of(key: K, limit: Int?, dependency: Any?): RepoData<K> =
            RepoData(key = key, limit = limit, dependency = dependency)

        @JvmStatic
        fun <K : RepoKey> of(key: K, limit: Int?): RepoData<K> = of(key, limit, null)
        @JvmStatic
        fun <K : RepoKey> of(key: K, dependency: Any?): RepoData<K> = of(key, null, dependency)
        @JvmStatic
        fun <K : RepoKey> of(key: K): RepoData<K> = of(key, null, null)
    }

    class EmptyKey : RepoKey {
        override fun asStringKey(): String = "empty"
        override fun hasApiInterest(): Boolean = false
        override fun toString(): String = "EmptyKey{}"
    }
}
