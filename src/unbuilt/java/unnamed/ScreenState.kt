/*
 * Holds a screen node's inputs and, when the element is reused, pushes changed values into the
 * existing node. createState copies every field into a new ScreenNode. applyState compares each
 * field with the node, stores new values, calls the controller's update once if anything changed,
 * and only while attached requests redraws or relayouts. equals and hashCode cover all eleven
 * fields, with the three callbacks compared by identity.
 */
package unnamed

class ScreenState(
    val config: ScreenConfig,
    val station: ButtonColors,
    val location: LocationInfo,
    val section: Action4?,
    val sortOrder: Int,
    val flag: Boolean,
    val count: Int,
    val limit: Int,
    val items: List<*>?,
    val header: Action4?,
    val footer: Action4?
) : NodeElement() {

    override fun createState(): ElementNode = ScreenNode().apply {
        this.currentConfig = config
        this.currentStation = station
        this.currentLocation = location
        this.currentSection = section
        this.currentSortOrder = sortOrder
        this.currentFlag = flag
        this.currentCount = count
        this.currentLimit = limit
        this.currentItems = items
        this.currentHeader = header
        this.currentFooter = footer
    }

    override fun applyState(node: ElementNode) {
        with(node as ScreenNode) {
            // This is computed before currentStation is overwritten below; a station with a
            // different reference counts as changed only when its base fails to match the stored
            // base.
            val hlsChanged = if (station !== this.currentStation) {
                !station.base.matches(this.currentStation.base)
            } else {
                false
            }

            // Text and extras are checked separately: a difference in either replaces the stored
            // config, but only a text change clears configCache.
            val textSame = this.currentConfig.text == config.text
            val extrasSame = this.currentConfig.extras == config.extras
            val appearanceChanged = !(textSame && extrasSame)

            if (appearanceChanged) {
                this.currentConfig = config
            }
            if (!textSame) {
                this.configCache = null
            }

            // This must run before the assignment below. The station is then stored
            // unconditionally, and any later value change also forces stationChanged.
            var stationChanged = !this.currentStation.isEquivalent(station)
            this.currentStation = station

            // Value fields use ==, so an equal but new list or location leaves the node alone. For
            // example, count going from 3 to 4 sets stationChanged, stores 4 and triggers the
            // controller update below.
            val itemsChanged: Boolean = this.currentItems != items
            if (itemsChanged) {
                this.currentItems = items
                stationChanged = true
            }
            
            val limitChanged: Boolean = this.currentLimit != limit
            if (limitChanged) {
                this.currentLimit = limit
                stationChanged = true
            }
            val countChanged: Boolean = this.currentCount != count
            if (countChanged) {
                this.currentCount = count
                stationChanged = true
            }
            val flagChanged: Boolean = this.currentFlag != flag
            if (flagChanged) {
                this.currentFlag = flag
                stationChanged = true
            }
            val locationChanged: Boolean = this.currentLocation != location
            if (locationChanged) {
                this.currentLocation = location
                stationChanged = true
            }
            val sortOrderChanged: Boolean = this.currentSortOrder != sortOrder
            if (sortOrderChanged) {
                this.currentSortOrder = sortOrder
                stationChanged = true
            }

            var callbacksChanged = false
            // Callbacks are compared by reference, so a freshly created lambda counts as a change
            // even if it behaves the same.
            val sectionChanged: Boolean = this.currentSection !== section
            if (sectionChanged) {
                this.currentSection = section
                callbacksChanged = true
            }

            val headerChanged: Boolean = this.currentHeader !== header
            if (headerChanged) {
                this.currentHeader = header
                callbacksChanged = true
            }

            val footerChanged: Boolean = this.currentFooter !== footer
            if (footerChanged) {
                this.currentFooter = footer
                callbacksChanged = true
            }

            // One update covers every kind of change and passes the node's stored values. The
            // callbacks are not arguments, yet a callback change alone still triggers the call.
            if (appearanceChanged || stationChanged || callbacksChanged) {
                this.controller().update(
                    this.currentConfig,
                    this.currentStation,
                    this.currentLocation,
                    this.currentSortOrder,
                    this.currentFlag,
                    this.currentCount,
                    this.currentLimit,
                    this.currentItems
                )
            }

            // For a detached node the stored values above are still updated, but no invalidation
            // is requested.
            if (this.isAttached) {
                // Objects2 invalidation needs an appearance change, or a base change while
                // stationCache is set.
                if (appearanceChanged || (hlsChanged && this.stationCache != null)) {
                    Objects2.invalidateNode(this)
                }
                // In the count example this branch runs, while the Objects2 branch above is
                // skipped unless the appearance also changed.
                if (appearanceChanged || stationChanged || callbacksChanged) {
                    LayoutInvalidation.invalidateNode(this)
                    ViewUtils.invalidateView(this)
                }
                // A base change alone still invalidates the view; combined with other changes, the
                // view may be invalidated twice.
                if (hlsChanged) {
                    ViewUtils.invalidateView(this)
                }
            }

        }
    }

    /**
     * This mirrors applyState: value fields are compared with equals, and section, header and
     * footer by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenState) return false

        if (this.config != other.config) return false
        if (this.station != other.station) return false
        if (this.items != other.items) return false
        if (this.location != other.location) return false
        if (this.section !== other.section) return false
        if (this.footer !== other.footer) return false

        if (this.sortOrder != other.sortOrder) return false
        if (this.flag != other.flag) return false
        if (this.count != other.count) return false
        if (this.limit != other.limit) return false
        if (this.header !== other.header) return false

        return true
    }

    override fun hashCode(): Int {
        var result = config.hashCode()
        result = 31 * result + station.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + sortOrder
        result = 31 * result + flag.hashCode()
        result = 31 * result + count
        result = 31 * result + limit
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 29791 * result + (footer?.hashCode() ?: 0)
        return result

    }
}
