package de.calteto.android.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the RestAdapter of the HighlightsConfigApi.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface HighlightConfigApi {}
