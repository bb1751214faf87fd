/*
 * Decodes an ImageDecoder source into a DecodedImage while holding a pool permit. The given
 * resource is closed once decoding ends.
 */
package unnamed

import android.graphics.ImageDecoder

class ImageSourceLoader(
    val source: ImageDecoder.Source,
    val closeable: AutoCloseable,
    val decodeASize: DecodeOptions,
    val binaryMessenger: PermitPool
) : ImageLoader {
    override suspend fun load(): DecodedImage {
        binaryMessenger.acquire()
        try {
            return closeable.use {
                val flag = DecodeFlag()
                val bitmap = ImageDecoder.decodeBitmap(source, DecoderSetup(this, flag))
                DecodedImage(BitmapWrapper(bitmap), flag.value)
            }
        } finally {
            // Running in finally returns the permit even when decoding or closing throws.
            binaryMessenger.release()
        }
    }
}
