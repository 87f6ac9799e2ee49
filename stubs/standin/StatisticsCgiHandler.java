/*
 * Stand-in (not part of the app) for the statistics cgi (/ss/cgi) that StatisticsUploader posts to.
 * The body is Base64 (CRLF lines) of AES/CBC/NoPadding under AESUtil's key and IV, zero-filled to a block;
 * the plaintext is {"h":1..5,"i":{"a":package,"j":[records]}}. Records that check out are kept by h.
 */
package standin;

import com.brinelin.util.AESUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatisticsCgiHandler implements HttpHandler {

    /** Records received so far, as JSON text, by table index h. */
    private static final Map<Integer, List<String>> RECEIVED = new ConcurrentHashMap<>();

    /** Status answered to a body that checks out; a test sets e.g. 500 to try the failure path. */
    public static volatile int status = 200;

    public StatisticsCgiHandler() {
    }

    /** The records that arrived under table index h (1 live, 2 buy, 3 action, 4 commerce, 5 property). */
    public static List<String> received(int h) {
        List<String> records = RECEIVED.get(h);
        return records == null ? new ArrayList<>() : new ArrayList<>(records);
    }

    public static void reset() {
        RECEIVED.clear();
        status = 200;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = StandInServer.readBody(exchange);
        JsonObject root;
        try {
            root = decode(new String(body, StandardCharsets.US_ASCII));
        } catch (RuntimeException e) {
            root = null;
        }
        JsonArray records = root == null ? null : check(root);
        if (records == null) {
            StandInServer.sendJson(exchange, 400, "{\"error\":\"bad statistics body\"}");
            return;
        }
        if (status / 100 == 2) {
            List<String> kept = RECEIVED.computeIfAbsent(root.get("h").getAsInt(), h -> new ArrayList<>());
            synchronized (kept) {
                for (JsonElement record : records) {
                    kept.add(record.toString());
                }
            }
        }
        StandInServer.send(exchange, status, "text/plain", new byte[0]);
    }

    /** Base64 (line breaks ignored), then AESUtil.decrypt, then the zero fill is dropped. */
    static JsonObject decode(String text) {
        byte[] encrypted = Base64.getMimeDecoder().decode(text);
        String plain = AESUtil.decrypt(encrypted);
        if (plain == null) {
            return null;
        }
        int end = plain.length();
        while (end > 0 && plain.charAt(end - 1) == '\0') {
            end--;
        }
        return JsonParser.parseString(plain.substring(0, end)).getAsJsonObject();
    }

    /** h in 1..5, i.a a package name, i.j an array of objects; returns i.j, or null if any fails. */
    static JsonArray check(JsonObject root) {
        JsonElement h = root.get("h");
        JsonElement i = root.get("i");
        if (h == null || !h.isJsonPrimitive() || !h.getAsJsonPrimitive().isNumber()
                || h.getAsInt() < 1 || h.getAsInt() > 5 || i == null || !i.isJsonObject()) {
            return null;
        }
        JsonElement a = i.getAsJsonObject().get("a");
        JsonElement j = i.getAsJsonObject().get("j");
        if (a == null || !a.isJsonPrimitive() || a.getAsString().isEmpty() || j == null || !j.isJsonArray()) {
            return null;
        }
        for (JsonElement record : j.getAsJsonArray()) {
            if (!record.isJsonObject()) {
                return null;
            }
        }
        return j.getAsJsonArray();
    }
}
