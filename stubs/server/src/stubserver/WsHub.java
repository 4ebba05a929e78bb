package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The WebSocket behind the api_url of room and chat replies. A client connects to
 * /sala/{id_grupo} or /conversa/{other user id}, with meuid and token in the query. Each text frame
 * is one flat JSON object with a "messageCode". The server pushes message.received,
 * message.deleted, user.banned and send.warning.v2; a client may send user.channel.joined, which
 * is passed on, with the sender's own id, name and photo, to the others in the channel.
 */
final class WsHub extends WebSocketServer {

    /** Who a connection belongs to and which channel ("g:5" or "c:3:7") it listens on. */
    record Conn(String uid, String channel) {
    }

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<String, Set<WebSocket>> channels = new HashMap<>();

    WsHub(Store store, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = store;
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("websocket server did not start");
        }
    }

    static String roomChannel(String groupId) {
        return "g:" + groupId;
    }

    static String chatChannel(String a, String b) {
        return a.compareTo(b) < 0 ? "c:" + a + ":" + b : "c:" + b + ":" + a;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        URI uri = URI.create(handshake.getResourceDescriptor());
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String[] parts = uri.getPath().split("/");
        String channel;
        String uid;
        synchronized (store) {
            Store.User u = q.get("token") == null ? null : store.byToken.get(q.get("token"));
            if (u == null || u.deleted || !u.id.equals(q.get("meuid")) || parts.length != 3) {
                conn.close(4001, "bad token");
                return;
            }
            uid = u.id;
            if (parts[1].equals("sala") && store.groups.containsKey(parts[2])) {
                channel = roomChannel(parts[2]);
            } else if (parts[1].equals("conversa") && store.user(parts[2]) != null) {
                // An administrator answering the support chat listens as the support account.
                String side = q.get("via") != null && u.admin ? q.get("via") : u.id;
                channel = chatChannel(side, parts[2]);
                uid = side;
            } else {
                conn.close(4004, "no such channel");
                return;
            }
            u.lastSeen = Store.now();
            conn.setAttachment(new Conn(uid, channel));
        }
        synchronized (channels) {
            channels.computeIfAbsent(channel, k -> new LinkedHashSet<>()).add(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Conn c = conn.getAttachment();
        if (c == null) {
            return;
        }
        JsonObject in;
        try {
            in = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!in.has("messageCode") || !"user.channel.joined".equals(in.get("messageCode").getAsString())) {
            return;
        }
        JsonObject out;
        synchronized (store) {
            Store.User u = store.user(c.uid());
            if (u == null) {
                return;
            }
            out = Req.obj("messageCode", "user.channel.joined", "id", u.id, "name", u.name, "photo", store.ft(u));
        }
        broadcast(c.channel(), out, c.uid());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Conn c = conn.getAttachment();
        if (c != null) {
            synchronized (channels) {
                Set<WebSocket> set = channels.get(c.channel());
                if (set != null) {
                    set.remove(conn);
                }
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            started.countDown();
        }
    }

    /** Sends an event to every connection in the channel except those of exceptUid. */
    void broadcast(String channel, JsonObject event, String exceptUid) {
        String text = event.toString();
        for (WebSocket ws : connections(channel)) {
            Conn c = ws.getAttachment();
            if (ws.isOpen() && (exceptUid == null || !exceptUid.equals(c.uid()))) {
                ws.send(text);
            }
        }
    }

    /** Ids of the users with an open connection to the channel, in connection order. */
    List<String> present(String channel) {
        Set<String> ids = new LinkedHashSet<>();
        for (WebSocket ws : connections(channel)) {
            ids.add(((Conn) ws.getAttachment()).uid());
        }
        return new ArrayList<>(ids);
    }

    boolean isConnected(String uid) {
        synchronized (channels) {
            for (Set<WebSocket> set : channels.values()) {
                for (WebSocket ws : set) {
                    if (ws.isOpen() && uid.equals(((Conn) ws.getAttachment()).uid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private List<WebSocket> connections(String channel) {
        synchronized (channels) {
            return new ArrayList<>(channels.getOrDefault(channel, Set.of()));
        }
    }
}
