package de.calteto.player.di.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;
import javax.inject.Singleton;

/**
 * Marks clients injected for a service.
 */
@Scope
@Singleton
@Retention(RetentionPolicy.RUNTIME)
public @interface ForService {}
