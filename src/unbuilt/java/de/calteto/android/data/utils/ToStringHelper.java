/*
 * Formats a MediaMetadataCompat as a one-line string listing nine metadata keys, each value
 * wrapped in single quotes. A null argument yields the text "null".
 */
package de.calteto.android.data.utils;

import android.support.v4.media.MediaMetadataCompat;

public final class ToStringHelper
{
    /**
     * Throwing here stops instantiation, even through reflection, since the class holds only
     * static methods.
     */
    private ToStringHelper()
    {
        throw new AssertionError("Static util class, do not instantiate");
    }

    public static String toString(MediaMetadataCompat mmc)
    {
        // A null argument returns the literal text "null" instead of throwing, so callers can log
        // metadata without checking it first.
        if (mmc == null) {
            return "null";
        }

        // Values come from mmc.e, mmc.d or mmc.c depending on the key, in a fixed order. A null
        // reference result appends as 'null' through StringBuilder.append.
        return new StringBuilder().append("MediaMetadataCompat{")
                                  .append("MEDIA_ID='").append(mmc.e("android.media.metadata.MEDIA_ID")).append('\'')
                                  .append(", DISPLAY_TITLE='").append(mmc.e("android.media.metadata.DISPLAY_TITLE")).append('\'')
                                  .append(", DISPLAY_SUBTITLE='").append(mmc.e("android.media.metadata.DISPLAY_SUBTITLE")).append('\'')
                                  .append(", DISPLAY_DESCRIPTION='").append(mmc.e("android.media.metadata.DISPLAY_DESCRIPTION")).append('\'')
                                  .append(", DISPLAY_ICON_URI='").append(mmc.d("android.media.metadata.DISPLAY_ICON_URI")).append('\'')
                                  .append(", DURATION='").append(mmc.c("android.media.metadata.DURATION")).append('\'')
                                  .append(", MEDIA_URI='").append(mmc.d("android.media.metadata.MEDIA_URI")).append('\'')
                                  .append(", GENRE='").append(mmc.d("android.media.metadata.GENRE")).append('\'')
                                  .append(", TITLE='").append(mmc.d("android.media.metadata.TITLE")).append('\'')
                                  .append('}')
                                  .toString();
    }
}
