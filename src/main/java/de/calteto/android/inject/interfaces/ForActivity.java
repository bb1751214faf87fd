package de.calteto.android.inject.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the Activity and activity Context bindings of an activity's object graph.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForActivity {}
