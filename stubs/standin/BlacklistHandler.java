/*
 * Stand-in (not part of the app) for the client-info API of the blacklist SDK (/api/user_info/...), which
 * BlacklistApi posts to. The body is {"userInfo"|"blackInfo": URL-safe Base64 (line breaks ignored) of
 * AES/CBC/NoPadding of the UserInfo JSON, zero-filled, key and IV both the AES key given to BlackListSdk.init}.
 * That key and the blacklisted ids come from data/blacklist.json. user_info_add keeps the user; is_black answers
 * data = URL-safe Base64 of the same AES of {"black":true|false}, black when userId, umengId or attributionid
 * is listed. Every answer is {"code","msg","data"}, msg 成功 when the body decrypts to a user. The sign header must
 * be SignHeaderInterceptor's SHA-512 of "notice=..&time=..&accesskey=.." with the accessKey of data/blacklist.json;
 * a wrong sign gets 403.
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
import java.util.concurrent.CopyOnWriteArrayList;

public class BlacklistHandler implements HttpHandler {

    /** Users uploaded by user_info_add, as JSON text, in the order they came. */
    private static final List<String> USERS = new CopyOnWriteArrayList<>();

    public BlacklistHandler() {
    }

    public static List<String> users() {
        return new ArrayList<>(USERS);
    }

    public static void reset() {
        USERS.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean add = path.endsWith("/api/user_info/user_info_add");
        if (!add && !path.endsWith("/api/user_info/blacklist/is_black")) {
            StandInServer.sendJson(exchange, 404, "{\"error\":\"unknown path\"}");
            return;
        }
        JsonObject settings = JsonParser.parseString(StandInServer.readData("blacklist.json")).getAsJsonObject();
        String key = settings.get("aesKey").getAsString();
        if (!StandInServer.signed(exchange, settings.get("accessKey").getAsString())) {
            StandInServer.sendJson(exchange, 403, "{\"code\":\"403\",\"msg\":\"sign error\",\"data\":\"\"}");
            return;
        }
        JsonObject user;
        try {
            JsonObject body = JsonParser.parseString(
                    new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
            user = decrypt(body.get(add ? "userInfo" : "blackInfo").getAsString(), key);
        } catch (RuntimeException e) {
            user = null;
        }
        if (user == null) {
            StandInServer.sendJson(exchange, 200, "{\"code\":\"1\",\"msg\":\"参数错误\",\"data\":\"\"}");
            return;
        }
        String data = "";
        if (add) {
            USERS.add(user.toString());
        } else {
            JsonArray blackIds = settings.getAsJsonArray("blackIds");
            boolean black = false;
            for (String name : new String[]{"userId", "umengId", "attributionid"}) {
                black |= user.has(name) && blackIds.contains(user.get(name));
            }
            data = encrypt("{\"black\":" + black + "}", key);
        }
        StandInServer.sendJson(exchange, 200, "{\"code\":\"0\",\"msg\":\"成功\",\"data\":\"" + data + "\"}");
    }

    /** URL-safe Base64, then AESUtil.decrypt with key as key and IV, then the zero fill is dropped. */
    static JsonObject decrypt(String text, String key) {
        String plain = AESUtil.decrypt(Base64.getUrlDecoder().decode(text.replaceAll("\\s", "")), key, key);
        if (plain == null) {
            return null;
        }
        int end = plain.length();
        while (end > 0 && plain.charAt(end - 1) == '\0') {
            end--;
        }
        JsonElement element = JsonParser.parseString(plain.substring(0, end));
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    static String encrypt(String json, String key) {
        try {
            return Base64.getUrlEncoder().encodeToString(AESUtil.encrypt(json, key, key));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
