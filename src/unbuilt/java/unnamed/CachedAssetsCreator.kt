/*
 * Rebuilds cached layout assets from a Parcel: a JSON metadata string, then the cache directory
 * path, read in that order. The result is null when the path is absent, the directory is missing
 * or cannot be checked, or Airship.j() returns false. Otherwise a DefaultAirshipCachedAssets is
 * built over the directory and seeded with the metadata.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.urbanairship.Airship
import com.urbanairship.UALog
import com.urbanairship.android.layout.assets.AirshipCachedAssets
import com.urbanairship.android.layout.assets.DefaultAirshipCachedAssets
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue
import java.io.File

class CachedAssetsCreator : Parcelable.Creator<AirshipCachedAssets?> {
    override fun createFromParcel(parcel: Parcel): AirshipCachedAssets? {
        val cachedMetadata: JsonMap = try {
            // Bad JSON does not stop the rebuild; the assets come back with empty metadata.
            JsonValue.parseString(parcel.readString()).optMap()
        } catch (e: JsonException) {
            UALog.e(e) { "Failed to parse cached assets metadata" }
            MapUtils.emptyJsonMap()
        }
        val cacheDirPath = parcel.readString() ?: return null
        val cacheDir = File(cacheDirPath)
        try {
            if (!cacheDir.exists()) {
                UALog.e { "Cached asset file does not exist: $cacheDirPath" }
                return null
            }
        } catch (e: Exception) {
            UALog.e(e) { "Unable to check cached asset file: $cacheDirPath" }
            return null
        }
        if (!Airship.j()) {
            UALog.e { "Airship is not ready: $cacheDirPath" }
            return null
        }
        val assets = DefaultAirshipCachedAssets(
            cacheDir,
            ContextHelper(Airship.b(), "com.urbanairship.iam.assets")
        )
        // The metadata is put into metadataCache after construction, so the assets start with the
        // parcelled entries.
        assets.metadataCache.putAll(ResultHelper.copy(cachedMetadata.map))
        return assets
    }

    override fun newArray(size: Int): Array<AirshipCachedAssets?> {
        return arrayOfNulls(size)
    }
}
