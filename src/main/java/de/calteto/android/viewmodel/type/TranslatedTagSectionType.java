package de.calteto.android.viewmodel.type;

/**
 * TranslatedTagSection only stores and returns this type.
 */
public enum TranslatedTagSectionType {
    GENRES,
    TOPICS,
    COUNTRIES,
    LANGUAGES,
    CITIES,
    CITIES_FROM_COUNTRY,
    // add here new ones
    NONE
}
