package unnamed

/**
 * Two elements are equal exactly when their stations are equal, and hashCode follows the same
 * rule.
 */
internal class StationNodeElement(private val station: StationData) : se6<StationNode>() {
    override fun d(): StationNode {
        val v = StationNode()
        v.initialValue = NodeDefaults.INITIAL
        v.currentValue = NodeDefaults.INITIAL
        v.station = station
        return v
    }

    override fun e(v: StationNode) {
        // The node is reassigned and notified only when the station actually changed, so equal
        // stations cause no update.
        if (station != v.station) {
            v.station = station
            v.onStationUpdated()
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is StationNodeElement) {
            return false
        }
        val that = o
        return that.station == station
    }

    override fun hashCode(): Int {
        return station.hashCode()
    }
}
