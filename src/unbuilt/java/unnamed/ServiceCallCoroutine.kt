/*
 * Calls the owner's source by variant: 0 refreshes, 1 loads, and any other value resets.
 */
package unnamed

class ServiceCallCoroutine(
    private val owner: SourceOwner,
    private val variant: Int,
) {
    suspend fun run(): Any? {
        if (variant == 0) {
            return owner.source.refresh()
        } else if (variant == 1) {
            return owner.source.load()
        } else {
            return owner.source.reset()
        }
    }
}
