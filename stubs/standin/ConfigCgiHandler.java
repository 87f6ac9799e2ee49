/*
 * Stand-in for the config cgi (/cs/cgi), not part of the app: it decodes the AES + Base64 envelope
 * {"h":100,"i":{"q":[module ids]}} and answers {"i":[one object per known module, in the order asked]}
 * from stubs/data/config_cgi.json (module id -> object), in the same envelope.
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
import java.util.Base64;

public class ConfigCgiHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject request;
        try {
            String envelope = new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8);
            String json = AESUtil.decrypt(Base64.getMimeDecoder().decode(envelope)).trim();
            request = new JsonParser().parse(json).getAsJsonObject();
            if (request.get("h").getAsInt() != 100) {
                throw new IllegalArgumentException("not a configuration request");
            }
        } catch (Exception e) {
            StandInServer.sendJson(exchange, 400, "{\"error\":\"bad envelope\"}");
            return;
        }
        JsonObject data = new JsonParser().parse(StandInServer.readData("config_cgi.json")).getAsJsonObject();
        JsonArray modules = new JsonArray();
        for (JsonElement id : request.getAsJsonObject("i").getAsJsonArray("q")) {
            JsonElement module = data.get(id.getAsString());
            if (module != null) {
                modules.add(module);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("i", modules);
        try {
            StandInServer.sendJson(exchange, 200, Base64.getEncoder().encodeToString(AESUtil.encrypt(answer.toString())));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
