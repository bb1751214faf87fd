package de.calteto.player.ads;

/**
 * The ad SDK that serves a pre-roll. NONE stands for no ad (prime variants, or no ad running).
 */
public enum AdSdk
{
    NONE,
    GOOGLE_IMA
}
