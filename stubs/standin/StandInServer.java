/*
 * Stand-in server (not part of the app): one small HTTP server on this machine for the back ends the code
 * names (stubs/hosts points their host names at 127.0.0.1). It decodes what it is sent and answers from the
 * data files in stubs/data.
 */
package standin;

import com.mellelor.config_base.ShaUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class StandInServer {

    /*
     * The running server is kept in the system properties, beside the class that started it: each Robolectric
     * sandbox loads this class anew, and a server left by another sandbox's copy holds the port.
     */
    private static final String RUNNING = "standin.running";

    /** Folder of the data files: the system property standin.data, else stubs/data under the working folder. */
    public static File dataDir() {
        return new File(System.getProperty("standin.data", "stubs/data"));
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    /** Starts the server once, on the port of the system property standin.port (80 by default). */
    public static synchronized void ensureStarted() throws IOException {
        Object[] running = (Object[]) System.getProperties().get(RUNNING);
        if (running != null && running[1] == StandInServer.class) return;
        stop();
        int port = Integer.getInteger("standin.port", 80);
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/api/appmanage/config_list_v2", new ConfigListHandler());
        s.createContext("/api/appmanage/radio_station_address", new RadioAddressHandler());
        s.createContext("/ss/cgi", new StatisticsCgiHandler());
        s.createContext("/cs/cgi", new ConfigCgiHandler());
        s.createContext("/api/user_info/", new BlacklistHandler());
        s.createContext("/openapi-gateway-app", new XimalayaHandler());
        s.createContext("/", new StaticHandler());
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        System.getProperties().put(RUNNING, new Object[]{s, StandInServer.class});
    }

    /** Stops the server, so that callers meet a refused connection. */
    public static synchronized void stop() {
        Object[] running = (Object[]) System.getProperties().remove(RUNNING);
        if (running != null) ((HttpServer) running[0]).stop(0);
    }

    public static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
        exchange.close();
    }

    /** Whether the sign header is the SHA-512 of "notice=..&time=..&accesskey=.." that the app's sign interceptors send. */
    public static boolean signed(HttpExchange exchange, String accessKey) {
        Headers headers = exchange.getRequestHeaders();
        return ShaUtils.SHA512("notice=" + headers.getFirst("notice") + "&time=" + headers.getFirst("time")
                + "&accesskey=" + accessKey).equals(headers.getFirst("sign"));
    }

    public static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("stand-in server listening on 127.0.0.1:" + Integer.getInteger("standin.port", 80));
    }

    private StandInServer() {
    }
}
