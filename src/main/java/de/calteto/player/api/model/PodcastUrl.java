/*
 * Models one podcast episode entry as read by Gson: each field is bound to the JSON key in its
 * @SerializedName and exposed through a getter with no conversion. The description key is the
 * upper-case DESCRIPTION, and Gson matches keys case-sensitively, so a lower-case description key
 * would leave the field null. Duration and published stay raw strings. Absent numeric fields stay
 * 0 and absent objects stay null.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class PodcastUrl
{
    @SerializedName("streamUrl")
    public String streamUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("DESCRIPTION")
    public String description;

    @SerializedName("episode")
    public long episode;

    @SerializedName("published")
    public String published;

    @SerializedName("sampleRate")
    public int sampleRate;

    @SerializedName("streamContentFormat")
    public StreamContentFormat streamContentFormat;

    @SerializedName("duration")
    public String duration;

    @SerializedName("bitRate")
    public int bitRate;

    @SerializedName("streamStatus")
    public StreamStatus streamStatus;

    @SerializedName("streamFormat")
    public String streamFormat;

    public String getStreamUrl()
    {
        return streamUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public long getEpisode()
    {
        return episode;
    }

    public String getPublished()
    {
        return published;
    }

    public int getSampleRate()
    {
        return sampleRate;
    }

    public StreamContentFormat getStreamContentFormat()
    {
        return streamContentFormat;
    }

    public String getDuration()
    {
        return duration;
    }

    public int getBitRate()
    {
        return bitRate;
    }

    public StreamStatus getStreamStatus()
    {
        return streamStatus;
    }
}
