/*
 * Stand-in for the notification and transaction backend under /api/v1/ (host
 * admin.backend.example, and the URLs of net/Endpoints): settings, booking and purchase e-mails
 * kept in an outbox, transactions (create, change state, payment detail, refund e-mail), the
 * device registry by MAC with installation ids and push tokens, push groups, and the inbox with
 * read/delete and an unread count. Every reply carries {success, status, message}.
 *
 * Paths (Endpoints must use them): POST /api/v1/transactions, PUT /api/v1/transactions/state,
 * PATCH /api/v1/transactions/payment_detail, POST /api/v1/transactions/refund_email,
 * GET /api/v1/installations?mac=, POST /api/v1/installations, POST /api/v1/devices,
 * POST /api/v1/push/groups, POST /api/v1/push/groups/remove, GET /api/v1/notifications,
 * GET /api/v1/notifications/count, PUT /api/v1/notifications; literal in Util:
 * GET /api/v1/settings, POST /api/v1/create/booking, POST /api/v1/create/purchase.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.str;

final class Nottifica {

    private final JsonObject data;
    /** installation_id → {installation_id, mac, token, platform, app_identifier}. */
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    /** installation_id → ids read / deleted. */
    private final Map<String, Set<Integer>> read = new HashMap<>();
    private final Map<String, Set<Integer>> deleted = new HashMap<>();
    final Map<Integer, JsonObject> transactions = new HashMap<>();
    private final Map<String, Integer> customers = new HashMap<>();
    /** E-mails the backend would have sent: {kind, template, email, body}. */
    final List<JsonObject> outbox = new ArrayList<>();
    private int nextTransaction = 1;
    private int nextInstallation = 1;

    Nottifica(JsonObject data) {
        this.data = data;
    }

    StandInServer.Reply handle(StandInServer.Req req) {
        String p = req.path.substring("/api/v1/".length());
        JsonObject b = req.method.equals("GET") ? new JsonObject() : req.json();
        switch (req.method + " " + p) {
            case "GET settings": return settings(req);
            case "POST create/booking": return mail("booking", b);
            case "POST create/purchase": return mail("purchase", b);
            case "POST transactions": return createTransaction(b);
            case "PUT transactions/state": return changeState(b);
            case "PATCH transactions/payment_detail": return paymentDetail(b);
            case "POST transactions/refund_email": return refundMail(b);
            case "GET installations": return checkByMac(req.query.get("mac"));
            case "POST installations": return newInstallation(b);
            case "POST devices": return registerDevice(b);
            case "POST push/groups": return subscribe(b, true);
            case "POST push/groups/remove": return subscribe(b, false);
            case "GET notifications": return inbox(req.query.get("installation_id"));
            case "GET notifications/count": return count(req.query.get("installation_id"));
            case "PUT notifications": return delete(b);
            default: return null;
        }
    }

    private static JsonObject base(boolean success, int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static StandInServer.Reply reply(JsonObject o) {
        return StandInServer.Reply.json(o.get("status").getAsInt() == 200 ? 200 : o.get("status").getAsInt(), o);
    }

    private StandInServer.Reply settings(StandInServer.Req req) {
        if (req.query.get("app_identifier") == null || req.query.get("company_id") == null) {
            return reply(base(false, 422, "app_identifier y company_id son requeridos"));
        }
        JsonObject o = base(true, 200, "ok");
        JsonArray settings = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("settings")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (!s.has("pictures")) s.add("pictures", new JsonArray());
            settings.add(s);
        }
        o.add("settings", settings);
        return reply(o);
    }

    private StandInServer.Reply mail(String kind, JsonObject b) {
        if (str(b, "email") == null || str(b, "template") == null) {
            return reply(base(false, 422, "email y template son requeridos"));
        }
        JsonObject m = new JsonObject();
        m.addProperty("kind", kind);
        m.addProperty("template", str(b, "template"));
        m.addProperty("email", str(b, "email"));
        m.add("body", b);
        outbox.add(m);
        JsonObject o = base(true, 200, "Correo en cola");
        o.addProperty("id", outbox.size());
        return reply(o);
    }

    private StandInServer.Reply createTransaction(JsonObject b) {
        String email = str(b, "email");
        JsonElement service = data.getAsJsonObject("services").get(String.valueOf(str(b, "service")));
        if (email == null || service == null) {
            return reply(base(false, 422, "email o servicio no valido"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", nextTransaction++);
        t.addProperty("state", "pendiente");
        t.add("service_id", service);
        t.addProperty("customer_id", customers.computeIfAbsent(email.toLowerCase(), k -> customers.size() + 1));
        t.addProperty("email", email);
        t.addProperty("firebase_identifier", str(b, "firebase_identifier"));
        t.add("history", new JsonArray());
        t.getAsJsonArray("history").add("pendiente");
        transactions.put(t.get("id").getAsInt(), t);
        JsonObject o = base(true, 200, "Transaccion creada");
        JsonObject view = new JsonObject();
        for (String k : new String[]{"id", "state", "service_id", "customer_id"}) view.add(k, t.get(k));
        o.add("transaction", view);
        return reply(o);
    }

    private JsonObject transaction(JsonObject b, String key) {
        JsonElement id = b.get(key);
        return id == null || id.isJsonNull() ? null : transactions.get(id.getAsInt());
    }

    private StandInServer.Reply changeState(JsonObject b) {
        JsonObject t = transaction(b, "transaction_id");
        String state = str(b, "state");
        if (t == null) {
            return reply(base(false, 404, "Transaccion no encontrada"));
        }
        if (!data.getAsJsonArray("states").contains(new JsonPrimitive(String.valueOf(state)))) {
            return reply(base(false, 422, "Estado no valido: " + state));
        }
        t.addProperty("state", state);
        t.getAsJsonArray("history").add(state);
        if (b.has("transaction_data")) t.add("transaction_data", b.get("transaction_data"));
        return reply(base(true, 200, "Estado actualizado"));
    }

    private StandInServer.Reply paymentDetail(JsonObject b) {
        JsonObject t = transaction(b, "id");
        if (t == null) {
            return reply(base(false, 404, "Transaccion no encontrada"));
        }
        JsonObject detail = t.has("payment_detail") ? t.getAsJsonObject("payment_detail") : new JsonObject();
        if (b.has("payment_detail") && b.get("payment_detail").isJsonObject()) {
            b.getAsJsonObject("payment_detail").entrySet().forEach(e -> detail.add(e.getKey(), e.getValue()));
        }
        t.add("payment_detail", detail);
        return reply(base(true, 200, "Detalle actualizado"));
    }

    private StandInServer.Reply refundMail(JsonObject b) {
        JsonObject t = transaction(b, "id");
        if (t == null) {
            return reply(base(false, 404, "Transaccion no encontrada"));
        }
        JsonObject m = new JsonObject();
        m.addProperty("kind", "refund");
        m.addProperty("template", str(b, "template"));
        m.addProperty("email", str(b, "email"));
        m.add("body", b);
        outbox.add(m);
        return reply(base(true, 200, "Correo en cola"));
    }

    private JsonObject deviceByMac(String mac) {
        for (JsonObject d : devices.values()) {
            if (mac != null && mac.equalsIgnoreCase(str(d, "mac"))) return d;
        }
        return null;
    }

    /** Found or not, HTTP 200; the body status says which (200 found, 404 not). */
    private StandInServer.Reply checkByMac(String mac) {
        JsonObject d = deviceByMac(mac);
        JsonObject o = base(d != null, d != null ? 200 : 404, d != null ? "ok" : "Dispositivo no registrado");
        o.addProperty("installation_id", d == null ? null : str(d, "installation_id"));
        return StandInServer.Reply.json(200, o);
    }

    private StandInServer.Reply newInstallation(JsonObject b) {
        String mac = str(b, "mac");
        if (mac == null || str(b, "platform") == null) {
            return reply(base(false, 422, "mac y platform son requeridos"));
        }
        JsonObject d = deviceByMac(mac);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("installation_id", String.format("inst-%06d", nextInstallation++));
            d.addProperty("mac", mac);
            d.addProperty("platform", str(b, "platform"));
            devices.put(str(d, "installation_id"), d);
        }
        JsonObject o = base(true, 200, "ok");
        o.addProperty("installation_id", str(d, "installation_id"));
        return reply(o);
    }

    private StandInServer.Reply registerDevice(JsonObject b) {
        JsonObject d = devices.get(String.valueOf(str(b, "installation_id")));
        if (d == null) {
            return reply(base(false, 404, "Instalacion no encontrada"));
        }
        if (str(b, "token") == null) {
            return reply(base(false, 422, "token es requerido"));
        }
        for (String k : new String[]{"token", "platform", "mac", "app_identifier"}) {
            if (str(b, k) != null) d.addProperty(k, str(b, k));
        }
        return reply(base(true, 200, "Dispositivo registrado"));
    }

    /**
     * Subscribes (or removes) the device to the named groups. The group list comes as "groups"
     * (objects with a name, or plain names); a movie subscription may name its group in
     * "group_name" / "tag_name".
     */
    private StandInServer.Reply subscribe(JsonObject b, boolean add) {
        String installation = str(b, "installationId", "installation_id");
        if (installation != null && !devices.containsKey(installation)) {
            return reply(base(false, 404, "Instalacion no encontrada"));
        }
        String key = installation != null ? installation : str(b, "cloudMessagingToken", "cloud_messaging_token", "token");
        if (key == null) {
            return reply(base(false, 422, "Dispositivo requerido"));
        }
        List<String> names = new ArrayList<>();
        if (b.has("groups") && b.get("groups").isJsonArray()) {
            for (JsonElement g : b.getAsJsonArray("groups")) {
                names.add(g.isJsonObject() ? str(g.getAsJsonObject(), "name") : g.getAsString());
            }
        }
        for (String k : new String[]{"group_name", "tag_name"}) {
            if (str(b, k) != null) names.add(str(b, k));
        }
        names.removeIf(n -> n == null || n.isEmpty());
        if (names.isEmpty()) {
            return reply(base(false, 422, "Sin grupos"));
        }
        Set<String> mine = groups.computeIfAbsent(key, k -> new LinkedHashSet<>());
        if (add) mine.addAll(names); else names.forEach(mine::remove);
        return reply(base(true, 200, add ? "Suscrito" : "Suscripcion eliminada"));
    }

    /** Notifications for everyone (no groups) or for a group the device is in, not deleted. */
    private List<JsonObject> visible(String installation) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> mine = groups.getOrDefault(installation, Set.of());
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            boolean forMe = n.getAsJsonArray("groups").size() == 0;
            for (JsonElement g : n.getAsJsonArray("groups")) forMe |= mine.contains(g.getAsString());
            if (forMe && !deleted.getOrDefault(installation, Set.of()).contains(n.get("id").getAsInt())) out.add(n);
        }
        return out;
    }

    /** Lists the inbox with each item's read flag, then marks them all read. */
    private StandInServer.Reply inbox(String installation) {
        if (installation == null || !devices.containsKey(installation)) {
            return reply(base(false, 404, "Instalacion no encontrada"));
        }
        Set<Integer> seen = read.computeIfAbsent(installation, k -> new LinkedHashSet<>());
        JsonArray list = new JsonArray();
        for (JsonObject n : visible(installation)) {
            JsonObject item = new JsonObject();
            JsonObject notification = n.deepCopy();
            notification.remove("groups");
            item.add("notification", notification);
            item.addProperty("read", seen.contains(n.get("id").getAsInt()));
            list.add(item);
        }
        visible(installation).forEach(n -> seen.add(n.get("id").getAsInt()));
        JsonObject o = base(true, 200, "ok");
        o.add("notifications", list);
        return reply(o);
    }

    private StandInServer.Reply count(String installation) {
        if (installation == null || !devices.containsKey(installation)) {
            return reply(base(false, 404, "Instalacion no encontrada"));
        }
        int unread = 0;
        for (JsonObject n : visible(installation)) {
            if (!read.getOrDefault(installation, Set.of()).contains(n.get("id").getAsInt())) unread++;
        }
        JsonObject o = base(true, 200, "ok");
        o.addProperty("badge", unread);
        return reply(o);
    }

    private StandInServer.Reply delete(JsonObject b) {
        String installation = str(b, "installation_id");
        String id = str(b, "id");
        if (installation == null || !devices.containsKey(installation) || id == null) {
            return reply(base(false, 404, "Instalacion no encontrada"));
        }
        for (JsonObject n : visible(installation)) {
            if (str(n, "id").equals(id)) {
                deleted.computeIfAbsent(installation, k -> new LinkedHashSet<>()).add(Integer.parseInt(id));
                return reply(base(true, 200, "Notificacion eliminada"));
            }
        }
        return reply(base(false, 404, "Notificacion no encontrada"));
    }
}
