package de.calteto.android.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the map of push message handlers keyed by push category.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PushHandlers {}
