/*
 * Static station list fragment that pulls its dependencies from the app component and uses a
 * StationListAdapter as presenter.
 */
package unnamed

import de.calteto.android.base.consts.StaticStationListSystemName

/**
 * Fragment showing a static station list.
 */
internal class TopStationListFragment : AbstractPresenterFragment<StationListItem>() {

    override fun inject(appComponent: AppComponent) {
        contextProvider = appComponent.contextProvider.get()
        playerViewModel = appComponent.playerViewModel.get()
        mainViewModel = appComponent.mainViewModel.get()
        thirdViewModel = appComponent.thirdViewModel.get()
    }

    override fun createPresenter(): StationPresenter {
        // The flag is true only when the list type is identically STATIONS_TOP; this fragment is
        // passed twice, as both callback arguments.
        return StationListAdapter(getListType() === StaticStationListSystemName.STATIONS_TOP,
            this, this)
    }

}
