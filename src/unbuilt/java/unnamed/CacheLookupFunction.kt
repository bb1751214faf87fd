/*
 * Callback functions for a LayoutAssetLoader, chosen by kind. Kind 0 hands a DisplayResult to the
 * loader's pending continuation, and any other kind maps a URL to a cached file path and size.
 */
package unnamed

import com.urbanairship.UALog

class CacheLookupFunction(private val host: LayoutAssetLoader, private val kind: kotlin.Int) : Action4 {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val message = p1 as DisplayResult
                val cont = host.pendingResult
                // The result is delivered only while the continuation is still incomplete, so a
                // late result is dropped.
                if (cont != null && cont.state() is IncompleteState) {
                    cont.resumeWith(message)
                }
                Unit
            }
            else -> {
                val url = p1 as String

                val uri = host.cachedAssets.cacheUri(url)
                val filePath = uri?.path

                if (filePath != null && host.cachedAssets.isCached(url)) {
                    val size = host.cachedAssets.getMediaSize(url)
                    // A size is reported only when both sides are positive; a 0 by 200 size gives
                    // a null size but still a path.
                    val validSize = if (size.width > 0 && size.height > 0) {
                        size
                    } else null

                    CachedMedia(filePath, validSize)
                } else {
                    UALog.d { "Cached asset not found: $url" }
                    null
                }


            }
        }
    }
}
