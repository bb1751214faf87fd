package de.calteto.android.data.database.daos

import de.calteto.android.base.models.User
import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes the stored User. The Flow emits null while no user is stored.
 */
interface UserDao {

    /**
     * @return [User] from the database as a Flow that
     * returns [User] every time there is an update
     */
    fun fetchUser(): Flow<User?>

    /**
     * Insert a [User] to the database. If it already exists, then replace it.
     */
    suspend fun insertOrReplace(user: User)

    /**
     * Deletes all the User from the table
     */
    suspend fun deleteAll()
}
