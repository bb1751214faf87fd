/*
 * Stores download progress and size per media item in the database, skipping writes that stay
 * within five percent of the last cached value. Each setter caches the value it accepts and
 * launches the database write in jobScope, so callers do not wait for it. Completion and unset
 * both go through the same two setters.
 */
package de.calteto.android.data.repositories

import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.repositories.domain.DownloadDomain

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.launch

import unnamed.AppLogger

import kotlin.math.abs

// only write download progress and download size to the database if the value changed
// by more than this percentage
private const val SIGNIFICANT_PERCENTAGE = 5

class DownloadRepository(
    private val databaseDataSource: DatabaseDataSource,
) : Repository(),
    DownloadDomain {

    private val downloadSizeCache: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    private val downloadProgressCache: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /**
     * The threshold is relative to the current value and uses integer division: for current 40 the
     * limit is 40*5/100 = 2, so an update to 43 counts as significant but 42 does not.
     */
    private fun significantChange(current: Long, update: Long) =
        abs(current - update) > (current * SIGNIFICANT_PERCENTAGE / 100)

    override fun setDownloadComplete(mediaId: String, downloadedBytes: Long) {
        setDownloadSize(mediaId, downloadedBytes)
        setDownloadProgress(mediaId, 100)
    }

    override fun setDownloadProgress(episodeId: String, progressPercentage: Int) {
        val oldProgress = downloadProgressCache[episodeId]

        // always update if progress is 0 or it's 100 or if the oldProgress is null
        // or the new progress is significantly different from the old value
        if (oldProgress != null &&
            progressPercentage != 0 &&
            progressPercentage != 100 &&
            !significantChange(oldProgress.toLong(), progressPercentage.toLong())
        ) {
            return
        }

        AppLogger.debug(
            "setDownloadProgress called with: " +
                "episodeId = [%s], " +
                "progressPercentage = [%s]",
            episodeId,
            progressPercentage
        )
        // The cache is updated before the write is launched, so the next call compares against
        // this value even if the write has not finished.
        downloadProgressCache[episodeId] = progressPercentage
        jobScope.launch {
            databaseDataSource.setDownloadProgress(episodeId, progressPercentage)
        }
    }

    override fun setDownloadSize(episodeId: String, estimatedSize: Long) {
        val oldSize = downloadSizeCache[episodeId]

        // A size of 0 is always written, which lets unsetDownload clear the stored size.
        if (oldSize != null &&
            estimatedSize != 0L &&
            !significantChange(oldSize, estimatedSize)
        ) {
            return
        }

        AppLogger.debug(
            "setDownloadSize called with: " +
                "episodeId = [%s], " +
                "estimatedSize = [%s]",
            episodeId,
            estimatedSize
        )
        downloadSizeCache[episodeId] = estimatedSize
        jobScope.launch {
            databaseDataSource.saveDownloadSize(episodeId, estimatedSize)
        }
    }

    override fun unsetDownload(mediaId: String) {
        setDownloadSize(mediaId, 0)
        // Progress 0 always passes the filter, so a reset is never skipped.
        setDownloadProgress(mediaId, 0)
    }
}
