/*
 * With direction 0, collects the player state flow with collectLatest into PlayerStateAction. With
 * any other value, it restarts itself with direction 0 under repeatOnLifecycle(STARTED), so
 * collection runs only while the owner is started.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PlayerStateCollector(
    private val owner: PlayerStateHost,
    private val direction: Int
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (direction == 0) {
            owner.playerViewModel.stateSource.playerState.collectLatest(PlayerStateAction(owner, null, 28))
        } else {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED, PlayerStateCollector(owner, 0))
        }
    }
}
