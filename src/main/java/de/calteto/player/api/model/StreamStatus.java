/*
 * Validity state of a stream URL, as tested by StreamUrl.isStreamStatusInValid.
 */
package de.calteto.player.api.model;

public enum StreamStatus {

    VALID,
    INVALID;

    StreamStatus() {

    }

}
