package de.calteto.android.data.database.converters;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListConvertersTest {

    /** A stored string list reads back as it was; lists stored in the earlier "[a, b]" form still read. */
    @Test
    public void aStringListReadsBackAsItWasStored() {
        ListConverters converters = new ListConverters(new Gson());
        List<String> genres = Arrays.asList("Rock, Pop", null, "Jazz", "");

        assertEquals(genres, converters.toStringList(converters.fromStringList(genres)));
        assertEquals(Arrays.asList("Hip Hop", "Jazz"), converters.toStringList("[Hip Hop, Jazz]"));
    }
}
