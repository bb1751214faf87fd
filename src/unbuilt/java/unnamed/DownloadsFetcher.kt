/*
 * Downloads the given input under the downloads topic key from the injected source.
 */
package unnamed

internal class DownloadsFetcher(
    private val downloader: Downloader,
    private val source: DownloadSource,
) {

    suspend operator fun invoke(input: DownloadInput) {
        val topic = Topic.DOWNLOADS.key()

        downloader.download(input, topic, source)
    }
}
