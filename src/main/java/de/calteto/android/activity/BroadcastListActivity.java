package de.calteto.android.activity;

import android.app.Activity;
import android.os.Bundle;

import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.type.StationSectionType;

/**
 * The V0 screens' station list of a category. Intent extras: "menu" ("_genre", "_topic",
 * "_country", "_language", or "_top" for the top list) and "category" (the category's English
 * key). The program shows these lists in StationListActivity (top list) and
 * StationsListWithTabsActivity (stations by tag), so this only opens the matching one.
 */
public class BroadcastListActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String menu = getIntent().getStringExtra("menu");
        String category = getIntent().getStringExtra("category");
        if ("_top".equals(menu))
        {
            StationListActivity.show(this, StationSectionType.TOP_STATIONS, false);
        }
        else
        {
            StationSectionType type = "_topic".equals(menu) ? StationSectionType.TOPIC_STATIONS
                    : "_country".equals(menu) ? StationSectionType.COUNTRY_STATIONS
                    : "_language".equals(menu) ? StationSectionType.LANGUAGE_STATIONS
                    : StationSectionType.GENRE_STATIONS;
            // The key is sent as the translated tag as well, as the V0 lists send only the key.
            StationsListWithTabsActivity.show(this, type, FacetUtils.buildFacetsForStationsByTag(category, category));
        }
        finish();
    }
}
