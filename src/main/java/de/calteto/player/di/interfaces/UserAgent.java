/*
 * A javax.inject qualifier, kept at runtime, that marks bindings and injection points for the user
 * agent.
 */
package de.calteto.player.di.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface UserAgent {}
