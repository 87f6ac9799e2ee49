/*
 * Stand-in (not part of the app) for the app management API's config_list_v2, which
 * com.mellelor.configuration.Configuration posts to. It recomputes the sign from the notice and time headers and
 * the access key of the cipher.so setting (read on every request): SHA-512 of "notice=..&time=..&accesskey=..",
 * as RequestHeaderInterceptor builds it; a wrong sign gets 403. The body {"moudleIdFilters": ..} is URL-safe
 * Base64 of the zero-padded AES/CBC/NoPadding encryption of [{"moudleId":..,"filters":{..}},..] under the
 * config_aesKeyIv of the same setting (key and iv alike). The answer {"data": ..} carries, in the same encoding,
 * the JSON array of the requested modules taken from data/appmanage_config.json, in the order asked.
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
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigListHandler implements HttpHandler {

    public ConfigListHandler() {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Properties setting = setting();
        if (!"POST".equals(exchange.getRequestMethod()) || !StandInServer.signed(exchange, setting.getProperty("config_accessKey"))
                || exchange.getRequestHeaders().getFirst("locale") == null) {
            StandInServer.sendJson(exchange, 403, "{\"code\":403,\"msg\":\"sign error\"}");
            return;
        }
        String keyIv = setting.getProperty("config_aesKeyIv");
        JsonArray filters;
        try {
            String body = new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8);
            String encoded = JsonParser.parseString(body).getAsJsonObject().get("moudleIdFilters").getAsString();
            filters = JsonParser.parseString(decrypt(Base64.getUrlDecoder().decode(encoded), keyIv)).getAsJsonArray();
        } catch (Exception e) {
            filters = null;
        }
        if (filters == null) {
            StandInServer.sendJson(exchange, 400, "{\"code\":400,\"msg\":\"bad moudleIdFilters\"}");
            return;
        }
        JsonArray modules = JsonParser.parseString(StandInServer.readData("appmanage_config.json")).getAsJsonArray();
        JsonArray answerModules = new JsonArray();
        for (JsonElement filter : filters) {
            long id = filter.getAsJsonObject().get("moudleId").getAsLong();
            for (JsonElement module : modules) {
                if (module.getAsJsonObject().get("moudleId").getAsLong() == id) {
                    answerModules.add(module);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        try {
            answer.addProperty("data", Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(encrypt(answerModules.toString(), keyIv)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        StandInServer.sendJson(exchange, 200, answer.toString());
    }

    private static Cipher cipher(int mode, String keyIv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        byte[] bytes = keyIv.getBytes(StandardCharsets.UTF_8);
        cipher.init(mode, new SecretKeySpec(bytes, "AES"), new IvParameterSpec(bytes));
        return cipher;
    }

    /** Decrypts and drops the zero bytes that pad the text to the block size. */
    private static String decrypt(byte[] data, String keyIv) throws Exception {
        byte[] plain = cipher(Cipher.DECRYPT_MODE, keyIv).doFinal(data);
        int end = plain.length;
        while (end > 0 && plain[end - 1] == 0) end--;
        return new String(plain, 0, end, StandardCharsets.UTF_8);
    }

    /** Pads the text with zero bytes to the block size, then encrypts it. */
    private static byte[] encrypt(String text, String keyIv) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(bytes.length + 15) / 16 * 16];
        System.arraycopy(bytes, 0, padded, 0, bytes.length);
        return cipher(Cipher.ENCRYPT_MODE, keyIv).doFinal(padded);
    }

    /** The cipher.so setting (access key, AES key/iv), read from the file each time. */
    private static Properties setting() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("cipher.file", "stubs/cipher.properties"))) {
            p.load(in);
        }
        return p;
    }
}
