/*
 * Stand-in for the app's REST API, for local runs and tests. A small HTTP server on 127.0.0.1 that serves the
 * routes the app's Retrofit interfaces (com.melvinia.api.rest, net.melvinia.android.api) call, answering each
 * from its in-memory State (loaded from a seed file) and the request. Every request must carry the X-Mobile-*
 * headers signed the way app/net/RequestSigner.kt and crypto/signing/* sign them: Base64 (no padding) of
 * HMAC-SHA256(session key, "<encoded path>\n<METHOD>\n<name:v1,v2\n per sorted query name><device id>\n<timestamp>").
 * Before sign-in the app signs with its built-in default key; login issues a key with a ttl per device.
 *
 * Run:  java -cp <classes>:<gson.jar> stubs.api.ApiStub [port|0] [seed.json]
 * Test: ApiStub stub = ApiStub.start(0, Path.of("stubs/api/seed.json")); stub.baseUrl(); ... stub.stop();
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ApiStub {
    /** The key the app signs with while nobody is signed in (app/session3/SessionStore.kt). */
    static final String DEFAULT_KEY = "i7nAmKPHg8Lthu+K5+u6wwKoGYrl19JYg1CUhkQG794=";
    static final long ANYONE = 1;
    /** Route levels: signed with the default key, signed by a session, or a session allowed to use the inbox. */
    static final int OPEN = -1, PUBLIC = 0, SESSION = 1, APP = 2;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final State state;
    /** Messages the stand-in would have sent (the SMS codes of two-factor challenges). */
    public final List<String> outbox = new ArrayList<>();
    /** One line per request served, as printed. */
    public final List<String> log = new ArrayList<>();
    final Map<String, Device> devices = new HashMap<>();
    final Map<Long, Challenge> challenges = new HashMap<>();
    final Map<Long, byte[]> files = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final List<Route> routes = new ArrayList<>();
    final Inbox inbox;
    long lastId;
    private HttpServer server;
    private ExecutorService executor;

    static final class Device {
        long userId;
        String name, platform, pushToken;
        final List<Key> keys = new ArrayList<>();
    }

    record Key(String key, long expiresAt) {}

    static final class Challenge {
        long id, userId;
        String type, code;
        boolean backup;
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    record Route(String method, Pattern path, int level, Handler handler) {}

    /** A non-JSON answer (attachment bytes). */
    record Raw(String contentType, byte[] bytes) {}

    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Map<String, Object> body;

        HttpError(int status, String message, Object... extra) {
            super(message);
            this.status = status;
            this.body = m("code", status, "message", message);
            body.putAll(m(extra));
        }
    }

    final class Req {
        final HttpExchange exchange;
        final String method, path;
        final TreeMap<String, List<String>> query;
        final byte[] body;
        Matcher match;
        Device device;
        State.User user;
        String signer = "nobody (unsigned or bad signature)";
        private JsonObject json;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase();
            path = exchange.getRequestURI().getRawPath();
            query = query(exchange.getRequestURI().getRawQuery());
            body = exchange.getRequestBody().readAllBytes();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        long id(int group) {
            return Long.parseLong(match.group(group));
        }

        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        int q(String name, int fallback) {
            String value = q(name);
            return value == null ? fallback : Integer.parseInt(value);
        }

        JsonObject json() {
            if (json == null) {
                JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e == null || !e.isJsonObject()) throw new HttpError(400, "A JSON object body is required");
                json = e.getAsJsonObject();
            }
            return json;
        }
    }

    ApiStub(State state) {
        this.state = state;
        for (State.Attachment a : state.attachments) {
            files.put(a.id, a.data == null ? new byte[0] : Base64.getDecoder().decode(a.data));
        }
        lastId = Inbox.maxId(state);
        inbox = new Inbox(this);
        add("GET", "/ssoStatus", PUBLIC, this::ssoStatus);
        add("POST", "/login", PUBLIC, this::login);
        add("POST", "/2fa/factor/(primary|backup)/challenges", PUBLIC, this::issueChallenge);
        add("POST", "/(google|sso)-login", PUBLIC, this::tokenLogin);
        add("POST", "/refreshKey", SESSION, r -> newKey(r.device));
        add("POST", "/logout", SESSION, r -> {
            devices.remove(r.header("X-Mobile-Device"));
            return null;
        });
        add("PATCH", "/token", SESSION, r -> {
            r.device.pushToken = Inbox.str(r.json(), "token");
            return null;
        });
        add("GET", "/user-info", SESSION, r -> userInfo(r.user));
        add("POST", "/realtimeAuth", APP, this::realtimeAuth);
        // Huzzah pictures, fetched by the app's image loader without the signed headers.
        add("GET", "/huzzah-images/[^/]+\\.png", OPEN, this::huzzahImage);
        // The seed customers' photos, the same way.
        add("GET", "/customer-photos/\\d+\\.png", OPEN, r -> {
            if (state.customers.stream().noneMatch(c -> c.photoUrl != null && c.photoUrl.endsWith(r.path))) throw new HttpError(404, "No such image");
            return disc(new java.awt.Color(0x2E86AB));
        });
        inbox.routes();
    }

    void add(String method, String path, int level, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), level, handler));
    }

    // ---- start / stop ----

    public static ApiStub start(int port, Path seed) throws IOException {
        State state = new Gson().fromJson(Files.readString(seed), State.class);
        ApiStub stub = new ApiStub(state);
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        stub.executor = Executors.newCachedThreadPool(task -> {
            java.lang.Thread t = new java.lang.Thread(task, "api-stub");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::serve);
        stub.server.start();
        // A seeded photo path is served by the stand-in itself, at its own address.
        state.customers.stream().filter(c -> c.photoUrl != null && c.photoUrl.startsWith("/"))
                .forEach(c -> c.photoUrl = stub.baseUrl() + c.photoUrl.substring(1));
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The root URL the app's Local environment takes (every route path starts at the host root). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The live state; change it inside synchronized (stub) { ... }. */
    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/api/seed.json");
        ApiStub stub = start(port, seed);
        System.out.println("API stand-in listening on " + stub.baseUrl() + " (seed " + seed + ")");
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8", who = "nobody";
        byte[] out = new byte[0];
        try {
            Req r = new Req(exchange);
            Object result;
            synchronized (this) {
                try {
                    result = dispatch(r);
                } finally {
                    who = r.signer;
                }
            }
            if (result instanceof Raw raw) {
                type = raw.contentType();
                out = raw.bytes();
            } else if (result != null) {
                out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            out = gson.toJson(e.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            // A body or query the handler can't read (missing, wrong type, not a number) is the client's fault.
            boolean bad = e instanceof IllegalArgumentException || e instanceof IllegalStateException || e instanceof NullPointerException
                    || e instanceof UnsupportedOperationException || e instanceof com.google.gson.JsonParseException;
            status = bad ? 400 : 500;
            out = gson.toJson(m("code", status, "message", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
            System.out.println("[api] " + e);
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(m("code", 500, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        String query = exchange.getRequestURI().getRawQuery();
        String line = "[api " + LocalTime.now().truncatedTo(ChronoUnit.SECONDS) + "] " + exchange.getRequestMethod()
                + " " + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query) + " signed by "
                + who + " -> " + status;
        System.out.println(line);
        synchronized (this) {
            log.add(line);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    Object dispatch(Req r) throws Exception {
        inbox.tick();
        if (older(r.header("X-Mobile-App-Version"), state.minAppVersion)) {
            throw new HttpError(400, "This version of the app is no longer supported. Please update it.", "requiresUpgrade", true);
        }
        Route route = null;
        boolean pathKnown = false;
        for (Route candidate : routes) {
            Matcher mt = candidate.path().matcher(r.path);
            if (!mt.matches()) continue;
            pathKnown = true;
            if (candidate.method().equals(r.method)) {
                route = candidate;
                r.match = mt;
                break;
            }
        }
        if (route == null) throw new HttpError(pathKnown ? 405 : 404, "No such route: " + r.method + " " + r.path);
        if (route.level() == OPEN) return route.handler().handle(r);
        authenticate(r, route.level());
        if (route.level() > PUBLIC) {
            if (!state.company.paying && !r.path.equals("/logout")) throw paymentRequired(r.user);
            if (route.level() == APP && isLightUser(r.user)) {
                throw new HttpError(403, "Light users can't use the mobile app.", "title", "Not available",
                        "type", "light_user_not_supported", "accountOwnerEmail", owner().email);
            }
        }
        return route.handler().handle(r);
    }

    // ---- signatures and keys ----

    void authenticate(Req r, int level) {
        String deviceId = r.header("X-Mobile-Device"), time = r.header("X-Mobile-Timestamp");
        String signature = r.header("X-Mobile-Signature");
        for (String name : List.of("Device", "Timestamp", "App-Version", "Device-Type", "Device-OS", "Signature")) {
            if (r.header("X-Mobile-" + name) == null) throw new HttpError(401, "The request has no X-Mobile-" + name + " header");
        }
        String data = canonical(r) + deviceId + "\n" + time;
        Device device = devices.get(deviceId);
        Key key = null;
        if (device != null) {
            for (Key k : device.keys) {
                if (same(sign(data, k.key()), signature)) key = k;
            }
        }
        if (key != null && key.expiresAt() > System.currentTimeMillis()) {
            r.device = device;
            r.user = user(device.userId);
            r.signer = r.user.email + "'s session key";
            return;
        }
        if (level == PUBLIC && same(sign(data, DEFAULT_KEY), signature)) {
            r.signer = "the default key";
            return;
        }
        throw new HttpError(401, key != null ? "The session key has expired" : "The signature does not match a session key");
    }

    /** The part of the signed text that comes from the request, as crypto/signing/ApiRequestSigner.kt builds it. */
    static String canonical(Req r) {
        StringBuilder sb = new StringBuilder(r.path).append('\n').append(r.method).append('\n');
        r.query.forEach((name, values) -> sb.append(name).append(':')
                .append(String.join(",", values.stream().sorted().toList())).append('\n'));
        return sb.toString();
    }

    /** Query names and values decoded as OkHttp's HttpUrl does ('+' is a space); names without '=' have no values. */
    static TreeMap<String, List<String>> query(String raw) {
        TreeMap<String, List<String>> q = new TreeMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&", -1)) {
            int eq = part.indexOf('=');
            List<String> values = q.computeIfAbsent(decode(eq < 0 ? part : part.substring(0, eq)), k -> new ArrayList<>());
            if (eq >= 0) values.add(decode(part.substring(eq + 1)));
        }
        return q;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    public static String sign(String data, String key) {
        return Base64.getEncoder().withoutPadding().encodeToString(hmac("HmacSHA256", key.getBytes(StandardCharsets.UTF_8), data));
    }

    static byte[] hmac(String algorithm, byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean same(String a, String b) {
        return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }

    Map<String, Object> newKey(Device device) {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        Key key = new Key(Base64.getEncoder().encodeToString(bytes), System.currentTimeMillis() + state.keyTtlSeconds * 1000);
        device.keys.removeIf(k -> k.expiresAt() <= System.currentTimeMillis());
        device.keys.add(key);
        return m("key", key.key(), "ttlSeconds", state.keyTtlSeconds);
    }

    /** Signs the user in on the request's device: any earlier key of that device stops working. */
    Map<String, Object> signIn(Req r, State.User user, JsonObject body) {
        Device device = devices.computeIfAbsent(r.header("X-Mobile-Device"), k -> new Device());
        device.userId = user.id;
        device.name = Inbox.str(body, "deviceName");
        device.platform = Inbox.str(body, "platform");
        device.keys.clear();
        r.user = user;
        r.signer = "the default key, signing in " + user.email;
        return m("key", newKey(device), "userInfo", userInfo(user));
    }

    // ---- sign-in routes ----

    Object ssoStatus(Req r) {
        State.User user = byEmail(r.q("email"));
        boolean sso = user != null && !"none".equals(state.company.ssoStatus);
        return m("status", sso ? state.company.ssoStatus : "none", "connectionName", sso ? state.company.ssoConnectionName : "");
    }

    State.User checkPassword(JsonObject body) {
        State.User user = byEmail(Inbox.str(body, "username"));
        if (user == null) throw new HttpError(404, "There is no account with this email address.");
        if (!user.password.equals(Inbox.str(body, "password"))) throw new HttpError(403, "The password is incorrect.");
        if ("required".equals(state.company.ssoStatus) && !user.role.equalsIgnoreCase("owner")) {
            throw new HttpError(403, "This company signs in with single sign-on.");
        }
        if (!state.company.paying) throw paymentRequired(user);
        return user;
    }

    Object login(Req r) {
        JsonObject body = r.json();
        State.User user = checkPassword(body);
        String code = Inbox.str(body, "code");
        if (user.twoFactor != null) {
            if (code == null) return m("factorInfo", challenge(user, false));
            checkSecondFactor(user, body, code);
        }
        return signIn(r, user, body);
    }

    Object issueChallenge(Req r) {
        State.User user = checkPassword(r.json());
        if (user.twoFactor == null) throw new HttpError(400, "Two-factor authentication is not turned on for this account.");
        return challenge(user, r.match.group(1).equals("backup"));
    }

    Map<String, Object> challenge(State.User user, boolean backup) {
        State.TwoFactor f = user.twoFactor;
        Challenge c = new Challenge();
        c.id = ++lastId;
        c.userId = user.id;
        c.backup = backup;
        c.type = backup ? "SMS" : f.type;
        if (c.type.equals("SMS")) {
            String phone = backup ? f.backupPhone : f.phone;
            if (phone == null) throw new HttpError(404, "No phone is set up for this code.");
            c.code = String.format("%06d", random.nextInt(1_000_000));
            outbox.add("SMS to " + phone + ": your sign-in code is " + c.code);
            System.out.println("[api] " + outbox.get(outbox.size() - 1));
        }
        challenges.put(c.id, c);
        return factorInfo(c, user);
    }

    Map<String, Object> factorInfo(Challenge c, State.User user) {
        String phone = c.type.equals("SMS") ? (c.backup ? user.twoFactor.backupPhone : user.twoFactor.phone) : "";
        String digits = phone.replaceAll("\\D", "");
        String shown = digits.length() > 4 ? "•••" + digits.substring(digits.length() - 4) : phone;
        return m("type", c.type, "challengeId", c.id, "phoneNumber", shown, "backupPhoneAvailable", user.twoFactor.backupPhone != null);
    }

    void checkSecondFactor(State.User user, JsonObject body, String code) {
        Long backupId = Inbox.lng(body, "backupChallengeId"), challengeId = Inbox.lng(body, "challengeId");
        Challenge c = challenges.get(backupId != null ? backupId : challengeId);
        if (c != null && c.userId != user.id) c = null;
        boolean ok;
        if (backupId == null && user.twoFactor.recoveryCodes.remove(code)) ok = true;
        else if (c != null && c.code != null) ok = c.code.equals(code) && (backupId == null || c.backup);
        else ok = backupId == null && user.twoFactor.type.equals("TOTP") && totpMatches(user.twoFactor.secret, code);
        if (!ok) {
            throw new HttpError(403, "The verification code is incorrect.", "status", "invalid_code",
                    "factorInfo", c == null ? null : factorInfo(c, user));
        }
        if (c != null) challenges.remove(c.id);
    }

    Object tokenLogin(Req r) {
        JsonObject body = r.json();
        String provider = r.match.group(1), token = Inbox.str(body, "token");
        State.IdToken id = state.idTokens.stream()
                .filter(t -> t.provider.equals(provider) && t.token.equals(token)).findFirst().orElse(null);
        if (id == null) throw new HttpError(403, "The sign-in token is not valid.");
        if (provider.equals("sso") && "none".equals(state.company.ssoStatus)) {
            throw new HttpError(403, "Single sign-on is not turned on for this company.");
        }
        State.User user = byEmail(id.email);
        if (user == null) throw new HttpError(404, "There is no account with this email address.");
        if (!state.company.paying) throw paymentRequired(user);
        return signIn(r, user, body);
    }

    // ---- TOTP (RFC 6238: SHA-1, 30 s steps, 6 digits, one step of drift either way) ----

    public static String totp(String base32Secret, long epochMillis) {
        byte[] key = base32(base32Secret);
        long step = epochMillis / 30_000;
        byte[] counter = new byte[8];
        for (int i = 7; i >= 0; i--, step >>= 8) counter[i] = (byte) step;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(counter);
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean totpMatches(String secret, String code) {
        long now = System.currentTimeMillis();
        for (int drift = -1; drift <= 1; drift++) {
            if (totp(secret, now + drift * 30_000L).equals(code)) return true;
        }
        return false;
    }

    static byte[] base32(String s) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char ch : s.toUpperCase().replace("=", "").replace(" ", "").toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(ch);
            bits += 5;
            if (bits >= 8) {
                out.write(buffer >> (bits - 8));
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    // ---- users and special answers ----

    State.User byEmail(String email) {
        return email == null ? null : state.users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    State.User user(long id) {
        return state.users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    State.User owner() {
        return state.users.stream().filter(u -> u.role.equalsIgnoreCase("owner")).findFirst().orElse(state.users.get(0));
    }

    static boolean isLightUser(State.User user) {
        return user.role.equalsIgnoreCase("light user");
    }

    HttpError paymentRequired(State.User user) {
        boolean isOwner = user.role.equalsIgnoreCase("owner");
        return new HttpError(402, "This account is suspended.", "secondaryMessage", isOwner
                ? "Update the billing details on the web to use the account again."
                : "Ask the account owner (" + owner().email + ") to update the billing details.", "owner", isOwner);
    }

    /** True when version is older than minimum, comparing dot-separated numbers ("2025.14" < "2025.20"). */
    static boolean older(String version, String minimum) {
        if (version == null || minimum == null) return false;
        String[] a = version.split("\\."), b = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static long num(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** UserInfoApi and the legacy ApiUserInfo in one object. */
    Map<String, Object> userInfo(State.User u) {
        List<Object> mailboxes = new ArrayList<>();
        for (State.Mailbox mb : state.mailboxes) {
            if (u.mailboxes.contains(mb.id)) mailboxes.add(inbox.mailbox(mb, u));
        }
        String beaconSignature = state.beaconSecret == null ? null
                : java.util.HexFormat.of().formatHex(hmac("HmacSHA256", state.beaconSecret.getBytes(StandardCharsets.UTF_8), u.email));
        return m("id", u.id, "firstName", u.first, "lastName", u.last, "fullName", u.first + " " + u.last, "email", u.email,
                "photoUrl", u.photoUrl, "timezone", u.timezone, "timeFormat", u.timeFormat,
                "autoBcc", u.autoBccEmails == null ? null : m("emails", u.autoBccEmails, "mailboxes", u.mailboxes),
                "beaconSignature", beaconSignature, "userPermissions", u.permissions,
                "twoFactorAuth", m("status", u.twoFactor == null ? "DISABLED" : u.twoFactor.forced ? "FORCED" : "ENABLED"),
                "melvinia", m("company", m("id", state.company.id, "name", state.company.name),
                        "features", state.company.features, "mailboxes", mailboxes, "role", u.role));
    }

    /** A plain placeholder for a seeded huzzah's picture: one solid orange disc on white, 64 px square. */
    Object huzzahImage(Req r) throws IOException {
        if (state.huzzahs.stream().noneMatch(h -> r.path.equals(h.imageUrl))) throw new HttpError(404, "No such image");
        return disc(new java.awt.Color(0xF5A623));
    }

    /** A plain placeholder picture: one solid disc of the given colour on white, 64 px square. */
    static Raw disc(java.awt.Color color) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 64, 64);
        g.setColor(color);
        g.fillOval(8, 8, 48, 48);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return new Raw("image/png", png.toByteArray());
    }

    // ---- realtime ----

    /** Pusher-style channel auth: presence channels of this company's mailboxes the user may open. */
    Object realtimeAuth(Req r) {
        JsonObject body = r.json();
        String socketId = Inbox.str(body, "socketId");
        Map<String, Object> answer = new LinkedHashMap<>();
        Pattern own = Pattern.compile("(presence|private)-" + state.company.id + "\\.v2\\.mailbox\\.(\\d+)(\\..*)?");
        for (String channel : Inbox.strings(body, "channelNames")) {
            Matcher mt = own.matcher(channel);
            if (socketId == null || state.realtimeSecret == null || !mt.matches()
                    || !r.user.mailboxes.contains(Long.parseLong(mt.group(2)))) {
                answer.put(channel, m("status", "403"));
                continue;
            }
            boolean presence = mt.group(1).equals("presence");
            String channelData = presence ? gson.toJson(m("user_id", String.valueOf(r.user.id), "user_info",
                    m("name", r.user.first + " " + r.user.last, "initials", Inbox.initials(r.user.first, r.user.last),
                            "photoUrl", r.user.photoUrl))) : null;
            String signed = socketId + ":" + channel + (presence ? ":" + channelData : "");
            String auth = state.realtimeKey + ":" + java.util.HexFormat.of().formatHex(
                    hmac("HmacSHA256", state.realtimeSecret.getBytes(StandardCharsets.UTF_8), signed));
            answer.put(channel, m("status", "200", "data", m("channel_data", channelData, "auth", auth)));
        }
        return answer;
    }

    /** An ordered map from name/value pairs; Gson leaves out null values. */
    static Map<String, Object> m(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    static String iso(Instant instant) {
        return instant.truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
