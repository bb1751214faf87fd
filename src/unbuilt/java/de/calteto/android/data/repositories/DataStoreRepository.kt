/*
 * Keeps a few strings in a Preferences DataStore named "datastore". The favorite ETags for each
 * type are stored as plain text, and the auth state goes through EncryptionUtils on the way in and
 * out. The public methods each map a PlayableType or purpose to a fixed key and hand off to
 * private helpers. Those helpers read one snapshot of the preferences or change them inside a
 * single edit.
 */
package de.calteto.android.data.repositories

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import de.calteto.android.base.consts.PlayableType
import de.calteto.android.data.repositories.domain.DataStoreDomain
import de.calteto.android.data.utils.EncryptionUtils

import kotlinx.coroutines.flow.first

import timber.log.Timber

class DataStoreRepository(private val appContext: Context) : DataStoreDomain
{
    // extends Context with a property of type DataStore<Preferences>
    private val Context.dataStore by preferencesDataStore(name = "datastore")

    // Because the when is used as an expression it must cover every PlayableType, so a new type
    // will not compile until it gets a key here and in setFavoriteEtag.
    override suspend fun getFavoriteEtag(type: PlayableType): String? = when (type)
    {
        PlayableType.STATION -> getString(KEY_FAVORITE_ETAG_STATIONS)
        PlayableType.PODCAST -> getString(KEY_FAVORITE_ETAG_PODCASTS)
    }

    override suspend fun setFavoriteEtag(type: PlayableType, etag: String)
    {
        Timber.d("setFavoriteEtag called with: type = [%s], etag = [%s]", type, etag)

        when (type)
        {
            PlayableType.STATION -> setString(KEY_FAVORITE_ETAG_STATIONS, etag)
            PlayableType.PODCAST -> setString(KEY_FAVORITE_ETAG_PODCASTS, etag)
        }
    }

    override suspend fun setAuthState(authState: String)
    {
        setEncryptedString(KEY_AUTH_STATE, authState)
    }

    override suspend fun clearAuthState()
    {
        // The key is removed rather than set to an empty string, so getAuthState returns null
        // afterwards.
        clear(KEY_AUTH_STATE)
    }

    override suspend fun getAuthState(): String?
    {
        return getDecryptedString(KEY_AUTH_STATE)
    }

    /*
     * Private methods
     */

    private suspend fun getDecryptedString(key: String): String?
    {
        val encrypted = getString(key)

        // A missing value and an empty value both return null without reaching decrypt.
        return if (!encrypted.isNullOrEmpty())
        {
            EncryptionUtils.decrypt(encrypted)
        }
        else
        {
            null
        }
    }

    private suspend fun setEncryptedString(key: String, value: String)
    {
        setString(key, EncryptionUtils.encrypt(value))
    }

    private suspend fun getString(key: String): String?
    {
        val preferencesKey = stringPreferencesKey(key)
        // first() takes the current snapshot and stops collecting, so each call reads once rather
        // than observing later changes.
        val preferences = appContext.dataStore.data.first()

        return preferences[preferencesKey]
    }

    private suspend fun setString(key: String, value: String)
    {
        val preferencesKey = stringPreferencesKey(key)

        // edit applies the change as one transaction and suspends until it has been written.
        appContext.dataStore.edit { preferences ->
            preferences[preferencesKey] = value
        }
    }

    private suspend fun clear(key: String)
    {
        val preferencesKey = stringPreferencesKey(key)

        appContext.dataStore.edit { preferences ->
            preferences.remove(preferencesKey)
        }
    }

    companion object
    {
        // These strings are the stored preference names, so renaming one leaves values saved under
        // the old name unread.
        private const val KEY_FAVORITE_ETAG_STATIONS = "KEY_FAVORITE_ETAG_STATIONS"
        private const val KEY_FAVORITE_ETAG_PODCASTS = "KEY_FAVORITE_ETAG_PODCASTS"

        private const val KEY_AUTH_STATE = "KEY_AUTH_STATE"
    }
}
