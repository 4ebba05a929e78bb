package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * One-to-one conversations: lists, history, sending (text, photo, audio, gift, GIF), deleting,
 * the support chat that administrators answer, gifts and GIFs. New and deleted messages are
 * pushed to the other side over the WebSocket at the history reply's api_url.
 */
final class ChatApi extends Api {

    ChatApi(Store store, WsHub ws) {
        super(store, ws);
    }

    @Override
    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("/mensagens/mindex2", r -> conversations(r, false));
        routes.put("/mensagens/menviadas", r -> conversations(r, true));
        routes.put("/mensagens/mconversa3", this::history);
        routes.put("/mensagens/menviarconversa", this::send);
        routes.put("/mensagens/mdelete", this::delete);
        routes.put("/mensagens/meconversa", this::removeConversation);
        routes.put("/mensagens/mfixedmessages", this::fixedMessages);
        routes.put("/mensagens/mpresentes", this::gifts);
        routes.put("/mensagens/mgif", this::gifs);
        routes.put("/mensagens/mvideo", this::videoCall);
    }

    static int unread(Store.Conv c, String uid) {
        long read = c.readUpTo.getOrDefault(uid, 0L);
        int n = 0;
        for (Store.ChatMsg m : c.msgs) {
            if (!m.from.equals(uid) && !m.deleted && Api.parseId(m.id) > read) {
                n++;
            }
        }
        return n;
    }

    /**
     * The side the caller speaks for: admin=1 from an administrator speaks for the support
     * account; anyone else speaks for themselves.
     */
    private String side(Req r) {
        if (r.flag("admin") && r.user.admin && store.supportId != null) {
            return store.supportId;
        }
        return r.user.id;
    }

    /** Conversations, newest first; sentOnly keeps those whose last message the caller sent. */
    private JsonObject conversations(Req r, boolean sentOnly) {
        String me = side(r);
        List<Store.Conv> list = new ArrayList<>();
        for (Store.Conv c : store.convs.values()) {
            if ((me.equals(c.a) || me.equals(c.b)) && !c.msgs.isEmpty() && !c.hiddenFor.contains(me)
                    && store.user(c.other(me)) != null && !store.blocked(me, c.other(me))) {
                Store.ChatMsg last = c.msgs.get(c.msgs.size() - 1);
                if (!sentOnly || last.from.equals(me)) {
                    list.add(c);
                }
            }
        }
        list.sort(Comparator.comparingLong((Store.Conv c) -> c.msgs.get(c.msgs.size() - 1).time).reversed());
        return pageOf(list, r.pag(), c -> {
            Store.User u = store.user(c.other(me));
            Store.ChatMsg last = c.msgs.get(c.msgs.size() - 1);
            return Req.obj("por", u.id, "nm", u.name, "txt", last.deleted ? "" : preview(last), "nlidas", unread(c, me),
                    "ft", store.ft(u), "verificado", u.verified, "online", online(u), "hr", last.time);
        });
    }

    private static String preview(Store.ChatMsg m) {
        return switch (m.tipo) {
            case "1" -> "\uD83D\uDCF7";
            case "2" -> "\uD83C\uDF99";
            case "3" -> "\uD83C\uDF81";
            case "8" -> "GIF";
            default -> m.txt;
        };
    }

    private Store.User partner(Req r, String me) {
        Store.User other = store.user(r.need("id"));
        if (other == null || other.id.equals(me) || store.blocked(me, other.id)) {
            throw new Req.ApiError("not_found", "conversation not available");
        }
        return other;
    }

    private String apiUrl(Req r, String me, String other) {
        String url = "ws://127.0.0.1:" + ws.getPort() + "/conversa/" + other + "?meuid=" + r.user.id + "&token=" + r.user.token;
        return me.equals(r.user.id) ? url : url + "&via=" + me;
    }

    /** One page of history older than id_msg, newest first; opening it marks the conversation read. */
    private JsonObject history(Req r) {
        String me = side(r);
        Store.User other = partner(r, me);
        Store.Conv c = store.conv(me, other.id, true);
        // Deleted messages are left out: in a chat history tipo 12 means a verification notice.
        List<Store.ChatMsg> page = olderThan(c.msgs.stream().filter(m -> !m.deleted).toList(), r.opt("id_msg", "0"), m -> m.id);
        JsonArray itens = new JsonArray();
        for (Store.ChatMsg m : page) {
            Store.User from = store.user(m.from);
            JsonObject row = Req.obj("id", m.id, "por", m.from, "txt", m.txt, "tipo", m.tipo,
                    "url", m.url, "hr", m.time, "value", m.value, "verificado", from != null && from.verified);
            if (m.tipo.equals("3")) {
                Req.put(row, "presente", "1");
            }
            itens.add(row);
        }
        if (!c.msgs.isEmpty()) {
            c.readUpTo.put(me, parseId(c.msgs.get(c.msgs.size() - 1).id));
        }
        c.hiddenFor.remove(me);
        JsonObject o = Req.obj("nm", other.name, "ft", store.ft(other), "online", online(other),
                "id_admin", store.supportId, "api_url", apiUrl(r, me, other.id), "itens", itens,
                "c_points", r.user.points, "giphy_points", "5", "photo_points", "5");
        if (r.user.verified) {
            Req.put(o, "verificado", "1");
        }
        return o;
    }

    /**
     * Sends one message. Its kind comes from what is attached: image (Base64) or a file part
     * = photo (tipo 1), audio = audio (2), gift = gift (3, paid in credits), media = GIF (8);
     * else text (0). p_photo and p_giphy pay that many points.
     */
    private JsonObject send(Req r) {
        String me = side(r);
        Store.User sender = store.needUser(me);
        if (r.user.adminBlockedAt > 0) {
            throw new Req.ApiError("blocked", "sending blocked by an administrator");
        }
        Store.User other = partner(r, me);
        Store.ChatMsg m = new Store.ChatMsg();
        m.id = store.newId();
        m.from = me;
        m.time = Store.now();
        m.txt = r.opt("txt", "");
        m.fixed = r.flag("fixed_msg");
        byte[] image = r.image();
        byte[] audio = r.base64("audio");
        if (image != null && image.length > 0) {
            m.tipo = "1";
            m.url = store.url(store.putImage("chat", image, "image/jpeg"));
            pay(r.user, r.str("p_photo"));
        } else if (audio != null && audio.length > 0) {
            m.tipo = "2";
            m.url = store.url(store.putImage("aud", audio, "audio/3gpp"));
        } else if (r.str("gift") != null) {
            Store.Gift g = store.gifts.stream().filter(x -> x.id().equals(r.str("gift"))).findFirst()
                    .orElseThrow(() -> new Req.ApiError("not_found", "no such gift"));
            if (r.user.credits < g.pts()) {
                throw new Req.ApiError("credits", "not enough credits");
            }
            r.user.credits -= g.pts();
            m.tipo = "3";
            m.url = store.url(g.key());
            m.value = String.valueOf(g.pts());
            m.txt = g.id();
        } else if (r.str("media") != null) {
            m.tipo = "8";
            m.url = GroupApi.mediaUrl(store, r.str("media").equals("1") ? m.txt : r.str("media"));
            pay(r.user, r.str("p_giphy"));
        } else if (m.txt.isBlank()) {
            throw new Req.ApiError("missing_field", "missing field: txt");
        } else {
            m.tipo = "0";
        }
        Store.Conv c = store.conv(me, other.id, true);
        c.msgs.add(m);
        c.hiddenFor.clear();
        c.readUpTo.put(me, parseId(m.id));
        JsonObject event = Req.obj("messageCode", "message.received", "id", me, "type", m.tipo, "id_message", m.id,
                "name", sender.name, "photo", store.ft(sender), "txt", m.txt, "value", m.value);
        if (!m.url.isEmpty()) {
            Req.put(event, "url", m.url);
        }
        if (sender.verified) {
            Req.put(event, "verified", "1");
        }
        ws.broadcast(WsHub.chatChannel(me, other.id), event, me);
        JsonObject o = Req.obj("id_message", m.id, "hr", m.time, "credits", r.user.credits);
        if (!m.url.isEmpty()) {
            Req.put(o, "url", m.url);
        }
        return o;
    }

    private static void pay(Store.User u, String points) {
        if (points == null) {
            return;
        }
        int p = Integer.parseInt(points);
        if (u.points < p) {
            throw new Req.ApiError("points", "not enough points");
        }
        u.points -= p;
    }

    /** The author, or an administrator in the support chat, deletes a message. */
    private JsonObject delete(Req r) {
        String me = side(r);
        Store.User other = partner(r, me);
        Store.Conv c = store.conv(me, other.id, false);
        String id = r.need("id_message");
        Store.ChatMsg m = c == null ? null : c.msgs.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        if (m == null) {
            throw new Req.ApiError("not_found", "no such message");
        }
        if (!m.from.equals(me) && !r.user.admin) {
            throw new Req.ApiError("forbidden", "not your message");
        }
        m.deleted = true;
        ws.broadcast(WsHub.chatChannel(me, other.id), Req.obj("messageCode", "message.deleted", "id_message", m.id), null);
        return Req.obj("ok", "1", "id_message", m.id);
    }

    /** Hides conversations (id, or ids comma-separated) from the caller's list; bloq=1 also blocks. */
    private JsonObject removeConversation(Req r) {
        String ids = r.str("ids") != null ? r.str("ids") : r.need("id");
        for (String id : Arrays.asList(ids.split(","))) {
            Store.User other = store.needUser(id.trim());
            Store.Conv c = store.conv(r.user.id, other.id, false);
            if (c != null) {
                c.hiddenFor.add(r.user.id);
            }
            if (r.flag("bloq")) {
                store.block(r.user.id, other.id);
            }
        }
        return Req.ok();
    }

    /** Ready-made answers for the support chat, plus the messages pinned in this conversation. */
    private JsonObject fixedMessages(Req r) {
        requireAdmin(r);
        Store.User other = store.needUser(r.need("id"));
        JsonArray a = new JsonArray();
        store.fixedMessages.forEach(t -> a.add(Req.obj("txt", t, "type", "0")));
        Store.Conv c = store.conv(store.supportId, other.id, false);
        if (c != null) {
            c.msgs.stream().filter(m -> m.fixed && !m.deleted).forEach(m -> a.add(Req.obj("txt", m.txt, "type", "1")));
        }
        return Req.obj("itens", a);
    }

    private JsonObject gifts(Req r) {
        JsonArray a = new JsonArray();
        store.gifts.forEach(g -> a.add(Req.obj("id", g.id(), "url", store.url(g.key()), "pts", g.pts())));
        return Req.obj("presentes", a, "credits", r.user.credits);
    }

    /** GIFs served by this server; search keeps those whose tags hold the words. */
    private JsonObject gifs(Req r) {
        String q = r.opt("search", "").trim().toLowerCase();
        JsonArray a = new JsonArray();
        for (Store.Gif g : store.gifs) {
            if (q.isEmpty() || Arrays.stream(q.split("\\s+")).allMatch(w -> g.tags().contains(w))) {
                a.add(Req.obj("id", g.id(), "url", store.url(g.key())));
            }
        }
        return Req.obj("itens", a);
    }

    /** Calls need a media server this stand-in does not have; the reply says so. */
    private JsonObject videoCall(Req r) {
        Store.User other = store.needUser(r.need("aid"));
        if (store.blocked(r.user.id, other.id)) {
            throw new Req.ApiError("blocked", "user blocked");
        }
        throw new Req.ApiError("unavailable", "calls are not available on this server");
    }
}
