/*
 * Stand-in (not part of the app): the Ximalaya open API under /openapi-gateway-app, for the paths of the
 * SDK stand-in (com.ximalaya...CommonRequest) and of XimalayaApi. It answers from the catalogue
 * stubs/data/ximalaya.json, filtered by the ids, category, tag, album, rank and column asked for and paged by
 * page and count; an id the catalogue does not hold gets a 404 with the open API's error body.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class XimalayaHandler implements HttpHandler {

    /** error_no of the answer for an id or path the catalogue does not hold. */
    public static final int NOT_FOUND = 604;

    /** Browse records accepted, in the order they came. */
    public static final List<JsonObject> BROWSE_RECORDS = Collections.synchronizedList(new ArrayList<>());

    private static final class NotFound extends Exception {
        NotFound(String what) {
            super(what + " not found");
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            q.putAll(params(new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8)));
        }
        String path = exchange.getRequestURI().getPath().replaceFirst("^/openapi-gateway-app/", "");
        try {
            JsonObject catalogue = JsonParser.parseString(StandInServer.readData("ximalaya.json")).getAsJsonObject();
            StandInServer.sendJson(exchange, 200, answer(path, q, catalogue).toString());
        } catch (NotFound e) {
            JsonObject error = new JsonObject();
            error.addProperty("error_no", NOT_FOUND);
            error.addProperty("error_code", "resource.not.found");
            error.addProperty("error_desc", e.getMessage());
            StandInServer.sendJson(exchange, 404, error.toString());
        }
    }

    private JsonObject answer(String path, Map<String, String> q, JsonObject c) throws NotFound {
        JsonObject out = new JsonObject();
        List<JsonObject> albums = list(c, "albums");
        List<JsonObject> tracks = list(c, "tracks");
        switch (path) {
            case "categories/list":
                out.add("categories", c.get("categories"));
                return out;
            case "v2/tags/list":
                find(list(c, "categories"), "id", q.get("category_id"), "category");
                out.add("tags", array(filter(list(c, "tags"), t -> is(t, "category_id", q.get("category_id"))
                        && is(t, "type", q.getOrDefault("type", "0")))));
                return out;
            case "v2/albums/list":
                find(list(c, "categories"), "id", q.get("category_id"), "category");
                return page(out, "albums", sorted(filter(albums, a -> is(a, "category_id", q.get("category_id"))
                        && (q.get("tag_name") == null || hasTag(a, q.get("tag_name")))), q.get("calc_dimension")), q);
            case "albums/browse": {
                find(albums, "id", q.get("album_id"), "album");
                List<JsonObject> items = filter(tracks, t -> is(t, "album_id", q.get("album_id")));
                if ("desc".equals(q.get("sort"))) Collections.reverse(items);
                return page(out, "tracks", items, q);
            }
            case "albums/get_batch":
                out.add("albums", array(byIds(albums, q.get("ids"), "album")));
                return out;
            case "albums/get_update_batch": {
                JsonArray list = new JsonArray();
                for (JsonObject a : byIds(albums, q.get("ids"), "album")) {
                    JsonObject u = new JsonObject();
                    u.add("album_id", a.get("id"));
                    u.add("updated_at", a.get("updated_at"));
                    list.add(u);
                }
                out.add("list", list);
                return out;
            }
            case "tracks/hot": {
                find(list(c, "categories"), "id", q.get("category_id"), "category");
                List<JsonObject> inCategory = filter(albums, a -> is(a, "category_id", q.get("category_id"))
                        && (q.get("tag_name") == null || hasTag(a, q.get("tag_name"))));
                List<JsonObject> items = filter(tracks, t -> inCategory.stream().anyMatch(a -> is(a, "id", t.get("album_id").getAsString())));
                return page(out, "tracks", sorted(items, "1"), q);
            }
            case "tracks/get_batch":
                out.add("tracks", array(byIds(tracks, q.get("ids"), "track")));
                return out;
            case "metadata/list":
                find(list(c, "categories"), "id", q.get("category_id"), "category");
                out.add("metadata", array(filter(list(c, "metadata"), m -> is(m, "category_id", q.get("category_id")))));
                return out;
            case "metadata/albums": {
                find(list(c, "categories"), "id", q.get("category_id"), "category");
                List<String> wanted = split(q.get("metadata_attributes"));
                return page(out, "albums", sorted(filter(albums, a -> is(a, "category_id", q.get("category_id"))
                        && strings(a.getAsJsonArray("metadata")).containsAll(wanted)), q.get("calc_dimension")), q);
            }
            case "ranks/index_list":
                out.add("rank_list", array(filter(list(c, "ranks"), r -> is(r, "rank_type", q.get("rank_type")))));
                return out;
            case "ranks/albums":
            case "v2/operation/browse_rank_albums": {
                String id = q.containsKey("rank_list_id") ? q.get("rank_list_id") : q.get("id");
                JsonObject rank = find(list(c, "ranks"), "rank_list_id", id, "rank list");
                return page(out, "albums", byIds(albums, rank.get("ids"), "album"), q);
            }
            case "ranks/tracks": {
                JsonObject rank = find(list(c, "ranks"), "rank_key", q.get("rank_key"), "rank");
                return page(out, "tracks", byIds(tracks, rank.get("ids"), "track"), q);
            }
            case "operation/columns":
                return page(out, "columns", list(c, "columns"), q);
            case "operation/xm_columns":
                return page(out, "columns", filter(list(c, "columns"), col -> q.get("content_type") == null
                        || is(col, "column_content_type", q.get("content_type"))), q);
            case "operation/dimension_tags":
                out.add("dimension_tags", c.get("tags"));
                return out;
            case "operation/browse_column_content": {
                JsonObject column = find(list(c, "columns"), "id", q.get("id"), "column");
                for (String key : new String[]{"id", "column_title", "column_content_type"}) out.add(key, column.get(key));
                boolean albumColumn = column.get("column_content_type").getAsInt() == 1;
                out.add("column_items", array(byIds(albumColumn ? albums : tracks, column.get("ids"), albumColumn ? "album" : "track")));
                return out;
            }
            case "v2/albums/guess_like": {
                List<JsonObject> liked = sorted(albums, "1");
                out.add("albums", array(liked.subList(0, Math.min(liked.size(), Integer.parseInt(q.get("like_count"))))));
                return out;
            }
            case "v2/search/albums":
                out.add("albums", array(Collections.singletonList(find(albums, "id", q.get("id"), "album"))));
                return out;
            case "albums/browse_records/batch_upload": {
                List<JsonObject> records = list(JsonParser.parseString(q.get("browse_records")).getAsJsonArray());
                List<JsonObject> unknown = filter(records, r -> filter(albums, a -> is(a, "id", r.get("album_id").getAsString())).isEmpty());
                if (unknown.isEmpty()) BROWSE_RECORDS.addAll(records);
                out.addProperty("code", unknown.isEmpty() ? 0 : 1);
                out.addProperty("message", unknown.isEmpty() ? "ok" : "unknown album " + unknown.get(0).get("album_id"));
                return out;
            }
            default:
                throw new NotFound("path " + path);
        }
    }

    /** Adds the page asked for (page from 1, count items) with total_count and total_page. */
    private static JsonObject page(JsonObject out, String key, List<JsonObject> items, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int count = Integer.parseInt(q.getOrDefault("count", "20"));
        int from = Math.min(items.size(), (page - 1) * count);
        out.add(key, array(items.subList(from, Math.min(items.size(), from + count))));
        out.addProperty("total_count", items.size());
        out.addProperty("total_page", (items.size() + count - 1) / count);
        return out;
    }

    /** calc_dimension 2 is "newest first"; the others are "most played first". */
    private static List<JsonObject> sorted(List<JsonObject> items, String calcDimension) {
        String key = "2".equals(calcDimension) ? "updated_at" : "play_count";
        List<JsonObject> copy = new ArrayList<>(items);
        copy.sort(Comparator.comparingLong((JsonObject o) -> o.get(key).getAsLong()).reversed());
        return copy;
    }

    private static List<JsonObject> byIds(List<JsonObject> items, String ids, String what) throws NotFound {
        List<JsonObject> out = new ArrayList<>();
        for (String id : split(ids)) out.add(find(items, "id", id, what));
        return out;
    }

    private static List<JsonObject> byIds(List<JsonObject> items, JsonElement ids, String what) throws NotFound {
        return byIds(items, String.join(",", strings(ids.getAsJsonArray())), what);
    }

    private static JsonObject find(List<JsonObject> items, String key, String value, String what) throws NotFound {
        for (JsonObject o : items) if (is(o, key, value)) return o;
        throw new NotFound(what + " " + value);
    }

    private static boolean is(JsonObject o, String key, String value) {
        return o.has(key) && o.get(key).getAsString().equals(value);
    }

    private static boolean hasTag(JsonObject album, String tag) {
        return split(album.get("album_tags").getAsString()).contains(tag);
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        return items.stream().filter(keep).collect(Collectors.toList());
    }

    private static List<JsonObject> list(JsonObject catalogue, String key) {
        return list(catalogue.getAsJsonArray(key));
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsString());
        return out;
    }

    private static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) for (String s : joined.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }
}
