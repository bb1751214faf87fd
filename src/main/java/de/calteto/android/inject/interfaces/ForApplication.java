package de.calteto.android.inject.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the application-wide Context and application bindings of the object graph.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForApplication {}
