/*
 * Stand-in for the realtime (Pusher) server, for local runs and tests. A WebSocket server on 127.0.0.1 (the
 * Java-WebSocket server that pusher-java-client's own WebSocket library carries) speaking the Pusher protocol 7
 * that the app's pusher-java-client uses: ws://host:port/app/<key>, pusher:connection_established with a socket
 * id, ping/pong, pusher:subscribe to public, private- and presence- channels, the private and presence ones
 * authorised by "<key>:<hex HMAC-SHA256(secret, socketId:channel[:channel_data])>" as the API stand-in's
 * POST /realtimeAuth signs them (key and secret from the same seed), presence member lists with
 * member_added/member_removed, client-* events passed on to the channel's other subscribers, and a backend's
 * server events (trigger) and private-channel auth (auth), as the support SDK's stand-in uses them for its chats.
 * The app is pointed at it by the setting melvinia.realtime.url (ws://127.0.0.1:<port>).
 *
 * Run:  java -cp <classes>:<gson.jar>:<Java-WebSocket.jar>:<slf4j-api.jar> stubs.api.RealtimeStub [port|0] [seed.json]
 * Test: RealtimeStub rt = RealtimeStub.start(0, key, secret); rt.url(); ... rt.stop();
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class RealtimeStub extends WebSocketServer {
    private final Gson gson = new Gson();
    private final String key, secret;
    private final SecureRandom random = new SecureRandom();
    private final CountDownLatch started = new CountDownLatch(1);
    /** Subscribers of each channel: socket id to the presence member (user id, info), or null elsewhere. */
    private final Map<String, Map<String, Member>> channels = new LinkedHashMap<>();
    /** One line per event handled, as printed; read it inside synchronized (log). */
    public final List<String> log = new ArrayList<>();
    /** Guards the channels; the server's own monitor is held while it stops. */
    private final Object lock = new Object();

    record Member(String userId, JsonElement info) {}

    /** What each connection carries: its socket id. */
    record Socket(String id) {}

    private RealtimeStub(int port, String key, String secret) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.key = key;
        this.secret = secret;
        setReuseAddr(true);
    }

    public static RealtimeStub start(int port, String key, String secret) throws InterruptedException {
        RealtimeStub stub = new RealtimeStub(port, key, secret);
        stub.start();
        stub.started.await();
        return stub;
    }

    /** The address the setting melvinia.realtime.url takes. */
    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/api/seed.json");
        State state = new Gson().fromJson(Files.readString(seed), State.class);
        RealtimeStub stub = start(port, state.realtimeKey, state.realtimeSecret);
        System.out.println("Realtime stand-in listening on " + stub.url() + " (app key " + state.realtimeKey + ")");
    }

    private void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("realtime: " + line);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = conn.getResourceDescriptor();
        if (!path.startsWith("/app/" + key + "?") && !path.equals("/app/" + key)) {
            send(conn, "pusher:error", null, Map.of("code", 4001, "message", "App key not in this cluster"));
            conn.close(4001, "App key not in this cluster");
            log("refused " + path);
            return;
        }
        String socketId = Math.abs(random.nextInt()) + "." + Math.abs(random.nextInt());
        conn.setAttachment(new Socket(socketId));
        send(conn, "pusher:connection_established", null, Map.of("socket_id", socketId, "activity_timeout", 120));
        log(socketId + " connected");
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Socket socket = conn.getAttachment();
        if (socket == null) return;
        synchronized (lock) {
            handle(conn, socket, message);
        }
    }

    private void handle(WebSocket conn, Socket socket, String message) {
        JsonObject event = JsonParser.parseString(message).getAsJsonObject();
        String name = event.get("event").getAsString();
        JsonElement data = event.get("data");
        if (name.equals("pusher:ping")) {
            send(conn, "pusher:pong", null, Map.of());
        } else if (name.equals("pusher:subscribe")) {
            subscribe(conn, socket, data.isJsonObject() ? data.getAsJsonObject() : JsonParser.parseString(data.getAsString()).getAsJsonObject());
        } else if (name.equals("pusher:unsubscribe")) {
            JsonObject body = data.isJsonObject() ? data.getAsJsonObject() : JsonParser.parseString(data.getAsString()).getAsJsonObject();
            unsubscribe(socket, body.get("channel").getAsString());
        } else if (name.startsWith("client-")) {
            String channel = event.get("channel").getAsString();
            Map<String, Member> members = channels.get(channel);
            if (channel.startsWith("private-") || channel.startsWith("presence-")) {
                if (members != null && members.containsKey(socket.id())) {
                    Member sender = members.get(socket.id());
                    JsonObject out = new JsonObject();
                    out.addProperty("event", name);
                    out.addProperty("channel", channel);
                    out.addProperty("data", data.isJsonPrimitive() ? data.getAsString() : data.toString());
                    if (sender != null) out.addProperty("user_id", sender.userId());
                    others(channel, socket.id()).forEach(c -> c.send(out.toString()));
                    log(socket.id() + " " + name + " on " + channel + ": " + out.get("data").getAsString());
                    return;
                }
            }
            send(conn, "pusher:error", null, Map.of("code", 4301, "message", "Client event rejected: not subscribed to a private or presence channel " + channel));
        }
    }

    private void subscribe(WebSocket conn, Socket socket, JsonObject body) {
        String channel = body.get("channel").getAsString();
        String channelData = body.has("channel_data") && !body.get("channel_data").isJsonNull() ? body.get("channel_data").getAsString() : null;
        boolean presence = channel.startsWith("presence-");
        if (presence || channel.startsWith("private-")) {
            String signed = socket.id() + ":" + channel + (presence ? ":" + channelData : "");
            String expected = key + ":" + HexFormat.of().formatHex(hmac(signed));
            String auth = body.has("auth") && !body.get("auth").isJsonNull() ? body.get("auth").getAsString() : "";
            if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), auth.getBytes(StandardCharsets.UTF_8))
                    || (presence && channelData == null)) {
                send(conn, "pusher:subscription_error", channel, Map.of("type", "AuthError", "error", "Invalid signature", "status", 401));
                log(socket.id() + " refused " + channel + " (bad signature)");
                return;
            }
        }
        Map<String, Member> members = channels.computeIfAbsent(channel, c -> new LinkedHashMap<>());
        Member member = null;
        if (presence) {
            JsonObject parsed = JsonParser.parseString(channelData).getAsJsonObject();
            member = new Member(parsed.get("user_id").getAsString(), parsed.get("user_info"));
        }
        boolean newUser = member != null && !hasUser(members, member.userId());
        members.put(socket.id(), member);
        Object answer = Map.of();
        if (presence) {
            Map<String, JsonElement> hash = new LinkedHashMap<>();
            for (Member m : members.values()) hash.put(m.userId(), m.info());
            answer = Map.of("presence", Map.of("ids", new ArrayList<>(hash.keySet()), "hash", hash, "count", hash.size()));
        }
        send(conn, "pusher_internal:subscription_succeeded", channel, answer);
        if (newUser) {
            Map<String, Object> added = new LinkedHashMap<>();
            added.put("user_id", member.userId());
            added.put("user_info", member.info());
            for (WebSocket other : others(channel, socket.id())) send(other, "pusher_internal:member_added", channel, added);
        }
        log(socket.id() + " subscribed " + channel + (member != null ? " as user " + member.userId() : ""));
    }

    private void unsubscribe(Socket socket, String channel) {
        Map<String, Member> members = channels.get(channel);
        if (members == null || !members.containsKey(socket.id())) return;
        Member member = members.remove(socket.id());
        if (member != null && !hasUser(members, member.userId())) {
            for (WebSocket other : others(channel, socket.id())) send(other, "pusher_internal:member_removed", channel, Map.of("user_id", member.userId()));
        }
        if (members.isEmpty()) channels.remove(channel);
        log(socket.id() + " left " + channel);
    }

    private static boolean hasUser(Map<String, Member> members, String userId) {
        return members.values().stream().anyMatch(m -> m != null && m.userId().equals(userId));
    }

    /** What a backend does through Pusher's HTTP API: sends a server event to every subscriber of the channel. */
    public void trigger(String channel, String event, Object data) {
        synchronized (lock) {
            for (WebSocket c : others(channel, "")) send(c, event, channel, data);
        }
        log("server " + event + " on " + channel + ": " + gson.toJson(data));
    }

    /** The auth a backend signs for a socket's subscription to a private channel. */
    public String auth(String socketId, String channel) {
        return key + ":" + HexFormat.of().formatHex(hmac(socketId + ":" + channel));
    }

    /** The open connections subscribed to the channel, but for the given socket. */
    private List<WebSocket> others(String channel, String socketId) {
        Map<String, Member> members = channels.getOrDefault(channel, Map.of());
        List<WebSocket> out = new ArrayList<>();
        for (WebSocket c : getConnections()) {
            Socket s = c.getAttachment();
            if (s != null && !s.id().equals(socketId) && members.containsKey(s.id()) && c.isOpen()) out.add(c);
        }
        return out;
    }

    /** Sends one event; its data is a JSON string, as Pusher sends it. */
    private void send(WebSocket conn, String event, String channel, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("event", event);
        if (channel != null) out.put("channel", channel);
        out.put("data", gson.toJson(data));
        if (conn.isOpen()) conn.send(gson.toJson(out));
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Socket socket = conn.getAttachment();
        if (socket == null) return;
        synchronized (lock) {
            for (String channel : new ArrayList<>(channels.keySet())) unsubscribe(socket, channel);
        }
        log(socket.id() + " disconnected");
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        log("error: " + e);
        started.countDown();
    }
}
