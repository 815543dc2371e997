/*
 * Stand-in for every remote server the app calls (see shared/servers.md): the cinema server
 * (sales.example and tickets.example, Vista.java), the notification and transaction backend
 * (admin.backend.example, Nottifica.java), the content server (www.portal.example, in this file)
 * and the card gateway (credomatic.compassmerchantsolutions.com, Credomatic.java). One HTTP server
 * on the JDK's com.sun.net.httpserver, its start data read from stubs/server/data.json, its state
 * kept in memory. A request keeps the app's path; the host it was meant for comes in the header
 * X-Original-Host, and without it the path alone picks the server.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, String> HOSTS = new HashMap<>();

    static {
        HOSTS.put("sales.example", "vista");
        HOSTS.put("tickets.example", "vista");
        HOSTS.put("admin.backend.example", "nottifica");
        HOSTS.put("www.portal.example", "cms");
        HOSTS.put("credomatic.compassmerchantsolutions.com", "credomatic");
    }

    private HttpServer server;
    private final JsonObject data;
    private final Vista vista;
    private final Nottifica nottifica;
    private final Credomatic credomatic;

    private StandInServer(JsonObject data) {
        this.data = data;
        vista = new Vista(data);
        nottifica = new Nottifica(data.getAsJsonObject("nottifica"));
        credomatic = new Credomatic(data.getAsJsonObject("credomatic"));
    }

    /** Starts a server with fresh state from the data file on 127.0.0.1; port 0 picks a free one. */
    public static StandInServer start(int port) throws IOException {
        String file = System.getProperty("standin.data", "stubs/server/data.json");
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        StandInServer s = new StandInServer(data);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The e-mails the notification backend has queued: {kind, template, email, body}. */
    public java.util.List<JsonObject> mails() {
        return nottifica.outbox;
    }

    /** The transactions the notification backend keeps: {id, state, email, history, payment_detail}. */
    public java.util.Collection<JsonObject> transactions() {
        return nottifica.transactions.values();
    }

    /** The amounts the card gateway was asked to authorize, as they came, in order. */
    public java.util.List<String> charged() {
        return credomatic.charged;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8080"));
        StandInServer s = start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + s.port()
                + " (send the original host in X-Original-Host)");
    }

    /** A reply: HTTP status, body, content type. */
    static final class Reply {
        final int code;
        final String body;
        final String type;

        Reply(int code, String body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }

        static Reply json(int code, JsonElement body) {
            return new Reply(code, GSON.toJson(body), "application/json; charset=utf-8");
        }
    }

    /** What a handler gets: method, path, query values and the parsed JSON body (or raw text). */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final String raw;
        final String contentType;

        Req(String method, String path, Map<String, String> query, String raw, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.raw = raw;
            this.contentType = contentType;
        }

        JsonObject json() {
            JsonElement e = raw.isEmpty() ? null : JsonParser.parseString(raw);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> query = new HashMap<>();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(k), decode(v));
                }
            }
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Req req = new Req(ex.getRequestMethod(), decode(ex.getRequestURI().getRawPath()), query, raw,
                    ct == null ? "" : ct);
            reply = route(ex.getRequestHeaders().getFirst("X-Original-Host"), req);
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("Result", 1);
            err.addProperty("ErrorDescription", "Solicitud no valida: " + e);
            reply = Reply.json(400, err);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private synchronized Reply route(String host, Req req) {
        String byPath = req.path.startsWith("/WSVistaWebClient/") ? "vista"
                : req.path.equals("/api/transact.php") ? "credomatic"
                : req.path.startsWith("/api/v1/") ? "nottifica" : "cms";
        if (host != null) {
            String h = host.trim().toLowerCase().replaceFirst(":\\d+$", "");
            if (!byPath.equals(HOSTS.get(h))) {
                return notFound("No hay servicio " + req.path + " en " + h);
            }
        }
        Reply r;
        switch (byPath) {
            case "vista": r = vista.handle(req); break;
            case "credomatic": r = credomatic.handle(req); break;
            case "nottifica": r = nottifica.handle(req); break;
            default: r = cms(req);
        }
        return r != null ? r : notFound("No existe " + req.method + " " + req.path);
    }

    static Reply notFound(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", 404);
        o.addProperty("status", 404);
        o.addProperty("success", false);
        o.addProperty("message", message);
        o.addProperty("ErrorDescription", message);
        return Reply.json(404, o);
    }

    /**
     * Content server: GET /{country-slug}/posts.json?tag={theaterId}&category=cines (theater
     * prices) and GET /{country-slug}/promotions.json?tag={theaterId} (promotions tagged with the
     * theater or with "all"; an empty tag is a tag no promotion holds).
     */
    private Reply cms(Req req) {
        String[] parts = req.path.split("/");
        if (!req.method.equals("GET") || parts.length != 3) {
            return null;
        }
        JsonObject country = data.getAsJsonObject("cms").getAsJsonObject(parts[1]);
        if (country == null) {
            return null;
        }
        String tag = req.query.getOrDefault("tag", "");
        JsonArray out = new JsonArray();
        JsonObject body = new JsonObject();
        if (parts[2].equals("posts.json")) {
            String category = req.query.get("category");
            for (JsonElement e : country.getAsJsonArray("posts")) {
                JsonObject post = e.getAsJsonObject();
                if ((tag.isEmpty() || hasTag(post, tag)) && (category == null || category.equals(str(post, "category")))) {
                    out.add(post);
                }
            }
            body.add("posts", out);
        } else if (parts[2].equals("promotions.json")) {
            for (JsonElement e : country.getAsJsonArray("promotions")) {
                JsonObject promo = e.getAsJsonObject();
                if (hasTag(promo, tag) || !tag.isEmpty() && hasTag(promo, "all")) {
                    out.add(promo);
                }
            }
            body.add("promotions", out);
        } else {
            return null;
        }
        return Reply.json(200, body);
    }

    private static boolean hasTag(JsonObject o, String tag) {
        return o.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag));
    }

    /** The first of the keys that the object holds as a non-null value, as a string; else null. */
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o == null ? null : o.get(k);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    static int num(JsonObject o, String key, int fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? fallback : e.getAsInt();
    }
}
