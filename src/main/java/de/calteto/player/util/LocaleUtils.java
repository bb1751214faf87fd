/*
 * Picks a site domain code from the device's default language, falls back to "net" when there is
 * no match, and exposes the supported codes.
 */
package de.calteto.player.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LocaleUtils {

    public final static List<String> domains = new ArrayList<>(Arrays.asList("de", "fr", "at", "it", "es", "se", "dk", "pt", "pl"));

    public LocaleUtils() {
        throw new AssertionError("Static util class, do not instantiate");
    }

    public static String getMatchingDomainOrDefault() {
        Locale locale = Locale.getDefault();
        final String language = locale.getLanguage();
        // Swedish and Danish language codes differ from their domain codes, so sv maps to se and
        // da to dk; other languages pass through unchanged, so "fr" matches and "en" falls to
        // "net".
        final String country = "sv".equals(language) ? "se" : "da".equals(language) ? "dk" : language;

        if (domains.contains(country)) {
            return country;
        } else {
            return "net"; //default domain if no matching locale found
        }
    }

    public static List<String> getAvailableDomains() {
        return Collections.unmodifiableList(domains);
    }

    public static boolean isGermanLanguage() {
        return Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage());
    }
}
