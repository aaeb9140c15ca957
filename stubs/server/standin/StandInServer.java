/*
 * Stand-in for the two servers that the app calls and that can't be had here: the settings
 * server (GET /keys answers the file settings.json, with {base} put as its own address) and the tracks API (GET /tracks answers a
 * JSON array computed from the file catalogue.tsv: filtered by q and genres, latest first for
 * order=latest, then offset and limit). The files are read at each request from the folder it
 * was started with; addresses in the answers are on this server itself, which serves no audio
 * or images.
 *
 * Start: java stubs/server/standin/StandInServer.java [port] [folder]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("stand-in server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    // port 0 takes a free one; the folder holds settings.json and catalogue.tsv
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/keys", exchange -> {
            Path settings = folder.resolve("settings.json");
            if (Files.exists(settings)) {
                send(exchange, 200, new String(Files.readAllBytes(settings), StandardCharsets.UTF_8)
                        .replace("{base}", base(exchange)));
            } else {
                send(exchange, 404, "{}");
            }
        });
        server.createContext("/tracks", exchange -> {
            if (!exchange.getRequestURI().getPath().equals("/tracks")) {
                send(exchange, 404, "{}");
                return;
            }
            send(exchange, 200, tracks(folder.resolve("catalogue.tsv"), query(exchange), base(exchange)));
        });
        server.start();
        return server;
    }

    // catalogue.tsv: created date, genre, duration in ms, title, username; the line is the id
    static String tracks(Path catalogue, Map<String, String> query, String base) throws IOException {
        List<String[]> rows = new ArrayList<>();
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        String genre = query.get("genres");
        int id = 0;
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            id++;
            if (f.length < 5 || (genre != null && !f[1].equalsIgnoreCase(genre))
                    || !(f[3] + "\t" + f[4]).toLowerCase(Locale.ROOT).contains(q)) {
                continue;
            }
            rows.add(new String[]{String.valueOf(id), f[0], f[1], f[2], f[3], f[4]});
        }
        if ("latest".equals(query.get("order"))) {
            rows.sort((a, b) -> b[1].compareTo(a[1]));
        }
        int offset = Math.min(rows.size(), Integer.parseInt(query.getOrDefault("offset", "0")));
        int limit = Integer.parseInt(query.getOrDefault("limit", "50"));
        StringBuilder json = new StringBuilder("[");
        for (String[] r : rows.subList(offset, Math.min(rows.size(), offset + limit))) {
            String track = base + "tracks/" + r[0];
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"id\":").append(r[0])
                    .append(",\"created_at\":").append(text(r[1]))
                    .append(",\"genre\":").append(text(r[2]))
                    .append(",\"duration\":").append(r[3])
                    .append(",\"title\":").append(text(r[4]))
                    .append(",\"stream_url\":").append(text(track + "/stream"))
                    .append(",\"artwork_url\":").append(text(track + "/artwork.png"))
                    .append(",\"user\":{\"username\":").append(text(r[5]))
                    .append(",\"avatar_url\":").append(text(track + "/avatar.png")).append("}}");
        }
        return json.append("]").toString();
    }

    static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    static String text(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
