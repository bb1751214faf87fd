/*
 * Declares permission storage: a flow of all permissions, bulk insert-or-replace, and delete-all.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Permission
import kotlinx.coroutines.flow.Flow

interface PermissionDao {
  fun fetchPermissions(): Flow<List<Permission>>

  suspend fun insertOrReplace(permissions: List<Permission>)

  suspend fun deleteAll()
}
