package unnamed

object ConstraintWorkerUtil {

    val TAG: String = workLogTag("ConstraintTrkngWrkr")

    /**
     * Tracks the constraints of [workSpec] and returns the reason code of the first tracked state.
     */
    suspend fun ConstraintsTracker.awaitConstraints(workSpec: WorkSpecModel): Int {
        val states = track(workSpec)
        val steps = StepFlow(states, ConstraintStateStep(workSpec, null, 3), 3)
        // Only the first emission is taken. The cast throws if it is not UnmetConstraints.
        val result = firstEmission(GuardedFlow(steps, 1))
        return (result as UnmetConstraints).reason
    }
}
