// Stand-in for the app's backend (API gateway, Softlane header enrichment, upload URLs), for tests and manual runs.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, used by the tests and for manual runs: the API gateway
 * (/api/prod/v1/... and /v1/...), the Softlane header-enrichment page, the one-time upload URLs and
 * the uploaded files. State starts from seed.json (class path) and changes as the app calls it.
 */
public final class BackendStub {

    /** Same text as ErrorModel.CORPORATE_ERROR_DEV_MSG. */
    static final String CORPORATE_ERROR_DEV_MSG = "Sorry, this number is not yet supported.";
    static final String QUEUED = "Request queued.";
    static final int CODE_TTL_S = 300, TOKEN_TTL_S = 3600;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NOW = Pattern.compile("\\{now([+-]\\d+)d}");
    /** A 1x1 PNG, served for every /img/ path (content icons and backgrounds). */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /** Content function → results key. */
    private static final Map<String, String> CONTENT = Map.ofEntries(
            Map.entry("apps", "apps"), Map.entry("boosters", "boosters"), Map.entry("combos", "combos"),
            Map.entry("duo-areas", "duo_areas"), Map.entry("faqs", "faqs"),
            Map.entry("featured_contents", "featured_contents"), Map.entry("prefixes", "prefixes"),
            Map.entry("promos", "promo_groups"), Map.entry("provinces", "provinces"),
            Map.entry("roaming-countries", "roaming_countries"), Map.entry("roaming-promos", "roaming_promos"),
            Map.entry("settings", "settings"), Map.entry("stores", "stores"));
    private static final List<String> CASE_KEYS = List.of("request_billing_statement", "request_reconnection",
            "contact_form", "activate_deactivate_idd_service", "temporary_disconnect_line", "change_billing_address",
            "change_plan", "change_bill_cutoff_date", "signup_paperless_billing", "increase_decrease_credit_limit",
            "report_spam", "promise_to_pay", "request_contract_information");

    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();

    // State; every access holds the lock of this object.
    private JsonObject data;                                   // seed content plus "subscribers"
    private final Map<String, JsonObject> subscribers = new LinkedHashMap<>();
    private final Map<String, Pending> pending = new HashMap<>();     // msisdn|device → code sent
    private final Map<String, String[]> credentials = new HashMap<>(); // msisdn|device → {developer_id, client_id}
    private final Map<String, Token> tokens = new HashMap<>();
    private final List<String[]> outbox = new ArrayList<>();          // {to, text}
    private final List<JsonObject> cases = new ArrayList<>();
    private final List<String[]> keywords = new ArrayList<>();       // {msisdn, keyword as sent}
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, JsonObject> deviceInfos = new LinkedHashMap<>(); // mobile_number|device_id
    private final List<Object[]> failures = new ArrayList<>();        // {path part, remaining count}

    private record Pending(String code, String token, Instant expiry) {}
    private record Token(String device, Instant expiry) {}
    private record Reply(int status, String contentType, byte[] body) {}

    private static final class Upload {
        String id, key, resultUrl;
        byte[] stored;                                          // the PUT body, once PUT
    }

    /** An error reply: {timestamp, developer_error_message, error_code}. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        reset();
    }

    /** Starts the server on port (0 = a free port). */
    public static BackendStub start(int port) {
        try {
            BackendStub stub = new BackendStub(port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the backend stub on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stub listening on " + stub.baseUrl());
        Thread.currentThread().join();
    }

    // ---- Test accessors ----

    /** Back to the seed: drops codes, ids, tokens, outbox, cases, uploads, device infos, failures. */
    public synchronized void reset() {
        try (InputStream in = BackendStub.class.getClassLoader().getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            data = resolveDates(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        subscribers.clear();
        for (JsonElement s : data.getAsJsonArray("subscribers")) {
            subscribers.put(str(s.getAsJsonObject(), "msisdn"), s.getAsJsonObject());
        }
        pending.clear();
        credentials.clear();
        tokens.clear();
        outbox.clear();
        cases.clear();
        keywords.clear();
        uploads.clear();
        deviceInfos.clear();
        failures.clear();
    }

    /** The last SMS text sent to msisdn (a verification code is sent as the bare code), or null. */
    public synchronized String lastSms(String msisdn) {
        return lastMessage(msisdn);
    }

    /** The last mail text sent to the address (a PIN reset sends the bare PIN), or null. */
    public synchronized String lastMail(String email) {
        return lastMessage(email);
    }

    /** The stored cases, each {case_key, case_id, request: the body as sent}. */
    public synchronized List<JsonObject> cases() {
        List<JsonObject> list = new ArrayList<>();
        cases.forEach(c -> list.add(c.deepCopy()));
        return list;
    }

    /** The promo keywords registered for msisdn, as sent, oldest first. */
    public synchronized List<String> keywords(String msisdn) {
        List<String> list = new ArrayList<>();
        keywords.stream().filter(k -> k[0].equals(msisdn)).forEach(k -> list.add(k[1]));
        return list;
    }

    /** The bytes PUT for the upload whose result_url this is, or null. */
    public synchronized byte[] uploadedFile(String resultUrl) {
        for (Upload u : uploads.values()) {
            if (u.resultUrl.equals(resultUrl)) {
                return u.stored;
            }
        }
        return null;
    }

    /** The stored device infos, one per (mobile_number, device_id). */
    public synchronized List<JsonObject> deviceInfos() {
        List<JsonObject> list = new ArrayList<>();
        deviceInfos.values().forEach(d -> list.add(d.deepCopy()));
        return list;
    }

    /** A copy of the subscriber's state (balance, promos, flags), or null. */
    public synchronized JsonObject subscriber(String msisdn) {
        JsonObject s = subscribers.get(msisdn);
        return s == null ? null : s.deepCopy();
    }

    /** Sets the used quota of the subscriber's active promos with this flag (e.g. UNLIDATA to max = throttled). */
    public synchronized void setUsage(String msisdn, String flag, long utilizedQuota) {
        for (JsonElement p : subscribers.get(msisdn).getAsJsonArray("promos")) {
            if (flag.equalsIgnoreCase(str(p.getAsJsonObject(), "flag"))) {
                p.getAsJsonObject().addProperty("utilized_quota", utilizedQuota);
            }
        }
    }

    /** Sets the subscriber's plan (name and category), e.g. a plan that is not an arrow plan. */
    public synchronized void setPlan(String msisdn, String name, String category) {
        JsonObject plan = new JsonObject();
        plan.addProperty("name", name);
        plan.addProperty("category", category);
        subscribers.get(msisdn).add("plan", plan);
    }

    /** Marks the subscriber's line as the one on mobile data, which the header-enrichment page knows, or not. */
    public synchronized void setMobileData(String msisdn, boolean on) {
        subscribers.get(msisdn).addProperty("_mobile_data", on);
    }

    /** Sets (or adds) a settings content value, e.g. setSetting("force_update", "1"). */
    public synchronized void setSetting(String displayName, String value) {
        JsonArray settings = data.getAsJsonArray("settings");
        for (JsonElement s : settings) {
            if (displayName.equals(str(s.getAsJsonObject(), "display_name"))) {
                s.getAsJsonObject().addProperty("value", value);
                return;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", settings.size() + 1);
        s.addProperty("display_name", displayName);
        s.addProperty("value", value);
        settings.add(s);
    }

    /** The next `times` requests whose path contains pathPart ("" = any) answer 500. */
    public synchronized void failNext(String pathPart, int times) {
        failures.add(new Object[]{pathPart, times});
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/api/prod/")) {
                path = path.substring("/api/prod".length());
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : baseUrl();
            synchronized (this) {
                try {
                    failIfInjected(path);
                    reply = route(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body,
                            ex.getRequestHeaders().getFirst("Authorization"), base);
                } catch (Fail f) {
                    reply = error(f.status, f.getMessage());
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "Internal error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(String method, String path, Map<String, String> q, byte[] body, String auth, String base) {
        String[] g;
        if ((g = match(method, path, "POST", "/v1/register/([^/]+)/([^/]+)")) != null) {
            return ok(register(g[1], g[2], json(body)), 1);
        }
        if ((g = match(method, path, "POST", "/v1/resend-code/([^/]+)/([^/]+)")) != null) {
            return ok(resend(g[1], g[2]), 1);
        }
        if ((g = match(method, path, "POST", "/v1/login/([^/]+)")) != null) {
            return ok(login(g[1], json(body)), 1);
        }
        if (match(method, path, "GET", "/v1/accesstoken") != null) {
            return ok(accessToken(q.get("developer_id"), q.get("client_id")), 1);
        }
        if (match(method, path, "POST", "/amw/loginWithHeaders.html") != null) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(headerEnrichment()).getBytes(StandardCharsets.UTF_8));
        }
        if ((g = match(method, path, "PUT", "/uploads/([^/]+)")) != null) {
            return putUpload(g[1], q.get("key"), body);
        }
        if ((g = match(method, path, "GET", "/files/([^/.]+)\\.png")) != null) {
            Upload u = uploads.get(g[1]);
            if (u == null || u.stored == null) {
                throw new Fail(404, "No such file.");
            }
            return new Reply(200, "image/png", u.stored);
        }
        if (match(method, path, "GET", "/img/.+") != null) {
            return new Reply(200, "image/png", PIXEL);
        }
        String device = null;
        if (path.startsWith("/v1/")) {
            device = authorize(auth);
        }
        if ((g = match(method, path, "GET", "/v1/content/([^/]+)")) != null) {
            return content(g[1], q, base);
        }
        if ((g = match(method, path, "GET", "/v1/subscriber/account/(info|balance|promo|unbilled)/([^/]+)")) != null) {
            JsonObject s = inScope(device, g[2]);
            switch (g[1]) {
                case "info": return ok(info(s, q.getOrDefault("type", "")), 1);
                case "balance": return ok(balance(s), 1);
                case "promo": return ok(promos(s), 1);
                default: return ok(unbilled(s), 1);
            }
        }
        if ((g = match(method, path, "GET", "/v1/subscriber/points/([^/]+)")) != null) {
            return ok(results("subscriber_points", new JsonPrimitive(str(inScope(device, g[1]), "points"))), 1);
        }
        if (match(method, path, "POST", "/v1/subscriber/promo/register") != null) {
            return ok(registerPromo(device, json(body)), 1);
        }
        if (match(method, path, "POST", "/v1/subscriber/email-request") != null) {
            return ok(emailRequest(device, json(body)), 1);
        }
        if ((g = match(method, path, "POST", "/v1/subscriber/reset-pin/([^/]+)")) != null) {
            return ok(resetPin(inScope(device, g[1]), json(body)), 1);
        }
        if (match(method, path, "POST", "/v1/subscriber/device-infos") != null) {
            return ok(deviceInfo(device, json(body)), 1);
        }
        if (match(method, path, "POST", "/v1/file-upload") != null) {
            return ok(fileUpload(device, json(body), base), 1);
        }
        throw new Fail(404, "No such endpoint: " + method + " " + path);
    }

    // ---- Sign-in ----

    private JsonObject register(String msisdn, String device, JsonObject req) {
        if (!subscribers.containsKey(msisdn)) {
            throw new Fail(400, CORPORATE_ERROR_DEV_MSG);
        }
        boolean withSms = num(req, "with_sms") == 1, dev = num(req, "dev") == 1;
        if (!withSms && !dev) {
            throw new Fail(400, "Neither with_sms nor dev was requested.");
        }
        JsonObject res = new JsonObject();
        if (withSms) {
            res = sendCode(msisdn, device);
        }
        if (dev) {
            res.add("developer_info", developerInfo(msisdn, device));
        }
        return res;
    }

    private JsonObject resend(String msisdn, String device) {
        if (!pending.containsKey(msisdn + "|" + device)) {
            throw new Fail(400, "No verification code was requested for this number.");
        }
        return sendCode(msisdn, device);
    }

    /** A new code and token replace any earlier ones for (msisdn, device). */
    private JsonObject sendCode(String msisdn, String device) {
        String code = String.format("%04d", random.nextInt(10000));
        Pending p = new Pending(code, hex(16), Instant.now().plusSeconds(CODE_TTL_S));
        pending.put(msisdn + "|" + device, p);
        send(msisdn, code, "SMS");
        JsonObject res = new JsonObject();
        res.addProperty("token", p.token());
        res.addProperty("expires_in", CODE_TTL_S);
        return res;
    }

    private JsonObject login(String msisdn, JsonObject req) {
        String code = str(req, "code"), token = str(req, "token");
        for (Iterator<Map.Entry<String, Pending>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Pending> e = it.next();
            Pending p = e.getValue();
            if (e.getKey().startsWith(msisdn + "|") && p.token().equals(token)) {
                if (p.expiry().isBefore(Instant.now())) {
                    throw new Fail(400, "The verification code has expired.");
                }
                if (!p.code().equals(code)) {
                    throw new Fail(400, "The verification code is incorrect.");
                }
                it.remove();
                return results("developer_info", developerInfo(msisdn, e.getKey().substring(msisdn.length() + 1)));
            }
        }
        throw new Fail(400, "No current verification code for this number.");
    }

    /** Stable ids per (msisdn, device). */
    private JsonObject developerInfo(String msisdn, String device) {
        String[] ids = credentials.computeIfAbsent(msisdn + "|" + device, k -> new String[]{"dev-" + hex(8), "cli-" + hex(8)});
        JsonObject info = new JsonObject();
        info.addProperty("developer_id", ids[0]);
        info.addProperty("client_id", ids[1]);
        return info;
    }

    private JsonObject accessToken(String developerId, String clientId) {
        for (Map.Entry<String, String[]> e : credentials.entrySet()) {
            if (e.getValue()[0].equals(developerId) && e.getValue()[1].equals(clientId)) {
                String token = hex(16);
                String device = e.getKey().substring(e.getKey().indexOf('|') + 1);
                tokens.put(token, new Token(device, Instant.now().plusSeconds(TOKEN_TTL_S)));
                JsonObject res = new JsonObject();
                res.addProperty("access_token", token);
                return res;
            }
        }
        throw new Fail(401, "Unknown developer_id and client_id.");
    }

    /** The device the live token was issued to. */
    private String authorize(String auth) {
        Token t = auth == null ? null : tokens.get(auth);
        if (t == null || t.expiry().isBefore(Instant.now())) {
            throw new Fail(401, "Missing, unknown or expired access token.");
        }
        return t.device();
    }

    /** A token serves every number given ids on its device. */
    private JsonObject inScope(String device, String msisdn) {
        JsonObject s = subscribers.get(msisdn);
        if (s == null || !credentials.containsKey(msisdn + "|" + device)) {
            throw new Fail(403, "The access token does not cover " + msisdn + ".");
        }
        return s;
    }

    /** The Softlane reply (models.SoftlaneModel: user, brand.brandId 1 GHP, 2 TM, 3 POSTPAID) for the line on mobile data. */
    private JsonObject headerEnrichment() {
        for (JsonObject s : subscribers.values()) {
            if (s.has("_mobile_data") && s.get("_mobile_data").getAsBoolean()) {
                JsonObject user = new JsonObject();
                user.addProperty("msisdn", str(s, "msisdn").substring(1));
                user.addProperty("planType", str(s, "plan_type"));
                user.addProperty("accountNumber", str(s, "account_number"));
                user.addProperty("name", s.has("account_name") ? str(s, "account_name") : str(s, "name"));
                user.addProperty("address", s.has("billing_address") ? str(s, "billing_address") : str(s, "address"));
                user.addProperty("creditLimit", str(s, "credit_limit"));
                JsonObject brand = new JsonObject();
                brand.addProperty("brandId", List.of("GHP", "TM", "POSTPAID").indexOf(str(s, "brand_type")) + 1);
                JsonObject res = new JsonObject();
                res.add("user", user);
                res.add("brand", brand);
                return res;
            }
        }
        // The page does not know the line: a user with an empty msisdn, which the app reads as "not enriched".
        JsonObject user = new JsonObject();
        user.addProperty("msisdn", "");
        JsonObject res = new JsonObject();
        res.add("user", user);
        return res;
    }

    // ---- Subscriber ----

    private JsonObject info(JsonObject s, String type) {
        boolean postpaid = "POSTPAID".equals(str(s, "plan_type"));
        JsonObject o = new JsonObject();
        switch (type) {
            case "brand":
                copy(s, o, "plan_type", "brand_type");
                return results("brand_details", o);
            case "details":
                copy(s, o, "customer_type");
                if (postpaid) {
                    copy(s, o, "account_number", "account_name", "billing_address", "credit_limit");
                }
                return results("postpaid_account_details", o);
            case "cutoff":
            case "contract":
                if (!postpaid) {
                    throw new Fail(400, "Not a postpaid subscriber.");
                }
                if (type.equals("cutoff")) {
                    copy(s, o, "cutoff_date");
                    return results("cutoff_details", o);
                }
                copy(s, o, "contract_duration", "contract_expiry");
                return results("contract_details", o);
            default:
                throw new Fail(400, "Unknown type: " + type);
        }
    }

    private JsonObject balance(JsonObject s) {
        if ("POSTPAID".equals(str(s, "plan_type"))) {
            return results("postpaid_balance", s.getAsJsonObject("postpaid_balance").deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("outstanding_balance", str(s, "prepaid_balance"));
        return results("prepaid_balance", o);
    }

    /** Active promos with computed use; expired ones are dropped from the state. */
    private JsonObject promos(JsonObject s) {
        JsonArray list = activePromos(s), out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            double max = p.has("max_quota") ? p.get("max_quota").getAsDouble() : 0;
            double used = p.has("utilized_quota") ? p.get("utilized_quota").getAsDouble() : 0;
            double pct = max > 0 ? Math.min(100, used * 100 / max) : 0;
            p.addProperty("used_percentage", pct);
            // An unlimited promo is measured against its fair-use amount, if it has one.
            double cap = max > 0 ? max : p.has("_fair_use_quota") ? p.get("_fair_use_quota").getAsDouble() : 0;
            double fair = cap > 0 ? used * 100 / cap : 0;
            p.addProperty("warning_level", cap > 0 && used >= cap ? 3 : fair >= 80 ? 2 : fair >= 50 ? 1 : 0);
            out.add(p);
        }
        JsonObject o = new JsonObject();
        if (s.has("plan")) {
            o.add("plan", s.get("plan").deepCopy());
        }
        o.add("promos", out);
        return results("subscriber_promos", o);
    }

    private JsonArray activePromos(JsonObject s) {
        JsonArray list = s.getAsJsonArray("promos");
        Instant now = Instant.now();
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonObject p = it.next().getAsJsonObject();
            if (p.has("expiry_date") && Instant.parse(str(p, "expiry_date")).isBefore(now)) {
                it.remove();
            }
        }
        return list;
    }

    private JsonObject unbilled(JsonObject s) {
        if (!s.has("unbilled")) {
            throw new Fail(400, "Not a postpaid subscriber.");
        }
        JsonObject o = s.getAsJsonObject("unbilled").deepCopy();
        double total = 0;
        for (String k : new String[]{"text", "call", "data", "others"}) {
            total += dbl(o, k);
        }
        o.addProperty("total", money(total));
        return results("unbilled_charges", o);
    }

    private JsonObject registerPromo(String device, JsonObject req) {
        JsonObject s = inScope(device, str(req, "msisdn"));
        String keyword = str(req, "keyword") == null ? "" : str(req, "keyword").trim().replaceAll("\\s+", " ");
        if (keyword.isEmpty() || !List.of("GENERIC", "ROAMING", "SURF_ALERT").contains(str(req, "type"))) {
            throw new Fail(400, "keyword and type (GENERIC, ROAMING or SURF_ALERT) are required.");
        }
        keywords.add(new String[]{str(req, "msisdn"), str(req, "keyword")});
        String upper = keyword.toUpperCase(Locale.ROOT);
        JsonObject res = new JsonObject();
        res.addProperty("response_message", promoAction(s, upper));
        return results("register_promo", res);
    }

    /** Applies the keyword to the subscriber; the reply contains QUEUED only when it took effect. */
    private String promoAction(JsonObject s, String kw) {
        if (kw.startsWith("SURFALERT ")) {
            s.addProperty("surf_alert", kw.substring(10));
            return QUEUED + " Surf alert set to " + kw.substring(10) + ".";
        }
        if (kw.equals("GROAM ON") || kw.equals("GROAM OFF")) {
            s.addProperty("roaming", kw.endsWith("ON"));
            return QUEUED + " Roaming will be turned " + kw.substring(6) + ".";
        }
        JsonArray active = activePromos(s);
        for (JsonElement e : data.getAsJsonArray("roaming_promos")) {
            JsonObject rp = e.getAsJsonObject();
            if (kw.equalsIgnoreCase(str(rp, "status_keyword"))) {
                JsonObject sub = findByOptOut(active, str(rp, "opt_out_keyword"));
                send(str(s, "msisdn"), str(rp, "display_name") + (sub == null ? " is not active." : " is active until " + str(sub, "expiry_date") + "."), "SMS");
                return QUEUED + " The status will be sent by SMS.";
            }
        }
        JsonObject sub = findByOptOut(active, kw);
        if (sub != null) {
            active.remove(sub);
            return QUEUED + " " + str(sub, "display_name") + " will be deactivated.";
        }
        for (JsonElement e : data.getAsJsonArray("roaming_promos")) {
            JsonObject rp = e.getAsJsonObject();
            if (isActive(rp) && kw.equalsIgnoreCase(str(rp, "opt_in_keyword"))) {
                return subscribe(s, rp.getAsJsonObject("_grant"), str(rp, "display_name"), str(rp, "description"),
                        dbl(rp, "denomination"), num(rp, "duration"), str(rp, "opt_out_keyword"));
            }
        }
        for (JsonElement g : data.getAsJsonArray("promo_groups")) {
            if (!brandMatches(g.getAsJsonObject(), str(s, "brand_type"))) {
                continue;
            }
            for (JsonElement pe : g.getAsJsonObject().getAsJsonArray("promos")) {
                JsonObject p = pe.getAsJsonObject();
                if (p.has("variants")) {
                    for (JsonElement ve : p.getAsJsonArray("variants")) {
                        JsonObject v = ve.getAsJsonObject();
                        if (kw.equalsIgnoreCase(str(v, "opt_in_keyword"))) {
                            JsonObject grant = v.has("_grant") ? v.getAsJsonObject("_grant") : p.getAsJsonObject("_grant");
                            return subscribe(s, grant, str(v, "display_name"), str(p, "description"), dbl(v, "price"), num(p, "duration"), null);
                        }
                    }
                }
                if (optInMatches(str(p, "opt_in_keyword"), kw)) {
                    return subscribe(s, p.getAsJsonObject("_grant"), str(p, "display_name"), str(p, "description"), dbl(p, "price"), num(p, "duration"), null);
                }
            }
        }
        return "Invalid keyword: " + kw + ".";
    }

    /** Exact keyword, or one with <AREA_KEYWORD> replaced by a known area keyword. */
    private boolean optInMatches(String optIn, String kw) {
        if (optIn == null || !optIn.contains("<AREA_KEYWORD>")) {
            return kw.equalsIgnoreCase(optIn);
        }
        for (JsonElement a : data.getAsJsonArray("duo_areas")) {
            if (kw.equalsIgnoreCase(optIn.replace("<AREA_KEYWORD>", str(a.getAsJsonObject(), "area_keyword")))) {
                return true;
            }
        }
        return false;
    }

    /** Charges the price (prepaid balance, or postpaid unbilled) and adds the grant as an active promo. */
    private String subscribe(JsonObject s, JsonObject grant, String name, String description, double price, int days, String optOut) {
        if (grant == null) {
            return name + " is not available.";
        }
        JsonArray active = activePromos(s);
        String out = grant.has("opt_out_keyword") ? str(grant, "opt_out_keyword") : optOut;
        if (out != null && findByOptOut(active, out) != null) {
            return "You are already subscribed to " + name + ".";
        }
        boolean prepaid = !"POSTPAID".equals(str(s, "plan_type"));
        if (prepaid && dbl(s, "prepaid_balance") < price) {
            return "Insufficient balance to register to " + name + ".";
        }
        if (prepaid) {
            s.addProperty("prepaid_balance", money(dbl(s, "prepaid_balance") - price));
        } else {
            JsonObject unbilled = s.getAsJsonObject("unbilled");
            unbilled.addProperty("others", money(dbl(unbilled, "others") + price));
        }
        if (grant.has("refresh")) {
            for (JsonElement e : active) {
                if (str(grant, "refresh").equalsIgnoreCase(str(e.getAsJsonObject(), "flag"))) {
                    e.getAsJsonObject().addProperty("utilized_quota", 0);
                }
            }
            return QUEUED + " " + name + " has been applied.";
        }
        JsonObject p = new JsonObject();
        p.addProperty("display_name", name);
        p.addProperty("description", description);
        copy(grant, p, "flag", "promo_type", "uom", "max_quota", "multiplier");
        p.addProperty("utilized_quota", 0);
        if (out != null) {
            p.addProperty("opt_out_keyword", out);
        }
        p.addProperty("expiry_date", Instant.now().plus(days, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        active.add(p);
        return QUEUED + " You are now registered to " + name + ".";
    }

    private static JsonObject findByOptOut(JsonArray active, String optOut) {
        for (JsonElement e : active) {
            if (optOut != null && optOut.equalsIgnoreCase(str(e.getAsJsonObject(), "opt_out_keyword"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Exactly one case key; the form is that object, or its one nested object (e.g. report_spam.fill_form). */
    private JsonObject emailRequest(String device, JsonObject req) {
        List<String> keys = new ArrayList<>();
        for (String k : req.keySet()) {
            if (!req.get(k).isJsonNull()) {
                keys.add(k);
            }
        }
        if (keys.size() != 1 || !CASE_KEYS.contains(keys.get(0)) || !req.get(keys.get(0)).isJsonObject()) {
            throw new Fail(400, "Exactly one known request kind is expected, got " + keys + ".");
        }
        String key = keys.get(0);
        JsonObject form = req.getAsJsonObject(key);
        if (!form.has("request")) {
            List<String> inner = new ArrayList<>();
            for (String k : form.keySet()) {
                if (form.get(k).isJsonObject()) {
                    inner.add(k);
                }
            }
            if (inner.size() != 1) {
                throw new Fail(400, "Exactly one " + key + " form is expected, got " + inner + ".");
            }
            form = form.getAsJsonObject(inner.get(0));
        }
        inScope(device, str(form, "msisdn"));
        if (empty(str(form, "email")) || empty(str(form, "request"))) {
            throw new Fail(400, "email and request are required.");
        }
        String fileUrl = str(form, "file_url");
        if (!empty(fileUrl) && uploads.values().stream().noneMatch(u -> u.resultUrl.equals(fileUrl))) {
            throw new Fail(400, "Unknown file_url: " + fileUrl);
        }
        String caseId = "CASE-" + (100001 + cases.size());
        JsonObject stored = new JsonObject();
        stored.addProperty("case_key", key);
        stored.addProperty("case_id", caseId);
        stored.add("request", req.deepCopy());
        cases.add(stored);
        JsonObject res = new JsonObject();
        if (key.equals("contact_form") || key.equals("request_contract_information")) {
            JsonArray accepted = new JsonArray();
            accepted.add(str(form, "email"));
            res.add("accepted", accepted);
            return results("ses_create_case", res);
        }
        res.addProperty("case_id", caseId);
        return results("create_case", res);
    }

    private JsonObject resetPin(JsonObject s, JsonObject req) {
        JsonObject block = req.has("pin_reset") && req.get("pin_reset").isJsonObject() ? req.getAsJsonObject("pin_reset") : new JsonObject();
        String email = str(block, "email_address");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "A valid pin_reset.email_address is required.");
        }
        String pin = String.format("%04d", random.nextInt(10000));
        s.addProperty("pin", pin);
        send(email, pin, "Mail");
        JsonObject res = new JsonObject();
        res.addProperty("pin", pin);
        return results("pin_reset", res);
    }

    private JsonObject deviceInfo(String device, JsonObject req) {
        JsonObject info = req.has("device_info") && req.get("device_info").isJsonObject() ? req.getAsJsonObject("device_info") : null;
        if (info == null || empty(str(info, "device_id")) || empty(str(info, "mobile_number"))) {
            throw new Fail(400, "device_info with mobile_number and device_id is required.");
        }
        inScope(device, str(info, "mobile_number"));
        deviceInfos.put(str(info, "mobile_number") + "|" + str(info, "device_id"), info.deepCopy());
        return results("device_info", info);
    }

    // ---- Uploads ----

    /** Body {msisdn, contentType, image: base64, filename}, parsed as JSON whatever its Content-Type says. */
    private JsonObject fileUpload(String device, JsonObject req, String base) {
        inScope(device, str(req, "msisdn"));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(str(req, "image") == null ? "" : str(req, "image"));
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "image is not base64.");
        }
        if (image.length == 0) {
            throw new Fail(400, "image is required.");
        }
        Upload u = new Upload();
        u.id = hex(8);
        u.key = hex(8);
        u.resultUrl = base + "/files/" + u.id + ".png";
        uploads.put(u.id, u);
        JsonObject res = new JsonObject();
        res.addProperty("onetime_upload_url", base + "/uploads/" + u.id + "?key=" + u.key);
        res.addProperty("result_url", u.resultUrl);
        return res;
    }

    private Reply putUpload(String id, String key, byte[] body) {
        Upload u = uploads.get(id);
        if (u == null || !u.key.equals(key) || u.stored != null) {
            throw new Fail(403, "Upload URL unknown or already used.");
        }
        u.stored = body;
        return new Reply(200, "text/plain", new byte[0]);
    }

    // ---- Content ----

    private Reply content(String function, Map<String, String> q, String base) {
        String key = CONTENT.get(function);
        if (key == null) {
            throw new Fail(404, "Unknown content: " + function);
        }
        String brand = q.getOrDefault("brand", ""), planType = q.getOrDefault("plan_type", ""),
                countryId = q.getOrDefault("roaming_country_id", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            if (!isActive(item)
                    || key.equals("promo_groups") && !brand.isEmpty() && !brandMatches(item, brand)
                    || key.equals("roaming_countries") && !planType.isEmpty() && !planType.equalsIgnoreCase(str(item, "plan_type"))
                    || key.equals("roaming_promos") && !countryId.isEmpty() && !countryId.equals(str(item, "roaming_country_id"))) {
                continue;
            }
            out.add(publicCopy(item, base));
        }
        return ok(results(key, out), out.size());
    }

    private static boolean brandMatches(JsonObject group, String brand) {
        JsonElement b = group.get("_brand");
        if (b == null) {
            return true;
        }
        if (b.isJsonArray()) {
            for (JsonElement x : b.getAsJsonArray()) {
                if (x.getAsString().equalsIgnoreCase(brand)) {
                    return true;
                }
            }
            return false;
        }
        return b.getAsString().equalsIgnoreCase(brand);
    }

    private static boolean isActive(JsonObject item) {
        return !item.has("is_active") || item.get("is_active").getAsBoolean();
    }

    /** Without "_" keys (nested too), and with {base} replaced. */
    private static JsonElement publicCopy(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().stream().filter(x -> !x.getKey().startsWith("_"))
                    .forEach(x -> o.add(x.getKey(), publicCopy(x.getValue(), base)));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(publicCopy(x, base)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{base}")) {
            return new JsonPrimitive(e.getAsString().replace("{base}", base));
        }
        return e.deepCopy();
    }

    /** The backend's dates carry milliseconds: the app's parseDateString reads only that ISO form. */
    private static final DateTimeFormatter ISO_MILLIS =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** Seed strings "{now+Nd}" become ISO instants N days from now. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> x.setValue(resolveDates(x.getValue())));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = NOW.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(ISO_MILLIS.format(Instant.now().plus(Long.parseLong(m.group(1)), ChronoUnit.DAYS)));
            }
        }
        return e;
    }

    // ---- Helpers ----

    private void failIfInjected(String path) {
        for (Object[] f : failures) {
            if (path.contains((String) f[0]) && (int) f[1] > 0) {
                f[1] = (int) f[1] - 1;
                throw new Fail(500, "Injected failure.");
            }
        }
    }

    private void send(String to, String text, String kind) {
        outbox.add(new String[]{to, text});
        System.out.println(kind + " to " + to + ": " + text);
    }

    private String lastMessage(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(to)) {
                return outbox.get(i)[1];
            }
        }
        return null;
    }

    private static String[] match(String method, String path, String wantMethod, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!method.equals(wantMethod) || !m.matches()) {
            return null;
        }
        String[] g = new String[m.groupCount() + 1];
        for (int i = 0; i < g.length; i++) {
            g[i] = m.group(i);
        }
        return g;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // falls through to the 400 below
        }
        throw new Fail(400, "The body is not a JSON object.");
    }

    private static JsonObject results(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static Reply ok(JsonObject results, int count) {
        JsonObject meta = new JsonObject();
        meta.addProperty("timestamp", Instant.now().toString());
        meta.addProperty("count", count);
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("results", results);
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", Instant.now().toString());
        o.addProperty("developer_error_message", message);
        o.addProperty("error_code", status);
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k).deepCopy());
            }
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
