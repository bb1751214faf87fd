/*
 * Holds a teaser carousel's texts, items and paging interval as read from serialized data, with
 * keys named by the SerializedName annotations, so the key items fills carouselItems.
 */
package de.calteto.android.domain.models;

import aa.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TeaserCarousel {
    @SerializedName("headline")
    private String headline;
    @SerializedName("subline")
    private String subline;
    @SerializedName("buttonLabel")
    private String buttonLabel;
    @SerializedName("items")
    private List<TeaserCarouselItem> carouselItems;
    @SerializedName("pagingIntervalSeconds")
    private int pagingIntervalSeconds;

    public String getHeadline() {
        return headline;
    }

    public String getSubline() {
        return subline;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    /**
     * A missing items list is returned as empty rather than null, so callers can iterate without a
     * check.
     */
    public List<TeaserCarouselItem> getCarouselItems() {
        return carouselItems == null ? Collections.emptyList() : carouselItems;
    }

    public int getPagingIntervalSeconds() {
        return pagingIntervalSeconds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        TeaserCarousel carousel = (TeaserCarousel) obj;
        // Items are compared through the getter, so a carousel with null items equals one with an
        // empty list; pagingIntervalSeconds is not compared.
        return Objects.equals(carousel.headline, headline)
                && Objects.equals(carousel.subline, subline)
                && Objects.equals(carousel.buttonLabel, buttonLabel)
                && Objects.equals(carousel.getCarouselItems(), getCarouselItems());
    }

    @Override
    public int hashCode() {
        // Hashing only headline and subline keeps equal carousels at equal hashes, because equals
        // also compares both fields.
        return Objects.hash(headline, subline);
    }

    @Override
    public String toString() {
        // Prints the raw field, so null items show as null here even though the getter returns an
        // empty list.
        return "TeaserCarousel{"
                + "headline='" + headline + '\''
                + ", subline='" + subline + '\''
                + ", buttonLabel='" + buttonLabel + '\''
                + ", carouselItems=" + carouselItems
                + '}';
    }
}
