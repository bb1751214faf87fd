/*
 * Abstract list fragment over Episode items whose episodeViewModel is created by pia for
 * EpisodeState from a lazily resolved owner chain.
 */
package unnamed

import de.calteto.android.base.models.Episode

abstract class EpisodeAdapter<VH : androidx.recyclerview.widget.i>: BaseFavoriteableListFragment<Episode,VH>(), c73 {

    val episodeViewModel: EpisodeState by run {
        val vc = tm(this, 3)
        val vc2 = tm(vc, 4)
        val owner = lazy(LazyThreadSafetyMode.NONE, vc2)
        pia(EpisodeState::class, c03(owner, 0), mh(5, this, owner), c03(owner, 1))
    }
}
