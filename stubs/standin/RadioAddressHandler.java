/*
 * Stand-in (not part of the app) for the app management API's radio_station_address, which RadioHttpUtil posts to.
 * It recomputes the sign from the notice and time headers and the access key of the cipher.so setting (read on
 * every request), as RadioHttpUtil builds it: SHA-512 of "notice=..&time=..&accesskey=..". A wrong sign gets 403.
 * The body {"radioStationIds":[..]} is answered with one radioData entry per id, its stream address taken from
 * data/radio_stations.json; an id that is not there gets an empty address.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class RadioAddressHandler implements HttpHandler {

    public RadioAddressHandler() {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !StandInServer.signed(exchange, accessKey())) {
            StandInServer.sendJson(exchange, 403, "{\"code\":403,\"msg\":\"sign error\"}");
            return;
        }
        JsonArray ids;
        try {
            String body = new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8);
            ids = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("radioStationIds");
        } catch (RuntimeException e) {
            ids = null;
        }
        if (ids == null) {
            StandInServer.sendJson(exchange, 400, "{\"code\":400,\"msg\":\"no radioStationIds\"}");
            return;
        }
        JsonArray stations = JsonParser.parseString(StandInServer.readData("radio_stations.json")).getAsJsonArray();
        JsonArray radioData = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject item = new JsonObject();
            item.addProperty("radioStationId", id.getAsInt());
            item.addProperty("address", "");
            for (JsonElement station : stations) {
                if (station.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) {
                    item.addProperty("address", station.getAsJsonObject().get("address").getAsString());
                }
            }
            radioData.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("radioData", radioData);
        StandInServer.sendJson(exchange, 200, answer.toString());
    }

    /** The access key of the cipher.so setting, read from the file each time. */
    private static String accessKey() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("cipher.file", "stubs/cipher.properties"))) {
            p.load(in);
        }
        return p.getProperty("config_accessKey");
    }
}
