/*
 * Stand-in for the cinema server under /WSVistaWebClient/ (hosts sales.example and
 * tickets.example): the OData catalogue (site groups, cinemas, scheduled and coming-soon films, film genres),
 * seat plans, ticket types, concessions, carts per UserSessionId (order/tickets, concessions, gift
 * cards, payment, cancel), booking search and cancel and the loyalty members. Start data from data.json; carts,
 * holds, sales, bookings, gift-card balances and members change as the app calls. The two paths
 * that net/Endpoints builds: GET RESTData.svc/cinemas/{cinemaId}/concession-tabs (also answered
 * as .../concessions) and POST RESTTicketing.svc/order/concessions, which opens an order of
 * concessions alone for a UserSessionId that has none.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.num;
import static standin.StandInServer.str;

final class Vista {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final long HOLD_MS = 10 * 60 * 1000;
    private static final Pattern SUBSTRINGOF = Pattern.compile("substringof\\('(.*)',\\s*(\\w+)\\)");
    private static final Pattern EQ = Pattern.compile("(\\w+)\\s+eq\\s+'([^']*)'");
    private static final Pattern SEAT_PLAN = Pattern.compile("restdata\\.svc/cinemas/([^/]+)/sessions/([^/]+)/(seat-plan|tickets)");

    /** An order being built for one UserSessionId. */
    private static final class Cart {
        String cinemaId;
        JsonObject session;
        JsonArray tickets = new JsonArray();
        Set<String> seats = new LinkedHashSet<>();
        JsonArray concessions = new JsonArray();
        List<JsonObject> giftCards = new ArrayList<>();
        long touched = System.currentTimeMillis();
    }

    private final JsonObject data;
    private final Map<String, Cart> carts = new HashMap<>();
    /** "cinema/session" → sold seat keys "area/row/column". */
    private final Map<String, Set<String>> sold = new HashMap<>();
    private final List<JsonObject> bookings = new ArrayList<>();
    private final Map<String, JsonObject> members = new HashMap<>();
    private final Map<String, String> sessionMember = new HashMap<>();
    private final Map<String, JsonObject> giftCards = new HashMap<>();
    private final Map<String, String> activationCodes = new HashMap<>();
    /** Activation e-mails the server would have sent: {Email, ActivationCode, ActivationUrl}. */
    final List<JsonObject> activationMails = new ArrayList<>();
    private int nextBooking = 100001;
    private int nextMember = 1001;

    Vista(JsonObject data) {
        this.data = data;
        for (JsonElement m : data.getAsJsonArray("members")) {
            members.put(str(m.getAsJsonObject(), "MemberId"), m.getAsJsonObject().deepCopy());
        }
        for (JsonElement g : data.getAsJsonArray("giftCards")) {
            giftCards.put(str(g.getAsJsonObject(), "CardNumber"), g.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : data.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            JsonArray labels = s.getAsJsonArray("SoldSeats");
            if (labels == null) {
                continue;
            }
            Set<String> keys = soldOf(s);
            for (JsonArray area : layout(s)) {
                for (JsonElement seat : area) {
                    if (labels.contains(seat.getAsJsonObject().get("Label"))) {
                        keys.add(str(seat.getAsJsonObject(), "Key"));
                    }
                }
            }
        }
        if (data.has("bookings")) {
            for (JsonElement e : data.getAsJsonArray("bookings")) {
                seedBooking(e.getAsJsonObject());
            }
        }
    }

    /**
     * A start booking {MemberId, CinemaId, SessionId, Tickets [{TicketTypeCode, Qty}], Seats
     * [labels], Paid}, made through the same order and payment steps the app calls.
     */
    private void seedBooking(JsonObject seed) {
        String usid = "seed-" + nextBooking;
        JsonObject order = new JsonObject();
        order.addProperty("UserSessionId", usid);
        order.add("CinemaId", seed.get("CinemaId"));
        order.add("SessionId", seed.get("SessionId"));
        order.add("TicketTypes", seed.get("Tickets"));
        JsonArray wanted = new JsonArray();
        JsonArray labels = seed.getAsJsonArray("Seats");
        for (JsonArray area : layout(session(str(seed, "CinemaId"), str(seed, "SessionId")))) {
            for (JsonElement se : area) {
                JsonObject seat = se.getAsJsonObject();
                if (!labels.contains(seat.get("Label"))) continue;
                String[] key = str(seat, "Key").split("/");
                JsonObject w = new JsonObject();
                w.addProperty("AreaCategoryCode", str(seat, "AreaCategoryCode"));
                w.addProperty("AreaNumber", Integer.parseInt(key[0]));
                w.addProperty("RowIndex", Integer.parseInt(key[1]));
                w.addProperty("ColumnIndex", Integer.parseInt(key[2]));
                wanted.add(w);
            }
        }
        order.add("SelectedSeats", wanted);
        orderTickets(order);
        sessionMember.put(usid, str(seed, "MemberId"));
        boolean paid = seed.get("Paid").getAsBoolean();
        JsonObject pay = new JsonObject();
        pay.addProperty("UserSessionId", usid);
        pay.addProperty("BookingMode", paid ? 0 : 1);
        pay.addProperty("AllowCompleteOrderWithoutPerformingPayment", !paid);
        pay.addProperty("PerformPayment", false);
        JsonArray tenders = new JsonArray();
        JsonObject tender = new JsonObject();
        tender.addProperty("PaymentTenderCategory", "CREDIT");
        tender.addProperty("PaymentValueCents", totals(carts.get(usid))[0]);
        tenders.add(tender);
        pay.add("PaymentInfoCollection", tenders);
        payment(pay);
    }

    StandInServer.Reply handle(StandInServer.Req req) {
        expireHolds();
        String p = req.path.substring("/WSVistaWebClient/".length()).toLowerCase();
        JsonObject b = req.method.equals("GET") ? null : req.json();
        Matcher plan = SEAT_PLAN.matcher(p);
        if (req.method.equals("GET")) {
            if (p.equals("odata.svc/getsitegroupsforcinema")) return odata(data.getAsJsonArray("siteGroups"), null);
            if (p.equals("odata.svc/cinemas")) return odata(data.getAsJsonArray("cinemas"), filter(req));
            if (p.equals("odata.svc/getscheduledfilms") || p.equals("odata.svc/scheduledfilms")) return odata(scheduledFilms(false, expands(req, "Sessions")), filter(req));
            if (p.equals("odata.svc/films")) return odata(genres(false), filter(req));
            if (p.equals("odata.svc/filmgenres")) return odata(genres(true), filter(req));
            if (p.equals("odata.svc/getcomingsoonscheduledfilms")) return odata(scheduledFilms(true, expands(req, "Sessions")), filter(req));
            if (plan.matches()) return plan.group(3).equals("seat-plan") ? seatPlan(plan.group(1), plan.group(2))
                    : ticketTypes(plan.group(1), plan.group(2), req.query.get("userSessionId"));
            if (p.matches("restdata\\.svc/cinemas/[^/]+/concession(s|-tabs)")) return concessionTabs(p.split("/")[2]);
            if (p.startsWith("restdata.svc/gift-cards/balance/")) return balance(req.path.substring(req.path.lastIndexOf('/') + 1));
            return null;
        }
        switch (req.method + " " + p) {
            case "POST restticketing.svc/order/tickets": return orderTickets(b);
            case "POST restticketing.svc/order/concessions": return orderConcessions(b);
            case "POST restticketing.svc/order/gift-card": return addGiftCard(b);
            case "DELETE restticketing.svc/order/gift-card": return removeGiftCard(b);
            case "POST restticketing.svc/order/payment": return payment(b);
            case "POST restticketing.svc/order/cancel": release(str(b, "UserSessionId")); return result(0, null);
            case "POST restbooking.svc/booking/search": return bookingSearch(b);
            case "POST restbooking.svc/booking/cancel": return cancelBooking(b);
            case "POST restloyalty.svc/member/validate": return validate(b);
            case "POST restloyalty.svc/member/update": return updateMember(b);
            case "POST restloyalty.svc/member/replacecard": return replaceCard(b);
            case "POST restloyalty.svc/member/initiatepasswordreset": return passwordReset(b);
            case "POST restloyalty.svc/member/items": return memberItems(b);
            case "POST restloyalty.svc/id": return memberId(b);
            case "POST restloyalty.svc/member/webaccountactivationcode": return activationCode(b);
            case "POST restloyalty.svc/member/sendactivationcode": return sendActivationCode(b);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- catalogue

    private static String filter(StandInServer.Req req) {
        return req.query.get("$filter");
    }

    /** OData leaves a navigation property (Sessions, Cast) out unless $expand names it. */
    private static boolean expands(StandInServer.Req req, String property) {
        return req.query.containsKey("$expand") && java.util.Arrays.asList(req.query.get("$expand").split(",")).contains(property);
    }

    private static StandInServer.Reply odata(JsonArray rows, String filter) {
        JsonArray value = new JsonArray();
        for (JsonElement e : rows) {
            if (matches(e.getAsJsonObject(), filter)) {
                value.add(e);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("odata.metadata", "OData.svc/$metadata");
        o.add("value", value);
        return ok(o);
    }

    /** OData $filter: clauses "X eq 'v'" and "substringof('v', X)" joined by "or" inside "and". */
    static boolean matches(JsonObject row, String filter) {
        if (filter == null || filter.trim().isEmpty()) {
            return true;
        }
        // Splitting on and first and then on or makes or bind tighter than and, the reverse of
        // OData, where and binds tighter and parentheses can group clauses. So A eq 'x' or B eq
        // 'y' and C eq 'z' is read here as (A or B) and C, where an OData service reads it as A or
        // (B and C).
        for (String all : filter.split("(?i)\\s+and\\s+")) {
            boolean any = false;
            for (String atom : all.split("(?i)\\s+or\\s+")) {
                Matcher sub = SUBSTRINGOF.matcher(atom);
                Matcher eq = EQ.matcher(atom);
                // Only eq and substringof atoms are evaluated here. An atom using another OData
                // operator, such as ne, gt or startswith, is passed over and counts as false
                // instead of being tested against the row.
                if (sub.find()) {
                    any |= String.valueOf(str(row, sub.group(2))).contains(sub.group(1));
                } else if (eq.find()) {
                    any |= eq.group(2).equals(str(row, eq.group(1)));
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private JsonObject cinema(String id) {
        for (JsonElement e : data.getAsJsonArray("cinemas")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject session(String cinemaId, String sessionId) {
        for (JsonElement e : data.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "CinemaId").equals(cinemaId) && str(s, "SessionId").equals(sessionId)) return s;
        }
        return null;
    }

    private JsonObject film(String id) {
        for (JsonElement e : data.getAsJsonArray("films")) {
            if (str(e.getAsJsonObject(), "ID").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static LocalDateTime showtime(JsonObject s) {
        return LocalDate.now().plusDays(num(s, "Day", 0)).atTime(LocalTime.parse(str(s, "Time")));
    }

    private static LocalDateTime opening(JsonObject film) {
        return LocalDate.now().plusDays(num(film, "OpeningDays", 0)).atStartOfDay();
    }

    /**
     * Films with the id of their genre (OData Films?$select=GenreId), or the genres themselves
     * (FilmGenres: ID, Name); a genre's id is "G" and its place among the films' genres.
     */
    private JsonArray genres(boolean genreRows) {
        List<String> names = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonElement fe : data.getAsJsonArray("films")) {
            String genre = str(fe.getAsJsonObject(), "Genre");
            if (!names.contains(genre)) {
                names.add(genre);
                if (genreRows) {
                    JsonObject g = new JsonObject();
                    g.addProperty("ID", "G" + names.size());
                    g.addProperty("Name", genre);
                    out.add(g);
                }
            }
            if (!genreRows) {
                JsonObject f = new JsonObject();
                f.addProperty("ID", str(fe.getAsJsonObject(), "ID"));
                f.addProperty("GenreId", "G" + (names.indexOf(genre) + 1));
                out.add(f);
            }
        }
        return out;
    }

    /**
     * One entry per film and cinema with its future sessions: open films and films with sessions on
     * sale before their opening (presale); coming soon: films not yet open.
     */
    private JsonArray scheduledFilms(boolean comingSoon, boolean withSessions) {
        JsonArray out = new JsonArray();
        for (JsonElement fe : data.getAsJsonArray("films")) {
            JsonObject film = fe.getAsJsonObject();
            Set<String> cinemaIds = new LinkedHashSet<>();
            JsonArray sessions = new JsonArray();
            for (JsonElement se : data.getAsJsonArray("sessions")) {
                JsonObject s = se.getAsJsonObject();
                if (str(s, "FilmId").equals(str(film, "ID")) && showtime(s).isAfter(LocalDateTime.now())) {
                    cinemaIds.add(str(s, "CinemaId"));
                    sessions.add(sessionView(s));
                }
            }
            if (comingSoon != opening(film).isAfter(LocalDateTime.now()) && (comingSoon || sessions.size() == 0)) {
                continue;
            }
            if (comingSoon && film.has("ComingSoonIn")) {
                film.getAsJsonArray("ComingSoonIn").forEach(c -> cinemaIds.add(c.getAsString()));
            }
            for (String cinemaId : cinemaIds) {
                JsonObject f = new JsonObject();
                for (String k : new String[]{"ID", "Title", "Rating", "Synopsis", "FilmHOPK", "FilmHOCode", "RunTime",
                        "TrailerUrl", "GraphicUrl", "CorporateFilmId", "Cast"}) {
                    f.add(k, film.get(k));
                }
                f.addProperty("ScheduledFilmId", str(film, "ID"));
                f.addProperty("CinemaId", cinemaId);
                f.addProperty("TitleAlt", str(film, "Title") + " " + str(cinema(cinemaId), "Country"));
                f.addProperty("OpeningDate", opening(film).format(ISO));
                f.addProperty("HasFutureSessions", sessions.size() > 0);
                JsonArray own = new JsonArray();
                sessions.forEach(s -> {
                    if (str(s.getAsJsonObject(), "CinemaId").equals(cinemaId)) own.add(s);
                });
                if (withSessions) f.add("Sessions", own);
                out.add(f);
            }
        }
        return out;
    }

    private JsonObject sessionView(JsonObject s) {
        JsonObject v = new JsonObject();
        v.addProperty("SessionId", str(s, "SessionId"));
        v.addProperty("CinemaId", str(s, "CinemaId"));
        v.addProperty("ScheduledFilmId", str(s, "FilmId"));
        v.addProperty("Showtime", showtime(s).format(ISO));
        v.addProperty("ScreenNumber", num(s, "ScreenNumber", 0));
        v.addProperty("ScreenName", "Sala " + num(s, "ScreenNumber", 0));
        int free = 0;
        for (JsonArray area : layout(s)) {
            for (JsonElement seat : area) {
                if (!taken(s, str(seat.getAsJsonObject(), "Key"), null)) free++;
            }
        }
        v.addProperty("SeatsAvailable", free);
        JsonArray attributes = new JsonArray();
        s.getAsJsonArray("Attributes").forEach(a -> attributes.add(data.getAsJsonObject("attributes").get(a.getAsString())));
        v.add("Attributes", attributes);
        return v;
    }

    /**
     * The seats of the session's screen, per area: {Key, Label, Area, Row, Column, Style,
     * Wheelchair}. Empty list when the screen is unknown.
     */
    private List<JsonArray> layout(JsonObject s) {
        List<JsonArray> out = new ArrayList<>();
        JsonArray areas = data.getAsJsonObject("screens").getAsJsonArray(String.valueOf(num(s, "ScreenNumber", 0)));
        if (areas == null) {
            return out;
        }
        for (JsonElement ae : areas) {
            JsonObject area = ae.getAsJsonObject();
            JsonArray seats = new JsonArray();
            JsonArray rows = area.getAsJsonArray("Rows");
            for (int r = 0; r < rows.size(); r++) {
                String row = rows.get(r).getAsString();
                if (row.isEmpty()) continue;
                String name = row.substring(0, row.indexOf(' '));
                String cells = row.substring(row.indexOf(' ') + 1);
                int id = 0;
                for (int c = 0; c < cells.length(); c++) {
                    char ch = cells.charAt(c);
                    if (ch == '.') continue;
                    JsonObject seat = new JsonObject();
                    seat.addProperty("Id", String.valueOf(++id));
                    seat.addProperty("Label", name + id);
                    seat.addProperty("Key", num(area, "AreaNumber", 1) + "/" + r + "/" + c);
                    seat.addProperty("AreaCategoryCode", str(area, "AreaCategoryCode"));
                    seat.addProperty("Style", "<=>".indexOf(ch) + 1);
                    seat.addProperty("Wheelchair", ch == 'W');
                    seats.add(seat);
                }
            }
            out.add(seats);
        }
        return out;
    }

    private Set<String> soldOf(JsonObject s) {
        return sold.computeIfAbsent(str(s, "CinemaId") + "/" + str(s, "SessionId"), k -> new HashSet<>());
    }

    /** Sold, or held by a cart other than {@code mine}. */
    private boolean taken(JsonObject s, String key, Cart mine) {
        if (soldOf(s).contains(key)) return true;
        for (Cart c : carts.values()) {
            if (c != mine && c.session == s && c.seats.contains(key)) return true;
        }
        return false;
    }

    private StandInServer.Reply seatPlan(String cinemaId, String sessionId) {
        JsonObject s = session(cinemaId, sessionId);
        List<JsonArray> layout = s == null ? new ArrayList<>() : layout(s);
        JsonObject o = new JsonObject();
        if (layout.isEmpty()) {
            o.addProperty("ResponseCode", 10);
            o.addProperty("ErrorDescription", "No se pudo obtener el plano de la sala");
            o.add("SeatLayoutData", JsonNull.INSTANCE);
            return ok(o);
        }
        JsonArray areas = new JsonArray();
        boolean anyFree = false;
        JsonArray defs = data.getAsJsonObject("screens").getAsJsonArray(String.valueOf(num(s, "ScreenNumber", 0)));
        for (int a = 0; a < defs.size(); a++) {
            JsonObject def = defs.get(a).getAsJsonObject();
            JsonArray rowDefs = def.getAsJsonArray("Rows");
            JsonArray rows = new JsonArray();
            int columns = 0;
            for (int r = 0; r < rowDefs.size(); r++) {
                String text = rowDefs.get(r).getAsString();
                JsonObject row = new JsonObject();
                JsonArray seats = new JsonArray();
                row.addProperty("PhysicalName", text.isEmpty() ? null : text.substring(0, text.indexOf(' ')));
                columns = Math.max(columns, text.length() - text.indexOf(' ') - 1);
                for (JsonElement se : layout.get(a)) {
                    JsonObject seat = se.getAsJsonObject();
                    String[] key = str(seat, "Key").split("/");
                    if (Integer.parseInt(key[1]) != r) continue;
                    boolean isTaken = taken(s, str(seat, "Key"), null);
                    anyFree |= !isTaken;
                    JsonObject v = new JsonObject();
                    v.addProperty("Id", str(seat, "Id"));
                    v.addProperty("Status", isTaken ? 1 : seat.get("Wheelchair").getAsBoolean() ? 3 : 0);
                    v.addProperty("SeatStyle", num(seat, "Style", 0));
                    JsonObject pos = new JsonObject();
                    pos.addProperty("AreaNumber", Integer.parseInt(key[0]));
                    pos.addProperty("RowIndex", r);
                    pos.addProperty("ColumnIndex", Integer.parseInt(key[2]));
                    v.add("Position", pos);
                    seats.add(v);
                }
                row.add("Seats", seats);
                rows.add(row);
            }
            JsonObject area = new JsonObject();
            area.addProperty("AreaCategoryCode", str(def, "AreaCategoryCode"));
            area.addProperty("Number", num(def, "AreaNumber", 1));
            area.addProperty("ColumnCount", columns);
            area.addProperty("RowCount", rowDefs.size());
            area.add("Rows", rows);
            areas.add(area);
        }
        o.addProperty("ResponseCode", anyFree ? 0 : 67);
        o.addProperty("ErrorDescription", anyFree ? null : "Funcion agotada");
        JsonObject layoutData = new JsonObject();
        layoutData.add("Areas", areas);
        o.add("SeatLayoutData", layoutData);
        return ok(o);
    }

    private JsonArray ticketGroup(JsonObject s) {
        JsonArray group = data.getAsJsonObject("ticketTypes").getAsJsonArray(str(s, "PriceGroup"));
        return group == null ? new JsonArray() : group;
    }

    private StandInServer.Reply ticketTypes(String cinemaId, String sessionId, String userSessionId) {
        JsonObject s = session(cinemaId, sessionId);
        if (userSessionId != null && !userSessionId.isEmpty()) {
            cart(userSessionId);
        }
        JsonArray tickets = new JsonArray();
        for (JsonElement e : s == null ? new JsonArray() : ticketGroup(s)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("CinemaId", cinemaId);
            for (String k : new String[]{"IsAvailableForLoyaltyMembersOnly", "IsAvailableAsLoyaltyRecognitionOnly",
                    "IsRedemptionTicket", "IsPackageTicket"}) {
                if (!t.has(k)) t.addProperty(k, false);
            }
            if (!t.has("LoyaltyRecognitionId")) t.addProperty("LoyaltyRecognitionId", 0);
            tickets.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", s == null ? 1 : 0);
        o.add("Tickets", tickets);
        return ok(o);
    }

    private StandInServer.Reply concessionTabs(String cinemaId) {
        JsonObject o = new JsonObject();
        o.add("ConcessionTabs", cinema(cinemaId) == null ? new JsonArray() : data.getAsJsonArray("concessionTabs"));
        return ok(o);
    }

    // ---------------------------------------------------------------- ordering

    private Cart cart(String userSessionId) {
        Cart c = carts.computeIfAbsent(userSessionId, k -> new Cart());
        c.touched = System.currentTimeMillis();
        return c;
    }

    private void release(String userSessionId) {
        carts.remove(userSessionId);
    }

    private void expireHolds() {
        for (Iterator<Cart> it = carts.values().iterator(); it.hasNext(); ) {
            if (System.currentTimeMillis() - it.next().touched > HOLD_MS) it.remove();
        }
    }

    private StandInServer.Reply orderTickets(JsonObject b) {
        String usid = str(b, "UserSessionId");
        JsonObject s = session(String.valueOf(str(b, "CinemaId")), String.valueOf(str(b, "SessionId")));
        if (usid == null || s == null) {
            return result(1, "La funcion no existe");
        }
        release(usid);
        Cart cart = cart(usid);
        Map<String, Integer> perArea = new HashMap<>();
        JsonArray types = b.has("TicketTypes") ? b.getAsJsonArray("TicketTypes") : new JsonArray();
        for (JsonElement e : types) {
            JsonObject want = e.getAsJsonObject();
            JsonObject type = null;
            for (JsonElement t : ticketGroup(s)) {
                if (str(t.getAsJsonObject(), "TicketTypeCode").equals(str(want, "TicketTypeCode"))) type = t.getAsJsonObject();
            }
            int qty = num(want, "Qty", 0);
            if (type == null || qty <= 0 || qty > num(type, "QuantityAvailablePerOrder", 10)) {
                return result(1, "Tipo de boleto no valido: " + str(want, "TicketTypeCode"));
            }
            if (type.has("IsAvailableForLoyaltyMembersOnly") && type.get("IsAvailableForLoyaltyMembersOnly").getAsBoolean()
                    && !sessionMember.containsKey(usid)) {
                return result(1, "Boleto solo para socios");
            }
            JsonObject line = type.deepCopy();
            line.addProperty("Qty", qty);
            cart.tickets.add(line);
            int seatsEach = type.has("PackageContent") ? type.getAsJsonObject("PackageContent").getAsJsonArray("Tickets").size() : 1;
            perArea.merge(str(type, "AreaCategoryCode"), qty * seatsEach, Integer::sum);
        }
        JsonArray wanted = b.has("SelectedSeats") ? b.getAsJsonArray("SelectedSeats") : new JsonArray();
        Map<String, Integer> seatsPerArea = new HashMap<>();
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            String key = num(w, "AreaNumber", 1) + "/" + num(w, "RowIndex", -1) + "/" + num(w, "ColumnIndex", -1);
            JsonObject seat = null;
            for (JsonArray area : layout(s)) {
                for (JsonElement se : area) {
                    if (str(se.getAsJsonObject(), "Key").equals(key)) seat = se.getAsJsonObject();
                }
            }
            if (seat == null || !str(seat, "AreaCategoryCode").equals(str(w, "AreaCategoryCode"))) {
                release(usid);
                return result(1, "Asiento no valido");
            }
            if (taken(s, key, cart) || !cart.seats.add(key)) {
                release(usid);
                return result(8, "Los asientos seleccionados ya no estan disponibles");
            }
            seatsPerArea.merge(str(seat, "AreaCategoryCode"), 1, Integer::sum);
        }
        if (types.size() == 0 || (wanted.size() > 0 && !seatsPerArea.equals(perArea))) {
            release(usid);
            return result(1, "La cantidad de asientos no coincide con los boletos");
        }
        cart.cinemaId = str(s, "CinemaId");
        cart.session = s;
        return orderReply(usid, cart);
    }

    private StandInServer.Reply orderConcessions(JsonObject b) {
        String usid = str(b, "UserSessionId");
        Cart cart = usid == null ? null : cart(usid);
        String cinemaId = String.valueOf(str(b, "CinemaId"));
        if (cart == null || (cart.cinemaId != null && !cart.cinemaId.equals(cinemaId)) || cinema(cinemaId) == null) {
            return result(1, "La orden no existe");
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : b.has("Concessions") ? b.getAsJsonArray("Concessions") : new JsonArray()) {
            JsonObject want = e.getAsJsonObject();
            JsonObject item = null;
            for (JsonElement tab : data.getAsJsonArray("concessionTabs")) {
                for (JsonElement i : tab.getAsJsonObject().getAsJsonArray("ConcessionItems")) {
                    if (str(i.getAsJsonObject(), "Id").equals(str(want, "ItemId"))) item = i.getAsJsonObject();
                }
            }
            if (item == null || num(want, "Quantity", 0) <= 0) {
                return result(1, "Producto no valido: " + str(want, "ItemId"));
            }
            JsonObject line = new JsonObject();
            line.addProperty("ItemId", str(item, "Id"));
            line.addProperty("Description", str(item, "Description"));
            line.addProperty("Quantity", num(want, "Quantity", 0));
            line.addProperty("PriceInCents", num(item, "PriceInCents", 0));
            line.addProperty("TotalPriceInCents", num(item, "PriceInCents", 0) * num(want, "Quantity", 0));
            lines.add(line);
        }
        cart.cinemaId = cinemaId;
        cart.concessions = lines;
        cart.touched = System.currentTimeMillis();
        return orderReply(usid, cart);
    }

    private static int[] totals(Cart cart) {
        int value = 0;
        int fee = 0;
        for (JsonElement e : cart.tickets) {
            JsonObject t = e.getAsJsonObject();
            value += num(t, "PriceInCents", 0) * num(t, "Qty", 0);
            fee += num(t, "SurchargeAmount", 0) * num(t, "Qty", 0);
        }
        for (JsonElement e : cart.concessions) {
            value += num(e.getAsJsonObject(), "TotalPriceInCents", 0);
        }
        return new int[]{value + fee, fee};
    }

    private JsonObject order(String usid, Cart cart) {
        int[] totals = totals(cart);
        JsonObject o = new JsonObject();
        o.addProperty("UserSessionId", usid);
        o.addProperty("CinemaId", cart.cinemaId);
        o.addProperty("TotalValueInCents", totals[0]);
        o.addProperty("BookingFeeInCents", totals[1]);
        JsonArray sessions = new JsonArray();
        if (cart.session != null) {
            JsonObject s = new JsonObject();
            s.addProperty("CinemaId", cart.cinemaId);
            s.addProperty("SessionId", str(cart.session, "SessionId"));
            s.addProperty("FilmTitle", str(film(str(cart.session, "FilmId")), "Title"));
            s.addProperty("Showtime", showtime(cart.session).format(ISO));
            JsonArray tickets = new JsonArray();
            for (JsonElement e : cart.tickets) {
                JsonObject t = e.getAsJsonObject();
                JsonObject v = new JsonObject();
                for (String k : new String[]{"TicketTypeCode", "Description", "AreaCategoryCode", "PriceInCents", "SurchargeAmount", "Qty"}) {
                    v.add(k, t.get(k));
                }
                tickets.add(v);
            }
            s.add("Tickets", tickets);
            s.add("Seats", seatLabels(cart));
            sessions.add(s);
        }
        o.add("Sessions", sessions);
        o.add("Concessions", cart.concessions);
        return o;
    }

    private JsonArray seatLabels(Cart cart) {
        JsonArray labels = new JsonArray();
        for (JsonArray area : layout(cart.session)) {
            for (JsonElement se : area) {
                if (cart.seats.contains(str(se.getAsJsonObject(), "Key"))) labels.add(str(se.getAsJsonObject(), "Label"));
            }
        }
        return labels;
    }

    private StandInServer.Reply orderReply(String usid, Cart cart) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", 0);
        o.add("Order", order(usid, cart));
        o.add("ErrorDescription", JsonNull.INSTANCE);
        return ok(o);
    }

    private StandInServer.Reply balance(String cardNumber) {
        JsonObject card = giftCards.get(cardNumber);
        JsonObject o = new JsonObject();
        o.addProperty("CardNumber", cardNumber);
        o.addProperty("CardExpiry", card == null ? "" : str(card, "CardExpiry"));
        o.addProperty("BalanceInCents", card == null ? 0 : num(card, "BalanceInCents", 0));
        o.addProperty("ResponseCode", card == null ? "1" : "0");
        return ok(o);
    }

    private StandInServer.Reply addGiftCard(JsonObject b) {
        String usid = str(b, "UserSessionId");
        Cart cart = usid == null ? null : carts.get(usid);
        JsonObject card = giftCards.get(String.valueOf(str(b, "CardNumber")));
        if (cart == null || totals(cart)[0] == 0) {
            return giftReply(cart, 1, "La orden no existe");
        }
        if (card == null || !str(card, "CardPin").equals(str(b, "CardPin"))) {
            return giftReply(cart, 2, "Tarjeta o PIN no valido");
        }
        cart.giftCards.removeIf(g -> str(g, "CardNumber").equals(str(card, "CardNumber")));
        int remaining = remaining(cart);
        int amount = Math.min(Math.min(num(b, "AmountInCents", remaining), remaining), num(card, "BalanceInCents", 0));
        if (amount <= 0) {
            return giftReply(cart, 3, "La tarjeta no tiene saldo");
        }
        JsonObject applied = new JsonObject();
        applied.addProperty("CardNumber", str(card, "CardNumber"));
        applied.addProperty("AmountInCents", amount);
        applied.addProperty("UserSessionId", usid);
        applied.addProperty("CardPin", "");
        cart.giftCards.add(applied);
        return giftReply(cart, 0, null);
    }

    private StandInServer.Reply removeGiftCard(JsonObject b) {
        Cart cart = carts.get(String.valueOf(str(b, "UserSessionId")));
        int index = num(b, "CardIndex", -1);
        if (cart == null || index < 0 || index >= cart.giftCards.size()) {
            return giftReply(cart, 1, "La tarjeta no esta en la orden");
        }
        cart.giftCards.remove(index);
        return giftReply(cart, 0, null);
    }

    private static int remaining(Cart cart) {
        int paid = 0;
        for (JsonObject g : cart.giftCards) paid += num(g, "AmountInCents", 0);
        return totals(cart)[0] - paid;
    }

    private static StandInServer.Reply giftReply(Cart cart, int code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        o.addProperty("ErrorDescription", error);
        o.addProperty("OrderValueRemaining", cart == null ? 0 : remaining(cart));
        JsonArray cards = new JsonArray();
        if (cart != null) cart.giftCards.forEach(cards::add);
        o.add("GiftCards", cards);
        o.addProperty("LastUpdated", LocalDateTime.now().format(ISO));
        return ok(o);
    }

    private StandInServer.Reply payment(JsonObject b) {
        String usid = str(b, "UserSessionId");
        Cart cart = usid == null ? null : carts.get(usid);
        if (cart == null || (cart.tickets.size() == 0 && cart.concessions.size() == 0)) {
            return result(1, "La orden no existe o expiro");
        }
        int total = totals(cart)[0];
        boolean unpaid = num(b, "BookingMode", 0) == 1;
        if (unpaid && !b.get("AllowCompleteOrderWithoutPerformingPayment").getAsBoolean()) {
            return result(1, "La reserva no permite completar sin pago");
        }
        JsonArray tenders = b.has("PaymentInfoCollection") && b.get("PaymentInfoCollection").isJsonArray()
                ? b.getAsJsonArray("PaymentInfoCollection") : new JsonArray();
        List<Runnable> debits = new ArrayList<>();
        int paid = 0;
        for (JsonElement e : unpaid ? new JsonArray() : tenders) {
            JsonObject t = e.getAsJsonObject();
            int value = num(t, "PaymentValueCents", 0);
            String category = String.valueOf(str(t, "PaymentTenderCategory"));
            if (category.equals("SVS")) {
                JsonObject card = giftCards.get(String.valueOf(str(t, "CardNumber")));
                if (card == null || num(card, "BalanceInCents", 0) < value) {
                    return result(1, "Saldo insuficiente en la tarjeta de regalo");
                }
                debits.add(() -> card.addProperty("BalanceInCents", num(card, "BalanceInCents", 0) - value));
            } else if (category.equals("LOYAL")) {
                JsonObject cashback = cashback(memberByCard(str(t, "CardNumber")));
                if (cashback == null || cashback.get("PointsRemaining").getAsDouble() * 100 < value) {
                    return result(1, "Saldo de cashback insuficiente");
                }
                debits.add(() -> cashback.addProperty("PointsRemaining", cashback.get("PointsRemaining").getAsDouble() - value / 100.0));
            } else if (b.get("PerformPayment").getAsBoolean()) {
                return result(1, "No se puede procesar el pago con tarjeta");
            }
            paid += value;
        }
        if (!unpaid && paid < total) {
            return result(1, "El pago no cubre el total de la orden");
        }
        if (cart.session != null && "failed".equals(str(cart.session, "PaymentUncertain"))) {
            carts.remove(usid);
            return result(25, "No se pudo confirmar el estado del pago");
        }
        debits.forEach(Runnable::run);
        String memberId = sessionMember.get(usid);
        if (memberId == null) {
            for (JsonObject m : members.values()) {
                if (String.valueOf(str(m, "Email")).equalsIgnoreCase(String.valueOf(str(b, "CustomerEmail")))) memberId = str(m, "MemberId");
            }
        }
        JsonObject booking = order(usid, cart);
        String id = "CMK" + nextBooking++;
        booking.addProperty("VistaBookingId", id);
        booking.addProperty("VistaBookingNumber", id.substring(3));
        booking.addProperty("IsPaid", !unpaid);
        booking.addProperty("MemberId", memberId);
        booking.addProperty("CustomerEmail", str(b, "CustomerEmail"));
        booking.addProperty("CustomerName", str(b, "CustomerName"));
        booking.addProperty("BookingDate", LocalDateTime.now().format(ISO));
        bookingResult(booking, id, cart);
        bookings.add(booking);
        if (cart.session != null) soldOf(cart.session).addAll(cart.seats);
        carts.remove(usid);
        JsonObject o = new JsonObject();
        boolean uncertain = cart.session != null && "true".equals(str(cart.session, "PaymentUncertain"));
        o.addProperty("Result", uncertain ? 25 : 0);
        o.addProperty("VistaBookingId", id);
        o.addProperty("VistaBookingNumber", id.substring(3));
        o.addProperty("ErrorDescription", uncertain ? "No se pudo confirmar el estado del pago" : null);
        return ok(o);
    }

    /**
     * The keys of a search result (BookingSearchResults): BookingId, CinemaName, TotalValueCents,
     * IsPaid and one ticket per seat {Description, MovieName, PriceInCents, SessionId, SeatRowId,
     * SeatNumber, TicketTypeCode, SessionDateTime}, ticket types given to the seats in order.
     */
    private void bookingResult(JsonObject booking, String id, Cart cart) {
        booking.addProperty("BookingId", id);
        booking.addProperty("CinemaName", str(cinema(cart.cinemaId), "Name"));
        booking.addProperty("TotalValueCents", num(booking, "TotalValueInCents", 0));
        JsonArray tickets = new JsonArray();
        if (cart.session != null) {
            List<JsonObject> types = new ArrayList<>();
            for (JsonElement e : cart.tickets) {
                for (int q = 0; q < num(e.getAsJsonObject(), "Qty", 0); q++) types.add(e.getAsJsonObject());
            }
            for (JsonArray area : layout(cart.session)) {
                for (JsonElement se : area) {
                    JsonObject seat = se.getAsJsonObject();
                    if (!cart.seats.contains(str(seat, "Key"))) continue;
                    JsonObject type = types.isEmpty() ? new JsonObject() : types.get(Math.min(tickets.size(), types.size() - 1));
                    JsonObject t = new JsonObject();
                    t.addProperty("Description", str(type, "Description"));
                    t.addProperty("TicketTypeCode", str(type, "TicketTypeCode"));
                    t.addProperty("PriceInCents", num(type, "PriceInCents", 0));
                    t.addProperty("MovieName", str(film(str(cart.session, "FilmId")), "Title"));
                    t.addProperty("SessionId", num(cart.session, "SessionId", 0));
                    // The app's JSON date: /Date(ms-0500)/, which it shows as the session's time.
                    t.addProperty("SessionDateTime", "/Date(" + showtime(cart.session).toEpochSecond(java.time.ZoneOffset.ofHours(-5)) * 1000 + "-0500)/");
                    String label = str(seat, "Label");
                    t.addProperty("SeatRowId", label.substring(0, label.length() - str(seat, "Id").length()));
                    t.addProperty("SeatNumber", str(seat, "Id"));
                    t.addProperty("Key", str(seat, "Key"));
                    tickets.add(t);
                }
            }
        }
        booking.add("Tickets", tickets);
        booking.addProperty("SessionKey", cart.session == null ? null : str(cart.session, "CinemaId") + "/" + str(cart.session, "SessionId"));
    }

    /** Cancels an unpaid reservation by BookingId: its seats are free again. */
    private StandInServer.Reply cancelBooking(JsonObject b) {
        String bookingId = str(b, "BookingId");
        for (Iterator<JsonObject> it = bookings.iterator(); it.hasNext(); ) {
            JsonObject bk = it.next();
            if (String.valueOf(bookingId).equals(str(bk, "BookingId")) && !bk.get("IsPaid").getAsBoolean()) {
                Set<String> seats = sold.get(str(bk, "SessionKey"));
                for (JsonElement t : bk.getAsJsonArray("Tickets")) {
                    if (seats != null) seats.remove(str(t.getAsJsonObject(), "Key"));
                }
                it.remove();
                return result(0, null);
            }
        }
        return result(1, "Reserva no encontrada");
    }

    private StandInServer.Reply bookingSearch(JsonObject b) {
        JsonObject o = new JsonObject();
        JsonArray found = new JsonArray();
        String memberId = str(b, "MemberId");
        String bookingId = str(b, "BookingId", "VistaBookingId", "BookingNumber");
        for (JsonObject bk : bookings) {
            if (memberId != null ? memberId.equals(str(bk, "MemberId"))
                    : bookingId != null && (bookingId.equals(str(bk, "VistaBookingId")) || bookingId.equals(str(bk, "VistaBookingNumber")))) {
                found.add(bk);
            }
        }
        int code = memberId != null || found.size() == 1 ? 0 : 1;
        o.addProperty("Result", code);
        o.addProperty("ResultCode", code);
        o.add("Bookings", found);
        o.add("SingleBookingMatch", found.size() == 1 ? found.get(0) : JsonNull.INSTANCE);
        o.addProperty("ErrorDescription", code == 0 ? null : "Reserva no encontrada");
        return ok(o);
    }

    // ---------------------------------------------------------------- loyalty

    private JsonObject memberByCard(String card) {
        for (JsonObject m : members.values()) {
            if (String.valueOf(str(m, "CardNumber")).equals(card)) return m;
        }
        return null;
    }

    private static JsonObject cashback(JsonObject member) {
        if (member == null) return null;
        for (JsonElement e : member.getAsJsonArray("BalanceList")) {
            if (String.valueOf(str(e.getAsJsonObject(), "Name")).contains("Cashback")) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject view(JsonObject member) {
        JsonObject v = member.deepCopy();
        v.remove("Password");
        v.remove("Items");
        return v;
    }

    private StandInServer.Reply validate(JsonObject b) {
        String login = String.valueOf(str(b, "MemberLogin"));
        JsonObject member = null;
        for (JsonObject m : members.values()) {
            if (login.equalsIgnoreCase(str(m, "Email")) || login.equalsIgnoreCase(str(m, "UserName"))) member = m;
        }
        JsonObject o = new JsonObject();
        int code = member == null ? 18 : !str(member, "Password").equals(str(b, "MemberPassword")) ? 17 : 0;
        o.addProperty("Result", code);
        o.add("LoyaltyMember", code == 0 ? view(member) : JsonNull.INSTANCE);
        o.addProperty("ErrorDescription", code == 18 ? "Usuario no encontrado" : code == 17 ? "Clave incorrecta" : null);
        if (code == 0 && str(b, "UserSessionId") != null) {
            sessionMember.put(str(b, "UserSessionId"), str(member, "MemberId"));
        }
        return ok(o);
    }

    /** member/initiatepasswordreset: Result 0 when a member has the e-mail, 18 otherwise. */
    private StandInServer.Reply passwordReset(JsonObject b) {
        for (JsonObject m : members.values()) {
            if (String.valueOf(str(b, "Email")).equalsIgnoreCase(str(m, "Email"))) return result(0, null);
        }
        return result(18, "Usuario no encontrado");
    }

    /**
     * member/update, from the profile screens and from the sign-up step (same URL). Activation
     * belongs to the activation call: an update leaves MembershipActivated as it is.
     */
    private StandInServer.Reply updateMember(JsonObject b) {
        JsonObject in = b.has("LoyaltyMember") && b.get("LoyaltyMember").isJsonObject() ? b.getAsJsonObject("LoyaltyMember") : new JsonObject();
        JsonObject member = members.get(String.valueOf(str(in, "MemberId")));
        if (member == null) {
            return memberResult(1, null, "Socio no encontrado");
        }
        String email = str(in, "Email", "MemberLogin");
        for (JsonObject other : members.values()) {
            if (other == member) continue;
            if (email != null && email.equalsIgnoreCase(str(other, "Email"))) return memberResult(20, null, "El correo ya existe");
            if (str(in, "NationalID") != null && !str(in, "NationalID").isEmpty() && str(in, "NationalID").equals(str(other, "NationalID"))) {
                return memberResult(3, null, "El documento ya existe");
            }
            String user = str(in, "UserName", "MemberLogin");
            if (user != null && user.equalsIgnoreCase(str(other, "UserName"))) return memberResult(43, null, "El usuario ya existe");
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getValue().isJsonNull() && !e.getKey().matches("MemberId|MemberLogin|MembershipActivated")) {
                member.add(e.getKey(), e.getValue());
            }
        }
        if (email != null) member.addProperty("Email", email);
        if (str(in, "UserName") == null && email != null) member.addProperty("UserName", email);
        if (str(in, "DateOfBirth") != null) member.addProperty("DateOfBirth", str(in, "DateOfBirth").replaceFirst("[+-]\\d{4}\\)", ")"));
        if (str(in, "FullName") == null) member.addProperty("FullName", str(member, "FirstName") + " " + str(member, "LastName"));
        return memberResult(0, str(member, "MemberId"), null);
    }

    private static StandInServer.Reply memberResult(int code, String memberId, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", code);
        o.addProperty("MemberId", memberId);
        o.addProperty("ErrorDescription", error);
        return ok(o);
    }

    private StandInServer.Reply replaceCard(JsonObject b) {
        JsonObject member = members.get(String.valueOf(str(b, "MemberId")));
        String card = str(b, "NewCardNumber");
        if (member == null || card == null || card.isEmpty() || memberByCard(card) != null) {
            return result(1, "No se pudo reponer la tarjeta");
        }
        member.addProperty("CardNumber", card);
        return result(0, null);
    }

    private StandInServer.Reply memberItems(JsonObject b) {
        JsonObject member = members.get(sessionMember.get(String.valueOf(str(b, "UserSessionId"))));
        JsonObject o = new JsonObject();
        o.addProperty("Result", member == null ? 1 : 0);
        o.addProperty("ErrorDescription", member == null ? "Sesion de socio no valida" : null);
        o.add("TicketTypeList", member == null ? new JsonArray() : member.getAsJsonArray("Items"));
        o.add("AdvanceBookingList", new JsonArray());
        o.add("AdvanceSeatingList", new JsonArray());
        o.add("ConcessionList", new JsonArray());
        o.add("DiscountList", new JsonArray());
        return ok(o);
    }

    /** RESTLoyalty.svc/Id: the member of a card number, made on first sight of a valid card. */
    private StandInServer.Reply memberId(JsonObject b) {
        String card = String.valueOf(str(b, "MemberCardNumber"));
        JsonObject member = memberByCard(card);
        if (member == null) {
            if (card.length() < 8 || !data.getAsJsonArray("cardPrefixes").contains(new com.google.gson.JsonPrimitive(card.substring(0, 4)))) {
                return memberResult(1, null, "Tarjeta no valida");
            }
            member = new JsonObject();
            member.addProperty("MemberId", "M" + nextMember++);
            member.addProperty("CardNumber", card);
            member.addProperty("MembershipActivated", false);
            member.addProperty("ExpiryDate", "/Date(" + (System.currentTimeMillis() + 365L * 86400000) + ")/");
            member.addProperty("ClubID", 0);
            member.addProperty("MemberLevelId", 0);
            member.addProperty("Address1", "");
            member.add("BalanceList", new JsonArray());
            member.add("Items", new JsonArray());
            members.put(str(member, "MemberId"), member);
        }
        return memberResult(0, str(member, "MemberId"), null);
    }

    private StandInServer.Reply activationCode(JsonObject b) {
        String memberId = String.valueOf(str(b, "MemberId"));
        JsonObject o = new JsonObject();
        String code = activationCodes.get(memberId);
        if (code == null && members.containsKey(memberId) && b.get("CreateIfNotFound").getAsBoolean()) {
            code = String.format("%06d", (memberId.hashCode() & 0x7fffffff) % 1000000);
            activationCodes.put(memberId, code);
        }
        o.addProperty("Result", code == null ? 1 : 0);
        o.addProperty("ActivationCode", code);
        o.addProperty("ErrorDescription", code == null ? "Socio no encontrado" : null);
        return ok(o);
    }

    private StandInServer.Reply sendActivationCode(JsonObject b) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : members.values()) {
            if (String.valueOf(str(b, "Email")).equalsIgnoreCase(str(m, "Email"))) found.add(m);
        }
        JsonObject o = new JsonObject();
        boolean activated = found.size() == 1 && found.get(0).get("MembershipActivated").getAsBoolean();
        String code = found.size() == 1 ? activationCodes.get(str(found.get(0), "MemberId")) : null;
        o.addProperty("MemberNotFound", found.isEmpty());
        o.addProperty("UniqueMemberCannotBeIdentified", found.size() > 1);
        o.addProperty("NoActivationRequiredForUser", activated);
        o.addProperty("Success", found.size() == 1 && !activated && code != null);
        if (o.get("Success").getAsBoolean()) {
            JsonObject mail = new JsonObject();
            mail.addProperty("Email", str(b, "Email"));
            mail.addProperty("ActivationCode", code);
            mail.addProperty("ActivationUrl", String.valueOf(str(b, "ActivationUrlFormat")).replace("{0}", code));
            activationMails.add(mail);
        }
        return ok(o);
    }

    // ---------------------------------------------------------------- replies

    private static StandInServer.Reply result(int code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", code);
        o.addProperty("ErrorDescription", error);
        return ok(o);
    }

    private static StandInServer.Reply ok(JsonObject o) {
        return StandInServer.Reply.json(200, o);
    }
}
