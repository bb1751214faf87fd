/*
 * Holds a station or podcast record that adds text, logo URL, locale and list fields to the base
 * Playable, built either through the nested Builder or rebuilt from a Parcel. The Builder takes
 * the required values in its constructor and the rest through chained setters. build() hands the
 * builder to the constructor, which pulls each value out through the builder's static getters.
 * writeToParcel writes the base fields and then this class's fields, and the Parcel constructor,
 * reached via CREATOR, reads them back in that same order, so the two must change together.
 */
package de.calteto.android.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Parcelable station or podcast model that adds descriptive and logo fields to the base Playable.
 */
public final class PlayableFull extends Playable implements DataModel {

    private final String description;
    private final String homepageUrl;
    private final String logo300x300;
    private final String logo175x175;
    private final String logo44x44;
    /**
     * Left null when the builder's setter was never called; only an instance read from a Parcel is
     * sure to hold a value.
     */
    private final Boolean hideReferer;
    private final String continent;
    /**
     * Never null, since the builder and the Parcel constructor both create them. The getters
     * return these lists directly, so callers can modify the object's lists.
     */
    private final List<String> languages;
    private final List<String> families;
    private final String region;
    private final String updates;

    /**
     * Takes every value from the builder. The two lists are the builder's own instances, so
     * anything appended after build() also appears here.
     */
    PlayableFull(Builder builder) {
        super(builder);
        // Description and homepage URL come from final builder fields, so they are always the
        // values passed to the builder's constructor.
        description = Builder.getDescription(builder);
        homepageUrl = Builder.getHomepageUrl(builder);
        logo300x300 = Builder.getLogo300x300(builder);
        logo175x175 = Builder.getLogo175x175(builder);
        logo44x44 = Builder.getLogo44x44(builder);
        hideReferer = Builder.getHideReferer(builder);
        continent = Builder.getContinent(builder);
        languages = Builder.getLanguages(builder);
        families = Builder.getFamilies(builder);
        region = Builder.getRegion(builder);
        updates = Builder.getUpdates(builder);
    }

    public String getContinent() {
        return continent;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getFamilies() {
        return families;
    }

    public String getHomepageUrl() {
        return homepageUrl;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public String getLogo175x175() {
        return logo175x175;
    }

    public String getLogo300x300() {
        return logo300x300;
    }

    public String getLogo44x44() {
        return logo44x44;
    }

    public String getRegion() {
        return region;
    }

    public String getUpdates() {
        return updates;
    }

    public Boolean isHideReferer() {
        return hideReferer;
    }

    @NonNull
    @Override
    public String toString() {
        // The base class's text is appended inside the braces right after region, so the inherited
        // fields appear at the end.
        return "PlayableFull{" +
                "description='" + description + '\'' +
                ", homepageUrl='" + homepageUrl + '\'' +
                ", logo300x300='" + logo300x300 + '\'' +
                ", logo175x175='" + logo175x175 + '\'' +
                ", logo44x44='" + logo44x44 + '\'' +
                ", hideReferer='" + hideReferer + '\'' +
                ", continent='" + continent + '\'' +
                ", languages='" + languages + '\'' +
                ", families='" + families + '\'' +
                ", region='" + region + '\'' +
                super.toString() +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly. Adding, removing or reordering a
     * write without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader requires a non-null identifier, so writing null here makes createFromParcel
        // throw.
        dest.writeParcelable(getIdentifier(), 0);
        // The reader passes each identifier type's class loader so Android can find that type's
        // CREATOR when unflattening.
        dest.writeParcelable(getMediaIdentifier(), 0);
        dest.writeString(getTitle());
        dest.writeString(getSubTitle());
        dest.writeString(getIconUrl());
        dest.writeString(getHighResLogoUrl());
        // Booleans travel as ints, 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        dest.writeInt(isEnabled() ? 1 : 0);
        dest.writeString(getPlayableInfo());
        dest.writeString(getCity());
        dest.writeString(getCountry());
        dest.writeStringList(getTopics());
        dest.writeStringList(getGenres());
        dest.writeStringList(getCategories());
        // Written as a typed list and read back with Stream.CREATOR, so the element type must
        // match on both sides.
        dest.writeTypedList(getStreams());
        dest.writeInt(getHasValidStreams() ? 1 : 0);
        dest.writeInt(isBlocked() ? 1 : 0);
        // Display type and user state go through Java serialization, so the reader casts each
        // result back to its type.
        dest.writeSerializable(getDesignatedDisplayType());
        dest.writeString(getDownloadInfo());
        // The reader rejects a null user state, so it must be set before parcelling.
        dest.writeSerializable(getUserState());
        dest.writeString(description);
        dest.writeString(homepageUrl);
        dest.writeString(logo300x300);
        dest.writeString(logo175x175);
        dest.writeString(logo44x44);
        // A null hideReferer is written as 0 and comes back as false, not null.
        dest.writeInt(Boolean.TRUE.equals(hideReferer) ? 1 : 0);
        dest.writeString(continent);
        dest.writeStringList(languages);
        dest.writeStringList(families);
        dest.writeString(region);
        dest.writeString(updates);
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PlayableFull> CREATOR = new Parcelable.Creator<PlayableFull>() {
        @Override
        public PlayableFull createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which throws NullPointerException if the
            // identifier or the user state read back is null.
            return new PlayableFull(in);
        }

        @Override
        public PlayableFull[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PlayableFull[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes, base fields first and then this class's
     * fields.
     */
    PlayableFull(Parcel in) {
        // Java evaluates arguments left to right, so each read call consumes the next value in
        // written order. The argument after the download info string has no matching write and is
        // passed as null, so that base value is always null after reading.
        super(Objects.requireNonNull(in.readParcelable(PlayableIdentifier.class.getClassLoader())),
              in.readParcelable(MediaIdentifier.class.getClassLoader()),
              in.readString(),
              in.readString(),
              in.readString(),
              in.readString(),
              in.readInt() != 0,
              in.readString(),
              in.readString(),
              in.readString(),
              in.createStringArrayList(),
              in.createStringArrayList(),
              in.createStringArrayList(),
              in.createTypedArrayList(Stream.CREATOR),
              in.readInt() != 0,
              in.readInt() != 0,
              (DisplayType) in.readSerializable(),
              in.readString(),
              (String) null,
              (PlayableUserState) Objects.requireNonNull(in.readSerializable()));
        description = in.readString();
        homepageUrl = in.readString();
        logo300x300 = in.readString();
        logo175x175 = in.readString();
        logo44x44 = in.readString();
        // Always non-null after parcelling, even if it was null before.
        hideReferer = in.readInt() != 0;
        continent = in.readString();
        // The lists are filled in place; they are never null after reading.
        languages = new ArrayList<>();
        in.readStringList(languages);
        families = new ArrayList<>();
        in.readStringList(families);
        region = in.readString();
        updates = in.readString();
    }

    /**
     * Description and homepage URL are required and fixed at construction. All other fields are
     * optional.
     */
    public static class Builder extends Playable.Builder {

        private final String description;
        private final String homepageUrl;
        /**
         * Final and created here, so they are never null and the setters can only add to them.
         */
        private final List<String> languages = new ArrayList<>();
        private final List<String> families = new ArrayList<>();
        private String logo300x300;
        private String logo175x175;
        private String logo44x44;
        /**
         * Stays null unless setHideReferer is called, and the setter also accepts null.
         */
        private Boolean hideReferer;
        private String continent;
        private String region;
        private String updates;

        public Builder(@NonNull String identifier,
                       @NonNull String mediaIdentifier,
                       @NonNull String title,
                       boolean isEnabled,
                       PlayableType type,
                       @NonNull String description,
                       @NonNull String homepageUrl,
                       @NonNull PlayableUserState userState) {
            // Identifier, media identifier, title, enabled flag, type and user state go to the
            // base builder; only description and homepage URL are held here.
            super(identifier, mediaIdentifier, title, isEnabled, type, userState);
            this.description = description;
            this.homepageUrl = homepageUrl;
        }

        public Builder setLogo300x300(String logo300x300) {
            this.logo300x300 = logo300x300;
            return this;
        }

        public Builder setLogo175x175(String logo175x175) {
            this.logo175x175 = logo175x175;
            return this;
        }

        public Builder setLogo44x44(String logo44x44) {
            this.logo44x44 = logo44x44;
            return this;
        }

        public Builder setHideReferer(Boolean hideReferer) {
            this.hideReferer = hideReferer;
            return this;
        }

        public Builder setContinent(String continent) {
            this.continent = continent;
            return this;
        }

        /**
         * Appends instead of replacing, so calling it twice keeps both sets. A null argument
         * leaves the list unchanged.
         */
        public Builder setLanguages(List<String> languages) {
            if (languages != null) {
                // For example, setLanguages([de]) followed by setLanguages([en, de]) leaves three
                // entries, de, en, de, because addAll keeps duplicates.
                this.languages.addAll(languages);
            }
            return this;
        }

        /**
         * Same append-and-ignore-null rule as setLanguages.
         */
        public Builder setFamilies(List<String> families) {
            if (families != null) {
                this.families.addAll(families);
            }
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        /**
         * Null is allowed and is kept as null until the object is parcelled, when writeString
         * carries it.
         */
        public Builder setUpdates(@Nullable String updates) {
            this.updates = updates;
            return this;
        }

        /**
         * These static readers let the PlayableFull constructor pull the builder's private values
         * one at a time.
         */
        static String getDescription(Builder builder) {
            return builder.description;
        }

        static String getHomepageUrl(Builder builder) {
            return builder.homepageUrl;
        }

        /**
         * Returns the live builder list, not a copy.
         */
        static List getLanguages(Builder builder) {
            return builder.languages;
        }

        static List getFamilies(Builder builder) {
            return builder.families;
        }

        static String getLogo300x300(Builder builder) {
            return builder.logo300x300;
        }

        static String getLogo175x175(Builder builder) {
            return builder.logo175x175;
        }

        static String getLogo44x44(Builder builder) {
            return builder.logo44x44;
        }

        static Boolean getHideReferer(Builder builder) {
            return builder.hideReferer;
        }

        static String getContinent(Builder builder) {
            return builder.continent;
        }

        static String getRegion(Builder builder) {
            return builder.region;
        }

        static String getUpdates(Builder builder) {
            return builder.updates;
        }

        @NonNull
        @Override
        public PlayableFull build() {
            // Can be called more than once. Each result takes the scalar values as they are at
            // that moment but shares the builder's two lists with every earlier result.
            return new PlayableFull(this);
        }
    }

}
