package de.calteto.android.data.repositories

import unnamed.DataFlow
import unnamed.FlowUtils
import unnamed.IoDispatchers
import unnamed.MediatedFlowSource
import unnamed.PagingSettings

/**
 * Runs the source's flow on the IO dispatcher instead of the collector's context.
 */
fun <T> MediatedFlowSource<T>.flowOnIo(): DataFlow<T> = FlowUtils.flowOn(this.flow, IoDispatchers.IO)

/**
 * Paging settings shared across this module.
 */
internal val defaultPagingConfig = PagingSettings()
