package de.calteto.android.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the api key string sent with every API request.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiKey {}
