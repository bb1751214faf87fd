/*
 * Holds one carousel entry: a headline, text, a link label and a playable id, each field carrying
 * a c_2 annotation with its key. equals compares headline, text and playableId but not linkLabel.
 * hashCode uses headline and playableId, a subset of those, so equal items always hash alike.
 * toString prints linkLabel under the name link.
 */
package de.calteto.android.data.entities.firebase;

import g.g.c.y.c_2;

import java.util.Objects;

public class TeaserCarouselItem
{
    
    @c_2("headline")
    public String headline;

    @c_2("text")
    public String text;

    @c_2("linkLabel")
    public String linkLabel;

    @c_2("playableId")
    public String playableId;

    public String getHeadline()
    {
        return headline;
    }

    public String getText()
    {
        return text;
    }

    public String getLinkLabel()
    {
        return linkLabel;
    }

    public String getPlayableId()
    {
        return playableId;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (o == null || TeaserCarouselItem.class != o.getClass())
        {
            return false;
        }

        final TeaserCarouselItem item = (TeaserCarouselItem) o;
        // Two items that differ only in linkLabel count as equal.
        return Objects.equals(item.headline, this.getHeadline()) &&
                Objects.equals(item.text, this.getText()) &&
                Objects.equals(item.playableId, this.getPlayableId());
    }

    @Override
    public int hashCode()
    {
        // Text is left out of the hash, which stays valid because equals still checks it.
        return Objects.hash(headline, playableId);
    }

    @Override
    public String toString()
    {
        return "TeaserCarouselItem{" +
                "headline='" + headline + '\'' +
                ", text='" + text + '\'' +
                ", link='" + linkLabel + '\'' +
                ", playableId=" + playableId +
                '}';
    }
}
