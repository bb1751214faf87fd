package de.calteto.player.di.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Marks clients injected by a specific activity type.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ForActivity {}
