/*
 * Wraps a repository key with an optional limit and dependency, and derives string and numeric
 * identifiers from them. Every companion overload funnels into the three-argument form. The string
 * key is the key's own string plus, for a String or Location dependency, an underscore suffix; the
 * numeric key is that string's hash. Equality and hashCode compare key, limit and dependency.
 */
package de.calteto.android.domain.data.packets

import android.location.Location

import java.util.Objects

import utils.LocationUtils

/**
 * Model entity that describes the meaningful to the application fields for data retrieval.
 */
open class RepoData<K : RepoKey> protected constructor(
    val key: K,
    val limit: Int?,
    val dependency: Any?
) {
    companion object {
        fun empty(): RepoData<EmptyKey> = of(EmptyKey())

        @JvmStatic
        fun <K : RepoKey> of(key: K): RepoData<K> = of(key, null, null)

        @JvmStatic
        fun <K : RepoKey> of(key: K, limit: Int?): RepoData<K> = of(key, limit, null)

        @JvmStatic
        fun <K : RepoKey> of(key: K, limit: Int?, dependency: Any?): RepoData<K> =
            RepoData(key, limit, dependency)

        @JvmStatic
        fun <K : RepoKey> of(key: K, dependency: Any?): RepoData<K> = of(key, null, dependency)
    }

    /**
     * Widens an Int hash to Long, so distinct string keys can still share a numeric key.
     */
    fun uniqueNumericKey(): Long = uniqueStringKey().hashCode().toLong()

    /**
     * The limit never enters the key, so instances differing only in limit share it.
     */
    fun uniqueStringKey(): String {
        return keyFromAnyDependency(key.asStringKey(), dependency)
    }

    /**
     * Example: key "42" with dependency "de" gives "42_de"; a Location is formatted via
     * LocationUtils first; any other non-null type throws IllegalArgumentException.
     */
    private fun keyFromAnyDependency(key: String, dependency: Any?): String {
        return when (dependency) {
            null -> key
            is Location -> keyFromStringDependency(key, LocationUtils.format(dependency.latitude, dependency.longitude))
            is String -> keyFromStringDependency(key, dependency)
            else -> throw IllegalArgumentException("Unknown dependency type [$dependency]")
        }
    }

    private fun keyFromStringDependency(key: String, entityDependency: String): String = "${key}_$entityDependency"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes rather than using instanceof keeps subclass instances unequal to a
        // plain RepoData.
        if (other == null || javaClass != other.javaClass) return false

        val data = other as RepoData<*>

        return key == data.key &&
                limit == data.limit &&
                dependency == data.dependency
    }

    override fun hashCode(): Int {
        return Objects.hash(key, limit, dependency)
    }

    override fun toString(): String {
        return "RepoData(${uniqueNumericKey()}){" +
                "mKey=" + key +
                ", mLimit=" + limit +
                ", mDependency=" + dependency +
                "}"
    }

    class EmptyKey : RepoKey {
        override fun asStringKey(): String = "empty"
        override fun hasApiInterest(): Boolean = false
        override fun toString(): String {
            return "EmptyKey{}"
        }
    }
}
