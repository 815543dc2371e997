/*
 * Stand-in for the card gateway (payments/credomatic): POST /api/transact.php on
 * credomatic.compassmerchantsolutions.com, a multipart form as AuthorizeData, CaptureData and
 * VoidData build it, answered with a URL-encoded string. It checks the fields and the hash
 * (md5 "orderid|amount|time|key" for auth, "|amount|time|key" for Capture, user and password for
 * void) against the gateways of data.json. It is a billing service: every card is declined
 * (response_code 200) unless test code calls setApprove(true).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Credomatic {

    private static volatile boolean approve;

    /** Only test code calls this: true makes valid authorizations approved. */
    public static void setApprove(boolean value) {
        approve = value;
    }

    private final JsonObject config;
    /** transactionid → {state, amount, orderid, key_id, authcode}. */
    private final Map<String, Map<String, String>> transactions = new HashMap<>();
    private long nextId = 4600000001L;
    final java.util.List<String> charged = new java.util.concurrent.CopyOnWriteArrayList<>();

    Credomatic(JsonObject config) {
        this.config = config;
    }

    StandInServer.Reply handle(StandInServer.Req req) {
        if (!req.method.equals("POST")) {
            return null;
        }
        Map<String, String> f = form(req);
        String type = f.getOrDefault("type", "");
        Map<String, String> out = new LinkedHashMap<>();
        switch (type) {
            case "auth": auth(f, out); break;
            case "Capture": capture(f, out); break;
            case "void": voidTransaction(f, out); break;
            default: error(out, "Invalid Transaction Type REFID:" + type);
        }
        out.put("type", type.isEmpty() ? "none" : type);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : out.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return new StandInServer.Reply(200, body.toString(), "text/plain; charset=utf-8");
    }

    private void auth(Map<String, String> f, Map<String, String> out) {
        JsonObject gateway = gateway(f.get("key_id"));
        String missing = missing(f, "key_id", "hash", "time", "ccnumber", "ccexp", "amount", "orderid", "cvv");
        out.put("orderid", f.getOrDefault("orderid", "0"));
        if (missing != null) {
            error(out, "Field required: " + missing);
        } else if (gateway == null) {
            error(out, "Authentication Failed: key_id");
        } else if (!hashMatches(f, f.get("orderid"), gateway)) {
            error(out, "Authentication Failed: hash");
        } else if (!f.get("ccexp").matches("(0[1-9]|1[0-2])\\d\\d") || !f.get("ccnumber").matches("\\d{13,19}")
                || !f.get("cvv").matches("\\d{3,4}") || amount(f) == null || amount(f).signum() <= 0) {
            // Card data is checked only for its form: any 13 to 19 digits, an MMYY expiry with any
            // year and a 3 or 4 digit CVV pass, with no check-digit or expiry-date check as a real
            // card network applies.
            error(out, "Invalid card data or amount");
        } else {
            String id = String.valueOf(nextId++);
            // Approval comes only from the static switch, which every instance shares, never from
            // the card or the amount; a declined attempt is still stored, so a later void of it
            // answers "Transaction already declined".
            boolean ok = approve;
            charged.add(f.get("amount"));
            Map<String, String> t = new HashMap<>();
            t.put("state", ok ? "authorized" : "declined");
            t.put("amount", amount(f).toPlainString());
            t.put("orderid", f.get("orderid"));
            t.put("key_id", f.get("key_id"));
            // The auth code is computed from the counter rather than issued by a bank: the first
            // id 4600000001 leaves nextId at 4600000002, and 4600000002 % 900000 = 100002, so the
            // code is 200002.
            t.put("authcode", ok ? String.valueOf(100000 + nextId % 900000) : "");
            transactions.put(id, t);
            out.put("response", ok ? "1" : "2");
            out.put("responsetext", ok ? "Transaction approved" : "DECLINE");
            out.put("authcode", ok ? t.get("authcode") : "0");
            out.put("transactionid", id);
            out.put("avsresponse", "U");
            out.put("cvvresponse", ok ? "M" : "N");
            out.put("response_code", ok ? "100" : "200");
        }
    }

    private void capture(Map<String, String> f, Map<String, String> out) {
        JsonObject gateway = gateway(f.get("key_id"));
        Map<String, String> t = transactions.get(f.getOrDefault("transactionid", ""));
        String missing = missing(f, "key_id", "hash", "time", "transactionid", "amount");
        if (missing != null) {
            error(out, "Field required: " + missing);
        } else if (gateway == null || !hashMatches(f, "", gateway)) {
            error(out, "Authentication Failed");
        } else if (t == null || !t.get("key_id").equals(f.get("key_id"))) {
            error(out, "Transaction not found REFID:" + f.get("transactionid"));
        } else if (!t.get("state").equals("authorized") || amount(f) == null
                || amount(f).compareTo(new BigDecimal(t.get("amount"))) > 0) {
            decline(out, "Transaction not capturable", f.get("transactionid"), t);
        } else {
            t.put("state", "captured");
            t.put("amount", amount(f).toPlainString());
            approved(out, "Capture approved", f.get("transactionid"), t);
        }
    }

    private void voidTransaction(Map<String, String> f, Map<String, String> out) {
        Map<String, String> t = transactions.get(f.getOrDefault("transactionid", ""));
        JsonObject gateway = t == null ? null : gateway(t.get("key_id"));
        String missing = missing(f, "time", "transactionid", "username", "password");
        if (missing != null) {
            error(out, "Field required: " + missing);
        } else if (t == null) {
            error(out, "Transaction not found REFID:" + f.get("transactionid"));
        } else if (!f.get("username").equals(StandInServer.str(gateway, "username"))
                || !f.get("password").equals(StandInServer.str(gateway, "password"))) {
            error(out, "Authentication Failed: username/password");
        } else if (t.get("state").equals("voided") || t.get("state").equals("declined")) {
            decline(out, "Transaction already " + t.get("state"), f.get("transactionid"), t);
        } else {
            t.put("state", "voided");
            approved(out, "Transaction Void Successful", f.get("transactionid"), t);
        }
    }

    private static void approved(Map<String, String> out, String text, String id, Map<String, String> t) {
        out.put("response", "1");
        out.put("responsetext", text);
        out.put("authcode", t.get("authcode"));
        out.put("transactionid", id);
        out.put("orderid", t.get("orderid"));
        out.put("response_code", "100");
    }

    private static void decline(Map<String, String> out, String text, String id, Map<String, String> t) {
        out.put("response", "2");
        out.put("responsetext", text);
        out.put("transactionid", id);
        out.put("orderid", t.get("orderid"));
        out.put("response_code", "200");
    }

    private static void error(Map<String, String> out, String text) {
        out.put("response", "3");
        out.put("responsetext", text);
        out.put("transactionid", "0");
        out.put("response_code", "300");
    }

    private JsonObject gateway(String keyId) {
        for (JsonElement e : config.getAsJsonArray("gateways")) {
            if (e.getAsJsonObject().get("key_id").getAsString().equals(keyId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The app takes the form's time when it builds the body and hashes with the time of sending,
     * so any second from the form's time up to now is taken.
     */
    private static boolean hashMatches(Map<String, String> f, String prefix, JsonObject gateway) {
        long time;
        try {
            time = Long.parseLong(f.get("time"));
        } catch (NumberFormatException e) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        for (long t = time; t <= Math.max(time, now) && t <= time + 3600; t++) {
            String token = prefix + "|" + f.get("amount") + "|" + t + "|" + gateway.get("key").getAsString();
            if (md5(token).equals(f.get("hash"))) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal amount(Map<String, String> f) {
        try {
            return new BigDecimal(f.get("amount").replace(",", ""));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String missing(Map<String, String> f, String... keys) {
        for (String k : keys) {
            if (f.get(k) == null || f.get(k).isEmpty()) {
                return k;
            }
        }
        return null;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields of a multipart/form-data or URL-encoded form. */
    private static Map<String, String> form(StandInServer.Req req) {
        Map<String, String> f = new HashMap<>();
        int b = req.contentType.indexOf("boundary=");
        if (b >= 0) {
            String boundary = "--" + req.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (String part : req.raw.split(java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (headEnd >= 0 && m.find() && m.start() < headEnd) {
                    String value = part.substring(headEnd + 4);
                    f.put(m.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
                }
            }
        } else {
            for (String pair : req.raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return f;
    }
}
