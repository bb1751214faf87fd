/*
 * Declares the shared objects a component exposes: cache, episode, playable and tag domains,
 * preferences, timeout rules, a factory and a database provider.
 */
package de.calteto.android.data.inject

import de.calteto.android.data.repositories.domain.EpisodeDomain
import de.calteto.android.data.repositories.domain.PlayableDomain
import de.calteto.android.data.repositories.domain.TagDomain
import de.calteto.android.data.rulesets.TimeoutRuleBase

import unnamed.DatabaseProvider
import unnamed.TimeoutPreferences
import unnamed.AppCache
import unnamed.CoreFactory

interface CoreComponent {
    fun cache(): AppCache
    fun episodeDomain(): EpisodeDomain
    fun playableDomain(): PlayableDomain
    /**
     * Returns the same `TimeoutPreferences` type that `ApiModule` and `CoreApplication` read.
     */
    fun preferenceDomain(): TimeoutPreferences

    fun timeoutRuleBase(): TimeoutRuleBase
    fun factory(): CoreFactory
    fun databaseProvider(): DatabaseProvider
    fun tagDomain(): TagDomain
}
