/*
 * Stand-in for the support SDK's servers (com.melvinia.beacon), for local runs and tests: its docs host (the
 * beacon's config, agents and article suggestions under /v1/) and its API (customers, push tokens, docs search and
 * articles with their ratings, conversations with their threads, attachments, live chats under /api/v1/), on 127.0.0.1.
 * A chat's agent is played through agent(action, text) or POST /agent/<message|typing|end> (the text as the body): each
 * action is stored as the chat's event and told to the app through the realtime stand-in (realtime) on the channel
 * private-chat-<chatId> ("chat-event", "agent-typing" with the event's id, "chat-ended"). State is
 * in memory, loaded from a seed file (stubs/api/beacon-seed.json). Requests name the beacon by id; the customer is
 * named by the header "Authorization: Beacon Email=<email>,Signature=<hex HMAC-SHA256(secret, email)>" (the
 * signature the main API's /user-info hands out as beaconSignature) or "...,DeviceId=<id>" for an unsigned visitor.
 *
 * Run:  java -cp <classes>:<gson.jar> stubs.api.BeaconStub [port|0] [beacon-seed.json]
 * Test: BeaconStub stub = BeaconStub.start(0, Path.of("stubs/api/beacon-seed.json")); stub.docsUrl(); stub.apiUrl();
 */
package stubs.api;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BeaconStub {
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject seed;
    final String beaconId, secret;
    /** Customers by email, articles by id, conversations by id (each with its "threads"). */
    public final Map<String, JsonObject> customers = new LinkedHashMap<>(), articles = new LinkedHashMap<>(),
            conversations = new LinkedHashMap<>();
    /** Ratings given to articles: {articleId, rating, deviceId}. */
    public final List<JsonObject> ratings = new ArrayList<>();
    /** Push tokens by device id; devices subscribed to each conversation. */
    public final Map<String, String> pushTokens = new LinkedHashMap<>();
    public final Map<String, List<String>> subscribers = new HashMap<>();
    /** Live chats by id: {id, email, customer, agent, status, events, rating}. */
    public final Map<String, JsonObject> chats = new LinkedHashMap<>();
    /** The realtime stand-in that tells the app of a chat's events; set by whoever starts both. */
    public RealtimeStub realtime;
    /** Uploaded files by id. */
    public final Map<String, Attachment> attachments = new LinkedHashMap<>();
    /** One line per request served, as printed. */
    public final List<String> log = new ArrayList<>();
    long lastId = 1000;
    private HttpServer server;
    private ExecutorService executor;

    public record Attachment(String id, String filename, String mimeType, byte[] bytes) {}

    record Answer(int status, Object body, Map<String, String> headers) {}

    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    BeaconStub(JsonObject seed) {
        this.seed = seed;
        beaconId = seed.get("beaconId").getAsString();
        secret = seed.get("secret").getAsString();
        for (JsonElement e : seed.getAsJsonArray("customers")) customers.put(e.getAsJsonObject().get("email").getAsString(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("articles")) articles.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("conversations")) conversations.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
    }

    public static BeaconStub start(int port, Path seed) throws IOException {
        BeaconStub stub = new BeaconStub(JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        stub.executor = Executors.newCachedThreadPool(task -> {
            java.lang.Thread t = new java.lang.Thread(task, "beacon-stub");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::serve);
        stub.server.start();
        return stub;
    }

    /** The docs host's base (the SDK appends "<beaconId>", "<beaconId>/agents", ...). */
    public String docsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    /** The SDK API's base (paths relative to it). */
    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }

    /** The state as JSON (attachments' bytes in Base64), for a test that runs in another class loader. */
    public synchronized String stateJson() {
        Map<String, Object> files = new LinkedHashMap<>();
        attachments.forEach((id, a) -> files.put(id, Map.of("filename", a.filename(), "mimeType", a.mimeType(),
                "data", java.util.Base64.getEncoder().encodeToString(a.bytes()))));
        return gson.toJson(Map.of("customers", customers, "conversations", conversations, "ratings", ratings,
                "pushTokens", pushTokens, "attachments", files, "chats", chats));
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BeaconStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Path.of(args.length > 1 ? args[1] : "stubs/api/beacon-seed.json"));
        System.out.println("Beacon stand-in: docs " + stub.docsUrl() + " api " + stub.apiUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT), path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Answer answer;
        String who = "nobody";
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                who = customer(auth, false);
                answer = route(exchange, method, path, query(rawQuery), body, auth);
            }
        } catch (HttpError e) {
            answer = new Answer(e.status, Map.of("error", e.getMessage()), Map.of());
        } catch (RuntimeException e) {
            answer = new Answer(400, Map.of("error", String.valueOf(e)), Map.of());
        }
        byte[] out = new byte[0];
        String type = "application/json; charset=utf-8";
        if (answer.body() instanceof Attachment a) {
            out = a.bytes();
            type = a.mimeType();
        } else if (answer.body() != null) {
            out = gson.toJson(answer.body()).getBytes(StandardCharsets.UTF_8);
        }
        String line = "[beacon " + LocalTime.now().truncatedTo(ChronoUnit.SECONDS) + "] " + method + " " + path
                + (rawQuery == null ? "" : "?" + rawQuery) + " by " + who + " -> " + answer.status();
        System.out.println(line);
        synchronized (this) {
            log.add(line);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        answer.headers().forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(answer.status(), out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Answer route(HttpExchange ex, String method, String path, Map<String, String> q, byte[] body, String auth) {
        Matcher m;
        if ((m = match("/v1/([^/]+)(/agents|/docs/suggestions)?", path)).matches() && method.equals("GET")) {
            beacon(m.group(1));
            if (m.group(2) == null) return ok(seed.getAsJsonObject("config"));
            if (m.group(2).equals("/agents")) return ok(Map.of("items", seed.getAsJsonArray("agents")));
            List<JsonObject> popular = new ArrayList<>();
            for (JsonObject a : articles.values()) if (a.has("popular") && a.get("popular").getAsBoolean()) popular.add(preview(a));
            return ok(Map.of("items", popular));
        }
        if ((m = match("/agent/(message|typing|end)", path)).matches() && method.equals("POST")) {
            agent(m.group(1), new String(body, StandardCharsets.UTF_8));
            return new Answer(204, null, Map.of());
        }
        if (!(m = match("/api/v1/([^/]+)/(.*)", path)).matches()) throw new HttpError(404, "No such route");
        beacon(m.group(1));
        String rest = m.group(2);
        Matcher r;
        if ((r = match("docs/search", rest)).matches() && method.equals("GET")) return search(q.getOrDefault("query", ""), Integer.parseInt(q.getOrDefault("page", "1")));
        if ((r = match("docs/articles/([^/]+)", rest)).matches() && method.equals("GET")) return ok(details(article(r.group(1))));
        if ((r = match("docs/articles/([^/]+)/feedback", rest)).matches() && method.equals("POST")) {
            article(r.group(1));
            JsonObject rating = json(body);
            rating.addProperty("articleId", r.group(1));
            rating.addProperty("deviceId", q.get("deviceId"));
            ratings.add(rating);
            return new Answer(204, null, Map.of());
        }
        if ((r = match("mobile-apps/([^/]+)/push-tokens/([^/]+)", rest)).matches() && method.equals("PUT")) {
            pushTokens.put(r.group(2), json(body).get("token").getAsString());
            return new Answer(204, null, Map.of());
        }
        if (rest.equals("attachments") && method.equals("POST")) {
            customer(auth, true);
            Attachment a = multipartFile(ex.getRequestHeaders().getFirst("Content-Type"), body);
            attachments.put(a.id(), a);
            return new Answer(201, null, Map.of("Resource-Id", a.id()));
        }
        if ((r = match("attachments/([^/]+)/[^/]+", rest)).matches() && method.equals("GET")) {
            Attachment a = attachments.get(r.group(1));
            if (a == null) throw new HttpError(404, "No such attachment");
            return ok(a);
        }
        String email = customer(auth, true).replaceFirst(" \\(.*\\)$", "");
        if (rest.equals("customers") && method.equals("PUT")) {
            JsonObject c = json(body);
            c.addProperty("email", email);
            customers.put(email, c);
            return ok(Map.of("status", "identified"));
        }
        if (rest.equals("conversations/count") && method.equals("GET")) return ok(Map.of("count", mine(email).size()));
        if (rest.equals("conversations") && method.equals("GET")) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : mine(email)) items.add(conversationPreview(c));
            return ok(Map.of("page", 1, "pages", 1, "count", items.size(), "items", items));
        }
        if (rest.equals("conversations") && method.equals("POST")) {
            JsonObject b = json(body);
            String text = str(b, "text");
            if (text == null || text.isBlank()) throw new HttpError(400, "A message is required");
            JsonObject c = new JsonObject();
            String id = String.valueOf(++lastId);
            c.addProperty("id", id);
            c.addProperty("email", email);
            c.addProperty("subject", str(b, "subject") == null || str(b, "subject").isBlank() ? text : str(b, "subject"));
            c.addProperty("status", "active");
            c.add("sessionAttributes", b.get("sessionAttributes"));
            c.add("threads", new JsonArray());
            c.get("threads").getAsJsonArray().add(thread(customerName(email, b), "customer", text, b.getAsJsonArray("attachments")));
            conversations.put(id, c);
            return new Answer(201, null, Map.of("Resource-ID", id));
        }
        if ((r = match("conversations/([^/]+)", rest)).matches() && method.equals("GET")) {
            JsonObject c = conversation(r.group(1), email).deepCopy();
            JsonArray threads = new JsonArray();
            for (JsonElement t : c.getAsJsonArray("threads")) threads.add(withFiles(t.getAsJsonObject()));
            c.add("threads", threads);
            return ok(c);
        }
        if ((r = match("conversations/([^/]+)/threads", rest)).matches() && method.equals("POST")) {
            JsonObject c = conversation(r.group(1), email), b = json(body);
            if (str(b, "text") == null || str(b, "text").isBlank()) throw new HttpError(400, "A reply is required");
            c.getAsJsonArray("threads").add(thread(customerName(email, null), "customer", str(b, "text"), b.getAsJsonArray("attachments")));
            return new Answer(201, null, Map.of());
        }
        if ((r = match("conversations/([^/]+)/threads/([^/]+)/read", rest)).matches() && method.equals("PUT")) {
            for (JsonElement t : conversation(r.group(1), email).getAsJsonArray("threads")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(r.group(2))) t.getAsJsonObject().addProperty("read", true);
            }
            return new Answer(204, null, Map.of());
        }
        if ((r = match("conversations/([^/]+)/mobile-subscriber", rest)).matches() && method.equals("PUT")) {
            conversation(r.group(1), email);
            subscribers.computeIfAbsent(r.group(1), k -> new ArrayList<>()).add(json(body).get("deviceId").getAsString());
            return new Answer(204, null, Map.of());
        }
        if (rest.equals("chats") && method.equals("POST")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", "chat-" + (++lastId));
            c.addProperty("email", email);
            c.add("customer", user(Math.abs((long) email.hashCode()), "customer", customerName(email, body.length == 0 ? null : json(body))));
            c.addProperty("status", "active");
            c.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            c.add("events", new JsonArray());
            chats.put(c.get("id").getAsString(), c);
            return new Answer(201, envelope(c), Map.of());
        }
        if ((r = match("chats/([^/]+)", rest)).matches() && method.equals("GET")) return ok(envelope(chat(r.group(1), email)));
        if ((r = match("chats/([^/]+)/events/([^/]+)", rest)).matches() && method.equals("GET")) {
            for (JsonElement e : chat(r.group(1), email).getAsJsonArray("events")) if (str(e.getAsJsonObject(), "id").equals(r.group(2))) return ok(e);
            throw new HttpError(404, "No such event");
        }
        if ((r = match("chats/([^/]+)/events", rest)).matches() && method.equals("POST")) {
            JsonObject c = chat(r.group(1), email), b = json(body);
            if (!"active".equals(str(c, "status"))) throw new HttpError(409, "The chat has ended");
            if (str(b, "content") == null || str(b, "content").isBlank()) throw new HttpError(400, "A message is required");
            return new Answer(201, event(c, "message", str(b, "content"), c.getAsJsonObject("customer")), Map.of());
        }
        if ((r = match("chats/([^/]+)/end", rest)).matches() && method.equals("POST")) {
            chat(r.group(1), email).addProperty("status", "ended");
            return new Answer(204, null, Map.of());
        }
        if ((r = match("chats/([^/]+)/rating", rest)).matches() && method.equals("POST")) {
            chat(r.group(1), email).add("rating", json(body));
            return new Answer(204, null, Map.of());
        }
        if ((r = match("chats/([^/]+)/realtime-auth", rest)).matches() && method.equals("POST")) {
            chat(r.group(1), email);
            Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
            if (!("private-chat-" + r.group(1)).equals(form.get("channel_name"))) throw new HttpError(403, "Not this chat's channel");
            return ok(Map.of("auth", realtime.auth(form.get("socket_id"), form.get("channel_name"))));
        }
        throw new HttpError(404, "No such route");
    }

    // ---- chats ----

    /** Plays the agent on the latest chat: "message" (text), "typing" or "end", told to the app through the realtime stand-in. */
    public synchronized void agent(String action, String text) {
        if (chats.isEmpty()) throw new HttpError(404, "No chat");
        JsonObject c = new ArrayList<>(chats.values()).get(chats.size() - 1);
        String channel = "private-chat-" + str(c, "id");
        if (action.equals("end")) {
            c.addProperty("status", "ended");
            realtime.trigger(channel, "chat-ended", Map.of("chatId", str(c, "id")));
            return;
        }
        if (!c.has("agent")) {
            JsonObject a = seed.getAsJsonArray("agents").get(0).getAsJsonObject();
            c.add("agent", user(a.get("id").getAsLong(), "agent", str(a, "name")));
        }
        JsonObject e = event(c, action.equals("typing") ? "isTypingMessage" : "message", action.equals("typing") ? "" : text, c.getAsJsonObject("agent"));
        realtime.trigger(channel, action.equals("typing") ? "agent-typing" : "chat-event", Map.of("id", str(e, "id")));
    }

    private JsonObject chat(String id, String email) {
        JsonObject c = chats.get(id);
        if (c == null || !email.equalsIgnoreCase(str(c, "email"))) throw new HttpError(404, "No such chat");
        return c;
    }

    private JsonObject envelope(JsonObject c) {
        JsonObject e = c.deepCopy();
        e.remove("events");
        e.remove("email");
        return e;
    }

    private JsonObject event(JsonObject chat, String type, String content, JsonObject user) {
        JsonObject e = new JsonObject();
        e.addProperty("id", String.valueOf(++lastId));
        e.addProperty("type", type);
        e.addProperty("content", content);
        e.add("user", user);
        e.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        chat.getAsJsonArray("events").add(e);
        return e;
    }

    private static JsonObject user(long id, String type, String name) {
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("type", type);
        u.addProperty("displayName", name);
        u.addProperty("initials", Arrays.stream(name.split("\\s+")).map(w -> w.substring(0, 1)).reduce("", String::concat));
        return u;
    }

    // ---- docs ----

    /** Articles whose name or text holds every word of the query (case-insensitive), in seed order. */
    private Answer search(String query, int page) {
        List<String> words = Arrays.stream(query.toLowerCase(Locale.ROOT).split("\\W+")).filter(w -> !w.isEmpty()).toList();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            String text = (str(a, "name") + " " + str(a, "text").replaceAll("<[^>]*>", " ")).toLowerCase(Locale.ROOT);
            if (!words.isEmpty() && words.stream().allMatch(text::contains)) found.add(preview(a));
        }
        return ok(Map.of("page", page, "pages", 1, "count", found.size(), "items", page == 1 ? found : List.of()));
    }

    private JsonObject preview(JsonObject a) {
        JsonObject p = new JsonObject();
        p.addProperty("id", str(a, "id"));
        p.addProperty("name", str(a, "name"));
        p.addProperty("url", "https://docs.pinecrest.example/article/" + str(a, "id"));
        String text = str(a, "text").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        p.addProperty("preview", text.length() > 120 ? text.substring(0, 120) : text);
        return p;
    }

    private JsonObject details(JsonObject a) {
        JsonObject d = preview(a);
        d.addProperty("text", str(a, "text"));
        JsonArray categories = new JsonArray(), related = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            for (JsonElement id : a.getAsJsonArray("categories")) {
                if (c.getAsJsonObject().get("id").equals(id)) categories.add(c);
            }
        }
        for (JsonObject other : articles.values()) {
            if (other != a && other.getAsJsonArray("categories").asList().stream().anyMatch(a.getAsJsonArray("categories").asList()::contains)) {
                related.add(preview(other));
            }
        }
        d.add("categories", categories);
        d.add("related", related);
        return d;
    }

    private JsonObject article(String id) {
        JsonObject a = articles.get(id);
        if (a == null) throw new HttpError(404, "No such article");
        return a;
    }

    // ---- conversations ----

    private List<JsonObject> mine(String email) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : conversations.values()) if (email.equalsIgnoreCase(str(c, "email"))) list.add(0, c);
        return list;
    }

    private JsonObject conversation(String id, String email) {
        JsonObject c = conversations.get(id);
        if (c == null || !email.equalsIgnoreCase(str(c, "email"))) throw new HttpError(404, "No such conversation");
        return c;
    }

    private JsonObject conversationPreview(JsonObject c) {
        JsonObject p = new JsonObject();
        JsonArray threads = c.getAsJsonArray("threads");
        JsonObject last = threads.get(threads.size() - 1).getAsJsonObject();
        p.addProperty("id", str(c, "id"));
        p.addProperty("subject", str(c, "subject"));
        p.addProperty("preview", str(last, "text"));
        p.addProperty("threadCount", threads.size());
        p.addProperty("updatedAt", str(last, "createdAt"));
        return p;
    }

    private JsonObject thread(String author, String type, String text, JsonArray attachmentIds) {
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(++lastId));
        t.addProperty("type", type);
        t.addProperty("author", author);
        t.addProperty("text", text);
        t.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        JsonArray ids = new JsonArray();
        if (attachmentIds != null) {
            for (JsonElement id : attachmentIds) {
                if (!attachments.containsKey(id.getAsString())) throw new HttpError(400, "Unknown attachment " + id.getAsString());
                ids.add(id);
            }
        }
        t.add("attachmentIds", ids);
        return t;
    }

    /** A thread as served: its attachments with name, type, size and download URL. */
    private JsonObject withFiles(JsonObject t) {
        JsonArray files = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("attachmentIds")) {
            Attachment a = attachments.get(id.getAsString());
            JsonObject f = new JsonObject();
            f.addProperty("id", a.id());
            f.addProperty("filename", a.filename());
            f.addProperty("mimeType", a.mimeType());
            f.addProperty("size", a.bytes().length);
            f.addProperty("url", apiUrl() + beaconId + "/attachments/" + a.id() + "/" + a.filename());
            files.add(f);
        }
        JsonObject out = t.deepCopy();
        out.remove("attachmentIds");
        out.add("attachments", files);
        return out;
    }

    private String customerName(String email, JsonObject body) {
        JsonObject c = customers.get(email);
        if (body != null && str(body, "name") != null && !str(body, "name").isBlank()) return str(body, "name");
        return c != null && str(c, "name") != null ? str(c, "name") : email;
    }

    // ---- requests ----

    private void beacon(String id) {
        if (!beaconId.equals(id)) throw new HttpError(404, "No such beacon: " + id);
    }

    /** The customer's email from the Beacon Authorization header, with how it was vouched for; a wrong signature is refused. */
    private String customer(String auth, boolean required) {
        Matcher m = auth == null ? null : Pattern.compile("Beacon Email=([^,]*),(Signature|DeviceId)=(.*)").matcher(auth);
        if (m == null || !m.matches() || m.group(1).isEmpty()) {
            if (required) throw new HttpError(401, "A Beacon Authorization header with the customer's email is required");
            return "nobody";
        }
        if (m.group(2).equals("Signature") && !m.group(3).equals(sign(m.group(1)))) {
            if (required) throw new HttpError(401, "Bad signature for " + m.group(1));
            return "nobody (bad signature)";
        }
        return m.group(1) + (m.group(2).equals("Signature") ? " (signed)" : " (visitor)");
    }

    private String sign(String email) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return java.util.HexFormat.of().formatHex(mac.doFinal(email.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The part named "file" of a multipart/form-data body. */
    private Attachment multipartFile(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) throw new HttpError(400, "A multipart body is required");
        byte[] boundary = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(sep))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String headers = part.substring(0, end);
            Matcher name = Pattern.compile("name=\"file\"(?:; filename=\"([^\"]*)\")?").matcher(headers);
            if (!name.find()) continue;
            Matcher type = Pattern.compile("(?i)Content-Type: *([^\r\n]+)").matcher(headers);
            String content = part.substring(end + 4, part.length() - 2); // the part's data ends with \r\n
            return new Attachment(String.valueOf(++lastId), name.group(1) == null ? "file" : name.group(1),
                    type.find() ? type.group(1).trim() : "application/octet-stream", content.getBytes(StandardCharsets.ISO_8859_1));
        }
        throw new HttpError(400, "No part named file");
    }

    private static Matcher match(String regex, String s) {
        return Pattern.compile(regex).matcher(s);
    }

    private static Answer ok(Object body) {
        return new Answer(200, body, Map.of());
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
