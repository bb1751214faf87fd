/*
 * Coroutine body that loads the podcast newcomers list through [loader] with [options] in one
 * suspending step. invoke builds a fresh copy that holds the scope argument and starts it.
 * invokeSuspend uses label as its state: 0 starts the load, 1 finishes after resumption, and any
 * other value is reported as an illegal state.
 */
package unnamed

class NewcomersSuspendLambda(
    val loader: PodcastListLoader,
    val options: ListLoadOptions,
    completion: nv1,
) : bx9(2, completion), ez3 {
    var label: Int = 0
    var argument: Any? = null

    override fun create(value: Any?, completion: nv1): nv1 {
        val newcomersSuspendLambda = NewcomersSuspendLambda(loader, options, completion)
        newcomersSuspendLambda.argument = value
        return newcomersSuspendLambda
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return (create(obj as jl8?, obj2 as nv1) as NewcomersSuspendLambda).invokeSuspend(kpa.a)
    }

    public override fun invokeSuspend(obj: Any?): Any? {
        val scope = argument as jl8?
        if (label != 0) {
            if (label != 1) {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            yqa.S(obj)
        } else {
            yqa.S(obj)
            val key = ListSystemName.PODCAST_NEWCOMERS.key()
            // The scope has already been read into a local, so the field is cleared before the
            // frame can suspend.
            argument = null
            label = 1
            val result = loader.load(scope, key, options, this)
            val suspended = jx1.COROUTINE_SUSPENDED
            if (result == suspended) {
                return suspended
            }
        }
        return kpa.a
    }
}
