/*
 * Pages through the stations in one station's family. parseArguments has to set stationId before
 * createLoader reads it, and isPaged reports this list as paged. createLoader pairs a
 * STATIONS_IN_FAMILY system-name request with the station's slug. It then gives PagingFactory a
 * database query, an API call, a save step and a key selector, all built over the same station
 * repository.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.consts.StaticStationListSystemName
import de.calteto.android.tracking.trackables.Screen
import unnamed.ApiInterestHolder
import unnamed.AppLog
import unnamed.BundleHelper
import unnamed.PagedLoader
import unnamed.PagingFactory
import unnamed.QueryKeySelector
import unnamed.StationApiCall
import unnamed.StationDbQuery
import unnamed.StationListFragmentBase
import unnamed.StationRepository
import unnamed.StationSaveCall
import unnamed.SystemNameQuery

class StationFamilyFullListFragment : StationListFragmentBase() {

    lateinit var stationId: PlayableIdentifier

    override fun isPaged(): Boolean {
        return true
    }

    override fun parseArguments(arguments: Bundle?) {
        super.parseArguments(arguments)

        // A null bundle throws IllegalArgumentException, and a missing identifier throws
        // IllegalStateException, so stationId is always set once this returns.
        arguments?.let { bundle ->
            (BundleHelper.getParcelable(
                PlayableIdentifier::class.java, bundle, bundle,
                "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", PlayableIdentifier::class.java
            ) as Parcelable?)?.let { ident ->
                stationId = ident as PlayableIdentifier
            }
                ?: error("Bundle did not contain value for {de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER}")
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun createLoader(): PagedLoader {
        val viewModel = getStationListViewModel()
        val identifier = stationId
        AppLog.tree.debug("getStationFamilyFullList called with: playableId = [%s]", identifier)
        val repository = viewModel.stationRepository as StationRepository
        val request = SystemNameQuery(StaticStationListSystemName.STATIONS_IN_FAMILY)
        val slug = identifier.slug
        // The slug travels with the STATIONS_IN_FAMILY request, which ties the family list to this
        // one station.
        val query = ApiInterestHolder(request, null, slug)
        // The single query object is shared by the database query and the key selector, so both
        // work from the same request and slug.
        return PagingFactory.create(
            repository,
            query,
            StationDbQuery(query, repository, 1),
            StationApiCall(repository, null, 1),
            StationSaveCall(repository, true, null, 0),
            QueryKeySelector(query, 3)
        )
    }

    override fun getScreen(): Screen = Screen.FULL_LIST

}
