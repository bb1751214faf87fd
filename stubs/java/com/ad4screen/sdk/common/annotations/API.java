package com.ad4screen.sdk.common.annotations;

/**
 * Stand-in for the Accengage SDK's marker of its public API classes.
 */
public @interface API {
}
