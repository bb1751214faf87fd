/*
 * A suspending task that passes its key and ratio to EpisodeDao.updateRatio for owner.
 */
package unnamed

class RatioUpdateCoroutine(
    val owner: EpisodeDao,
    val key: String,
    val ratio: Float
) {
    suspend fun run() {
        EpisodeDao.updateRatio(this.owner, this.key, this.ratio)
    }
}
