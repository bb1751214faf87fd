/*
 * Shared database constants: -1 sentinels, the schema version and the database name.
 */
package de.calteto.android.data.database

const val DB_NO_LIMIT = -1
const val UNDEFINED = -1
const val ROW_ID_UNKNOWN = -1L
const val RADIONET_DB_VERSION = 96
const val RADIONET_DB_NAME = "radionet-db"
