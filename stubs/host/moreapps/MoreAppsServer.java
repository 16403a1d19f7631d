// Replacement for the app's more-apps server (stubs/, see README), on this machine's loopback:
// appdev/GetAppGrid.php answers the posted packageName's entry of stubs/moreapps.json, and
// appdev/SaveAppCount.php counts one download for the posted packageName and answers the count.
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MoreAppsServer {
    private final HttpServer server;
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    public MoreAppsServer(int port, File dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/appdev/GetAppGrid.php", exchange -> {
            JSONObject entry = data.optJSONObject(packageName(exchange));
            respond(exchange, entry == null ? 404 : 200, entry == null ? "unknown package" : entry.toString());
        });
        server.createContext("/appdev/SaveAppCount.php", exchange ->
                respond(exchange, 200, String.valueOf(downloads.merge(packageName(exchange), 1, Integer::sum))));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String packageName(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : form.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("packageName")) {
                return URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
