/*
 * Identifies a media item by a slug plus a MediaType, and converts it to and from three forms: a
 * PlayableIdentifier, a "slug#TYPE" string and an Android Parcel. The string form is split at the
 * last '#', and the parcel form stores the type's ordinal, so both depend on MediaType's constant
 * names and declaration order. equals and hashCode use the same two fields, so equal identifiers
 * behave as the same map key.
 */
package de.calteto.android.domain.consts;

import android.os.Parcel;
import android.os.Parcelable;

import de.calteto.android.domain.models.Identifier;

import java.util.Objects;

/**
 * Uniquely identifies any Media unit
 */
public class MediaIdentifier implements Identifier, Parcelable {
    private final String mSlug;
    private final MediaType mMediaType;

    protected MediaIdentifier(Parcel in) {
        mSlug = in.readString();
        // Reads in the same order that writeToParcel writes: the slug, then the ordinal.
        // Reordering MediaType's constants changes which type a stored ordinal maps back to.
        mMediaType = MediaType.values()[in.readInt()];
    }

    public static final Creator<MediaIdentifier> CREATOR = new Creator<MediaIdentifier>() {
        @Override
        public MediaIdentifier createFromParcel(Parcel in) {
            return new MediaIdentifier(in);
        }

        @Override
        public MediaIdentifier[] newArray(int size) {
            return new MediaIdentifier[size];
        }
    };

    public MediaIdentifier(String id, MediaType mediaType) {
        mSlug = id;
        mMediaType = mediaType;
    }

    public static MediaIdentifier fromPlayable(PlayableIdentifier playableIdentifier) {
        if (playableIdentifier == null) return null;
        // Any playable type other than STATION maps to EPISODE here, unlike MediaType.of, which
        // throws for types it does not know.
        MediaType mediaType = (playableIdentifier.getType() == PlayableType.STATION)
                ? MediaType.STATION : MediaType.EPISODE;
        return new MediaIdentifier(playableIdentifier.getSlug(), mediaType);
    }

    public static MediaIdentifier fromUniqueId(String fullUniqueId) {
        // Splits at the last '#', so the slug may itself contain '#': "a#b#EPISODE" gives slug
        // "a#b" and type EPISODE. A suffix that is not a constant name makes valueOf throw
        // IllegalArgumentException.
        int sep = fullUniqueId.lastIndexOf(SEPARATOR);
        if (sep == -1) {
            throw new IllegalArgumentException("You can only use this method with correct fullUniqueIds");
        } else {
            String theId = fullUniqueId.substring(0, sep);
            String mediatype = fullUniqueId.substring(sep + 1);
            return new MediaIdentifier(theId, MediaType.valueOf(mediatype));
        }
    }

    /**
     * Creates an Identifier for either a station or episode media item, depending on the form of the fullUniqueId
     *
     * @param fullUniqueId The id
     * @return A new identifier
     */
    public static MediaIdentifier fromUnknownId(String fullUniqueId) {
        // An id with no '#' is treated as a bare station slug, so "abc" becomes (abc, STATION).
        if (!fullUniqueId.contains(SEPARATOR))
            return new MediaIdentifier(fullUniqueId, MediaType.STATION);
        else
            return fromUniqueId(fullUniqueId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaIdentifier that = (MediaIdentifier) o;
        return Objects.equals(mSlug, that.mSlug) &&
                mMediaType == that.mMediaType;
    }

    @Override
    public String getSlug() {
        return mSlug;
    }

    public MediaType getType() {
        return mMediaType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSlug, mMediaType);
    }

    private static final String SEPARATOR = "#";

    /**
     * Uniquely identifies a MediaItem, built from the slug and the media type.
     *
     * @return The unique id
     */
    public String toFullUniqueId() {
        StringBuilder bob = new StringBuilder();
        bob.append(mSlug).append(SEPARATOR).append(mMediaType.name());
        return bob.toString();
    }

    public PlayableIdentifier toPlayable() {
        // STATION maps to PlayableType.STATION and EPISODE maps to PODCAST, through the type's
        // associated playable type.
        return new PlayableIdentifier(getSlug(), getType().playableType());
    }

    @Override
    public String toString() {
        return "MediaIdentifier{" +
                "\"mId\":\"" + mSlug + "\"" +
                ", \"mMediaType\":" + mMediaType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSlug);
        dest.writeInt(mMediaType.ordinal());
    }
}
