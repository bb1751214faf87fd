/*
 * Groups an already sorted station list into lettered StationSections, or into one "Top Result"
 * section when grouping is off. Each station's uppercased first character picks a position in
 * ALPHABET; consecutive stations with the same position share a section, which is closed when the
 * position changes.
 */
package de.calteto.android.api.rx.mappers;

import de.calteto.android.viewmodel.model.StationSection;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

/**
 * Split the stations in up to 27 sections (a section for each letter of the alphabet and one for
 * stations that don't begin with an alphabetical letter). The list of stations is already sorted
 * alphabetically so we just need to separate the sections
 */
public class SortStationsMapper implements Func1<List<StrippedStation>, List<StationSection>> {

    /**
     * Position 0 ("1") collects every station whose uppercased first character is not found in
     * ALPHABET, so that section's header is "1".
     */
    public static final String ALPHABET = "1ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public boolean mSortIt = true;


    public SortStationsMapper(boolean sorted) {
        mSortIt = sorted;
    }

    @Override
    public List<StationSection> call(List<StrippedStation> result) {
        // Null or empty input gives an immutable empty list.
        if (result == null || result.isEmpty()) {
            return Collections.emptyList();
        }
        List<StationSection> sections = new ArrayList<>();
        StationSection alphabeticalSection = null;
        if (mSortIt) {
            // -1 marks that no group has started yet.
            int currentPosition = -1;
            ArrayList<StrippedStation> stations = null;
            for (StrippedStation station : result) {
                String name = station.getName();
                String stationLetter = String.valueOf(name.charAt(0)).toUpperCase();
                int position = 0;
                if (ALPHABET.contains(stationLetter)) {
                    position = ALPHABET.indexOf(stationLetter);
                }
                if (currentPosition == -1) {
                    currentPosition = position;
                    stations = new ArrayList<>();
                    stations.add(station);
                } else {
                    // Input must be sorted by first letter, since a letter reappearing later
                    // starts a second section with the same header. Example: "Alpha", "Beta",
                    // "Bravo" give positions 1, 2, 2, so "A" holds Alpha and "B" holds Beta and
                    // Bravo.
                    if (position != currentPosition) {
                        alphabeticalSection = new StationSection(String.valueOf(ALPHABET.charAt(currentPosition)), currentPosition, stations, StationSectionType.NONE);
                        sections.add(alphabeticalSection);
                        currentPosition = position;
                        stations = new ArrayList<>();
                        stations.add(station);
                    } else {
                        stations.add(station);
                    }
                }
            }
            // the last group still has to become a section
            if (stations != null) {
                alphabeticalSection = new StationSection(String.valueOf(ALPHABET.charAt(currentPosition)), currentPosition, stations, StationSectionType.NONE);
            }
        } else {
            alphabeticalSection = new StationSection("Top Result", 0, result, StationSectionType.NONE);
        }
        // Adds the last group or the "Top Result" section; earlier groups were added inside the
        // loop.
        if (alphabeticalSection != null)
            sections.add(alphabeticalSection);
        return sections;
    }
}
