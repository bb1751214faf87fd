package de.calteto.android.viewmodel.type;

/**
 * Type definition for song section
 */
public enum SongSectionType {
    PLAYLIST, // list of songs
    MY_SONGS,
    NONE
}
