package de.calteto.android.api.rx.mappers;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.model.NoElementsSection;
import de.calteto.android.viewmodel.model.SongSection;
import de.calteto.android.viewmodel.model.StationSection;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.Section;

import rx.functions.Func1;

/**
 * Empty sections are useful for showing a message to the user instead of just showing
 * an empty section. This mapper creates a NoElementsSection if the received section's
 * numberOfElements is <= 0, returns the same section otherwise. Only the following
 * types of section will be mapped to a NoElementsSection: StationSection, SongSection,
 * TranslatedTagSection, PodcastEpisodeSection. Other sections will be passed through.
 */
public class EmptySectionMapper implements Func1<Section, Section> {

    public final Context mContext;

    public EmptySectionMapper(Context context) {
        mContext = context;
    }

    @Override
    public Section call(Section section) {
        // A null section also goes to createEmptySection. It matches none of the instanceof checks
        // there, so null is returned.
        return (section == null || section.getNumberOfElements() <= 0) ? createEmptySection(section) : section;
    }

    /**
     * Each branch builds a NoElementsSection from the type-specific header and empty message.
     * Every branch passes -1L as the id.
     */
    private Section createEmptySection(final Section section) {
        if (section instanceof StationSection) {
            StationSection stationSection = (StationSection) section;
            return new NoElementsSection(SectionHeaderUtils.getStationSectionHeader(mContext, stationSection.getType()),
                    SectionHeaderUtils.getEmptyStationSectionMessage(mContext, stationSection.getType()),
                    -1L);
        } else if (section instanceof SongSection) {
            SongSection songSection = (SongSection) section;
            return new NoElementsSection(SectionHeaderUtils.getSongSectionHeader(mContext, songSection.getType()),
                    SectionHeaderUtils.getEmptySongSenctionMessage(mContext, songSection.getType()),
                    -1L);
        } else if (section instanceof TranslatedTagSection) {
            TranslatedTagSection ttSection = (TranslatedTagSection) section;
            return new NoElementsSection(SectionHeaderUtils.getTranslatedTagSectionHeader(mContext, ttSection.getType()),
                    SectionHeaderUtils.getEmptyTranslatedTagSectionMessage(mContext, ttSection.getType()),
                    -1L);
        }else if (section instanceof PodcastEpisodeSection) {
            // Podcast episode sections have no type lookup, so fixed string resources supply both
            // header and message.
            return new NoElementsSection(mContext.getString(R.string.rde_label_otherEpisodes_s),
                    mContext.getString(R.string.rde_label_otherEpisodesEmpty),
                    -1L);
        }
        // Section types not listed above come back unchanged, even when they have no elements.
        return section;
    }
}
