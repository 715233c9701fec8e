/*
 * Stand-in for the two servers the app calls: the update API that AppDetailViewModel asks for an
 * app's latest version, and the store page that AlarmService reads the version from. It serves
 * both on 127.0.0.1 (an ephemeral port) from one data file of package=latest version lines
 * (stubs/standin/versions.properties). The start and the tests point the app at it through the
 * system properties updatenew.update.url and updatenew.store.url.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class UpdateServer {
    public static final String UPDATE_URL_PROPERTY = "updatenew.update.url";
    public static final String STORE_URL_PROPERTY = "updatenew.store.url";

    private final HttpServer server;
    private final Properties versions = new Properties();

    private UpdateServer(String versionsFile) throws IOException {
        try (Reader reader = new FileReader(versionsFile, StandardCharsets.UTF_8)) {
            versions.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apis/software_updates/get_android_app_version.php", this::version);
        server.createContext("/store/apps/details", this::storePage);
    }

    /** Starts the server and points the app's two URL settings at it. */
    public static UpdateServer start(String versionsFile) throws IOException {
        UpdateServer updateServer = new UpdateServer(versionsFile);
        updateServer.server.start();
        String base = "http://127.0.0.1:" + updateServer.server.getAddress().getPort();
        System.setProperty(UPDATE_URL_PROPERTY,
                base + "/apis/software_updates/get_android_app_version.php?package=");
        System.setProperty(STORE_URL_PROPERTY, base + "/store/apps/details?id=");
        return updateServer;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(UPDATE_URL_PROPERTY);
        System.clearProperty(STORE_URL_PROPERTY);
    }

    /** Answers the JSON the app parses: status, message and, for a known package, version. */
    private void version(HttpExchange exchange) throws IOException {
        String version = versions.getProperty(query(exchange).getOrDefault("package", ""));
        String body = version == null
                ? "{\"status\":\"false\",\"message\":\"package not found\"}"
                : "{\"status\":\"true\",\"message\":\"success\",\"version\":\"" + version + "\"}";
        send(exchange, 200, "application/json", body);
    }

    /** A store page whose 8th ".hAyfc .htlgb" element holds the version. */
    private void storePage(HttpExchange exchange) throws IOException {
        String packageName = query(exchange).getOrDefault("id", "");
        String version = versions.getProperty(packageName);
        if (version == null) {
            send(exchange, 404, "text/html", "<html><body>Not found</body></html>");
            return;
        }
        String[] rows = {"Updated", "Size", "Installs", "Current Version", "Requires Android",
                "Content Rating", "Offered By", "Version"};
        String[] values = {"-", "-", "-", "-", "-", "-", packageName, version};
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 0; i < rows.length; i++) {
            html.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(rows[i])
                    .append("</div><span class=\"htlgb\">").append(values[i]).append("</span></div>");
        }
        send(exchange, 200, "text/html", html.append("</body></html>").toString());
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
