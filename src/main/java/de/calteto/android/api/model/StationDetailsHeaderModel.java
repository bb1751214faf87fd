/*
 * Immutable set of station header values that Android can pass between components as a Parcelable.
 * The public constructor fills the twelve final fields directly. writeToParcel flattens them into
 * a Parcel, and the Parcel constructor, reached through CREATOR, reads them back. A Parcel holds
 * no field names, so both methods must visit the fields in the same order with matching types.
 */
package de.calteto.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StationDetailsHeaderModel implements Parcelable {

    public final long id;
    public final boolean isPodcast;
    public final String shortDescription;
    public final String subdomain;
    public final String imageUrlLogo;
    public final String name;
    public final String websiteLink;
    public final String location;
    public final String contentDescription;
    public final String longDescription;
    public final String bitRate;
    public final String family;


    /**
     * Stores every argument as given; null strings are accepted and pass through parcelling
     * unchanged.
     */
    public StationDetailsHeaderModel(final long id,
                                     final boolean isPodcast,
                                     final String shortDescription,
                                     final String subdomain,
                                     final String imageUrlLogo,
                                     final String name,
                                     final String websiteLink,
                                     final String location,
                                     final String contentDescription,
                                     final String longDescription,
                                     final String bitRate,
                                     final String family) {
        this.id = id;
        this.isPodcast = isPodcast;
        this.shortDescription = shortDescription;
        this.subdomain = subdomain;
        this.imageUrlLogo = imageUrlLogo;
        this.name = name;
        this.websiteLink = websiteLink;
        this.location = location;
        this.contentDescription = contentDescription;
        this.longDescription = longDescription;
        this.bitRate = bitRate;
        this.family = family;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, isPodcast, then the ten strings from shortDescription to family.
        // A new field must be inserted at the same spot here and in the Parcel constructor.
        dest.writeLong(this.id);
        // Stored as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isPodcast ? (byte) 1 : (byte) 0);
        dest.writeString(this.shortDescription);
        dest.writeString(this.subdomain);
        dest.writeString(this.imageUrlLogo);
        dest.writeString(this.name);
        dest.writeString(this.websiteLink);
        dest.writeString(this.location);
        dest.writeString(this.contentDescription);
        dest.writeString(this.longDescription);
        dest.writeString(this.bitRate);
        dest.writeString(this.family);
    }

    public StationDetailsHeaderModel(Parcel in) {
        this.id = in.readLong();
        // Any non-zero byte reads as true, so the 1 written above restores true.
        this.isPodcast = in.readByte() != 0;
        this.shortDescription = in.readString();
        this.subdomain = in.readString();
        this.imageUrlLogo = in.readString();
        this.name = in.readString();
        this.websiteLink = in.readString();
        this.location = in.readString();
        this.contentDescription = in.readString();
        this.longDescription = in.readString();
        this.bitRate = in.readString();
        this.family = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and arrays of them, when
     * unparcelling. It must stay public, static and named CREATOR.
     */
    public static final Creator<StationDetailsHeaderModel> CREATOR = new Creator<StationDetailsHeaderModel>() {
        @Override
        public StationDetailsHeaderModel createFromParcel(Parcel source) {
            return new StationDetailsHeaderModel(source);
        }

        @Override
        public StationDetailsHeaderModel[] newArray(int size) {
            return new StationDetailsHeaderModel[size];
        }
    };
}
