/*
 * Stand-in (not part of the app) for the plain file hosts the code names: the policy pages, the station covers
 * and the live streams. A path is answered from data/static/<path>; a missing cover or tab icon
 * (/files/upload/*.jpg or *.png) gets the placeholder data/static/cover.png, a live stream (/live/<id>.mp3)
 * a few bytes; anything else 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StaticHandler implements HttpHandler {

    public StaticHandler() {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File root = new File(StandInServer.dataDir(), "static");
        File file = new File(root, path);
        if (path.contains("..")) {
            file = null;
        } else if (!file.isFile() && path.matches("/files/upload/[^/]+\\.(jpg|png)")) {
            file = new File(root, "cover.png");
        } else if (!file.isFile() && path.matches("/live/\\d+\\.mp3")) {
            StandInServer.send(exchange, 200, "audio/mpeg", "ID3 stand-in stream".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        if (file == null || !file.isFile()) {
            StandInServer.sendJson(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
            return;
        }
        StandInServer.send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static String contentType(String name) {
        if (name.endsWith(".html")) return "text/html;charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }
}
