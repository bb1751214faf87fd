/*
 * Gson model of one stream endpoint of a station: its address, content format, status, content
 * type, id, sample rate and bit rate. Station.isStreamUrlsInValid reads each entry's status
 * through isStreamStatusInValid.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class StreamUrl {

    /**
     * An unrecognised JSON value does not map to UNKNOWN; Gson's enum handling leaves the field
     * null instead.
     */
    @SerializedName("streamContentFormat")
    public StreamContentFormat streamContentFormat;

    @SerializedName("streamStatus")
    public StreamStatus streamStatus;

    @SerializedName("contentType")
    public String contentType;

    @SerializedName("type")
    public String type;

    @SerializedName("streamUrl")
    public String streamUrl;

    @SerializedName("id")
    public long id;

    @SerializedName("sampleRate")
    public int sampleRate;

    @SerializedName("bitRate")
    public int bitRate;

    public StreamUrl() {

    }

    public StreamContentFormat getStreamContentFormat() {
        return streamContentFormat;
    }

    public String getContentType() {
        return contentType;
    }

    public String getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public StreamStatus getStreamStatus() {
        return streamStatus;
    }

    public int getBitRate() {
        return bitRate;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(final String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setStreamContentFormat(final StreamContentFormat streamContentFormat) {
        this.streamContentFormat = streamContentFormat;
    }

    /**
     * A missing status counts as valid, and only INVALID returns true; compareTo on an enum is
     * zero only for the same constant.
     */
    public boolean isStreamStatusInValid() {
        if (streamStatus == null) {
            return false;
        }
        return streamStatus.compareTo(StreamStatus.INVALID) == 0;
    }
}
