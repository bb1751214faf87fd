/*
 * Holds a teaser carousel: headline, subline, button label, paging interval and items, each field
 * carrying a c_2 annotation with its key, where "items" goes to carouselItems. equals compares
 * headline, subline, button label and items, treating null items as an empty list. hashCode uses
 * only headline and subline, which are a subset of those, so equal carousels hash alike.
 * pagingIntervalSeconds takes no part in equals, hashCode or toString.
 */
package de.calteto.android.data.entities.firebase;

import androidx.annotation.NonNull;

import g.g.c.y.c_2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TeaserCarousel 
{
    
    @c_2("headline")
    public String headline;

    @c_2("subline")
    public String subline;

    @c_2("buttonLabel")
    public String buttonLabel;

    @c_2("pagingIntervalSeconds")
    public int pagingIntervalSeconds;
    
    @c_2("items")
    public List<TeaserCarouselItem> carouselItems;

    public String getHeadline()
    {
        return headline;
    }

    public String getSubline()
    {
        return subline;
    }

    public String getButtonLabel()
    {
        return buttonLabel;
    }

    public int getPagingIntervalSeconds()
    {
        return pagingIntervalSeconds;
    }

    @NonNull
    public List<TeaserCarouselItem> getCarouselItems()
    {
        // A missing list comes back as an immutable empty list, so callers can loop without a null
        // check but cannot add to it.
        if (this.carouselItems == null) return Collections.emptyList();
        return carouselItems;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (o == null || TeaserCarousel.class != o.getClass())
        {
            return false;
        }

        final TeaserCarousel carousel = (TeaserCarousel) o;
        // Going through getCarouselItems makes a null list equal to an empty one.
        return Objects.equals(carousel.headline, this.getHeadline()) &&
                Objects.equals(carousel.subline, this.getSubline()) &&
                Objects.equals(carousel.buttonLabel, this.getButtonLabel()) &&
                Objects.equals(carousel.getCarouselItems(), this.getCarouselItems());
    }

    @Override
    public int hashCode()
    {
        // Only fields that equals also compares are hashed, which keeps equal objects on equal
        // hashes.
        return Objects.hash(headline, subline);
    }

    @Override
    public String toString()
    {
        return "TeaserCarousel{" +
                "headline='" + headline + '\'' +
                ", subline='" + subline + '\'' +
                ", buttonLabel='" + buttonLabel + '\'' +
                ", carouselItems=" + carouselItems + 
                '}';
    }
}
