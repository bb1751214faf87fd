/*
 * Wraps a list of songs into a SongSection carrying a fixed header, station id and section type,
 * as an RxJava Func1.
 */
package de.calteto.android.api.rx.mappers;

import android.content.Context;

import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.model.SongSection;
import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.Song;

import java.util.List;

import rx.functions.Func1;

/**
 * Returns a SongSection
 */
public class SongSectionMapper implements Func1<List<Song>, Section> {

    public final SongSectionType mType;
    public final String header;
    public final long mStationId;

    /**
     * The header is resolved from the context and type once here, so each call reuses it.
     */
    public SongSectionMapper(Context context, SongSectionType type, long stationId) {
        mType = type;
        mStationId = stationId;
        header = SectionHeaderUtils.getSongSectionHeader(context, type);
    }

    /**
     * Uses -1L as the station id.
     */
    public SongSectionMapper(Context context, SongSectionType type) {
        this(context, type, -1L);
    }

    @Override
    public Section call(final List<Song> songs) {
        return new SongSection(header, mStationId, songs, mType);
    }
}
