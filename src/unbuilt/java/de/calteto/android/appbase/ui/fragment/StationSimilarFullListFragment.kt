/*
 * Lists stations similar to one station. The identifier must be present in the arguments, and
 * parseArguments reads it before the view is created. onViewCreated then launches
 * SimilarStationsCoroutine in the view-lifecycle scope and passes it this fragment, which holds
 * playableIdentifier. inject fills the shared base-class fields from the app component.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.tracking.trackables.Screen
import unnamed.AppComponent
import unnamed.BundleHelper
import unnamed.CoroutineLauncher
import unnamed.LifecycleScopes
import unnamed.SimilarStationsCoroutine
import unnamed.StationListFragmentBase

class StationSimilarFullListFragment : StationListFragmentBase() {

    /**
     * Identifier of the station the similar ones of which will be calculated.
     */
    lateinit var playableIdentifier: PlayableIdentifier

    override fun inject(appComponent: AppComponent) {
        appSettings = appComponent.appSettingsProvider.get()
        userSessionManager = appComponent.userSessionManagerProvider.get()
        playerViewModel = appComponent.playerViewModelProvider.get()
        mainViewModel = appComponent.mainViewModelProvider.get()
        listViewModel = appComponent.playableListViewModelProvider.get()
    }

    override fun parseArguments(arguments: Bundle?) {
        super.parseArguments(arguments)

        // A null bundle throws IllegalArgumentException, and a missing identifier throws
        // IllegalStateException, so playableIdentifier is set before onViewCreated reads it.
        arguments?.let { bundle ->
            (BundleHelper.getParcelable(
                PlayableIdentifier::class.java, bundle, bundle,
                "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", PlayableIdentifier::class.java
            ) as Parcelable?)?.let { ident ->
                playableIdentifier = ident as PlayableIdentifier
            }
                ?: error("Bundle did not contain value for {de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER}")
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so a recreated view starts a fresh load in its own
        // lifecycle scope.
        CoroutineLauncher.launch(
            LifecycleScopes.of(viewLifecycleOwner), null, null,
            SimilarStationsCoroutine(this, null, 1), 3
        )
    }

    override fun getScreen(): Screen = Screen.FULL_LIST

}
