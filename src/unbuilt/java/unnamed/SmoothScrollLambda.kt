/*
 * One scroll pass repeats while continueScrolling is set. Each pass measures the distance from the
 * animation state's value to the target. Unless scrolling is immediate, a distance of at least
 * smoothScrollThreshold is handled in two parts: one threshold-sized step is scrolled at once, and
 * the rest is animated linearly. A shorter distance, or immediate mode, is scrolled in one call.
 * The Ref parameters are shared with the step callback and with awaitNextStep, which can change
 * them between passes.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

// Scrolls towards the target; larger distances are covered in animated steps of at most smoothScrollThreshold
class SmoothScrollLambda(
    private val target: Ref.FloatRef,
    private val animationState: Ref.ObjectRef<AnimationState<Float, AnimationVector1D>>,
    private val scrollStatus: Ref.ObjectRef<ScrollStatus>,
    private val smoothScrollThreshold: Float,
    private val scroller: SmoothScroller,
    private val scrollSpeed: Float,
    private val controller: ScrollController
) : suspend (ScrollScope) -> Unit {

    override suspend fun invoke(scope: ScrollScope) {
        // Held in a Ref so the step callback and awaitNextStep can ask for another pass. Each pass
        // clears it first, so the loop ends unless one of them sets it again.
        val continueScrolling = Ref.BooleanRef()
        continueScrolling.element = true
        while (continueScrolling.element) {
            continueScrolling.element = false
            val remaining = target.element - animationState.element.value
            // For example, remaining -250 with threshold 100 takes this branch, and the step below
            // is -100.
            if (!scrollStatus.element.immediate && !(abs(remaining) < smoothScrollThreshold)) {
                val step = sign(remaining) * smoothScrollThreshold
                scroller.scrollBy(scope, step)
                val current = animationState.element
                // The animation state is moved past the step that was already scrolled, so the
                // animation starts from there and only the remainder is animated.
                animationState.element = current.copy(value = current.value + step)
                // Duration of the step animation, capped at 100 ms
                var durationMillis = (abs(target.element - animationState.element.value) / scrollSpeed).roundToInt()
                // For example, 200 left at scrollSpeed 4 gives 50 ms, which leaves 50 - 50 = 0 ms
                // for the wait below.
                if (durationMillis > 100) {
                    durationMillis = 100
                }
                val state = animationState.element
                val targetValue = target.element
                val onStep = ScrollStepCallback(1, target, scroller, scrollStatus, controller, continueScrolling)
                // The value the animation starts from, handed to AnimationStepHandler together
                // with the scroller and the scope.
                val previousValue = Ref.FloatRef()
                previousValue.element = state.value
                state.animateTo(
                    targetValue,
                    tween(durationMillis, easing = LinearEasing),
                    true,
                    AnimationStepHandler(previousValue, scroller, scope, onStep, 5)
                )
                // The code only waits when the step callback did not already ask for another pass,
                // and it passes what is left of 50 ms after the animation.
                if (!continueScrolling.element) {
                    continueScrolling.element = scroller.awaitNextStep(
                        scrollStatus, target, controller, animationState, 50L - durationMillis
                    )
                }
            } else {
                // This is the immediate mode or short-distance path: the whole remainder is
                // scrolled in one call, then awaitNextStep is given a 50 ms budget.
                scroller.scrollBy(scope, remaining)
                continueScrolling.element = scroller.awaitNextStep(
                    scrollStatus, target, controller, animationState, 50L
                )
            }
        }
    }
}
