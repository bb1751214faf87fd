/*
 * Gson model of one page of search results: the categories found, plus the total page count and
 * the page size.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult {

    @SerializedName("numberPages")
    public int numberPages;

    @SerializedName("categories")
    public List<Category> categories;

    @SerializedName("pageSize")
    public int pageSize;

    public SearchResult() {

    }

    public List<Category> getCategories() {
        return categories;
    }

    public int getNumberPages() {
        return numberPages;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String toString() {
        // Throws NullPointerException when the JSON had no categories, since the list is then left
        // null.
        return categories.toString();
    }
}
