package de.calteto.android.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import de.calteto.android.R;
import de.calteto.android.model.Broadcast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the broadcast database the way another app does: through the content resolver and the
 * provider's content:// URIs, with the rows written as the provider's own code writes them.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastContentProviderTest {

    private ContentResolver resolver;
    private String base;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        base = "content://" + app.getString(R.string.broadcast_authority) + "/";
    }

    private static ContentValues broadcast(int id, String name, String genre, String country, float rating, int rank) {
        Broadcast b = new Broadcast();
        b.id = id;
        b.name = name;
        b.oneGenre = genre;
        b.country = country;
        b.rating = rating;
        b.rank = rank;
        return BroadcastContentProvider.broadcastContentValues(b);
    }

    private static List<String> rows(Cursor c, String... columns) {
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (String column : columns) {
                row.append(row.length() == 0 ? "" : "|").append(c.getString(c.getColumnIndexOrThrow(column)));
            }
            rows.add(row.toString());
        }
        c.close();
        return rows;
    }

    @Test
    public void listsTheBroadcastsOfAMenuCategoryByName() {
        ContentValues rock = new ContentValues();
        rock.put("menu", "genre");
        rock.put("category", "Rock");
        resolver.insert(Uri.parse(base + "category"), rock);
        resolver.bulkInsert(Uri.parse(base + "broadcast"), new ContentValues[]{
                broadcast(1002, "Hauptstadt Pop", "Pop", "Germany", 4.4f, 2)});
        resolver.bulkInsert(Uri.parse(base + "broadcast/menu/genre/Rock"), new ContentValues[]{
                broadcast(1024, "Metal Force", "Metal", "Germany", 3.8f, 24),
                broadcast(1001, "Spree Rock", "Rock", "Germany", 4.7f, 1),
                broadcast(1010, "Donau Welle", "Pop", "Austria", 5.0f, 10)});

        assertEquals(List.of("1010|Donau Welle|Pop|Austria|5|10", "1024|Metal Force|Metal|Germany|3.8|24",
                        "1001|Spree Rock|Rock|Germany|4.7|1"),
                rows(resolver.query(Uri.parse(base + "broadcast/menu/genre/Rock"), null, null, null, null),
                        "_id", "name", "genre", "country", "rating", "rank"));
        assertEquals(List.of("1|genre|Rock"),
                rows(resolver.query(Uri.parse(base + "category"), null, "menu = ?", new String[]{"genre"}, null),
                        "_id", "menu", "category"));
    }

    @Test
    public void deletingAMenusCategoriesKeepsTheOtherMenus() {
        for (String[] menuAndCategory : new String[][]{{"genre", "Rock"}, {"topic", "News"}}) {
            ContentValues category = new ContentValues();
            category.put("menu", menuAndCategory[0]);
            category.put("category", menuAndCategory[1]);
            resolver.insert(Uri.parse(base + "category"), category);
        }

        assertEquals(1, resolver.delete(Uri.parse(base + "category/menu/genre"), null, null));
        assertEquals(List.of("_top|dummy", "topic|News"),
                rows(resolver.query(Uri.parse(base + "category"), null, null, null, null), "menu", "category"));
    }

    @Test
    public void newRecommendationsReplaceTheEarlierOnesAndKeepTheFavourites() {
        ContentValues favourite = new ContentValues();
        favourite.put("broadcast_id", 1003);
        favourite.put("type", BroadcastContentProvider.KEY_FAVORITE);
        resolver.bulkInsert(Uri.parse(base + "broadcast"), new ContentValues[]{
                broadcast(1003, "Berlin Jazz Lounge", "Jazz", "Germany", 4.1f, 3)});
        resolver.insert(Uri.parse(base + "links"), favourite);
        resolver.bulkInsert(Uri.parse(base + "recommendations"), new ContentValues[]{
                broadcast(1012, "Limmat Radio", "Pop", "Switzerland", 4.4f, 12)});
        resolver.bulkInsert(Uri.parse(base + "recommendations"), new ContentValues[]{
                broadcast(1020, "1A Hits", "Pop", "Germany", 5.0f, 20),
                broadcast(1016, "London Indie", "Indie", "United Kingdom", 3.2f, 16)});

        assertEquals(List.of("1020|1A Hits|1020", "1016|London Indie|1016"),
                rows(resolver.query(Uri.parse(base + "recommendations"), null, "type = ?",
                        new String[]{"" + BroadcastContentProvider.KEY_RECOMMENDATION}, "name"), "_id", "name", "broadcast_id"));
        Broadcast[] favourites = BroadcastContentProvider.broadcastsFromCursor(resolver.query(Uri.parse(base + "links"),
                null, "type = ?", new String[]{"" + BroadcastContentProvider.KEY_FAVORITE}, null));
        assertArrayEquals(new Object[]{1003, 1003, "Berlin Jazz Lounge"},
                new Object[]{favourites[0].id, favourites[0].linkId, favourites[0].name});
        assertEquals(1, favourites.length);
    }
}
