package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class AnimateToZeroHelper(source: hn) {
    var isAnimating: Boolean = false

    var animatedValue: Float = 0f

    val valueState: gya = source.a(oxa.a)

    var startTime: Long = Long.MIN_VALUE

    var value: mn = ZERO

    /**
     * Runs frames until [animatedValue] has settled, calling [animationStartListener]
     * after each frame. With a duration scale of zero only one frame is run before the
     * final one. The state is reset when the animation ends or fails.
     */
    suspend fun animateToZero(
        clockFrameMillis: ul,
        animationStartListener: ie0,
    ) {
        // Overlapping calls are only reported, and both calls would share the same fields.
        if (isAnimating) {
            dq4.c("animateToZero called while previous animation is running")
        }
        // a missing duration scale counts as 1
        val multiplier =
            (coroutineContext[c84.Y] as vg6?)?.H() ?: 1.0f
        isAnimating = true

        try {
            do {
                // Values within 0.01 of zero count as settled. For example, 0.005 ends the loop.
                if (abs(animatedValue) < 0.01f) {
                    break
                }
                ii.B(coroutineContext).a(ara(this, multiplier, clockFrameMillis))
                animationStartListener.invoke()
            } while (multiplier != 0.0f)
            // One more frame runs unless the value is exactly zero.
            if (abs(animatedValue) != 0.0f) {
                ii.B(coroutineContext).a(c2a(11, this, clockFrameMillis))
                animationStartListener.invoke()
            }
        } finally {
            // These are reset in finally, so cancellation or failure still leaves the helper ready
            // for the next call.
            startTime = Long.MIN_VALUE
            value = ZERO
            isAnimating = false
        }
    }

    companion object {
        val ZERO = mn(0.0f)
    }
}
