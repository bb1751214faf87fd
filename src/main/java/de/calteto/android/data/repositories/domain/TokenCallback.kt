/*
 * Single suspending callback that receives a token string on success.
 */
package de.calteto.android.data.repositories.domain

interface TokenCallback {
    suspend fun onSuccess(token: String)
}
