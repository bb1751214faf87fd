/*
 * Runs the owner suspend block according to caseId. Cases 0 and 1 call it directly. Any other case
 * requires an sga.b element in the scope's coroutine context and throws IllegalStateException when
 * it is missing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class TransactionCoroutine(
    private val owner: suspend () -> Any?,
    private val caseId: Int,
) {
    suspend operator fun invoke(scope: Any?): Any? {
        return when (caseId) {
            1 -> owner.invoke()
            0 -> owner.invoke()
            else -> {
                if ((scope as CoroutineScope).coroutineContext[sga.b] != null) {
                    owner.invoke()
                } else {
                    throw IllegalStateException(
                        "Expected a TransactionElement in the CoroutineContext but none was found.",
                    )
                }
            }
        }
    }
}
