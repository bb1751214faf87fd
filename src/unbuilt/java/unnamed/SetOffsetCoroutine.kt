package unnamed

internal class SetOffsetCoroutine(
    private val target: ox8,
    private val x: Float,
    private val y: Float,
) : suspend (ix1) -> Unit {

    /**
     * Masking y drops the sign extension, so a negative y can't overwrite x's half.
     */
    override suspend fun invoke(scope: ix1) {
        // Both coordinates packed into one long, x in the high 32 bits.
        jx8.a(target.y0, (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
    }
}
