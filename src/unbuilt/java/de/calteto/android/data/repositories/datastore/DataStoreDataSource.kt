/*
 * Stores app settings in one Preferences DataStore: favorite-sync etags, per-media-type "recents
 * initially synced" flags, a cached ID5 response with its save time, and an encrypted auth state.
 * Each public suspend method maps a setting to a fixed key and delegates to private typed helpers.
 * Reads take the current snapshot of the data flow, and writes go through edit. The ID5 response
 * is saved as Gson JSON plus epoch milliseconds under two keys and reads back only when both are
 * present.
 */
package de.calteto.android.data.repositories.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import de.calteto.android.base.consts.FavoriteSyncType
import de.calteto.android.base.consts.MediaType
import de.calteto.android.data.remote.id5.ID5Response
import de.calteto.android.data.repositories.datastore.model.ID5ResponseWrapper
import de.calteto.android.data.utils.EncryptionUtils
import kotlinx.coroutines.flow.first
import unnamed.AppLogger
import unnamed.InstantFactory
import unnamed.KotlinInstant

class DataStoreDataSource(
    private val appContext: Context,
    private val gson: Gson,
) {

    companion object {
        private const val KEY_AUTH_STATE = "KEY_AUTH_STATE"

        private const val KEY_ID5_RESPONSE = "KEY_ID5_RESPONSE"
        private const val KEY_ID5_TIMESTAMP = "KEY_ID5_TIMESTAMP"

        private const val KEY_RECENT_STATIONS_INITIALLY_SYNCED = "KEY_RECENT_STATIONS_INITIALLY_SYNCED"
        private const val KEY_RECENT_EPISODES_INITIALLY_SYNCED = "KEY_RECENT_EPISODES_INITIALLY_SYNCED"
    }

    /**
     * Extension property backed by the preferencesDataStore delegate, which creates the DataStore
     * lazily on first access; the name selects the backing preferences file.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "datastore")

    suspend fun getFavoriteEtag(type: FavoriteSyncType): String? {
        return getString(type.dataStoreEtagKey)
    }

    suspend fun setFavoriteEtag(type: FavoriteSyncType, etag: String) {
        AppLogger.logFormatted("setFavoriteEtag called with: type = %s, etag = %s", type, etag)
        return setString(type.dataStoreEtagKey, etag)
    }

    /**
     * An unset flag reads as false through getBoolean's default, so a type that has never been
     * marked reports not yet synced.
     */
    suspend fun getRecentsInitiallySynced(type: MediaType): Boolean {
        return when (type) {
            MediaType.STATION -> getBoolean(KEY_RECENT_STATIONS_INITIALLY_SYNCED)
            MediaType.EPISODE -> getBoolean(KEY_RECENT_EPISODES_INITIALLY_SYNCED)
        }
    }

    suspend fun setRecentsInitiallySynced(type: MediaType, synced: Boolean) {
        AppLogger.logFormatted("setRecentsInitiallySynced called with: type = %s, synced = %s", type, synced)

        when (type) {
            MediaType.STATION -> setBoolean(KEY_RECENT_STATIONS_INITIALLY_SYNCED, synced)
            MediaType.EPISODE -> setBoolean(KEY_RECENT_EPISODES_INITIALLY_SYNCED, synced)
        }
    }

    /**
     * Returns null when the JSON is missing or empty or when the timestamp is missing, so a
     * half-written pair counts as no cached response. Malformed JSON is not caught here, so a Gson
     * parse error reaches the caller.
     */
    suspend fun getID5Response(): ID5ResponseWrapper? {
        val response = getString(KEY_ID5_RESPONSE)
        val timestamp = getInstant(KEY_ID5_TIMESTAMP)

        if (response.isNullOrEmpty() || timestamp == null) {
            AppLogger.logMessage("No ID5 response or timestamp found in DataStore")
            return null
        }

        val gsonResponse = gson.fromJson(response, ID5Response::class.java)
        return ID5ResponseWrapper(gsonResponse, timestamp)
    }

    /**
     * The two writes are separate edit transactions; if only the first lands, getID5Response still
     * returns null because the timestamp is missing.
     */
    suspend fun setID5Response(id5Response: ID5Response, timestamp: KotlinInstant) {
        val response = gson.toJson(id5Response)
        setString(KEY_ID5_RESPONSE, response)
        setInstant(KEY_ID5_TIMESTAMP, timestamp)
    }

    suspend fun clearID5Response() {
        clearString(KEY_ID5_RESPONSE)
        // The timestamp is cleared through a long key because setInstant stores it as a Long; the
        // key type must match the one used for writing.
        clearLong(KEY_ID5_TIMESTAMP)
    }

    /**
     * Returns null when nothing is stored; otherwise the stored ciphertext is decrypted before
     * being returned.
     */
    suspend fun getAuthState(): String? {
        return getDecryptedString(KEY_AUTH_STATE)
    }

    suspend fun setAuthState(authState: String) {
        return setEncryptedString(KEY_AUTH_STATE, authState)
    }

    suspend fun clearAuthState() {
        clearString(KEY_AUTH_STATE)
    }

    // Primitive getters
    private suspend fun getString(key: String): String? {
        val prefKey = stringPreferencesKey(key)
        // first() suspends until the DataStore has loaded and then yields the current snapshot; a
        // missing key gives null.
        return appContext.dataStore.data.first()[prefKey]
    }

    private suspend fun getLong(key: String): Long? {
        val prefKey = longPreferencesKey(key)
        return appContext.dataStore.data.first()[prefKey]
    }

    private suspend fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        val prefKey = booleanPreferencesKey(key)
        return appContext.dataStore.data.first()[prefKey] ?: defaultValue
    }

    // Primitive setters
    private suspend fun setString(key: String, value: String) {
        val prefKey = stringPreferencesKey(key)
        // edit applies the change in a transaction and resumes only after the new preferences are
        // persisted.
        getDataStore().edit { it[prefKey] = value }
    }

    private suspend fun setLong(key: String, value: Long) {
        val prefKey = longPreferencesKey(key)
        getDataStore().edit { it[prefKey] = value }
    }

    private suspend fun setBoolean(key: String, value: Boolean) {
        val prefKey = booleanPreferencesKey(key)
        getDataStore().edit { it[prefKey] = value }
    }

    // Primitive clearers
    private suspend fun <T> clear(key: Preferences.Key<T>) {
        // Removing a key that is not present leaves the preferences unchanged.
        getDataStore().edit { it.remove(key) }
    }

    private suspend fun clearString(key: String) {
        clear(stringPreferencesKey(key))
    }

    private suspend fun clearLong(key: String) {
        clear(longPreferencesKey(key))
    }

    // Secured methods
    private suspend fun getDecryptedString(key: String): String? {
        val encryptedValue = getString(key)
        // An empty stored value is treated like a missing one, so decrypt only ever receives
        // non-empty input.
        if (encryptedValue.isNullOrEmpty()) return null

        return EncryptionUtils.decrypt(encryptedValue)
    }

    private suspend fun setEncryptedString(key: String, value: String) {
        setString(key, EncryptionUtils.encrypt(value))
    }

    // Conversions
    private suspend fun setInstant(key: String, value: KotlinInstant) {
        // Only whole milliseconds are kept, so an instant 1.5 s after the epoch is stored as 1500
        // and anything finer is dropped.
        setLong(key, value.toEpochMilliseconds())
    }

    /**
     * Inverse of setInstant: the stored millisecond count is turned back into an instant, and a
     * missing key stays null.
     */
    private suspend fun getInstant(key: String) = getLong(key)?.let { InstantFactory.fromEpochMilliseconds(it) }

    // DataStore
    private fun getDataStore() = appContext.dataStore
}
