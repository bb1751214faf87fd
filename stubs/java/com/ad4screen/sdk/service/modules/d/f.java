package com.ad4screen.sdk.service.modules.d;

/**
 * Stand-in for the Accengage SDK's tracking kinds of a notification interaction.
 */
public final class f {

    private f() {
    }

    public enum a {
        CLICK
    }
}
