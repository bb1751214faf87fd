/*
 * Forwards every Density member to the wrapped density and adds a gate: acquireGate closes it,
 * suspending while it is already closed, and clearGate reopens it if closed.
 */
package unnamed

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

class DensityWrapper(val density: Density) : Density by density {
    private val mutex = Mutex()

    fun clearGate() {
        if (mutex.isLocked) {
            mutex.unlock()
        }
    }
    suspend fun acquireGate() {
        mutex.lock()
    }
}
