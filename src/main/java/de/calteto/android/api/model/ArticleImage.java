/*
 * Deprecated Gson model holding several image URLs for one article, one string per JSON key; the
 * getters return the fields unchanged.
 */
package de.calteto.android.api.model;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ArticleImage {

    /**
     * The JSON keys carry size suffixes such as 550x or 460x304, while the Java names drop them. A
     * field can be renamed freely, but editing a key string stops that value from being read.
     */
    @SerializedName("editorialPage550x")
    public String editorialPageUrl;
    @SerializedName("cache")
    public String cacheUrl;
    @SerializedName("articleList")
    public String articleListUrl;
    @SerializedName("editorialTeaserModule460x304")
    public String editorialTeaserModuleBigUrl;
    @SerializedName("editorialTeaserModule300x160")
    public String editorialTeaserModuleSmallUrl;
    @SerializedName("profileImage44x44")
    public String profileImageUrl;

    public String getEditorialPageUrl() {
        return editorialPageUrl;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    public String getArticleListUrl() {
        return articleListUrl;
    }

    public String getEditorialTeaserModuleBigUrl() {
        return editorialTeaserModuleBigUrl;
    }

    public String getEditorialTeaserModuleSmallUrl() {
        return editorialTeaserModuleSmallUrl;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
