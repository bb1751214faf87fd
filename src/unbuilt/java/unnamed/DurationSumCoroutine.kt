package unnamed

/**
 * Offers the velocity to the nested dispatcher before and after flinging and returns the
 * velocity that was consumed in total.
 */
fun nestedFling(controller: FlingController): suspend (PackedVelocity) -> PackedVelocity = { velocity ->
    val preConsumed = controller.nestedDispatcher.preFling(velocity)
    val available = velocity - preConsumed
    val left = controller.fling(available)
    val postConsumed = controller.nestedDispatcher.postFling(available - left, left)
    velocity - (left - postConsumed)
}
