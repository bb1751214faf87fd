/*
 * Builds and updates a StationNode for one StationData: d() makes a node with both values at
 * NodeDefaults.INITIAL, e() moves this station onto an existing node, and equality follows the
 * station alone.
 */
package unnamed

internal class StationNodeElement(private val station: StationData) : se6<StationNode>() {
    override fun d(): StationNode {
        val node = StationNode()
        node.initialValue = NodeDefaults.INITIAL
        node.currentValue = NodeDefaults.INITIAL
        node.station = station
        return node
    }

    override fun e(node: StationNode) {
        // An equal station leaves the node untouched and skips onStationUpdated.
        if (station != node.station) {
            node.station = station
            node.onStationUpdated()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StationNodeElement) {
            return false
        }
        return other.station == station
    }

    override fun hashCode(): Int {
        return station.hashCode()
    }
}
