/*
 * Base for repositories: each instance gets a scope built from a new job plus the IO dispatcher,
 * and an error flow starting at null.
 */
package de.calteto.android.data.repositories

import unnamed.ContextUtils
import unnamed.IoDispatchers
import unnamed.JobFactory
import unnamed.ScopeFactory
import unnamed.ValueFlows

const val DEFAULT_PAGE_SIZE = 50

abstract class Repository {
    val jobScope = ScopeFactory.create(
        ContextUtils.plus(JobFactory.create(), IoDispatchers.IO)
    )

    val errorStream = ValueFlows.create<Exception?>(null)
}
