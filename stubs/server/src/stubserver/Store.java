package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * All server state, kept in memory: users and their logins, photos, encounters, visits,
 * favourites, friends, followers, blocks, reports, conversations, groups and their rooms,
 * purchases, and the images the replies point to. Callers lock on the store while they use it.
 */
final class Store {

    static final class User {
        String id;
        String token;
        String name;
        String sx = "2";
        String about = "";
        int bd = 1;
        int bm = 1;
        int by = 1995;
        Place place;
        Place homePlace;
        double lat;
        double lon;
        String color;
        String email;
        String phone;
        String firetoken = "";
        String device;
        boolean admin;
        boolean verified;
        boolean premium;
        boolean guest;
        boolean deleted;
        boolean bot;
        boolean alwaysOnline;
        long adminBlockedAt;
        long totalBlockedAt;
        int credits;
        int points;
        int freePointsLeft = 10;
        long created;
        long lastSeen;
        String cqb = "0";
        String feb1 = "18";
        /** The filter's upper age; 55 is the slider's top and means 55 and over. */
        String feb2 = "55";
        String alc = "100";
        final Map<String, String> settings = new HashMap<>(Map.of(
                "ntf_msg", "0", "ntf_enc", "0", "ntf_ami", "0", "ntf_vis", "0", "ntf_som", "0", "vis_chat", "1"));
        final List<Photo> photos = new ArrayList<>();
        String verifyKey;
        final Map<String, String> cacheReport = new HashMap<>();
        /** Storage commands (clear_coil, clear_cache, cache_dirs) the next login reply carries. */
        final Set<String> cacheCommands = new LinkedHashSet<>();

        int age() {
            LocalDate now = LocalDate.now();
            int a = now.getYear() - by;
            if (now.getMonthValue() < bm || (now.getMonthValue() == bm && now.getDayOfMonth() < bd)) {
                a--;
            }
            return a;
        }

        String city() {
            return place == null ? "" : place.name;
        }
    }

    static final class Photo {
        String id;
        String key;
        String blocked = "0";
        boolean verified;
    }

    static final class Place {
        String id;
        String name;
        String cCode;
        double lat;
        double lon;
    }

    static final class ChatMsg {
        String id;
        String from;
        String txt;
        String tipo;
        String url = "";
        String value = "";
        long time;
        boolean deleted;
        boolean fixed;
    }

    static final class Conv {
        String a;
        String b;
        final List<ChatMsg> msgs = new ArrayList<>();
        final Map<String, Long> readUpTo = new HashMap<>();
        final Set<String> hiddenFor = new LinkedHashSet<>();

        String other(String uid) {
            return uid.equals(a) ? b : a;
        }
    }

    static final class Member {
        String uid;
        String addedBy;
        long since;
        boolean admin;
        String vp = "0";
        String ntf = "1";
    }

    static final class Ban {
        String id;
        String uid;
        String by;
        long time;
        long until;
    }

    static final class Alert {
        String id;
        String uid;
        String by;
        String txt;
        long time;
    }

    static final class RoomMsg {
        String id;
        String alt = "0";
        String uid;
        String dest;
        String other = "";
        String tipo = "0";
        String txt = "";
        String url = "";
        String deletedBy;
        long time;
        boolean deleted;
    }

    static final class Group {
        String id;
        String owner;
        String name;
        String des = "";
        String privacy = "0";
        String photoKey;
        String background = "";
        /** A game room: its page is served at /game/{id} and players keep scores. */
        boolean game;
        long created;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, Long> requests = new LinkedHashMap<>();
        /** Requests an administrator hid (acao 11): still pending, listed apart (hidden=1). */
        final Set<String> hiddenRequests = new LinkedHashSet<>();
        /** Invited user id to the member who invited them. */
        final Map<String, String> invites = new LinkedHashMap<>();
        final Map<String, Ban> bans = new LinkedHashMap<>();
        final List<Ban> banLog = new ArrayList<>();
        final List<Alert> alerts = new ArrayList<>();
        final List<RoomMsg> msgs = new ArrayList<>();
        final Map<String, Integer> gameScores = new HashMap<>();
        final Map<String, List<Long>> recentSends = new HashMap<>();

        boolean isAdmin(String uid) {
            Member m = members.get(uid);
            return uid.equals(owner) || (m != null && m.admin);
        }

        Ban activeBan(String uid) {
            Ban b = bans.get(uid);
            return b != null && b.until > now() ? b : null;
        }
    }

    static final class Report {
        String id;
        String from;
        String to;
        String txt;
        String photoId;
        long time;
    }

    static final class Purchase {
        String id;
        String uid;
        String sku;
        String orderId;
        String token;
        long time;
        int credits;
        String amount;
    }

    record Visit(String from, String to, long time) {
    }

    record Gift(String id, String key, int pts) {
    }

    record Gif(String id, String key, String tags) {
    }

    record Image(byte[] data, String type) {
    }

    /** Credit packs sold through /pontos/massinar: sku -> credits. */
    static final Map<String, Integer> CREDIT_SKUS = new LinkedHashMap<>();

    static {
        CREDIT_SKUS.put("credits_100", 100);
        CREDIT_SKUS.put("credits_550", 550);
        CREDIT_SKUS.put("credits_1200", 1200);
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, Map<String, String>> swipes = new HashMap<>();
    final List<Visit> visits = new ArrayList<>();
    final Map<String, Set<String>> favs = new HashMap<>();
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, Set<String>> friends = new HashMap<>();
    final Map<String, Map<String, Long>> friendReqs = new HashMap<>();
    final Map<String, Set<String>> blocks = new HashMap<>();
    final List<Report> reports = new ArrayList<>();
    final Map<String, Conv> convs = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Purchase> purchases = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final List<Gif> gifs = new ArrayList<>();
    final List<String> terms = new ArrayList<>();
    final List<String> policy = new ArrayList<>();
    final List<String> fixedMessages = new ArrayList<>();
    final Map<String, String> countries = new LinkedHashMap<>();
    final Map<String, Image> images = new HashMap<>();
    String supportId;
    String liveForAll = "0";
    /** The newest build in the store (code and name), sent with each login reply; none until published. */
    Integer latestVcode;
    String latestVersion;
    /** Seconds between interstitials the home lists ask for (time_inter); 0 asks for none. */
    int interstitialSeconds;
    String baseUrl = "";
    private long nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    // ---- users ----

    User user(String id) {
        User u = id == null ? null : users.get(id);
        return u == null || u.deleted ? null : u;
    }

    User needUser(String id) {
        User u = user(id);
        if (u == null) {
            throw new Req.ApiError("not_found", "no such user: " + id);
        }
        return u;
    }

    /** Creates a user with one generated photo in a colour of its own. */
    User createUser(String name, String token, boolean guest) {
        User u = new User();
        u.id = newId();
        u.name = name == null ? "Convidado " + u.id : name;
        u.guest = guest;
        u.created = now();
        u.lastSeen = u.created;
        u.color = colorFor(u.id);
        Place start = places.values().stream().findFirst().orElse(null);
        setPlace(u, start);
        u.homePlace = start;
        addUser(u, token == null ? newToken() : token);
        addPhoto(u, solidPng(u.color, 0));
        return u;
    }

    void addUser(User u, String token) {
        users.put(u.id, u);
        u.token = token;
        byToken.put(token, u);
    }

    void setPlace(User u, Place p) {
        u.place = p;
        if (p != null) {
            u.lat = p.lat;
            u.lon = p.lon;
        }
    }

    Photo addPhoto(User u, String key) {
        Photo p = new Photo();
        p.id = newId();
        p.key = key;
        u.photos.add(p);
        return p;
    }

    String ft(User u) {
        return u.photos.isEmpty() ? url("nophoto.png") : url(u.photos.get(0).key);
    }

    boolean online(User u, WsHub ws) {
        return u.alwaysOnline || now() - u.lastSeen < 600 || (ws != null && ws.isConnected(u.id));
    }

    boolean blocked(String a, String b) {
        return set(blocks, a).contains(b) || set(blocks, b).contains(a);
    }

    /**
     * Users a viewer may see in lists: not deleted or blocked by the administrators, not the
     * viewer, not the support account, no block either way.
     */
    List<User> visibleTo(User viewer, Predicate<User> filter) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.deleted && !u.id.equals(viewer.id) && !u.id.equals(supportId) && !blocked(viewer.id, u.id) && u.totalBlockedAt == 0 && filter.test(u)) {
                out.add(u);
            }
        }
        return out;
    }

    static double distanceKm(User a, User b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static <K, V> Set<V> set(Map<K, Set<V>> m, K k) {
        return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
    }

    /** A block also ends friendship, requests, follows and favourites between the two. */
    void block(String me, String other) {
        if (me.equals(other)) {
            throw new Req.ApiError("bad_field", "cannot block oneself");
        }
        set(blocks, me).add(other);
        set(friends, me).remove(other);
        set(friends, other).remove(me);
        reqs(me).remove(other);
        reqs(other).remove(me);
        set(follows, me).remove(other);
        set(follows, other).remove(me);
        set(favs, me).remove(other);
        set(favs, other).remove(me);
    }

    boolean areFriends(String a, String b) {
        return set(friends, a).contains(b);
    }

    void makeFriends(String a, String b) {
        set(friends, a).add(b);
        set(friends, b).add(a);
        reqs(a).remove(b);
        reqs(b).remove(a);
    }

    Map<String, Long> reqs(String to) {
        return friendReqs.computeIfAbsent(to, x -> new LinkedHashMap<>());
    }

    String swipe(String from, String to) {
        return swipes.getOrDefault(from, Map.of()).get(to);
    }

    boolean likes(String from, String to) {
        String s = swipe(from, to);
        return "1".equals(s) || "2".equals(s);
    }

    void recordVisit(String from, String to) {
        visits.removeIf(v -> v.from().equals(from) && v.to().equals(to));
        visits.add(new Visit(from, to, now()));
    }

    /** Each step toward free premium must reach this count (/pontos/mpremiumfree). */
    static final int FREE_TARGET = 10;

    /** Steps toward free premium: conversations the user started, likes given, profiles visited. */
    long[] freePremiumSteps(User u) {
        long conv = convs.values().stream().filter(c -> !c.msgs.isEmpty() && c.msgs.get(0).from.equals(u.id)).count();
        long enc = swipes.getOrDefault(u.id, Map.of()).values().stream().filter(s -> !s.equals("3")).count();
        long vis = visits.stream().filter(v -> v.from().equals(u.id)).count();
        return new long[] {conv, enc, vis};
    }

    /** Percent of one step done. */
    static int freePremiumPercent(long count) {
        return (int) Math.min(100, count * 100 / FREE_TARGET);
    }

    /**
     * While the user is not premium, how far they are toward free premium (mean percent of the
     * three steps); null once premium, when there is nothing left to offer.
     */
    Integer freePremiumProgress(User u) {
        if (u.premium) {
            return null;
        }
        int sum = 0;
        for (long step : freePremiumSteps(u)) {
            sum += freePremiumPercent(step);
        }
        return sum / 3;
    }

    Conv conv(String a, String b, boolean create) {
        String key = a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
        Conv c = convs.get(key);
        if (c == null && create) {
            c = new Conv();
            c.a = a;
            c.b = b;
            convs.put(key, c);
        }
        return c;
    }

    Group group(String id) {
        Group g = id == null ? null : groups.get(id);
        if (g == null) {
            throw new Req.ApiError("not_found", "no such group: " + id);
        }
        return g;
    }

    Member join(Group g, String uid, String addedBy) {
        Member m = g.members.get(uid);
        if (m == null) {
            m = new Member();
            m.uid = uid;
            m.addedBy = addedBy;
            m.since = now();
            g.members.put(uid, m);
            g.requests.remove(uid);
            RoomMsg e = roomEvent(g, "1", uid, "");
            e.time = m.since;
        }
        return m;
    }

    RoomMsg roomEvent(Group g, String alt, String uid, String other) {
        RoomMsg e = new RoomMsg();
        e.id = newId();
        e.alt = alt;
        e.uid = uid;
        e.dest = other.isEmpty() ? uid : other;
        e.other = other;
        e.time = now();
        g.msgs.add(e);
        return e;
    }

    // ---- images ----

    String url(String key) {
        return baseUrl + "/img/" + key;
    }

    String putImage(String prefix, byte[] data, String type) {
        String ext = type.endsWith("png") ? ".png" : type.endsWith("gif") ? ".gif" : type.startsWith("audio") ? ".3gp" : ".jpg";
        String key = prefix + "-" + newId() + ext;
        images.put(key, new Image(data, type));
        return key;
    }

    /** A small solid-colour PNG; shade varies it a little so one user's photos differ. */
    String solidPng(String hex, int shade) {
        Color c = Color.decode(hex);
        for (int i = 0; i < shade; i++) {
            c = c.darker();
        }
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 160, 160);
        g.dispose();
        return putImage("p", encode(img, "png"), "image/png");
    }

    String solidGif(String hex) {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_BYTE_INDEXED);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(hex));
        g.fillRect(0, 0, 120, 90);
        g.dispose();
        return putImage("gif", encode(img, "gif"), "image/gif");
    }

    private static byte[] encode(BufferedImage img, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String colorFor(String id) {
        int h = id.hashCode() * 0x9E3779B1;
        Color c = Color.getHSBColor(((h >>> 8) & 0xFFFF) / 65536f, 0.55f, 0.85f);
        return String.format("#%06x", c.getRGB() & 0xFFFFFF);
    }

    // ---- seed ----

    /** Loads places, users, relations, groups, conversations, gifts and texts from seed.json. */
    void loadSeed(Path file) throws IOException {
        JsonObject s = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        images.put("nophoto.png", images.remove(solidPng("#bdbdbd", 0)));
        for (JsonElement e : s.getAsJsonArray("places")) {
            JsonObject o = e.getAsJsonObject();
            Place p = new Place();
            p.id = str(o, "id");
            p.name = str(o, "u_local");
            p.cCode = str(o, "c_code");
            p.lat = o.get("lat").getAsDouble();
            p.lon = o.get("lon").getAsDouble();
            places.put(p.id, p);
        }
        for (JsonElement e : s.getAsJsonArray("countries")) {
            JsonArray a = e.getAsJsonArray();
            countries.put(a.get(0).getAsString(), a.get(1).getAsString() + "|" + a.get(2).getAsString());
        }
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.name = str(o, "nm");
            u.sx = str(o, "sx");
            String[] d = str(o, "nasc").split("/");
            u.bd = Integer.parseInt(d[0]);
            u.bm = Integer.parseInt(d[1]);
            u.by = Integer.parseInt(d[2]);
            u.about = o.has("sobre") ? str(o, "sobre") : "";
            setPlace(u, places.get(str(o, "place")));
            u.homePlace = u.place;
            u.color = str(o, "color");
            u.admin = o.has("admin") && o.get("admin").getAsBoolean();
            u.verified = o.has("verified") && o.get("verified").getAsBoolean();
            u.premium = o.has("premium") && o.get("premium").getAsBoolean();
            u.alwaysOnline = o.has("online") && o.get("online").getAsBoolean();
            u.points = o.has("points") ? o.get("points").getAsInt() : 0;
            u.created = now() - 86400L * 30;
            u.lastSeen = u.created;
            addUser(u, str(o, "token"));
            int n = o.has("photos") ? o.get("photos").getAsInt() : 1;
            for (int i = 0; i < n; i++) {
                addPhoto(u, solidPng(u.color, i));
            }
            if (o.has("support") && o.get("support").getAsBoolean()) {
                supportId = u.id;
            }
        }
        for (JsonElement e : s.getAsJsonArray("likes")) {
            JsonArray a = e.getAsJsonArray();
            swipes.computeIfAbsent(a.get(0).getAsString(), x -> new HashMap<>()).put(a.get(1).getAsString(), "1");
        }
        for (JsonElement e : s.getAsJsonArray("friends")) {
            JsonArray a = e.getAsJsonArray();
            makeFriends(a.get(0).getAsString(), a.get(1).getAsString());
        }
        for (JsonElement e : s.getAsJsonArray("follows")) {
            JsonArray a = e.getAsJsonArray();
            set(follows, a.get(0).getAsString()).add(a.get(1).getAsString());
        }
        for (JsonElement e : s.getAsJsonArray("groups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group();
            g.id = str(o, "id");
            g.owner = str(o, "owner");
            g.name = str(o, "name");
            g.des = str(o, "des");
            g.privacy = o.has("privacy") ? str(o, "privacy") : "0";
            g.game = o.has("game") && o.get("game").getAsBoolean();
            if (o.has("scores")) {
                o.getAsJsonObject("scores").entrySet().forEach(x -> g.gameScores.put(x.getKey(), x.getValue().getAsInt()));
            }
            g.photoKey = solidPng(str(o, "color"), 0);
            g.created = now() - 86400L * 20;
            groups.put(g.id, g);
            join(g, g.owner, null).admin = true;
            for (JsonElement m : o.getAsJsonArray("members")) {
                join(g, m.getAsString(), g.owner);
            }
            g.msgs.clear(); // no join lines for the seeded members
            long t = now() - 3600;
            for (JsonElement m : o.getAsJsonArray("messages")) {
                JsonArray a = m.getAsJsonArray();
                RoomMsg r = new RoomMsg();
                r.id = newId();
                r.uid = a.get(0).getAsString();
                r.dest = r.uid;
                r.txt = a.get(1).getAsString();
                r.time = t += 60;
                g.msgs.add(r);
            }
        }
        for (JsonElement e : s.getAsJsonArray("conversations")) {
            JsonObject o = e.getAsJsonObject();
            Conv c = conv(str(o, "a"), str(o, "b"), true);
            long t = now() - 7200;
            for (JsonElement m : o.getAsJsonArray("messages")) {
                JsonArray a = m.getAsJsonArray();
                ChatMsg cm = new ChatMsg();
                cm.id = newId();
                cm.from = a.get(0).getAsString();
                cm.txt = a.get(1).getAsString();
                cm.tipo = "0";
                cm.time = t += 120;
                c.msgs.add(cm);
            }
        }
        for (JsonElement e : s.getAsJsonArray("gifts")) {
            JsonObject o = e.getAsJsonObject();
            gifts.add(new Gift(newId(), solidPng(str(o, "color"), 0), o.get("pts").getAsInt()));
        }
        for (JsonElement e : s.getAsJsonArray("gifs")) {
            JsonObject o = e.getAsJsonObject();
            gifs.add(new Gif(newId(), solidGif(str(o, "color")), str(o, "tags")));
        }
        s.getAsJsonArray("terms").forEach(x -> terms.add(x.getAsString()));
        s.getAsJsonArray("policy").forEach(x -> policy.add(x.getAsString()));
        s.getAsJsonArray("fixed_messages").forEach(x -> fixedMessages.add(x.getAsString()));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            throw new IllegalArgumentException("seed: missing " + k + " in " + o);
        }
        return e.getAsString();
    }
}
