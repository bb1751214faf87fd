package de.calteto.android.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the flag that asks the API for enriched responses.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Enrich {}
