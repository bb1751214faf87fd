@file:JvmName("DecoratedItemKt")

package de.calteto.android.base.models

const val STRIKING_COLOR_DEFAULT = "#FFBFBFBF"
const val STRIKING_COLOR_INT_DEFAULT = -0x404041

/**
 * Returns the first non-blank logo url, ordered by ascending resolution priority,
 * whose priority is at least the priority of [startingAt].
 * _null_ if no such resolution is available.
 */
fun DecoratedItem.getBestLogoUrl(startingAt: LogoResolution = LogoResolution.X300): String? {
    // Resolutions below the priority of startingAt are dropped before picking a URL.
    val logoPathsOrderedByResolution: List<String?> = logoUrls
        .sortedBy { it.first.priority }
        .filter { it.first.priority >= startingAt.priority }
        .map { it.second }

    // Null and blank URLs are skipped. An empty list or all-blank entries give null.
    return logoPathsOrderedByResolution.firstOrNull { !it.isNullOrBlank() }
}
