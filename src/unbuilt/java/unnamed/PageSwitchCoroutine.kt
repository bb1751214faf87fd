/*
 * Moves a pager by variant: 0 animates one page forward with an 800 ms tween, 1 and 2 step back or
 * forward with the default animation only when the target page exists, and any other value runs an
 * empty scroll that cancels a running one.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.pager.PagerState

internal suspend fun switchPage(variant: Int, pager : PagerState) {
    when (variant) {
        0 -> {
            val pageSpec: AnimationSpec<Float> = tween(
                durationMillis = 800
            )

            pager.animateScrollToPage(
                page = pager.currentPage + 1,
                animationSpec = pageSpec,
            )
        }
        1 -> {
            if (pager.currentPage - 1 >= 0) {
                pager.animateScrollToPage(
                    page = pager.currentPage - 1,
                )
            }
        }
        2 -> {
            // With pageCount 5 on page 4, 5 < 5 fails and nothing scrolls.
            if (pager.currentPage + 1 < pager.pageCount) {
                pager.animateScrollToPage(
                    page = pager.currentPage + 1,
                )
            }
        }
        else -> {
            // An empty scroll with default priority stops a running scroll
            pager.scroll(MutatePriority.Default) { }
        }
    }
}
