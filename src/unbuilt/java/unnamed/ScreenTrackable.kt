/*
 * Trackable of kind 1 whose handler is built from itself with 0.
 */
package unnamed

class ScreenTrackable : BaseTrackable() {
    override fun getKind(): Int = 1
    override fun createHandler(): TrackableHandler = TrackableHandler(this, 0)
}
