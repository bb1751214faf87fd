package de.calteto.android.data.repositories

private const val CAST_OVERLAY_SHOWN = "cast_overlay_shown"
private const val LONG_NOT_FOUND = -1
private const val PACKAGE_NAME_INTERNAL = "de.calteto.android.internal"
