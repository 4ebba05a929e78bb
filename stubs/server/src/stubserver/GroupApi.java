package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups and their rooms: listing, creating, editing, members and admins, join requests, bans
 * and warnings, room history and sending, deleted and per-user message lists, the top-chat list
 * and the game ranking. New messages, deletions, bans and warnings are pushed to the room's
 * WebSocket channel.
 */
final class GroupApi extends Api {

    GroupApi(Store store, WsHub ws) {
        super(store, ws);
    }

    @Override
    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("/grupos/madd", this::create);
        routes.put("/grupos/mgrupos", this::groups);
        routes.put("/grupos/mpgrupos", this::profileGroups);
        routes.put("/grupos/mgrupo", this::group);
        routes.put("/grupos/megrupo", this::editGroup);
        routes.put("/grupos/macao", this::action);
        routes.put("/grupos/mparticipants", this::participants);
        routes.put("/grupos/msala", this::room);
        routes.put("/grupos/mbsala", this::present);
        routes.put("/grupos/menviarmsg", this::send);
        routes.put("/grupos/mdeletemessage", this::deleteMessage);
        routes.put("/grupos/mdeleted", this::deletedMessages);
        routes.put("/grupos/mmsgsbloq", this::userMessages);
        routes.put("/grupos/mbloqgrupo", this::bans);
        routes.put("/grupos/malertsent", this::alerts);
        routes.put("/grupos/mgameranking", this::ranking);
        routes.put("/grupos/mvideo", this::live);
        routes.put("/grupos/mbackground", this::background);
        routes.put("/salas/mtopchat", this::topChat);
    }

    /** A GIF id from /mensagens/mgif, or a URL the app already holds. */
    static String mediaUrl(Store store, String media) {
        if (media.startsWith("http://") || media.startsWith("https://")) {
            return media;
        }
        return store.gifs.stream().filter(g -> g.id().equals(media)).findFirst().map(g -> store.url(g.key()))
                .orElseThrow(() -> new Req.ApiError("not_found", "no such GIF"));
    }

    private int onlineCount(Store.Group g) {
        int n = 0;
        for (String uid : g.members.keySet()) {
            Store.User u = store.user(uid);
            if (u != null && store.online(u, ws)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject groupRow(Store.Group g) {
        return Req.obj("id", g.id, "name", g.name, "info", g.des, "ct_pc2", onlineCount(g) + "/" + g.members.size(),
                "capa", store.url(g.photoKey), "uid", g.owner, "privacy", g.privacy);
    }

    private Store.Group member(Req r) {
        Store.Group g = store.group(r.need("id_grupo"));
        if (!g.members.containsKey(r.user.id) && !r.user.admin) {
            throw new Req.ApiError("not_member", "not a member of this group");
        }
        return g;
    }

    private Store.Group admin(Req r) {
        Store.Group g = store.group(r.need("id_grupo"));
        if (!g.isAdmin(r.user.id) && !r.user.admin) {
            throw new Req.ApiError("not_admin", "group administrators only");
        }
        return g;
    }

    /** name, des, privacy (1 = join by request); a second own group needs premium. */
    private JsonObject create(Req r) {
        String name = r.need("name").trim();
        if (name.length() > 60) {
            throw new Req.ApiError("bad_field", "name too long");
        }
        long owned = store.groups.values().stream().filter(g -> g.owner.equals(r.user.id)).count();
        if (owned >= 1 && !r.user.premium) {
            throw new Req.ApiError("pay_group", "a second group needs premium");
        }
        Store.Group g = new Store.Group();
        g.id = store.newId();
        g.owner = r.user.id;
        g.name = name;
        g.des = r.opt("des", "");
        g.privacy = "1".equals(r.str("privacy")) ? "1" : "0";
        g.photoKey = store.solidPng(Store.colorFor(g.id), 0);
        g.created = Store.now();
        store.groups.put(g.id, g);
        store.join(g, r.user.id, null).admin = true;
        return Req.obj("id_grupo", g.id);
    }

    /**
     * acao: conversas (mine), grupos (all, biggest first), novo_grupo, pedidos (join requests;
     * hidden=1 the hidden ones).
     */
    private JsonObject groups(Req r) {
        String me = r.user.id;
        switch (r.need("acao")) {
            case "conversas": {
                List<Store.Group> list = new ArrayList<>();
                for (Store.Group g : store.groups.values()) {
                    if (g.members.containsKey(me)) {
                        list.add(g);
                    }
                }
                list.sort(Comparator.comparingLong((Store.Group g) -> g.msgs.isEmpty() ? g.created : g.msgs.get(g.msgs.size() - 1).time).reversed());
                return pageOf(list, r.pag(), this::groupRow);
            }
            case "grupos": {
                List<Store.Group> list = new ArrayList<>(store.groups.values());
                list.sort(Comparator.comparingInt((Store.Group g) -> g.members.size()).reversed());
                return pageOf(list, r.pag(), this::groupRow);
            }
            case "novo_grupo": {
                JsonObject o = Req.obj("itens", new JsonArray());
                long owned = store.groups.values().stream().filter(g -> g.owner.equals(me)).count();
                if (owned >= 1 && !r.user.premium) {
                    Req.put(o, "pay_group", "1");
                }
                return o;
            }
            case "pedidos": {
                // Requests to the groups one administers; hidden=1 lists the ones hidden (acao 11).
                boolean hidden = r.flag("hidden");
                List<String[]> rows = new ArrayList<>();
                for (Store.Group g : store.groups.values()) {
                    if (g.isAdmin(me)) {
                        g.requests.keySet().stream().filter(uid -> g.hiddenRequests.contains(uid) == hidden)
                                .forEach(uid -> rows.add(new String[]{g.id, uid}));
                    }
                }
                rows.removeIf(x -> store.user(x[1]) == null);
                return pageOf(rows, r.pag(), x -> {
                    Store.Group g = store.groups.get(x[0]);
                    Store.User u = store.user(x[1]);
                    return Req.obj("id", g.id, "uid", u.id, "nm", u.name, "name", g.name, "ft", store.ft(u), "verificado", u.verified);
                });
            }
            default:
                throw new Req.ApiError("bad_field", "unknown acao");
        }
    }

    /** The groups a profile shows (those where its participation is visible, vp 0). */
    private JsonObject profileGroups(Req r) {
        Store.User u = store.needUser(r.need("id"));
        List<Store.Group> list = new ArrayList<>();
        for (Store.Group g : store.groups.values()) {
            Store.Member m = g.members.get(u.id);
            if (m != null && (m.vp.equals("0") || u.id.equals(r.user.id))) {
                list.add(g);
            }
        }
        return pageOf(list, r.pag(), this::groupRow);
    }

    private JsonObject group(Req r) {
        Store.Group g = store.group(r.need("id_grupo"));
        Store.User owner = store.user(g.owner);
        boolean admin = g.isAdmin(r.user.id);
        Store.Member m = g.members.get(r.user.id);
        JsonObject o = Req.obj("id", g.id, "uid", g.owner, "admin", admin, "ft", store.url(g.photoKey), "des", g.des,
                "name", g.name, "nm", owner == null ? "" : owner.name, "u_local", owner == null ? "" : owner.city(),
                "privacy", g.privacy, "total", g.members.size());
        if (m != null) {
            Req.put(o, "vp", m.vp);
        }
        if (g.owner.equals(r.user.id)) {
            Req.put(o, "editar", "1");
        }
        if (admin) {
            Req.put(o, "blocked_users", g.bans.size());
            Req.put(o, "deleted", g.msgs.stream().filter(x -> x.deleted).count());
            Req.put(o, "alert_sent", g.alerts.size());
        }
        return o;
    }

    /** Name and description; with name (and des) the owner saves them. */
    private JsonObject editGroup(Req r) {
        Store.Group g = store.group(r.need("id_grupo"));
        if (r.str("name") != null) {
            if (!g.owner.equals(r.user.id)) {
                throw new Req.ApiError("not_owner", "only the owner edits the group");
            }
            g.name = r.str("name").trim();
            g.des = r.opt("des", "");
        }
        return Req.obj("name", g.name, "des", g.des);
    }

    // ---- group actions ----

    /**
     * acao codes, as the screens send them: 1 delete own group, 2 leave, 4/5 make or unmake admin,
     * 6 remove member, 7 notifications (ntf 0, 1 or 2), 8 lift a ban, 9/10/11 accept, refuse,
     * hide a join request, 12 invite one's friends and followers (total = invitations
     * sent), 13 show on profile (vp), 15 ban for block_time minutes (1 = a day), 16 warn with txt,
     * 37 group photo (image, Base64). Without a group: 21 ban history, 22 accounts on the same
     * device, 26 live for all (checked), 38 administrator block, 40 restore, 41 block as robot
     * (these act on id_perfil).
     */
    private JsonObject action(Req r) {
        String acao = r.need("acao");
        switch (acao) {
            case "21", "22", "26", "38", "40", "41":
                return moderate(r, acao);
            default:
                break;
        }
        Store.User me = r.user;
        Store.Group g = store.group(r.need("id_grupo"));
        String target = r.str("id_admin") != null ? r.need("meuid") : r.opt("id_perfil", me.id);
        switch (acao) {
            case "1" -> {
                requireOwner(g, me);
                store.groups.remove(g.id);
            }
            case "2" -> leave(g, me.id);
            case "4", "5" -> {
                requireOwner(g, me);
                Store.Member m = needMember(g, target);
                m.admin = acao.equals("4");
                store.roomEvent(g, acao.equals("4") ? "5" : "6", me.id, target);
            }
            case "6" -> {
                requireAdmin(g, me, target);
                needMember(g, target);
                g.members.remove(target);
                store.roomEvent(g, "8", me.id, target);
            }
            case "7" -> {
                String ntf = r.need("ntf");
                if (!ntf.equals("0") && !ntf.equals("1") && !ntf.equals("2")) {
                    throw new Req.ApiError("bad_field", "ntf must be 0, 1 or 2");
                }
                needMember(g, me.id).ntf = ntf;
            }
            case "8" -> {
                requireAdmin(g, me, target);
                if (g.bans.remove(target) == null) {
                    throw new Req.ApiError("not_found", "user not banned");
                }
            }
            case "9", "10" -> {
                requireAdmin(g, me, target);
                if (g.requests.remove(target) == null) {
                    throw new Req.ApiError("not_found", "no join request");
                }
                g.hiddenRequests.remove(target);
                if (acao.equals("9")) {
                    store.join(g, target, me.id);
                }
            }
            case "11" -> {
                requireAdmin(g, me, target);
                if (!g.requests.containsKey(target)) {
                    throw new Req.ApiError("not_found", "no join request");
                }
                g.hiddenRequests.add(target);
            }
            case "12" -> {
                needMember(g, me.id);
                Set<String> people = new java.util.LinkedHashSet<>(Store.set(store.friends, me.id));
                store.follows.forEach((fan, followed) -> {
                    if (followed.contains(me.id)) {
                        people.add(fan);
                    }
                });
                int sent = 0;
                for (String uid : people) {
                    if (store.user(uid) != null && !g.members.containsKey(uid) && g.activeBan(uid) == null
                            && g.invites.putIfAbsent(uid, me.id) == null) {
                        sent++;
                    }
                }
                return Req.obj("ok", "1", "total", sent);
            }
            case "13" -> {
                String vp = r.need("vp");
                needMember(g, me.id).vp = vp.equals("0") ? "0" : "1";
            }
            case "15" -> {
                requireAdmin(g, me, target);
                long minutes = Long.parseLong(r.need("block_time"));
                JsonObject event = ban(g, me, target, minutes == 1 ? 24 * 60 : minutes);
                return Req.obj("ok", "1", "txt_admin", event);
            }
            case "16" -> {
                requireAdmin(g, me, target);
                Store.User t = store.needUser(target);
                Store.Alert a = new Store.Alert();
                a.id = store.newId();
                a.uid = t.id;
                a.by = me.id;
                a.txt = r.need("txt");
                a.time = Store.now();
                g.alerts.add(a);
                JsonObject event = Req.obj("messageCode", "send.warning.v2", "id", t.id, "photo", store.ft(t),
                        "id_admin", me.id, "name_admin", me.name, "photo_admin", store.ft(me), "txt", a.txt);
                if (t.verified) {
                    Req.put(event, "verified", "1");
                }
                ws.broadcast(WsHub.roomChannel(g.id), event, me.id);
                JsonObject own = event.deepCopy();
                Req.put(own, "sender_admin", "1");
                return Req.obj("ok", "1", "txt_admin", own);
            }
            case "37" -> {
                requireAdmin(g, me, me.id);
                byte[] img = r.image();
                if (img == null || img.length == 0) {
                    throw new Req.ApiError("missing_field", "missing field: image");
                }
                g.photoKey = store.putImage("grp", img, "image/jpeg");
                return Req.obj("ok", "1", "ft", store.url(g.photoKey));
            }
            default -> throw new Req.ApiError("bad_field", "unknown acao " + acao);
        }
        return Req.obj("ok", "1", "total", g.members.size());
    }

    private static void requireOwner(Store.Group g, Store.User me) {
        if (!g.owner.equals(me.id)) {
            throw new Req.ApiError("not_owner", "only the group owner may do this");
        }
    }

    /** Group admins act on ordinary members; only the owner acts on other admins. */
    private static void requireAdmin(Store.Group g, Store.User me, String target) {
        if (!g.isAdmin(me.id) && !me.admin) {
            throw new Req.ApiError("not_admin", "group administrators only");
        }
        if (target.equals(g.owner) || (g.isAdmin(target) && !g.owner.equals(me.id) && !target.equals(me.id))) {
            throw new Req.ApiError("forbidden", "cannot act on this member");
        }
    }

    private static Store.Member needMember(Store.Group g, String uid) {
        Store.Member m = g.members.get(uid);
        if (m == null) {
            throw new Req.ApiError("not_member", "not a member: " + uid);
        }
        return m;
    }

    /** Leaving; an owner hands the group to the oldest admin or member, or it ends when empty. */
    private void leave(Store.Group g, String uid) {
        needMember(g, uid);
        g.members.remove(uid);
        store.roomEvent(g, "2", uid, uid);
        if (g.owner.equals(uid)) {
            Store.Member next = g.members.values().stream().filter(m -> m.admin).findFirst()
                    .orElse(g.members.values().stream().findFirst().orElse(null));
            if (next == null) {
                store.groups.remove(g.id);
            } else {
                next.admin = true;
                g.owner = next.uid;
            }
        }
    }

    /** Bans a member for some minutes and tells the room (user.banned); returns that event. */
    private JsonObject ban(Store.Group g, Store.User by, String target, long minutes) {
        Store.User t = store.needUser(target);
        Store.Ban b = new Store.Ban();
        b.id = store.newId();
        b.uid = t.id;
        b.by = by.id;
        b.time = Store.now();
        b.until = b.time + minutes * 60;
        g.bans.put(t.id, b);
        g.banLog.add(b);
        store.roomEvent(g, "7", by.id, t.id);
        JsonObject event = Req.obj("messageCode", "user.banned", "id", t.id, "name", t.name, "id_admin", by.id,
                "name_admin", by.name, "photo_admin", store.ft(by), "until", b.until);
        ws.broadcast(WsHub.roomChannel(g.id), event, by.id);
        return event;
    }

    /** The actions on a profile (id_perfil) from the moderation screens. */
    private JsonObject moderate(Req r, String acao) {
        String gid = r.str("id_grupo");
        Store.Group g = gid == null ? null : store.group(gid);
        if (g == null || !g.isAdmin(r.user.id)) {
            requireAdmin(r);
        }
        if (acao.equals("26")) {
            store.liveForAll = r.flag("checked") ? "1" : "0";
            return Req.obj("ok", "1", "live_for_all", store.liveForAll);
        }
        Store.User t = store.needUser(r.need("id_perfil"));
        switch (acao) {
            case "21": {
                List<Store.Ban> list = new ArrayList<>();
                for (Store.Group x : store.groups.values()) {
                    if (g == null || x == g) {
                        x.banLog.stream().filter(b -> b.uid.equals(t.id)).forEach(list::add);
                    }
                }
                list.sort(Comparator.comparingLong((Store.Ban b) -> b.time).reversed());
                return pageOf(list, 1, b -> {
                    Store.User by = store.users.get(b.by);
                    return Req.obj("dt_bloq", b.time, "id", b.id, "nm", t.name, "nm2", by == null ? "" : by.name,
                            "ft", store.ft(t), "por", b.by, "ativo", b.until);
                });
            }
            case "22": {
                List<Store.User> same = new ArrayList<>();
                for (Store.User u : store.users.values()) {
                    if (t.device != null && t.device.equals(u.device) && !u.id.equals(t.id)) {
                        same.add(u);
                    }
                }
                return pageOf(same, 1, u -> Req.obj("id", u.id, "nm", u.name, "u_local", u.city(), "ft", store.ft(u)));
            }
            case "38":
                t.adminBlockedAt = Store.now();
                return Req.ok();
            case "40":
                t.adminBlockedAt = 0;
                t.totalBlockedAt = 0;
                t.bot = false;
                return Req.ok();
            default: // 41
                t.bot = true;
                t.totalBlockedAt = Store.now();
                return Req.ok();
        }
    }

    // ---- members and room ----

    private JsonObject participants(Req r) {
        Store.Group g = member(r);
        List<Store.Member> list = new ArrayList<>(g.members.values());
        list.removeIf(m -> store.user(m.uid) == null);
        return pageOf(list, r.pag(), m -> {
            Store.User u = store.user(m.uid);
            Store.User by = m.addedBy == null ? null : store.user(m.addedBy);
            return Req.obj("id", u.id, "nm", u.name, "u_local", u.city(), "ft", store.ft(u), "ativo", m.since,
                    "por", by == null ? null : by.name, "admin", g.isAdmin(u.id), "online", online(u));
        });
    }

    private JsonObject roomRow(Store.RoomMsg m) {
        return roomRow(m, false);
    }

    /** reveal: a deleted message keeps its tipo and txt (the administrators' list of deletions). */
    private JsonObject roomRow(Store.RoomMsg m, boolean reveal) {
        boolean hidden = m.deleted && !reveal;
        Store.User u = store.users.get(m.uid);
        Store.User d = m.dest == null ? u : store.users.get(m.dest);
        Store.User o = m.other.isEmpty() ? null : store.users.get(m.other);
        JsonObject row = Req.obj("id", m.id, "alt", m.alt, "uid", m.uid, "nm", u == null ? "" : u.name,
                "nm2", o == null ? "" : o.name, "dest", m.dest == null ? m.uid : m.dest, "ft", u == null ? "" : store.ft(u),
                "ft2", d == null ? "" : store.ft(d), "url", m.url, "hr", m.time, "tipo", hidden ? "12" : m.tipo,
                "txt", hidden ? "" : m.txt, "verificado", u != null && u.verified);
        // uid_ex/nm_ex name who deleted the message; the app ignores them when uid_ex equals uid.
        Store.User ex = m.deleted ? store.users.get(m.deletedBy) : u;
        Req.put(row, "uid_ex", m.deleted ? m.deletedBy : m.uid);
        Req.put(row, "nm_ex", ex == null ? "" : ex.name);
        return row;
    }

    private JsonArray rows(List<Store.RoomMsg> msgs) {
        JsonArray a = new JsonArray();
        msgs.forEach(m -> a.add(roomRow(m)));
        return a;
    }

    /**
     * Opens a room: joins a public group on the first visit (a private one gets a join request
     * and waiting; a build older than a published release gets update), and gives the room data,
     * the api_url of its WebSocket and one page of history older than id, newest first.
     */
    private JsonObject room(Req r) {
        Store.User me = r.user;
        Store.Group g = store.group(r.need("id_grupo"));
        // Rooms take only the newest build once one is published: an older vcode is told to update.
        if (store.latestVcode != null && Integer.parseInt(r.opt("vcode", "0")) < store.latestVcode) {
            return Req.obj("update", "1", "nm_grupo", g.name);
        }
        Store.Member m = g.members.get(me.id);
        if (m == null) {
            if (g.privacy.equals("1") && !me.admin) {
                g.requests.putIfAbsent(me.id, Store.now());
                return Req.obj("waiting", "1", "nm_grupo", g.name);
            }
            m = store.join(g, me.id, null);
        }
        JsonArray blocked = new JsonArray();
        Store.set(store.blocks, me.id).forEach(id -> blocked.add(Req.obj("id", id)));
        String apiUrl = "ws://127.0.0.1:" + ws.getPort() + "/sala/" + g.id + "?meuid=" + me.id + "&token=" + me.token;
        JsonObject o = Req.obj("admin", g.isAdmin(me.id), "nm_grupo", g.name, "id_grupo", g.id, "ntf", m.ntf,
                "api_url", apiUrl, "ids_blocked", blocked, "itens", rows(olderThan(g.msgs, r.opt("id", "0"), x -> x.id)),
                "background", g.background.isEmpty() ? null : g.background);
        if (me.verified) {
            Req.put(o, "verificado", "1");
        }
        if (g.activeBan(me.id) != null || me.adminBlockedAt > 0) {
            Req.put(o, "admin_blocked", "1");
        }
        if ("0".equals(me.settings.get("vis_chat"))) {
            Req.put(o, "hidden", "1");
        }
        if (g.game) {
            Req.put(o, "game_url", store.baseUrl + "/game/" + g.id);
            Req.put(o, "points", String.valueOf(g.gameScores.getOrDefault(me.id, 0)));
        }
        return o;
    }

    /** Who is in the room now: open WebSocket connections, plus members who are always on. */
    private JsonObject present(Req r) {
        Store.Group g = member(r);
        List<String> ids = new ArrayList<>(ws.present(WsHub.roomChannel(g.id)));
        for (String uid : g.members.keySet()) {
            Store.User u = store.user(uid);
            if (u != null && u.alwaysOnline && !ids.contains(uid)) {
                ids.add(uid);
            }
        }
        ids.removeIf(id -> store.user(id) == null);
        JsonArray a = new JsonArray();
        for (String id : Req.page(ids, r.pag())) {
            Store.User u = store.user(id);
            a.add(Req.obj("id", u.id, "nm", u.name, "ft", store.ft(u), "admin", g.isAdmin(u.id)));
        }
        return Req.obj("itens_on", a);
    }

    /**
     * Posts to a room: text, photo (file part or Base64 image, tipo 1), audio (2), gift (3, paid in
     * credits) or GIF (media, 4), to dest (a member, or oneself for everyone). More than 8 posts
     * in 10 seconds gives adv, the seconds to wait. The others in the room get message.received.
     */
    private JsonObject send(Req r) {
        Store.User me = r.user;
        Store.Group g = store.group(r.need("id_grupo"));
        if (!g.members.containsKey(me.id)) {
            throw new Req.ApiError("not_member", "not a member of this group");
        }
        if (g.activeBan(me.id) != null || me.adminBlockedAt > 0) {
            throw new Req.ApiError("banned", "banned from this room");
        }
        List<Long> recent = g.recentSends.computeIfAbsent(me.id, k -> new ArrayList<>());
        long nowMs = System.currentTimeMillis();
        recent.removeIf(t -> nowMs - t > 10_000);
        if (recent.size() >= 8) {
            return Req.obj("adv", Math.max(1, (10_000 - (nowMs - recent.get(0))) / 1000));
        }
        Store.User dest = store.user(r.opt("dest", me.id));
        if (dest == null) {
            dest = me;
        }
        Store.RoomMsg m = new Store.RoomMsg();
        m.id = store.newId();
        m.uid = me.id;
        m.dest = dest.id;
        m.time = Store.now();
        m.txt = r.opt("txt", "");
        byte[] image = r.image();
        byte[] audio = r.base64("audio");
        if (image != null && image.length > 0) {
            m.tipo = "1";
            m.url = store.url(store.putImage("room", image, "image/jpeg"));
        } else if (audio != null && audio.length > 0) {
            m.tipo = "2";
            m.url = store.url(store.putImage("aud", audio, "audio/3gpp"));
        } else if (r.str("gift") != null) {
            Store.Gift gift = store.gifts.stream().filter(x -> x.id().equals(r.str("gift"))).findFirst()
                    .orElseThrow(() -> new Req.ApiError("not_found", "no such gift"));
            if (me.credits < gift.pts()) {
                throw new Req.ApiError("credits", "not enough credits");
            }
            me.credits -= gift.pts();
            m.tipo = "3";
            m.url = store.url(gift.key());
        } else if (r.str("media") != null) {
            m.tipo = "4";
            m.url = mediaUrl(store, r.str("media"));
        } else if (m.txt.isBlank()) {
            throw new Req.ApiError("missing_field", "missing field: txt");
        }
        g.msgs.add(m);
        recent.add(nowMs);
        JsonObject event = Req.obj("messageCode", "message.received", "id", me.id, "receiver_id", dest.id, "type", m.tipo,
                "id_message", m.id, "name", me.name, "photo", store.ft(me), "receiver_photo", store.ft(dest), "txt", m.txt);
        if (!m.url.isEmpty()) {
            Req.put(event, "url", m.url);
        }
        if (me.verified) {
            Req.put(event, "verified", "1");
        }
        ws.broadcast(WsHub.roomChannel(g.id), event, me.id);
        JsonObject o = Req.obj("id_message", m.id, "hr", m.time, "credits", me.credits);
        if (!m.url.isEmpty()) {
            Req.put(o, "url", m.url);
        }
        return o;
    }

    private JsonObject deleteMessage(Req r) {
        Store.Group g = member(r);
        String id = r.need("id_message");
        Store.RoomMsg m = g.msgs.stream().filter(x -> x.id.equals(id) && x.alt.equals("0")).findFirst()
                .orElseThrow(() -> new Req.ApiError("not_found", "no such message"));
        if (!m.uid.equals(r.user.id) && !g.isAdmin(r.user.id) && !r.user.admin) {
            throw new Req.ApiError("forbidden", "not your message");
        }
        m.deleted = true;
        m.deletedBy = r.user.id;
        ws.broadcast(WsHub.roomChannel(g.id), Req.obj("messageCode", "message.deleted", "id_message", m.id), null);
        return Req.obj("ok", "1", "id_message", m.id);
    }

    private JsonObject deletedMessages(Req r) {
        Store.Group g = admin(r);
        List<Store.RoomMsg> deleted = g.msgs.stream().filter(x -> x.deleted).toList();
        JsonArray a = new JsonArray();
        olderThan(deleted, r.opt("id", "0"), x -> x.id).forEach(m -> a.add(roomRow(m, true)));
        return Req.obj("nm_grupo", g.name, "itens", a);
    }

    private JsonObject userMessages(Req r) {
        Store.Group g = admin(r);
        String uid = r.need("id_perfil");
        List<Store.RoomMsg> mine = g.msgs.stream().filter(x -> x.uid.equals(uid) && x.alt.equals("0")).toList();
        return Req.obj("nm_grupo", g.name, "itens", rows(olderThan(mine, r.opt("id", "0"), x -> x.id)));
    }

    /** Active bans, or with adv=1 the warnings sent, newest first. */
    private JsonObject bans(Req r) {
        Store.Group g = admin(r);
        JsonObject o;
        if (r.flag("adv")) {
            List<Store.Alert> list = new ArrayList<>(g.alerts);
            java.util.Collections.reverse(list);
            list.removeIf(a -> store.users.get(a.uid) == null);
            o = pageOf(list, r.pag(), a -> {
                Store.User u = store.users.get(a.uid);
                Store.User by = store.users.get(a.by);
                return Req.obj("id", u.id, "nm", u.name, "ft", store.ft(u), "nm2", by == null ? "" : by.name, "por", a.by,
                        "dt_bloq", a.time, "adv", a.time, "ativo", a.time, "txt", a.txt);
            });
        } else {
            List<Store.Ban> list = new ArrayList<>();
            for (Store.Ban b : g.bans.values()) {
                if (b.until > Store.now() && store.users.get(b.uid) != null) {
                    list.add(0, b);
                }
            }
            o = pageOf(list, r.pag(), b -> {
                Store.User u = store.users.get(b.uid);
                Store.User by = store.users.get(b.by);
                return Req.obj("id", u.id, "nm", u.name, "ft", store.ft(u), "nm2", by == null ? "" : by.name, "por", b.by,
                        "dt_bloq", b.time, "ativo", b.until);
            });
        }
        Req.put(o, "chat", "1");
        return o;
    }

    private JsonObject alerts(Req r) {
        Store.Group g = admin(r);
        List<Store.Alert> list = new ArrayList<>(g.alerts);
        java.util.Collections.reverse(list);
        list.removeIf(a -> store.users.get(a.uid) == null);
        JsonObject o = pageOf(list, r.pag(), a -> {
            Store.User u = store.users.get(a.uid);
            Store.User by = store.users.get(a.by);
            // id/nm/ft the warned member, uid/nm2 the administrator who sent the alert.
            return Req.obj("id", u.id, "uid", a.by, "nm", u.name, "nm2", by == null ? "" : by.name, "ft", store.ft(u),
                    "dt", a.time, "txt", a.txt);
        });
        Req.put(o, "chat", "1");
        return o;
    }

    /** A game's ranking (id = its group); points adds to the caller's score first. */
    private JsonObject ranking(Req r) {
        Store.Group g = store.group(r.need("id"));
        if (r.str("points") != null) {
            int p = Integer.parseInt(r.str("points"));
            if (p < 0) {
                throw new Req.ApiError("bad_field", "points must not be negative");
            }
            g.gameScores.merge(r.user.id, p, Math::max);
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(g.gameScores.entrySet());
        list.removeIf(e -> store.user(e.getKey()) == null);
        list.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        return pageOf(list, r.pag(), e -> {
            Store.User u = store.user(e.getKey());
            return Req.obj("id", u.id, "nm", u.name, "ft", store.ft(u), "points", e.getValue());
        });
    }

    /** Live video needs a media server this stand-in does not have; the reply says so. */
    private JsonObject live(Req r) {
        throw new Req.ApiError("unavailable", "live video is not available on this server");
    }

    private JsonObject background(Req r) {
        Store.Group g = admin(r);
        g.background = r.need("url");
        return Req.obj("ok", "1", "url", g.background);
    }

    /** Users on line ranked by points; info is the distance in km from the caller. */
    private JsonObject topChat(Req r) {
        Store.User me = r.user;
        List<Store.User> list = store.visibleTo(me, u -> store.online(u, ws));
        list.sort(Comparator.comparing((Store.User u) -> !u.premium).thenComparing(u -> -u.points));
        JsonObject o = pageOf(list, r.pag(), u -> {
            JsonObject row = Req.obj("id", u.id, "nm", u.name, "info", Math.round(Store.distanceKm(me, u)) + " km", "ft", store.ft(u));
            if (u.premium) {
                Req.put(row, "premium", "1");
            }
            return row;
        });
        if (me.premium) {
            Req.put(o, "premium", "1");
        }
        return o;
    }
}
