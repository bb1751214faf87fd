/*
 * Room join entity linking one playable list to one station: the composite key on both ids lets
 * each pair appear only once, and deleting either parent row also deletes the link through the
 * cascading foreign keys.
 */
package de.calteto.android.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Define relation between a PlayableList and its stations.
 */
@Entity(tableName = "playable_list_station",
    indices = [
        Index(value = ["station_id"])
    ],
    primaryKeys = ["playable_list_id", "station_id"],
    foreignKeys = [
        ForeignKey(entity = PlayableListEntity::class,
            parentColumns = ["id"],
            childColumns = ["playable_list_id"],
            onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Station::class,
            parentColumns = ["id"],
            childColumns = ["station_id"],
            onDelete = ForeignKey.CASCADE)])
/**
 * insertIndex may stay null, since it defaults to null and its column is nullable.
 */
data class StationListRelation(
    @ColumnInfo(name = "playable_list_id")
    override val playableListId: Long,

    @ColumnInfo(name = "station_id")
    val stationId: String,

    @ColumnInfo(name = "index_of_insert")
    val insertIndex: Int? = null
) : PlayableListRelation
