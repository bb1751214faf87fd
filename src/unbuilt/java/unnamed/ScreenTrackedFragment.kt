/*
 * Subclass of bz8 whose S returns a new bh3(this, 1) each call.
 */
package unnamed

class ScreenTrackedFragment:bz8() {
    override fun S():bh3{
        return bh3(this, 1)
    }
}
