package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's REST API server, which can't be had here. It runs on this machine and
 * answers the endpoints the app calls from the small data file stations.json beside it,
 * computing each answer from the request (search, tags, paging, ids, coordinates). Users and
 * sessions live in memory. It also serves the stations' streams and the episodes (a short
 * generated tone, tone.mp3, with ICY metadata when the player asks for it) and records what the
 * app reports (play log, now playing).
 *
 * The app builds its API address as "https://api." + the string api_baseUrl ("radio.test:8443"),
 * so the server speaks HTTPS with a self-made certificate for the radio.test names
 * (data/keystore.p12); the JVM that runs the app trusts it through data/truststore.p12 and finds
 * the names on this machine through stubs/api/hosts (see the surefire settings in pom.xml).
 */
public class ApiServer {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    /** The player asks for its playlists by plain http on the same port ("http://api." + api_baseUrl). */
    private final HttpServer plain;
    private final java.net.ServerSocket front;
    /** Port 443 of the highlights configuration host, whose https address the app names without a port. */
    private final java.net.ServerSocket highlightsFront;
    private final List<JsonObject> stations = new ArrayList<>();
    private final byte[] audio;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> activationTokens = new HashMap<>();
    /** What the app sent to the endpoints that only record: "path?query" per request. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    /** When the server started: each station's playlist turns from then on. */
    private final long started = System.currentTimeMillis();

    /** The port of "https://api." + api_baseUrl. */
    public static final int PORT = 8443;

    public ApiServer(int port) throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(resource("stations.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement station : data.getAsJsonArray("stations")) {
            stations.add(station.getAsJsonObject());
        }
        try (InputStream in = resource("tone.mp3")) {
            audio = in.readAllBytes();
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server = https;
        server.createContext("/", this::handle);
        plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", this::handle);
        // as a streaming server does, each request gets a thread of its own: a live stream goes on
        // beside the other requests for as long as the player listens
        java.util.concurrent.ExecutorService threads = java.util.concurrent.Executors.newCachedThreadPool();
        server.setExecutor(threads);
        plain.setExecutor(threads);
        front = new java.net.ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress("127.0.0.1", port));
        highlightsFront = new java.net.ServerSocket();
        highlightsFront.setReuseAddress(true);
        try {
            highlightsFront.bind(new InetSocketAddress("127.0.0.1", 443));
        } catch (java.net.BindException notRoot) {
            // a privileged port: without it the app finds no highlights configuration and hides that section
            highlightsFront.close();
        }
    }

    /** Hands each connection on the port to the TLS server or, when it starts in plain text, to the http one. */
    private void accept(java.net.ServerSocket front) {
        while (!front.isClosed()) {
            try {
                java.net.Socket client = front.accept();
                new Thread(() -> {
                    try (java.net.Socket c = client) {
                        java.io.PushbackInputStream in = new java.io.PushbackInputStream(c.getInputStream(), 1);
                        int first = in.read();
                        in.unread(first);
                        try (java.net.Socket back = new java.net.Socket("127.0.0.1", (first == 0x16 ? server : plain).getAddress().getPort())) {
                            Thread up = new Thread(() -> pipe(in, back));
                            up.start();
                            back.getInputStream().transferTo(c.getOutputStream());
                        }
                    } catch (IOException closed) {
                        // either side hung up
                    }
                }).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static void pipe(InputStream in, java.net.Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException closed) {
            // either side hung up
        }
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = resource("keystore.p12")) {
            char[] password = "stand-in".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            // sets up the JDK's TLS engine classes now, before Robolectric puts Conscrypt first among the providers
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static InputStream resource(String name) {
        return ApiServer.class.getResourceAsStream("/stubs/api/" + name);
    }

    public ApiServer start() {
        server.start();
        plain.start();
        new Thread(() -> accept(front)).start();
        new Thread(() -> accept(highlightsFront)).start();
        return this;
    }

    public void stop() {
        try {
            front.close();
            highlightsFront.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        plain.stop(0);
    }

    public int port() {
        return front.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT).start();
        System.out.println("API stand-in on https://127.0.0.1:" + server.port());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = query(exchange);
            String base = "https://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/stream/") || path.startsWith("/episode/")) {
                stream(exchange, path);
                return;
            }
            if (path.startsWith("/playlist/")) {
                playlist(exchange, path, base);
                return;
            }
            if (path.startsWith("/logo/")) {
                send(exchange, 200, "image/png", logo(path));
                return;
            }
            Object answer = answer(exchange, path, params, base);
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"errorMessage\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", GSON.toJson(error(e.toString())).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Object answer(HttpExchange exchange, String path, Map<String, String> params, String base) throws IOException {
        int size = intParam(params, "sizeperpage", 20);
        int page = intParam(params, "pageindex", 1);
        String sort = params.getOrDefault("sorttype", "");
        switch (path) {
            case "/info/v2/search/stations":
                if (params.containsKey("facets") && !params.get("facets").isEmpty()) {
                    return searchResult(sorted(filter(byFacets(params.get("facets")).and(byQuery(params.get("query")))), sort, params), page, size, base);
                }
                return searchResult(sorted(filter(byQuery(params.get("query"))), sort, params), page, size, base);
            case "/info/v2/search/stationsonly":
                return searchResult(sorted(filter(byQuery(params.get("query")).and(s -> !isPodcast(s))), sort, params), page, size, base);
            case "/info/v2/search/podcasts":
                return searchResult(sorted(filter(byQuery(params.get("query")).and(this::isPodcast)), sort, params), page, size, base);
            case "/info/v2/search/stationsbysong":
                return searchResult(filter(s -> containsIgnoreCase(songsText(s), params.get("query"))), page, size, base);
            case "/info/v2/search/topstations":
                return searchResult(sorted(filter(s -> !isPodcast(s)), "RANK", params), page, size, base);
            case "/info/v2/search/localstations":
                return searchResult(sorted(filter(s -> !isPodcast(s) && s.has("latitude")), "DISTANCE", params), page, size, base);
            case "/info/v2/search/stationsbygenre":
                return searchResult(sorted(filter(hasTag("genres", params.get("genre"))), sort, params), page, size, base);
            case "/info/v2/search/stationsbytopic":
                return searchResult(sorted(filter(hasTag("topics", params.get("topic"))), sort, params), page, size, base);
            case "/info/v2/search/stationsbylanguage":
                return searchResult(sorted(filter(hasTag("language", params.get("language"))), sort, params), page, size, base);
            case "/info/v2/search/stationsbycity":
                return searchResult(sorted(filter(hasTag("city", params.get("city"))), sort, params), page, size, base);
            case "/info/v2/search/stationsbycountry":
                return searchResult(sorted(filter(hasTag("country", params.get("country"))), sort, params), page, size, base);
            case "/info/v2/search/stationsbyfamily":
                return searchResult(sorted(filter(hasTag("family", params.get("family"))), sort, params), page, size, base);
            case "/info/v2/search/recommended":
                return listPage(sorted(filter(s -> !isPodcast(s)), "RATING", params), page, size, base);
            case "/info/v2/search/similarstations": {
                JsonObject station = station(params.get("station"));
                return listPage(station == null ? List.of() : filter(s -> s != station && !isPodcast(s) && shareTag(s, station)), page, size, base);
            }
            case "/info/v2/search/othersbookmarked":
                return listPage(sorted(filter(s -> !isPodcast(s) && !s.get("id").getAsString().equals(params.get("station"))), "RATING", params), page, size, base);
            case "/info/v2/search/editorstips":
                return out(filter(s -> s.has("editorsPick") && s.get("editorsPick").getAsBoolean()), base);
            case "/info/v2/search/highlights":
                return highlights();
            case "/info/v2/search/station": {
                JsonObject station = station(params.get("station"));
                return station == null ? null : out(station, base);
            }
            case "/info/v2/search/podcastepisodes": {
                JsonObject station = station(params.get("station"));
                if (station == null) {
                    return null;
                }
                JsonObject answer = out(station, base);
                JsonArray episodes = answer.getAsJsonArray("podcastUrls");
                JsonArray slice = new JsonArray();
                int start = intParam(params, "start", 0);
                int end = intParam(params, "end", episodes.size() - 1);
                for (int i = Math.max(0, start); i <= end && i < episodes.size(); i++) {
                    slice.add(episodes.get(i));
                }
                answer.add("podcastUrls", slice);
                return answer;
            }
            case "/info/v2/search/nowplaying": {
                JsonObject station = station(params.get("station"));
                return station == null ? null : songs(station, intParam(params, "numberoftitles", 1));
            }
            case "/info/v2/search/nowplayingbystations": {
                JsonObject answer = new JsonObject();
                for (String id : params.getOrDefault("stations", "").split(",")) {
                    JsonObject station = station(id.trim());
                    if (station != null) {
                        answer.add(id.trim(), songs(station, intParam(params, "numberoftitles", 1)));
                    }
                }
                return answer;
            }
            case "/info/v2/search/getgenres":
                return tags("genres", null);
            case "/info/v2/search/gettopics":
                return tags("topics", null);
            case "/info/v2/search/getlanguages":
                return tags("language", null);
            case "/info/v2/search/getcountries":
                return tags("country", null);
            case "/info/v2/search/getcities":
                return tags("city", params.get("country"));
            case "/info/v2/search/getshortlist": {
                // the app names a list as the parameter of its stationsby endpoint (genre, topic, country, language, city)
                String list = params.getOrDefault("list", "genre");
                List<Map<String, String>> tags = tags(Map.of("genre", "genres", "topic", "topics").getOrDefault(list, list), null);
                return tags.subList(0, Math.min(tags.size(), intParam(params, "size", tags.size())));
            }
            case "/info/v2/batch":
                return batch(exchange, base);
            case "/info/v2/pushmetadata/pushplayingsong":
            case "/info/v2/user/log":
                received.add(path + "?" + exchange.getRequestURI().getRawQuery());
                return result(true);
            default:
                if (path.startsWith("/info/v2/user/")) {
                    return user(exchange, path.substring("/info/v2/user/".length()), params, base);
                }
                if (path.startsWith("/device-tokens/")) {
                    // the token registration's fields come in the body
                    received.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    return result(true);
                }
                if (path.startsWith("/account-stats/")) {
                    received.add(path + "?" + exchange.getRequestURI().getRawQuery());
                    return result(true);
                }
                if (path.startsWith("/android_config/")) {
                    return highlightsConfig(path);
                }
                return null;
        }
    }

    // ---------------------------------------------------------------- stations

    private List<JsonObject> filter(Predicate<JsonObject> predicate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject station : stations) {
            if (predicate.test(station)) {
                list.add(station);
            }
        }
        return list;
    }

    private JsonObject station(String idOrUrl) {
        if (idOrUrl == null) {
            return null;
        }
        for (JsonObject station : stations) {
            String id = station.get("id").getAsString();
            if (id.equals(idOrUrl) || station.get("subdomain").getAsString().equals(idOrUrl) || idOrUrl.contains("/stream/" + id + ".")) {
                return station;
            }
        }
        return null;
    }

    private boolean isPodcast(JsonObject station) {
        return "podcast".equals(station.get("stationType").getAsString());
    }

    private static List<String> values(JsonObject station, String field) {
        List<String> values = new ArrayList<>();
        JsonElement element = station.get(field);
        if (element != null && element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> values.add(e.getAsString()));
        } else if (element != null && !element.isJsonNull()) {
            values.add(element.getAsString());
        }
        return values;
    }

    private static boolean containsIgnoreCase(String text, String part) {
        return part == null || text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** A station matches a search text when its name, city, genres, topics or description hold it. */
    private static Predicate<JsonObject> byQuery(String query) {
        return s -> query == null || query.trim().isEmpty()
                || containsIgnoreCase(String.join(" ", values(s, "name")) + " " + String.join(" ", values(s, "city"))
                + " " + String.join(" ", values(s, "genres")) + " " + String.join(" ", values(s, "topics")), query.trim());
    }

    private static Predicate<JsonObject> hasTag(String field, String tag) {
        return s -> values(s, field).stream().anyMatch(v -> v.equalsIgnoreCase(tag == null ? "" : tag.trim()));
    }

    /** facets: the JSON object api/facets/Facets.getAllFacets builds, e.g. {"stationType":"PODCAST","country":"Germany"}; every entry must match. */
    private Predicate<JsonObject> byFacets(String facets) {
        Predicate<JsonObject> all = s -> true;
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(facets).getAsJsonObject().entrySet()) {
            String name = entry.getKey().toLowerCase(Locale.ROOT);
            String value = entry.getValue().getAsString();
            Predicate<JsonObject> one;
            switch (name) {
                case "genre": one = hasTag("genres", value); break;
                case "topic": one = hasTag("topics", value); break;
                case "language": one = hasTag("language", value); break;
                case "city": one = hasTag("city", value); break;
                case "country": one = hasTag("country", value); break;
                case "family": one = hasTag("family", value); break;
                case "stationtype": one = s -> s.get("stationType").getAsString().equalsIgnoreCase(value); break;
                default: one = hasTag("genres", value).or(hasTag("topics", value)).or(hasTag("language", value))
                        .or(hasTag("city", value)).or(hasTag("country", value));
            }
            all = all.and(one);
        }
        return all;
    }

    private static boolean shareTag(JsonObject station, JsonObject other) {
        for (String field : new String[]{"genres", "topics"}) {
            for (String v : values(station, field)) {
                if (values(other, field).contains(v)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** sorttype RANK (default), RATING, NAME/ALPHABETICAL or DISTANCE (from latitude/longitude). */
    private List<JsonObject> sorted(List<JsonObject> list, String sort, Map<String, String> params) {
        List<JsonObject> copy = new ArrayList<>(list);
        String key = sort == null ? "" : sort.toUpperCase(Locale.ROOT);
        Comparator<JsonObject> order;
        if (key.contains("NAME") || key.contains("ALPHA")) {
            order = Comparator.comparing(s -> s.get("name").getAsString().toLowerCase(Locale.ROOT));
        } else if (key.contains("RATING") || key.contains("POPULAR")) {
            order = Comparator.comparingDouble(s -> -s.get("rating").getAsDouble());
        } else if (key.contains("DISTANCE") && params.containsKey("latitude") && params.containsKey("longitude")) {
            double lat = Double.parseDouble(params.get("latitude"));
            double lon = Double.parseDouble(params.get("longitude"));
            order = Comparator.comparingDouble(s -> distance(lat, lon, s));
        } else {
            order = Comparator.comparingInt(s -> s.get("rank").getAsInt());
        }
        copy.sort(order);
        return copy;
    }

    private static double distance(double lat, double lon, JsonObject station) {
        double dLat = Math.toRadians(station.get("latitude").getAsDouble() - lat);
        double dLon = Math.toRadians(station.get("longitude").getAsDouble() - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(station.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static List<JsonObject> page(List<JsonObject> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** The station as the app reads it: stream, episode and logo URLs on this server, now-playing title. */
    private JsonObject out(JsonObject station, String base) {
        JsonObject answer = station.deepCopy();
        String id = station.get("id").getAsString();
        for (String size : new String[]{"44x44", "100x100", "175x175", "300x300"}) {
            answer.addProperty("logo" + size, base + "/logo/" + id + ".png");
        }
        JsonArray streams = new JsonArray();
        JsonArray episodes = new JsonArray();
        if (isPodcast(station)) {
            for (JsonElement e : station.getAsJsonArray("episodes")) {
                JsonObject episode = e.getAsJsonObject().deepCopy();
                episode.addProperty("streamUrl", base + "/episode/" + id + "/" + episode.get("episode").getAsString() + ".mp3");
                episode.addProperty("streamContentFormat", "MP3");
                episode.addProperty("streamStatus", "VALID");
                episode.addProperty("sampleRate", 44100);
                episode.addProperty("bitRate", 64);
                episodes.add(episode);
            }
        } else {
            JsonObject stream = new JsonObject();
            stream.addProperty("id", station.get("id").getAsLong());
            stream.addProperty("streamUrl", base + "/stream/" + id + ".mp3");
            stream.addProperty("streamContentFormat", "MP3");
            stream.addProperty("contentType", "audio/mpeg");
            stream.addProperty("type", "STREAM");
            stream.addProperty("streamStatus", "VALID");
            stream.addProperty("sampleRate", 44100);
            stream.addProperty("bitRate", 64);
            streams.add(stream);
            answer.addProperty("currentTitle", currentTitle(station));
        }
        answer.add("streamUrls", streams);
        answer.add("podcastUrls", episodes);
        answer.remove("songs");
        answer.remove("episodes");
        return answer;
    }

    private JsonArray out(List<JsonObject> list, String base) {
        JsonArray array = new JsonArray();
        list.forEach(s -> array.add(out(s, base)));
        return array;
    }

    private JsonObject searchResult(List<JsonObject> all, int page, int size, String base) {
        JsonArray matches = new JsonArray();
        for (JsonObject station : page(all, page, size)) {
            JsonObject match = new JsonObject();
            match.addProperty("id", station.get("id").getAsString());
            match.addProperty("stationType", station.get("stationType").getAsString());
            match.add("station", out(station, base));
            matches.add(match);
        }
        JsonObject category = new JsonObject();
        category.addProperty("name", "stations");
        category.addProperty("numberMatches", all.size());
        category.add("matches", matches);
        JsonObject result = new JsonObject();
        result.addProperty("numberPages", (all.size() + size - 1) / Math.max(1, size));
        result.addProperty("pageSize", size);
        JsonArray categories = new JsonArray();
        categories.add(category);
        result.add("categories", categories);
        return result;
    }

    private JsonObject listPage(List<JsonObject> all, int page, int size, String base) {
        JsonObject result = new JsonObject();
        result.addProperty("offset", Math.max(0, (page - 1) * size));
        result.addProperty("pageSize", size);
        result.addProperty("totalItemCount", all.size());
        result.add("pageItems", out(page(all, page, size), base));
        return result;
    }

    private JsonObject highlights() {
        JsonArray matches = new JsonArray();
        for (JsonObject station : filter(s -> s.has("highlight") && s.get("highlight").getAsBoolean())) {
            JsonObject match = new JsonObject();
            match.addProperty("id", station.get("id").getAsLong());
            JsonObject name = new JsonObject();
            name.addProperty("value", station.get("name").getAsString());
            match.add("name", name);
            JsonObject subdomain = new JsonObject();
            subdomain.addProperty("value", station.get("subdomain").getAsString());
            match.add("subdomain", subdomain);
            matches.add(match);
        }
        JsonObject category = new JsonObject();
        category.addProperty("systemName", "highlights");
        category.addProperty("name", "highlights");
        category.addProperty("numberMatches", matches.size());
        category.add("matches", matches);
        JsonArray categories = new JsonArray();
        categories.add(category);
        JsonObject result = new JsonObject();
        result.add("categories", categories);
        return result;
    }

    /**
     * android_config/{language}/android-app-configuration.json says whether highlights are on (when
     * the data marks any station as one); highlights.json is the section of those stations, by
     * subdomain and position.
     */
    private Object highlightsConfig(String path) {
        List<JsonObject> highlighted = filter(s -> s.has("highlight") && s.get("highlight").getAsBoolean());
        JsonObject answer = new JsonObject();
        if (path.endsWith("/android-app-configuration.json")) {
            answer.addProperty("highlight", !highlighted.isEmpty());
            return answer;
        }
        if (!path.endsWith("/highlights.json")) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (int i = 0; i < highlighted.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("position", i + 1);
            item.addProperty("subdomain", highlighted.get(i).get("subdomain").getAsString());
            items.add(item);
        }
        answer.addProperty("position", 1);
        answer.addProperty("name", "Highlights");
        answer.add("stations", items);
        return answer;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** The station's playlist turns every 5 minutes from the server's start; the newest title comes first. */
    private JsonArray songs(JsonObject station, int count) {
        JsonArray playlist = station.has("songs") ? station.getAsJsonArray("songs") : new JsonArray();
        JsonArray answer = new JsonArray();
        int turn = (int) ((now() - started) / 300_000L);
        for (int i = 0; i < Math.min(count, playlist.size()); i++) {
            JsonObject song = playlist.get(Math.floorMod(turn - i, playlist.size())).getAsJsonObject().deepCopy();
            song.addProperty("streamTitle", song.get("artistName").getAsString() + " - " + song.get("songName").getAsString());
            song.addProperty("idBroadcast", station.get("id").getAsLong());
            answer.add(song);
        }
        return answer;
    }

    private String currentTitle(JsonObject station) {
        JsonArray songs = songs(station, 1);
        return songs.size() == 0 ? "" : songs.get(0).getAsJsonObject().get("streamTitle").getAsString();
    }

    private String songsText(JsonObject station) {
        StringBuilder text = new StringBuilder();
        songs(station, Integer.MAX_VALUE).forEach(s -> text.append(s.getAsJsonObject().get("streamTitle").getAsString()).append('\n'));
        return text.toString();
    }

    /** Distinct values of a field over all stations, most used first; "localized" is the shown name. */
    private List<Map<String, String>> tags(String field, String country) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject station : stations) {
            if (country == null || values(station, "country").contains(country)) {
                for (String value : values(station, field)) {
                    counts.merge(value, 1, Integer::sum);
                }
            }
        }
        List<String> names = new ArrayList<>(counts.keySet());
        names.sort(Comparator.comparing((String n) -> -counts.get(n)).thenComparing(n -> n));
        List<Map<String, String>> tags = new ArrayList<>();
        for (String name : names) {
            Map<String, String> tag = new LinkedHashMap<>();
            tag.put("systemEnglish", name);
            tag.put("localized", name);
            tags.add(tag);
        }
        return tags;
    }

    /**
     * Batch body "batch=[{"method": "GET", "relativeUrl": "v2/search/station?station=X"}, ...]":
     * answers each part in order with its code and, when the station exists, its body.
     */
    private Object batch(HttpExchange exchange, String base) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<JsonObject> answer = new ArrayList<>();
        for (JsonElement part : JsonParser.parseString(body.substring(body.indexOf('=') + 1)).getAsJsonArray()) {
            String url = part.getAsJsonObject().get("relativeUrl").getAsString();
            JsonObject station = station(url.substring(url.indexOf("station=") + "station=".length()));
            JsonObject result = new JsonObject();
            result.addProperty("code", station == null ? 404 : 200);
            if (station != null) {
                result.add("body", out(station, base));
            }
            answer.add(result);
        }
        return answer;
    }

    // ---------------------------------------------------------------- users

    private String session(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] parts = cookie.trim().split("=", 2);
                    if (parts.length == 2 && parts[0].equals("JSESSIONID") && sessions.containsKey(parts[1])) {
                        return sessions.get(parts[1]);
                    }
                }
            }
        }
        return null;
    }

    private JsonObject login(HttpExchange exchange, String login) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, login);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token + "; Path=/");
        return users.get(login);
    }

    private synchronized Object user(HttpExchange exchange, String action, Map<String, String> params, String base) throws IOException {
        String current = session(exchange);
        switch (action) {
            case "register": {
                String login = params.getOrDefault("login", params.get("email"));
                if (login == null || login.isEmpty() || !params.getOrDefault("email", "").contains("@")
                        || params.getOrDefault("password", "").length() < 6 || users.containsKey(login)) {
                    throw new IllegalArgumentException("registration refused");
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", users.size() + 1);
                user.addProperty("login", login);
                user.addProperty("userType", "REGULAR");
                user.addProperty("name", login);
                user.addProperty("email", params.get("email"));
                user.addProperty("firstName", "");
                user.addProperty("newsletterAccept", Boolean.parseBoolean(params.get("newsletter")));
                user.addProperty("dataProtectionAccept", Boolean.parseBoolean(params.get("dataprotect")));
                user.addProperty("password", params.get("password"));
                user.add("stations", new JsonArray());
                user.add("songs", new JsonArray());
                user.add("terms", new JsonArray());
                user.add("recents", new JsonArray());
                users.put(login, user);
                activationTokens.put("activate-" + user.get("id").getAsString(), login);
                return publicUser(login(exchange, login));
            }
            case "login": {
                JsonObject user = users.get(params.get("login"));
                if (user == null) {
                    for (JsonObject candidate : users.values()) {
                        if (candidate.get("email").getAsString().equalsIgnoreCase(params.getOrDefault("login", ""))) {
                            user = candidate;
                        }
                    }
                }
                if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
                    throw new IllegalArgumentException("wrong login or password");
                }
                return publicUser(login(exchange, user.get("login").getAsString()));
            }
            case "playlog":
                received.add("/info/v2/user/playlog?" + exchange.getRequestURI().getRawQuery());
                if (current != null && station(params.get("station")) != null) {
                    JsonArray recents = users.get(current).getAsJsonArray("recents");
                    recents.remove(station(params.get("station")).get("id"));
                    recents.add(station(params.get("station")).get("id"));
                }
                return result(true);
            case "activateaccount":
                if (activationTokens.remove(params.getOrDefault("token", "")) == null) {
                    throw new IllegalArgumentException("unknown activation token");
                }
                return result(true);
            case "resetpassword": {
                boolean known = users.values().stream().anyMatch(u -> u.get("email").getAsString().equalsIgnoreCase(params.getOrDefault("email", "")));
                JsonObject unknown = error("The account does not exist.");
                unknown.addProperty("errorCode", 301);
                return known ? result(true) : unknown;
            }
            default:
                break;
        }
        if (current == null && action.equals("account")) {
            // a device without a session is an anonymous first-time user: it gets one and a session
            JsonObject user = new JsonObject();
            user.addProperty("id", users.size() + 1);
            user.addProperty("login", "anonymous-" + (users.size() + 1));
            user.addProperty("userType", "ANONYMOUS_FTU");
            user.addProperty("email", "");
            user.addProperty("password", UUID.randomUUID().toString());
            user.add("stations", new JsonArray());
            user.add("songs", new JsonArray());
            user.add("terms", new JsonArray());
            user.add("recents", new JsonArray());
            users.put(user.get("login").getAsString(), user);
            return publicUser(login(exchange, user.get("login").getAsString()));
        }
        if (current == null) {
            throw new IllegalStateException("not logged in");
        }
        JsonObject user = users.get(current);
        switch (action) {
            case "account": {
                JsonObject answer = publicUser(user);
                if (user.get("userType").getAsString().equals("ANONYMOUS_FTU")) {
                    user.addProperty("userType", "ANONYMOUS_RU"); // from now on a returning user
                }
                return answer;
            }
            case "logout":
                sessions.values().removeIf(current::equals);
                return publicUser(user);
            case "delete":
                users.remove(current);
                sessions.values().removeIf(current::equals);
                return publicUser(user);
            case "update":
                if (params.containsKey("newsletter")) {
                    user.addProperty("newsletterAccept", Boolean.parseBoolean(params.get("newsletter")));
                }
                return publicUser(user);
            case "addstationbookmark":
                return bookmark(user.getAsJsonArray("stations"), params.get("station"), true);
            case "removestationbookmark":
                return bookmark(user.getAsJsonArray("stations"), params.get("station"), false);
            case "addsongbookmark":
                return bookmark(user.getAsJsonArray("songs"), params.get("streamtitle"), true);
            case "removesongbookmark":
                return bookmark(user.getAsJsonArray("songs"), params.get("streamtitle"), false);
            case "addsearchterm": {
                JsonArray terms = user.getAsJsonArray("terms");
                if (params.containsKey("term")) {
                    terms.remove(new com.google.gson.JsonPrimitive(params.get("term")));
                    terms.add(params.get("term"));
                }
                return terms;
            }
            case "recents": {
                List<JsonObject> recents = new ArrayList<>();
                user.getAsJsonArray("recents").forEach(id -> recents.add(0, station(id.getAsString())));
                return out(recents, base);
            }
            case "bookmarks":
                return bookmarks(user, params, base);
            case "log":
            case "interruptedplaylog":
            case "rta":
                received.add("/info/v2/user/" + action + "?" + exchange.getRequestURI().getRawQuery());
                return result(true);
            default:
                return null;
        }
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String hidden : new String[]{"password", "stations", "songs", "terms", "recents"}) {
            copy.remove(hidden);
        }
        return copy;
    }

    private JsonObject bookmark(JsonArray list, String value, boolean add) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("nothing to bookmark");
        }
        JsonElement element = value.matches("\\d+") ? new com.google.gson.JsonPrimitive(Long.parseLong(value)) : new com.google.gson.JsonPrimitive(value);
        list.remove(element);
        if (add) {
            list.add(element);
        }
        return result(true);
    }

    /**
     * All three parts, each a page of the bookmarks, whatever the list: the app takes every answer for the
     * whole of the user's bookmarks (its Bookmarks starts each part empty, and a fetch replaces the cached parts).
     */
    private JsonObject bookmarks(JsonObject user, Map<String, String> params, String base) {
        int page = intParam(params, "pageindex", 1);
        int size = intParam(params, "sizeperpage", 100);
        List<JsonObject> bookmarked = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("stations")) {
            JsonObject station = station(id.getAsString());
            if (station != null) {
                bookmarked.add(station);
            }
        }
        if (Boolean.parseBoolean(params.get("sortalphabetical"))) {
            bookmarked = sorted(bookmarked, "NAME", params);
        } else {
            Collections.reverse(bookmarked);
        }
        JsonObject answer = new JsonObject();
        answer.add("stationBookmarks", listPage(bookmarkedOnly(bookmarked, false), page, size, base));
        answer.add("podcastBookmarks", listPage(bookmarkedOnly(bookmarked, true), page, size, base));
        JsonArray songs = new JsonArray();
        for (JsonElement title : user.getAsJsonArray("songs")) {
            // each item as the app reads it (SongBookmarkWrapper): the bookmark and the song ("artist - song")
            JsonObject bookmark = new JsonObject();
            bookmark.addProperty("streamTitle", title.getAsString());
            JsonObject info = bookmark.deepCopy();
            String[] parts = title.getAsString().split(" - ", 2);
            info.addProperty("artistName", parts.length == 2 ? parts[0] : "");
            info.addProperty("songName", parts[parts.length - 1]);
            JsonObject song = new JsonObject();
            song.add("songBookmark", bookmark);
            song.add("songInfo", info);
            songs.add(song);
        }
        JsonObject songPage = new JsonObject();
        songPage.add("pageItems", songs);
        answer.add("songBookmarks", songPage);
        return answer;
    }

    private List<JsonObject> bookmarkedOnly(List<JsonObject> bookmarked, boolean podcasts) {
        List<JsonObject> list = new ArrayList<>();
        bookmarked.forEach(s -> {
            if (isPodcast(s) == podcasts) {
                list.add(s);
            }
        });
        return list;
    }

    private static JsonObject result(boolean success) {
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        return result;
    }

    private static JsonObject error(String message) {
        JsonObject result = result(false);
        result.addProperty("errorMessage", message);
        return result;
    }

    // ---------------------------------------------------------------- streams

    /**
     * The tone, repeated for as long as the player listens to a station, as a live stream has no
     * end (an episode plays it once), with the
     * station's current title as ICY metadata (sent when it changes, checked every 8000 bytes) when the request says Icy-MetaData: 1.
     */
    private void stream(HttpExchange exchange, String path) throws IOException {
        boolean episode = path.startsWith("/episode/");
        String id = path.split("/")[2].replace(".mp3", "");
        JsonObject station = station(id);
        if (station == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        int repeat = episode ? 1 : Integer.MAX_VALUE;
        boolean icy = !episode && "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        int metaInt = 8000;
        exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
        if (icy) {
            exchange.getResponseHeaders().add("icy-metaint", String.valueOf(metaInt));
            exchange.getResponseHeaders().add("icy-name", station.get("name").getAsString());
        }
        // A station is live: it goes without the file's leading Info frame, which would give the
        // player the length of one tone.
        int from = episode ? 0 : infoFrameLength();
        exchange.sendResponseHeaders(200, episode ? audio.length : 0);
        try (OutputStream out = exchange.getResponseBody()) {
            int sinceMeta = 0;
            String sent = null;
            for (int r = 0; r < repeat; r++) {
                for (int i = from; i < audio.length; i++) {
                    out.write(audio[i]);
                    if (icy && ++sinceMeta == metaInt) {
                        // as streaming servers do, the title goes out when it changes, else an empty block
                        String title = currentTitle(station).replace("'", "");
                        byte[] text = title.equals(sent) ? new byte[0] : ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
                        sent = title;
                        int blocks = (text.length + 15) / 16;
                        out.write(blocks);
                        out.write(text);
                        out.write(new byte[blocks * 16 - text.length]);
                        sinceMeta = 0;
                    }
                }
            }
        } catch (IOException closedByPlayer) {
            // the player stopped listening
        }
    }

    /** /playlist/<subdomain>.m3u8 names the station's stream, /playlist/<subdomain>/<n>.m3u8 an episode. */
    private void playlist(HttpExchange exchange, String path, String base) throws IOException {
        String[] parts = path.substring("/playlist/".length()).replace(".m3u8", "").split("/");
        JsonObject station = station(parts[0]);
        if (station == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String id = station.get("id").getAsString();
        String url = parts.length > 1 ? base + "/episode/" + id + "/" + parts[1] + ".mp3" : base + "/stream/" + id + ".mp3";
        send(exchange, 200, "audio/x-mpegurl", ("#EXTM3U\n" + url + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The length of the first MP3 frame (the encoder's Info frame): up to the next frame header. */
    private int infoFrameLength() {
        for (int i = 4; i + 1 < audio.length; i++) {
            if (audio[i] == audio[0] && audio[i + 1] == audio[1]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A station's logo: a square in a colour of its own, its hue stepped by the golden ratio from the station's
     * place in the data (neighbours far apart) over 45 to 355 degrees, past the skin tones (10 to 37) that the
     * palette's default filter drops.
     */
    private byte[] logo(String path) throws IOException {
        int place = stations.indexOf(station(path.replaceAll("\\D", "")));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((45 + 310 * (place * 0.618034f % 1f)) / 360f, 0.55f, 0.8f));
        g.fillRect(0, 0, 100, 100);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // ---------------------------------------------------------------- http

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return params.containsKey(name) ? Integer.parseInt(params.get(name)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
