// Stand-in for Modrinth's public API: a loopback HTTP server whose GET /v2/search filters the project list in projects.json beside it.
package example.modrinth;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class ModrinthStandInServer {
    private final HttpServer server;
    private final JsonArray projects;

    private ModrinthStandInServer(HttpServer server, JsonArray projects) {
        this.server = server;
        this.projects = projects;
    }

    /**
     * Binds 127.0.0.1 on a free port and starts answering.
     */
    public static ModrinthStandInServer start() throws IOException {
        JsonArray projects;
        try (Reader reader = new InputStreamReader(
                ModrinthStandInServer.class.getResourceAsStream("projects.json"), StandardCharsets.UTF_8)) {
            projects = JsonParser.parseReader(reader).getAsJsonArray();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ModrinthStandInServer standIn = new ModrinthStandInServer(server, projects);
        server.createContext("/v2/search", standIn::search);
        server.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
    }

    /**
     * Lists the projects whose title or description holds the query, ignoring case; no query lists all.
     */
    private void search(HttpExchange exchange) throws IOException {
        // Only the query parameter is read; facets, index, limit and offset are ignored here,
        // whereas Modrinth applies them and returns ten hits by default.
        String query = param(exchange.getRequestURI().getRawQuery(), "query").toLowerCase(Locale.ROOT);
        JsonArray hits = new JsonArray();
        for (JsonElement e : this.projects) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(query)
                    || p.get("description").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                hits.add(p);
            }
        }
        // The body holds only hits; Modrinth's search answer also gives offset, limit and
        // total_hits and pages its results, which this stub does not.
        JsonObject body = new JsonObject();
        body.add("hits", hits);

        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery == null) return "";
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }
}
