package stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

/**
 * Friends and friend requests, followers, favourites, visits, likes, blocks, reports and the
 * administrators' moderation lists.
 */
final class SocialApi extends Api {

    SocialApi(Store store, WsHub ws) {
        super(store, ws);
    }

    @Override
    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("/solicitacoes/maddamigo2", this::friendAction);
        routes.put("/solicitacoes/mindex2", this::friendRequests);
        routes.put("/amigos/mindex", this::friends);
        routes.put("/fas/macao", this::follow);
        routes.put("/fas/mseguidores", this::followers);
        routes.put("/favoritos/maddfav", r -> favourite(r, true));
        routes.put("/favoritos/mremover", r -> favourite(r, false));
        routes.put("/favoritos/mindex", this::favourites);
        routes.put("/visitas/mindex", this::visits);
        routes.put("/queremconhecervoce/mgostamdevoce2", r -> likeList(r, (me, u) -> store.likes(u.id, me.id)));
        routes.put("/queremconhecervoce/mplike", r -> likeList(r, (me, u) -> "2".equals(store.swipe(u.id, me.id))));
        routes.put("/vocequerconhecer/mvocegostou", r -> likeList(r, (me, u) -> store.likes(me.id, u.id)));
        routes.put("/atracaomutua/mcombinacoes", r -> likeList(r, (me, u) -> store.likes(me.id, u.id) && store.likes(u.id, me.id)));
        routes.put("/ubloqueados/mindex2", this::blockedUsers);
        routes.put("/ubloqueados/mdelbloq", this::unblock);
        routes.put("/denuncias/mdenunciar", this::report);
        routes.put("/denuncias/madm", this::moderation);
        routes.put("/configuracoes/madm", this::adminSummary);
    }

    private Store.User other(Req r, String key) {
        Store.User u = store.needUser(r.need(key));
        if (!u.id.equals(r.user.id) && store.blocked(r.user.id, u.id)) {
            throw new Req.ApiError("blocked", "user blocked");
        }
        return u;
    }

    /** acao: add (ask, or accept if they asked first), cancelar, excluir (unfriend), aceitar, recusar. */
    private JsonObject friendAction(Req r) {
        String me = r.user.id;
        Store.User t = other(r, "id_perfil");
        if (t.id.equals(me)) {
            throw new Req.ApiError("bad_field", "cannot befriend oneself");
        }
        switch (r.need("acao")) {
            case "add" -> {
                if (store.reqs(me).containsKey(t.id)) {
                    store.makeFriends(me, t.id);
                } else if (!store.areFriends(me, t.id)) {
                    store.reqs(t.id).put(me, Store.now());
                }
            }
            case "cancelar" -> store.reqs(t.id).remove(me);
            case "excluir" -> {
                Store.set(store.friends, me).remove(t.id);
                Store.set(store.friends, t.id).remove(me);
                store.reqs(t.id).remove(me);
            }
            case "aceitar" -> {
                if (!store.reqs(me).containsKey(t.id)) {
                    throw new Req.ApiError("not_found", "no request from " + t.id);
                }
                store.makeFriends(me, t.id);
            }
            case "recusar" -> store.reqs(me).remove(t.id);
            default -> throw new Req.ApiError("bad_field", "unknown acao");
        }
        String cAdd = store.areFriends(me, t.id) ? "2" : store.reqs(t.id).containsKey(me) ? "0" : "1";
        return Req.obj("ok", "1", "c_add", cAdd);
    }

    /** Requests received, newest first. */
    private JsonObject friendRequests(Req r) {
        List<Map.Entry<String, Long>> rows = new ArrayList<>(store.reqs(r.user.id).entrySet());
        rows.removeIf(e -> store.user(e.getKey()) == null || store.blocked(r.user.id, e.getKey()));
        rows.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        return pageOf(rows, r.pag(), e -> {
            Store.User u = store.user(e.getKey());
            return Req.obj("uid", u.id, "nm", u.name, "u_local", u.city(), "ft", store.ft(u), "verificado", u.verified);
        });
    }

    private JsonObject friends(Req r) {
        Store.User owner = other(r, "id");
        List<Store.User> list = store.visibleTo(r.user, u -> store.areFriends(owner.id, u.id));
        if (store.areFriends(owner.id, r.user.id)) {
            list.add(0, r.user);
        }
        return pageOf(list, r.pag(), this::userRow);
    }

    private JsonObject follow(Req r) {
        Store.User t = other(r, "id");
        if (t.id.equals(r.user.id)) {
            throw new Req.ApiError("bad_field", "cannot follow oneself");
        }
        switch (r.need("acao")) {
            case "seguir" -> Store.set(store.follows, r.user.id).add(t.id);
            case "excluir" -> Store.set(store.follows, r.user.id).remove(t.id);
            default -> throw new Req.ApiError("bad_field", "acao must be seguir or excluir");
        }
        long fans = store.follows.values().stream().filter(s -> s.contains(t.id)).count();
        return Req.obj("ok", "1", "c_fas", fans);
    }

    private JsonObject followers(Req r) {
        Store.User owner = other(r, "id");
        List<Store.User> list = new ArrayList<>();
        store.follows.forEach((from, set) -> {
            Store.User u = store.user(from);
            if (set.contains(owner.id) && u != null && (u.id.equals(r.user.id) || !store.blocked(r.user.id, u.id))) {
                list.add(u);
            }
        });
        return pageOf(list, r.pag(), this::userRow);
    }

    private JsonObject favourite(Req r, boolean add) {
        Store.User t = other(r, "id");
        if (add) {
            Store.set(store.favs, r.user.id).add(t.id);
        } else {
            Store.set(store.favs, r.user.id).remove(t.id);
        }
        return Req.obj("ok", "1", "c_fav", Store.set(store.favs, r.user.id).contains(t.id));
    }

    /** Favourites in the conversation-row shape the list reads (por, nm, txt, nlidas, ft). */
    private JsonObject favourites(Req r) {
        List<Store.User> list = new ArrayList<>();
        for (String id : Store.set(store.favs, r.user.id)) {
            Store.User u = store.user(id);
            if (u != null && !store.blocked(r.user.id, id)) {
                list.add(0, u);
            }
        }
        return pageOf(list, r.pag(), u -> Req.obj("por", u.id, "nm", u.name, "txt", u.city(), "nlidas", "0",
                "ft", store.ft(u), "verificado", u.verified, "online", online(u)));
    }

    /** Visits to the caller, newest first; ac is 1 when the visit is mutual or between friends. */
    private JsonObject visits(Req r) {
        String me = r.user.id;
        List<Store.Visit> list = new ArrayList<>();
        for (Store.Visit v : store.visits) {
            if (v.to().equals(me) && store.user(v.from()) != null && !store.blocked(me, v.from())) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingLong(Store.Visit::time).reversed());
        return pageOf(list, r.pag(), v -> {
            Store.User u = store.user(v.from());
            boolean open = store.areFriends(me, u.id) || store.visits.stream().anyMatch(x -> x.from().equals(me) && x.to().equals(u.id));
            return Req.obj("ac", open, "id", u.id, "nm", u.name, "ft", store.ft(u), "verificado", u.verified, "hr", v.time());
        });
    }

    private JsonObject likeList(Req r, BiPredicate<Store.User, Store.User> test) {
        Store.User me = r.user;
        List<Store.User> list = store.visibleTo(me, u -> test.test(me, u));
        return pageOf(list, r.pag(), u -> {
            JsonObject row = userRow(u);
            Req.put(row, "ac", store.likes(me.id, u.id) && store.likes(u.id, me.id));
            return row;
        });
    }

    /** With id and bloq=1 blocks that user first; lists the users the caller blocked. */
    private JsonObject blockedUsers(Req r) {
        if (r.str("id") != null && r.flag("bloq")) {
            store.block(r.user.id, store.needUser(r.str("id")).id);
        }
        List<Store.User> list = new ArrayList<>();
        for (String id : Store.set(store.blocks, r.user.id)) {
            Store.User u = store.user(id);
            if (u != null) {
                list.add(0, u);
            }
        }
        return pageOf(list, r.pag(), this::userRow);
    }

    private JsonObject unblock(Req r) {
        if (!Store.set(store.blocks, r.user.id).remove(r.need("id"))) {
            throw new Req.ApiError("not_found", "user not blocked");
        }
        return Req.ok();
    }

    private JsonObject report(Req r) {
        Store.User t = store.needUser(r.need("aid"));
        Store.Report rep = new Store.Report();
        rep.id = store.newId();
        rep.from = r.user.id;
        rep.to = t.id;
        rep.txt = r.need("txt");
        rep.photoId = t.photos.isEmpty() ? "0" : t.photos.get(0).id;
        rep.time = Store.now();
        store.reports.add(rep);
        return Req.obj("ok", "1", "id", rep.id);
    }

    // ---- administration ----

    private JsonObject plainRow(Store.User u) {
        return Req.obj("id", u.id, "nm", u.name, "u_local", u.city(), "ft", store.ft(u));
    }

    private List<Store.User> usersWhere(java.util.function.Predicate<Store.User> p) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (p.test(u)) {
                out.add(u);
            }
        }
        return out;
    }

    /** Statement rows carry their date as text, which the statement shows as given (the app's date_time_pattern). */
    private static final DateTimeFormatter STATEMENT_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").withZone(ZoneId.systemDefault());

    /** The moderation screens, chosen by acao. */
    private JsonObject moderation(Req r) {
        requireAdmin(r);
        int pag = r.pag();
        switch (r.need("acao")) {
            case "listar": {
                List<Store.Report> list = new ArrayList<>(store.reports);
                list.removeIf(x -> store.user(x.to) == null || store.user(x.from) == null);
                java.util.Collections.reverse(list);
                return pageOf(list, pag, x -> {
                    Store.User to = store.user(x.to);
                    Store.User from = store.user(x.from);
                    Store.Photo p = to.photos.stream().filter(f -> f.id.equals(x.photoId)).findFirst().orElse(null);
                    JsonObject row = Req.obj("id", x.id, "uid", from.id, "aid", to.id, "nm", to.name, "txt", x.txt,
                            "url_foto", p == null ? store.ft(to) : store.url(p.key), "url_foto2", store.ft(from),
                            "id_foto", p == null ? "0" : p.id);
                    if (to.premium) {
                        Req.put(row, "pagar", "1");
                    }
                    return row;
                });
            }
            case "efoto": {
                String id = r.need("id_foto");
                boolean removed = false;
                for (Store.User u : store.users.values()) {
                    removed |= u.photos.removeIf(p -> p.id.equals(id));
                }
                if (!removed) {
                    throw new Req.ApiError("not_found", "no such photo");
                }
                return Req.ok();
            }
            case "b_individual": {
                store.block(store.needUser(r.need("uid")).id, store.needUser(r.need("aid")).id);
                store.reports.removeIf(x -> x.from.equals(r.str("uid")) && x.to.equals(r.str("aid")));
                return Req.ok();
            }
            case "b_admin": {
                Store.User u = store.needUser(r.need("id"));
                u.adminBlockedAt = Store.now();
                store.reports.removeIf(x -> x.to.equals(u.id));
                return Req.ok();
            }
            case "b_total":
            case "b_total_net": {
                Store.User u = store.needUser(r.need("aid"));
                u.totalBlockedAt = Store.now();
                store.reports.removeIf(x -> x.to.equals(u.id));
                return Req.ok();
            }
            case "del_block_admin":
                store.needUser(r.need("id")).adminBlockedAt = 0;
                return Req.ok();
            case "del_total":
                store.needUser(r.need("id")).totalBlockedAt = 0;
                return Req.ok();
            case "block_admin": {
                List<Store.User> list = usersWhere(u -> u.adminBlockedAt > 0 && !u.deleted);
                return pageOf(list, pag, u -> Req.obj("id", u.id, "nm", u.name, "dt", u.adminBlockedAt, "ft", store.ft(u)));
            }
            case "total":
                return pageOf(usersWhere(u -> u.totalBlockedAt > 0 && !u.deleted), pag, this::plainRow);
            case "online":
                return pageOf(usersWhere(u -> !u.deleted && store.online(u, ws)), pag, this::plainRow);
            case "deleted":
                return pageOf(usersWhere(u -> u.deleted), pag, this::plainRow);
            case "premium_free":
                return pageOf(usersWhere(u -> !u.deleted && u.premium), pag, this::plainRow);
            case "block_bot":
                return pageOf(usersWhere(u -> u.bot), pag, this::plainRow);
            case "extrato": {
                List<Store.Purchase> list = new ArrayList<>(store.purchases);
                java.util.Collections.reverse(list);
                JsonObject o = pageOf(list, pag, p -> {
                    JsonObject row = Req.obj("dt", STATEMENT_DATE.format(Instant.ofEpochSecond(p.time)), "des", p.sku + " (" + p.uid + ")", "valor", p.amount, "cor", "#2e7d32");
                    if (p.sku.equals("premium")) {
                        Req.put(row, "bold", "1");
                    }
                    return row;
                });
                if (r.flag("s_pag")) {
                    double total = store.purchases.stream().mapToDouble(p -> Double.parseDouble(p.amount.replace(',', '.'))).sum();
                    Req.put(o, "s_pag", String.format("%.2f", total));
                }
                return o;
            }
            default:
                throw new Req.ApiError("bad_field", "unknown acao");
        }
    }

    /** Counters for the administration screen. */
    private JsonObject adminSummary(Req r) {
        requireAdmin(r);
        long online = store.users.values().stream().filter(u -> !u.deleted && store.online(u, ws)).count();
        long premium = store.users.values().stream().filter(u -> !u.deleted && u.premium).count();
        long bots = store.users.values().stream().filter(u -> u.bot).count();
        // msg and msg_premium count the support account's conversations (all, and with premium users).
        List<Store.User> support = new ArrayList<>();
        for (Store.Conv c : store.convs.values()) {
            String sid = store.supportId;
            if (sid != null && (sid.equals(c.a) || sid.equals(c.b)) && !c.msgs.isEmpty() && store.user(c.other(sid)) != null) {
                support.add(store.user(c.other(sid)));
            }
        }
        JsonObject o = Req.obj("online", online, "den", store.reports.size(), "msg", support.size(),
                "msg_premium", support.stream().filter(u -> u.premium).count(), "premium_free", premium, "block_bot", bots,
                "live_for_all", store.liveForAll,
                "deleted", store.users.values().stream().filter(u -> u.deleted).count());
        if (!store.purchases.isEmpty()) {
            Req.put(o, "pgt", store.purchases.size());
        }
        return o;
    }
}
