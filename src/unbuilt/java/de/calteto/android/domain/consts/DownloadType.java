package de.calteto.android.domain.consts;

import java.util.Locale;

import tracking.TrackingSource;

public enum DownloadType implements TrackingSource {
    /**
     * Download was started automatically
     */
    AUTO,
    /**
     * Download was started manually
     */
    MANUAL;

    @Override
    public String getTrackingName() {
        // Locale.ROOT keeps tracking names locale-independent: AUTO becomes "auto".
        return name().toLowerCase(Locale.ROOT);
    }
}
