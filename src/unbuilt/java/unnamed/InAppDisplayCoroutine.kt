/*
 * Runs an in-app message display as a suspending call that does not resume by itself. It hands its
 * continuation to the host, builds a DisplayContextHolder from the state fields, starts the
 * display, and reports the event for non-embedded layouts when reporting is on.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class InAppDisplayCoroutine(
    private val host: InAppHost,
    private val context: ConsentState,
    private val reporter: Reporter,
    private val messageCreator: Context
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The continuation is stored on the host before display starts, so whatever resumes
        // host.callback later decides what this call returns.
        return suspendCancellableCoroutine<Any?> { continuation ->
            host.callback = continuation

            val context = messageCreator
            val displayContext = DisplayContextHolder(
                this.context.source,
                this.context.reporter,
                this.context.loader,
                this.context.listener,
                this.context.actionRunner,
                this.context.environment
            )

            this.context.display.invoke(context, displayContext)

            // Report the display event unless the layout is embedded
            if (!host.displayContent.layout.isEmbedded() && host.options.reportingEnabled) {
                reporter.analytics.report(MessageCreator(), null)
            }
        }
    }

}
