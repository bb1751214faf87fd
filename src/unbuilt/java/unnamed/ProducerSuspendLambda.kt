/*
 * Coroutine body with two variants, chosen by [variant], that each make one suspending call over
 * [flow] with [transform]. Variant 0 takes a collector, builds a block from a fresh reference
 * cell, transform and that collector, and passes the block to flow.a. Variant 1 takes a scope,
 * wraps it in pc, builds a block from transform and that wrapper, and calls t31.p. In both
 * variants label 0 starts the call and label 1 only finishes after resumption.
 */
package unnamed

class ProducerSuspendLambda(
    val flow: wn3,
    val transform: gz3,
    completion: nv1,
    val variant: Int,
) : bx9(2, completion), ez3 {
    var label: Int = 0
    var argument: Any? = null

    override fun create(value: Any?, completion: nv1): nv1 {
        // Any variant other than 0 is rebuilt as variant 1, and invoke and invokeSuspend likewise
        // treat every non-zero value as variant 1.
        when (variant) {
            0 -> {
                val producerSuspendLambda = ProducerSuspendLambda(flow, transform, completion, 0)
                producerSuspendLambda.argument = value
                return producerSuspendLambda
            }
            else -> {
                val producerSuspendLambda = ProducerSuspendLambda(flow, transform, completion, 1)
                producerSuspendLambda.argument = value
                return producerSuspendLambda
            }
        }
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (variant) {
            0 -> return (create(obj as xn3?, obj2 as nv1) as ProducerSuspendLambda).invokeSuspend(kpa.a)
            else -> return (create(obj as ta9?, obj2 as nv1) as ProducerSuspendLambda).invokeSuspend(kpa.a)
        }
    }

    public override fun invokeSuspend(obj: Any?): Any? {
        // The result stays kpa.a when the call completes at once or on resume, becomes the
        // suspension marker when the call suspends, and becomes null on an unknown label.
        var result: Any? = kpa.a
        val suspended = jx1.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                if (label != 0) {
                    if (label == 1) {
                        yqa.S(obj)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    yqa.S(obj)
                    val collector = argument as xn3?
                    val ref = sb8()
                    // The cell is set to pef.a before it is handed to the block.
                    ref.a = pef.a
                    val block = bo3(ref, transform, collector, 0)
                    label = 1
                    if (flow.a(block, this) == suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                if (label != 0) {
                    if (label == 1) {
                        yqa.S(obj)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    yqa.S(obj)
                    val scope = argument as ta9?
                    val sender = pc(scope)
                    val block = vf2(transform, sender, null, 8)
                    label = 1
                    if (t31.p(flow, block, this) == suspended) {
                        result = suspended
                    }
                }
                return result
            }
        }
    }
}
