/*
 * Gson model of one page of stations, emitted by the similar, recommended and others-bookmarked
 * endpoints. The offset, page size and total count are taken as sent, alongside the pageItems
 * list, with nothing computed or checked here.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListPage
{
    @SerializedName("offset")
    public int offset;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("totalItemCount")
    public int totalItemCount;

    @SerializedName("pageItems")
    public List<Station> pageItems;

    public int getOffset()
    {
        return offset;
    }

    public List<Station> getPageItems()
    {
        return pageItems;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public int getTotalItemCount()
    {
        return totalItemCount;
    }
}
