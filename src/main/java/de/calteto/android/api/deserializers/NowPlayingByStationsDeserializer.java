/*
 * Turns a JSON object keyed by station id into a NowPlayingByStations model. Each key string is
 * parsed to a long, and its value is deserialized through Gson's context as a list of songs.
 */
package de.calteto.android.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.player.api.model.Song;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class helps to parse the response object to a model.
 */
public class NowPlayingByStationsDeserializer implements JsonDeserializer<NowPlayingByStations> {
    @Override
    public NowPlayingByStations deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return new NowPlayingByStations(parseToMap(json, context));
    }

    public static HashMap<Long, List<Song>> parseToMap(JsonElement element, JsonDeserializationContext context) {
        // getAsJsonObject throws IllegalStateException if the element is an array or a primitive.
        Set<Map.Entry<String, JsonElement>> setOfJsonElements = element.getAsJsonObject().entrySet();
        Iterator<Map.Entry<String, JsonElement>> iterator = setOfJsonElements.iterator();
        HashMap<Long, List<Song>> map = new HashMap<>();
        while ( iterator.hasNext() ) {
            Map.Entry<String, JsonElement> entry = iterator.next();
            // A key such as "42" becomes 42L. A non-numeric key makes Long.parseLong throw
            // NumberFormatException, which aborts the whole parse.
            Long key = Long.parseLong(entry.getKey());
            JsonElement jsonElement = entry.getValue();
            // The anonymous TypeToken keeps the generic List<Song> type, so each element is built
            // as a Song.
            List<Song> songs = context.deserialize(jsonElement, new TypeToken<List<Song>>(){}.getType());
            map.put(key, songs);
        }

        return map;
    }

}
