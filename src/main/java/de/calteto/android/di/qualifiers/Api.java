package de.calteto.android.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the RestAdapter and RequestInterceptor of the main RadioDeApi.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Api {}
