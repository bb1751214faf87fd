package de.calteto.android.api.facets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The facets of one list query, passed to activities and fragments as a Parcelable. Values are
 * keyed by the facet name, so constants of different facet enums with the same name (and the
 * ones whose name is null) read and write the same value.
 */
public class Facets implements Parcelable {

    /**
     * One faceting parameter; implemented by the facet enums of this package.
     */
    public interface Facet {
        String getFacetName();
    }

    public final Map<String, String> mFacets = new LinkedHashMap<>();

    public Facets() {
    }

    public void addFacet(Facet facet, String value) {
        mFacets.put(facet.getFacetName(), value);
    }

    /**
     * A String, not a type parameter: a generic result passed to getString(int, Object...)
     * would be taken for the Object[] of the varargs and fail with a ClassCastException.
     */
    public String getFacet(Facet facet) {
        return mFacets.get(facet.getFacetName());
    }

    /**
     * All named facets as one JSON object, the form the facets query parameter takes.
     */
    public String getAllFacets() {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> entry : mFacets.entrySet()) {
            if (entry.getKey() != null) {
                json.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return json.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFacets.size());
        for (Map.Entry<String, String> entry : mFacets.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected Facets(Parcel in) {
        for (int i = in.readInt(); i > 0; i--) {
            mFacets.put(in.readString(), in.readString());
        }
    }

    public static final Creator<Facets> CREATOR = new Creator<Facets>() {
        @Override
        public Facets createFromParcel(Parcel source) {
            return new Facets(source);
        }

        @Override
        public Facets[] newArray(int size) {
            return new Facets[size];
        }
    };
}
