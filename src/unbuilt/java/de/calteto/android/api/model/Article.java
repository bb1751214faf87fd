/*
 * Deprecated Gson model for one article sent as JSON. Scalar keys fill strings and numbers, while
 * the author, image, language, category and station list are parsed into nested model objects.
 * Every getter returns its field unchanged, and nothing is validated.
 */
package de.calteto.android.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
public class Article {

    @SerializedName("articleAuthor")
    public ArticleAuthor articleAuthor;
    @SerializedName("urlAlias")
    public String urlAlias;
    @SerializedName("articleImage")
    public ArticleImage articleImage;
    /**
     * The three timestamps are plain longs taken as sent. A missing key leaves 0, which cannot be
     * told apart from a real zero.
     */
    @SerializedName("created")
    public long createdTimestamp;
    @SerializedName("language")
    public Language language;
    /**
     * Null when the JSON omits articleStations, so callers must check before iterating.
     */
    @SerializedName("articleStations")
    public List<ArticleStation> articleStationsList;
    @SerializedName("published")
    public long publishedTimestamp;
    @SerializedName("body")
    public String body;
    @SerializedName("title")
    public String title;
    @SerializedName("articleCategory")
    public ArticleCategory articleCategory;
    @SerializedName("modified")
    public long modifiedTimestamp;
    @SerializedName("id")
    public long id;
    /**
     * Kept as the raw integer from the JSON; no meaning is assigned to its values here.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("teaser")
    public String teaser;

    public String getUrlAlias() {
        return urlAlias;
    }

    public ArticleImage getArticleImage() {
        return articleImage;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public Language getLanguage() {
        return language;
    }

    public List<ArticleStation> getArticleStationsList() {
        return articleStationsList;
    }

    public long getPublishedTimestamp() {
        return publishedTimestamp;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public ArticleCategory getArticleCategory() {
        return articleCategory;
    }

    public long getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public long getId() {
        return id;
    }

    public ArticleAuthor getArticleAuthor() {
        return articleAuthor;
    }

    public int getStatus() {
        return status;
    }

    public String getTeaser() {
        return teaser;
    }
}
