package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Login, encounters, people nearby, profiles, own profile and photos, filter and location,
 * settings, points and premium, and the legal texts.
 */
final class AccountApi extends Api {

    AccountApi(Store store, WsHub ws) {
        super(store, ws);
    }

    @Override
    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("/login/mlsms", this::phoneLogin);
        routes.put("/login/memail", this::emailLogin);
        routes.put("/login/mcpaises", r -> countries());
        routes.put("/login/mremover", this::removeAccount);
        routes.put("/encontros/mindex3", this::encounters);
        routes.put("/encontros/gperfil", this::likeProfile);
        routes.put("/pessoasperto/mindex", this::nearby);
        routes.put("/index/mperfil3", this::profile);
        routes.put("/configuracoes/mindex2", this::ownProfile);
        routes.put("/configuracoes/mattperfil2", this::saveProfile);
        routes.put("/afoto/meditar", this::photos);
        routes.put("/configuracoes/mverificarperfil", this::verifyProfile);
        routes.put("/configuracoes/mfiltro", r -> filter(r.user));
        routes.put("/configuracoes/mattfiltro", this::saveFilter);
        routes.put("/local/mlocais", this::places);
        routes.put("/configuracoes/mntf", this::settings);
        routes.put("/configuracoes/mattntf", this::saveSettings);
        routes.put("/configuracoes/mcachedir2", this::cacheDirs);
        routes.put("/configuracoes/mperfilmenu", this::profileMenu);
        routes.put("/pontos/massinar", this::buyCredits);
        routes.put("/pontos/msign", this::subscribe);
        routes.put("/pontos/mpremiumfree", this::premiumFree);
        routes.put("/pontos/mpoints", this::videoPoints);
        routes.put("/pontos/mfreepoints", this::freePoints);
        routes.put("/termos/mindex4", r -> texts(store.terms));
        routes.put("/politica/mindex4", r -> texts(store.policy));
    }

    // ---- login ----

    /** The reply fields a login gives: the user's id under meuid and the data the app syncs. */
    private JsonObject loginReply(Store.User u) {
        JsonObject o = Req.obj("meuid", u.id, "token", u.token, "set_nm", u.name, "set_ft", store.ft(u),
                "set_u_local", u.city());
        if (u.premium) {
            Req.put(o, "pago", "1");
        }
        if (u.admin) {
            Req.put(o, "admin", "1");
        }
        if (store.latestVcode != null) {
            Req.put(o, "latest_vcode", store.latestVcode);
            Req.put(o, "latest_version", store.latestVersion);
        }
        PointsApi.addToLogin(u, o);
        return o;
    }

    /** Whether a phone number may log in by SMS; this stand-in allows every number. */
    private JsonObject phoneLogin(Req r) {
        String sms = r.need("sms").replaceAll("[^0-9+]", "");
        if (sms.length() < 3) {
            throw new Req.ApiError("bad_field", "phone number too short");
        }
        return Req.obj("sms", "1", "number", sms);
    }

    /** E-mail login: finds the account with this e-mail or creates one. */
    private JsonObject emailLogin(Req r) {
        String email = r.need("email").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Req.ApiError("bad_field", "not an e-mail address");
        }
        Store.User u = store.users.values().stream().filter(x -> !x.deleted && email.equals(x.email)).findFirst().orElse(null);
        if (u == null) {
            u = store.createUser(email.substring(0, email.indexOf('@')), null, false);
            u.email = email;
        }
        return loginReply(u);
    }

    private JsonObject countries() {
        JsonArray a = new JsonArray();
        store.countries.forEach((iso, v) -> {
            String[] nc = v.split("\\|");
            a.add(Req.obj("n", nc[0], "c", nc[1], "i", iso));
        });
        return Req.obj("itens", a);
    }

    /** Deletes the account; the token may come as token or authtoken. */
    private JsonObject removeAccount(Req r) {
        String token = r.str("token") != null ? r.str("token") : r.str("authtoken");
        Store.User u = token == null ? null : store.byToken.get(token);
        if (u == null || u.deleted || !u.id.equals(r.opt("meuid", u.id))) {
            throw new Req.ApiError("token", "unknown or missing token");
        }
        u.deleted = true;
        store.byToken.remove(token);
        store.friends.values().forEach(s -> s.remove(u.id));
        store.follows.values().forEach(s -> s.remove(u.id));
        store.favs.values().forEach(s -> s.remove(u.id));
        store.groups.values().forEach(g -> g.members.remove(u.id));
        return Req.obj("ok", "1", "removed", u.id);
    }

    // ---- encounters ----

    /**
     * The first call after a login carries the token alone: an unknown token creates the account
     * (the token is the sign-in id the app got), and the reply's meuid tells the app its id.
     * Later calls report a swipe (aid, stt: 1 like, 3 nope) and, with sql=1, ask for cards,
     * leaving out the f_ids the app still holds.
     */
    private JsonObject encounters(Req r) {
        String token = r.need("token");
        String idFace = r.str("id_face");
        Store.User u = store.byToken.get(token);
        if (u == null || u.deleted) {
            if (idFace != null) {
                throw new Req.ApiError("token", "unknown token");
            }
            u = store.createUser(null, token, true);
        } else if (idFace != null && !idFace.equals(u.id)) {
            throw new Req.ApiError("token", "token does not belong to user " + idFace);
        }
        if (u.totalBlockedAt > 0) {
            throw new Req.ApiError("blocked", "account blocked");
        }
        u.lastSeen = Store.now();
        if (r.str("firetoken") != null) {
            u.firetoken = r.str("firetoken");
        }
        if (r.str("d_user_id") != null) {
            u.device = r.str("d_user_id").trim();
        }
        String aid = r.str("aid");
        if (aid != null) {
            store.needUser(aid);
            String stt = r.opt("stt", "3");
            if (!Set.of("1", "2", "3").contains(stt)) {
                throw new Req.ApiError("bad_field", "stt must be 1, 2 or 3");
            }
            store.swipes.computeIfAbsent(u.id, k -> new java.util.HashMap<>()).put(aid, stt);
        }
        JsonArray enc = new JsonArray();
        if (r.str("sql") != null) {
            Set<String> held = new HashSet<>(Arrays.asList(r.opt("f_ids", "").split(",")));
            Store.User me = u;
            List<Store.User> cards = store.visibleTo(u, c -> store.swipe(me.id, c.id) == null && !held.contains(c.id) && wanted(me, c));
            cards.sort(Comparator.comparingDouble(c -> Store.distanceKm(me, c)));
            for (Store.User c : cards.subList(0, Math.min(20, cards.size()))) {
                JsonArray fotos = new JsonArray();
                c.photos.forEach(p -> fotos.add(Req.obj("url", store.url(p.key))));
                JsonObject card = Req.obj("id", c.id, "nm", c.name, "idade", c.age(), "u_local", c.city(), "ft", store.ft(c), "fotos", fotos);
                if (c.verified) {
                    Req.put(card, "verify", "1");
                }
                enc.add(card);
            }
        }
        JsonObject o = loginReply(u);
        o.add("enc", enc);
        // The free-premium offer: made while the user is not premium (the app reads only presence).
        Req.put(o, "premium_free", store.freePremiumProgress(u));
        if (aid != null && store.likes(u.id, aid) && store.likes(aid, u.id)) {
            Req.put(o, "match", aid);
        }
        return o;
    }

    /** Whether c fits u's filter: gender (cqb 1 or 2, else any) and age range (feb2 55 = 55 and over). */
    private static boolean wanted(Store.User u, Store.User c) {
        if ((u.cqb.equals("1") || u.cqb.equals("2")) && !u.cqb.equals(c.sx)) {
            return false;
        }
        int age = c.age();
        int upper = (int) Float.parseFloat(u.feb2);
        return age >= (int) Float.parseFloat(u.feb1) && (age <= upper || upper >= 55);
    }

    /** Like (acao add) or unlike (acao excluir) from a profile. */
    private JsonObject likeProfile(Req r) {
        Store.User t = store.needUser(r.need("id_perfil"));
        String acao = r.need("acao");
        var mine = store.swipes.computeIfAbsent(r.user.id, k -> new java.util.HashMap<>());
        switch (acao) {
            case "add" -> mine.put(t.id, "1");
            case "excluir" -> mine.remove(t.id);
            default -> throw new Req.ApiError("bad_field", "acao must be add or excluir");
        }
        JsonObject o = Req.obj("ok", "1", "c_enc", store.likes(r.user.id, t.id) ? "1" : "0");
        if (store.likes(r.user.id, t.id) && store.likes(t.id, r.user.id)) {
            Req.put(o, "match", t.id);
        }
        return o;
    }

    private JsonObject nearby(Req r) {
        Store.User me = r.user;
        if (r.str("firetoken") != null) {
            me.firetoken = r.str("firetoken");
        }
        List<Store.User> people = store.visibleTo(me, u -> true);
        people.sort(Comparator.comparingDouble(u -> Store.distanceKm(me, u)));
        JsonObject o = pageOf(people, r.pag(), u -> {
            JsonObject row = userRow(u);
            Req.put(row, "fts", u.photos.size());
            return row;
        });
        JsonArray vips = new JsonArray();
        for (Store.User u : people) {
            if (u.premium) {
                vips.add(Req.obj("id", u.id, "nm", u.name, "ft", store.ft(u)));
            }
        }
        Req.put(o, "vips", vips);
        if (!me.premium) {
            // Users without premium get ad slots in the grid (the app reads only presence and
            // spaces them itself); slots no ad fills become upsell cards showing premium_cover,
            // the photo of the nearest premium user.
            Req.put(o, "native4", "1");
            people.stream().filter(u -> u.premium).findFirst().ifPresent(u -> Req.put(o, "premium_cover", store.ft(u)));
        }
        if (!me.premium && store.interstitialSeconds > 0) {
            Req.put(o, "time_inter", store.interstitialSeconds);
        }
        Req.put(o, "nm", me.name);
        Req.put(o, "ft", store.ft(me));
        return o;
    }

    // ---- profiles ----

    /**
     * Another user's profile (or one's own). Viewing someone else counts as a visit. c_add: 1 no
     * friendship, 2 friends, 0 request sent by the viewer; c_fav, c_enc and c_seguir are 1 when the
     * viewer has favourited, liked or follows the user.
     */
    private JsonObject profile(Req r) {
        Store.User me = r.user;
        Store.User u = store.user(r.need("id"));
        if (u == null || store.blocked(me.id, u.id) || u.totalBlockedAt > 0) {
            throw new Req.ApiError("not_found", "profile not available");
        }
        if (!u.id.equals(me.id)) {
            store.recordVisit(me.id, u.id);
        }
        JsonArray fans = new JsonArray();
        List<String> fanIds = new ArrayList<>();
        store.follows.forEach((from, set) -> {
            if (set.contains(u.id) && store.user(from) != null) {
                fanIds.add(from);
            }
        });
        fanIds.stream().limit(10).forEach(id -> fans.add(small(store.user(id))));
        JsonArray ami = new JsonArray();
        List<Store.User> friends = Store.set(store.friends, u.id).stream().map(store::user).filter(x -> x != null).toList();
        friends.stream().limit(10).forEach(f -> ami.add(small(f)));
        JsonArray grupos = new JsonArray();
        int groupCount = 0;
        for (Store.Group g : store.groups.values()) {
            Store.Member m = g.members.get(u.id);
            if (m != null && m.vp.equals("0")) {
                groupCount++;
                if (grupos.size() < 10) {
                    grupos.add(Req.obj("id", g.id, "name", g.name, "capa", store.url(g.photoKey)));
                }
            }
        }
        JsonArray fotos = new JsonArray();
        u.photos.forEach(p -> fotos.add(Req.obj("url", store.url(p.key))));
        String cAdd = store.areFriends(me.id, u.id) ? "2" : store.reqs(u.id).containsKey(me.id) ? "0" : "1";
        JsonObject o = Req.obj("id", u.id, "nm", u.name, "ft", store.ft(u), "idade", u.age(), "online", online(u),
                "loc", u.city(), "sobre", u.about, "c_fav", Store.set(store.favs, me.id).contains(u.id),
                "c_fas", fanIds.size(), "ufas", fans, "ami", ami, "c_amigos", friends.size(), "grupos", grupos,
                "c_grupos", groupCount, "fotos", fotos, "c_add", cAdd, "c_enc", store.likes(me.id, u.id),
                "c_seguir", Store.set(store.follows, me.id).contains(u.id), "m_nm", me.name, "m_ft", store.ft(me));
        if (u.verified) {
            Req.put(o, "verificado", "1");
        }
        return o;
    }

    private JsonObject small(Store.User u) {
        return Req.obj("id", u.id, "nm", u.name, "ft", store.ft(u));
    }

    /** The caller's own profile for editing; fotos are the photo slots in order, nasc_dia two digits. */
    private JsonObject ownProfile(Req r) {
        Store.User u = r.user;
        JsonArray fotos = new JsonArray();
        for (Store.Photo p : u.photos) {
            fotos.add(Req.obj("id", p.id, "url", store.url(p.key), "bloqueio", p.blocked, "verificado", p.verified));
        }
        JsonObject o = Req.obj("ft", store.ft(u), "fotos", fotos, "nm", u.name, "qm", u.about, "sx", u.sx,
                "nasc_dia", String.format("%02d", u.bd), "nasc_mes", u.bm, "nasc_ano", u.by, "ano_atual", LocalDate.now().getYear());
        if (u.verified) {
            Req.put(o, "verificado", "1");
        }
        return o;
    }

    /** Saves name (nm), about (qm), birth date (nasc = d/m/y) and gender (sx 1 or 2). */
    private JsonObject saveProfile(Req r) {
        Store.User u = r.user;
        String nm = r.need("nm").trim();
        if (nm.length() > 40) {
            throw new Req.ApiError("bad_field", "name too long");
        }
        String sx = r.opt("sx", u.sx);
        if (!sx.equals("1") && !sx.equals("2")) {
            throw new Req.ApiError("bad_field", "sx must be 1 or 2");
        }
        if (r.str("nasc") != null) {
            String[] d = r.str("nasc").split("/");
            try {
                LocalDate birth = LocalDate.of(Integer.parseInt(d[2].trim()), Integer.parseInt(d[1].trim()), Integer.parseInt(d[0].trim()));
                if (birth.plusYears(18).isAfter(LocalDate.now())) {
                    throw new Req.ApiError("age", "users must be 18 or older");
                }
                u.bd = birth.getDayOfMonth();
                u.bm = birth.getMonthValue();
                u.by = birth.getYear();
            } catch (RuntimeException e) {
                if (e instanceof Req.ApiError a) {
                    throw a;
                }
                throw new Req.ApiError("bad_field", "nasc must be day/month/year");
            }
        }
        u.name = nm;
        u.about = r.opt("qm", "");
        u.sx = sx;
        u.guest = false;
        JsonObject o = Req.obj("ok", "1", "set_nm", u.name, "set_ft", store.ft(u));
        if (u.premium) {
            Req.put(o, "pago", "1");
        }
        return o;
    }

    /**
     * Photos: a multipart (or Base64 "image") upload into slot ordem; acao=excluir with f_ids
     * deletes; acao=mmover with c_total and id_0..id_n sets the order. The reply's url is the main
     * photo afterwards.
     */
    private JsonObject photos(Req r) {
        Store.User u = r.user;
        String acao = r.opt("acao", "");
        JsonObject o = Req.obj("ok", "1");
        if (acao.equals("excluir")) {
            Set<String> ids = new HashSet<>(Arrays.asList(r.need("f_ids").split(",")));
            if (!u.photos.removeIf(p -> ids.contains(p.id))) {
                throw new Req.ApiError("not_found", "no such photo");
            }
        } else if (acao.equals("mmover")) {
            int n = Integer.parseInt(r.need("c_total"));
            List<Store.Photo> order = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                String id = r.need("id_" + i);
                u.photos.stream().filter(p -> p.id.equals(id)).findFirst().ifPresent(order::add);
            }
            u.photos.removeAll(order);
            order.addAll(u.photos);
            u.photos.clear();
            u.photos.addAll(order);
        } else {
            byte[] img = r.image();
            if (img == null || img.length == 0) {
                throw new Req.ApiError("missing_field", "missing image");
            }
            int slot = Math.max(0, Integer.parseInt(r.opt("ordem", String.valueOf(u.photos.size()))));
            if (slot >= 6 || (slot >= u.photos.size() && u.photos.size() >= 6)) {
                throw new Req.ApiError("limit", "at most 6 photos");
            }
            Store.Photo p = new Store.Photo();
            p.id = store.newId();
            p.key = store.putImage("up", img, "image/jpeg");
            if (slot < u.photos.size()) {
                u.photos.set(slot, p);
            } else {
                u.photos.add(p);
            }
            Req.put(o, "id", p.id);
            Req.put(o, "url_foto", store.url(p.key));
            Req.put(o, "bloqueio", p.blocked);
        }
        Req.put(o, "url", store.ft(u));
        return o;
    }

    /**
     * Profile verification: the form call reports the state (excluir=1 withdraws it); an upload
     * (multipart or Base64 "image") stores the picture and marks the profile verified, since this
     * stand-in has no moderator. A verified profile gets no example pose (img_exemplo); ft_perfil
     * asks for a profile photo first; continue tells a waiting screen that a photo is on file.
     */
    private JsonObject verifyProfile(Req r) {
        Store.User u = r.user;
        byte[] img = r.image();
        if (img != null && img.length > 0) {
            u.verifyKey = store.putImage("ver", img, "image/jpeg");
            u.verified = true;
            if (!u.photos.isEmpty()) {
                u.photos.get(0).verified = true;
            }
        } else if (r.flag("excluir")) {
            u.verifyKey = null;
            u.verified = false;
            u.photos.forEach(p -> p.verified = false);
        }
        JsonObject o = Req.obj("ft", store.ft(u));
        if (u.photos.isEmpty()) {
            Req.put(o, "ft_perfil", "1");
        }
        if (!u.verified) {
            Req.put(o, "img_exemplo", store.url("nophoto.png"));
        }
        if (u.verifyKey != null) {
            Req.put(o, "img_verificar", store.url(u.verifyKey));
            Req.put(o, "continue", "1");
        }
        if (u.verified) {
            Req.put(o, "verificado", "1");
        }
        return o;
    }

    // ---- filter and location ----

    private JsonObject filter(Store.User u) {
        return Req.obj("cqb", u.cqb, "feb1", u.feb1, "feb2", u.feb2, "alc", u.alc, "u_local", u.city());
    }

    /** Saves the filter and the location: a listed place (vee_id) or coordinates (lat, lon). */
    private JsonObject saveFilter(Req r) {
        Store.User u = r.user;
        String cqb = r.opt("cqb", u.cqb);
        if (!Set.of("0", "1", "2").contains(cqb)) {
            throw new Req.ApiError("bad_field", "cqb must be 1 or 2");
        }
        float f1;
        float f2;
        float alc;
        try {
            f1 = Float.parseFloat(r.opt("feb1", u.feb1));
            f2 = Float.parseFloat(r.opt("feb2", u.feb2));
            alc = Float.parseFloat(r.opt("alc", u.alc));
        } catch (NumberFormatException e) {
            throw new Req.ApiError("bad_field", "feb1, feb2 and alc must be numbers");
        }
        if (f1 < 18 || f2 < f1 || alc < 0) {
            throw new Req.ApiError("bad_field", "bad age range or distance");
        }
        u.cqb = cqb;
        u.feb1 = String.valueOf(Math.round(f1));
        u.feb2 = String.valueOf(Math.round(f2));
        u.alc = r.opt("alc", u.alc);
        if (r.str("vee_id") != null && !"null".equals(r.str("vee_id"))) {
            Store.Place p = store.places.get(r.str("vee_id"));
            if (p == null) {
                throw new Req.ApiError("not_found", "no such place");
            }
            store.setPlace(u, p);
        } else if (r.str("lat") != null && r.str("lon") != null) {
            try {
                Store.Place p = new Store.Place();
                p.id = store.newId();
                p.lat = Double.parseDouble(r.str("lat"));
                p.lon = Double.parseDouble(r.str("lon"));
                p.name = r.opt("u_local", String.format("%.2f, %.2f", p.lat, p.lon));
                p.cCode = r.opt("c_code", "");
                store.setPlace(u, p);
            } catch (NumberFormatException e) {
                throw new Req.ApiError("bad_field", "lat and lon must be numbers");
            }
        }
        JsonObject o = filter(u);
        Req.put(o, "ok", "1");
        return o;
    }

    /** Places whose name holds the u_local text, or (original=1) the place the account began at. */
    private JsonObject places(Req r) {
        List<Store.Place> found = new ArrayList<>();
        if (r.flag("original")) {
            if (r.user.homePlace != null) {
                found.add(r.user.homePlace);
            }
        } else {
            String q = r.need("u_local").trim().toLowerCase();
            for (Store.Place p : store.places.values()) {
                if (p.name.toLowerCase().contains(q)) {
                    found.add(p);
                }
            }
        }
        return pageOf(found, 1, p -> Req.obj("id", p.id, "u_local", p.name));
    }

    // ---- settings ----

    /**
     * Notification switches ("0" = on), chat visibility ("1" = visible), the support chat, whether
     * premium is on (enable_premium) and, while it is not, the free-premium offer.
     */
    private JsonObject settings(Req r) {
        Store.User u = r.user;
        JsonObject o = new JsonObject();
        u.settings.forEach((k, v) -> Req.put(o, k, v));
        Req.put(o, "enable_premium", u.premium);
        Req.put(o, "premium_free", store.freePremiumProgress(u));
        Store.User support = store.user(store.supportId);
        if (support != null && !support.id.equals(u.id)) {
            Req.put(o, "id_cv", support.id);
            Req.put(o, "nm_cv", support.name);
            Req.put(o, "ft_cv", store.ft(support));
        }
        return o;
    }

    private JsonObject saveSettings(Req r) {
        int changed = 0;
        for (String key : r.user.settings.keySet()) {
            String v = r.str(key);
            if (v != null) {
                if (!v.equals("0") && !v.equals("1")) {
                    throw new Req.ApiError("bad_field", key + " must be 0 or 1");
                }
                r.user.settings.put(key, v);
                changed++;
            }
        }
        if (changed == 0) {
            throw new Req.ApiError("missing_field", "no setting given");
        }
        return settings(r);
    }

    /** Keeps the storage report; asks the app to delete the entries above the size limit. */
    private JsonObject cacheDirs(Req r) {
        r.user.cacheReport.put("cache_dirs", r.opt("cache_dirs", "{}"));
        r.user.cacheReport.put("data_dirs", r.opt("data_dirs", "{}"));
        try {
            return Req.obj("ok", "1", "cache_dirs", PointsApi.oversized(r.opt("cache_dirs", "{}")),
                    "data_dirs", PointsApi.oversized(r.opt("data_dirs", "{}")));
        } catch (RuntimeException e) {
            throw new Req.ApiError("bad_field", "cache_dirs and data_dirs must map names to sizes");
        }
    }

    /** The other version's profile menu: name, photo, points, city and counters. */
    private JsonObject profileMenu(Req r) {
        Store.User u = r.user;
        int unread = 0;
        for (Store.Conv c : store.convs.values()) {
            if (u.id.equals(c.a) || u.id.equals(c.b)) {
                unread += ChatApi.unread(c, u.id);
            }
        }
        JsonObject o = Req.obj("nm", u.name, "ft", store.ft(u), "pts2", u.points, "u_local", u.city(),
                "nb_total", unread + store.reqs(u.id).size());
        if (u.premium) {
            Req.put(o, "premium", "1");
        }
        if (u.admin) {
            Req.put(o, "admin", "1");
        }
        if (u.email != null) {
            // E-mail accounts here are made by /login/memail, which sets no password.
            Req.put(o, "email", u.email);
            Req.put(o, "senha", "");
        }
        // The menu's groups row shows how many groups the user is in; the verify row shows while
        // the profile is not verified.
        Req.put(o, "grupos", store.groups.values().stream().filter(g -> g.members.containsKey(u.id)).count());
        if (!u.verified) {
            Req.put(o, "verificar", "1");
        }
        return o;
    }

    // ---- points, credits, premium ----

    private JsonArray products() {
        JsonArray a = new JsonArray();
        int i = 0;
        for (String sku : Store.CREDIT_SKUS.keySet()) {
            JsonObject p = Req.obj("sku", sku);
            if (i == 1) {
                Req.put(p, "popular", "1");
                Req.put(p, "selec", "1");
            }
            if (i == 2) {
                Req.put(p, "desconto", "20");
            }
            a.add(p);
            i++;
        }
        return a;
    }

    /**
     * Reports credit purchases (c_total, then sku_i, dt_i, order_id_i, token_i). Each new order
     * adds its credits once; the reply lists the purchase tokens the app may now consume (c_pts),
     * the balance and the products on sale.
     */
    private JsonObject buyCredits(Req r) {
        Store.User u = r.user;
        int n = Integer.parseInt(r.opt("c_total", "0"));
        JsonArray consume = new JsonArray();
        for (int i = 0; i < n; i++) {
            String sku = r.need("sku_" + i);
            String order = r.need("order_id_" + i);
            String token = r.need("token_" + i);
            Integer credits = Store.CREDIT_SKUS.get(sku);
            if (credits == null) {
                throw new Req.ApiError("bad_field", "unknown sku " + sku);
            }
            boolean known = store.purchases.stream().anyMatch(p -> p.orderId.equals(order));
            if (!known) {
                Store.Purchase p = new Store.Purchase();
                p.id = store.newId();
                p.uid = u.id;
                p.sku = sku;
                p.orderId = order;
                p.token = token;
                p.time = Store.now();
                p.credits = credits;
                p.amount = String.format("%.2f", credits / 100.0);
                store.purchases.add(p);
                u.credits += credits;
            }
            consume.add(token);
        }
        return Req.obj("credits", u.credits, "c_pts", consume, "produtos", products());
    }

    /** A subscription: tokens is a JSON array of purchase tokens; any token makes the user premium. */
    private JsonObject subscribe(Req r) {
        JsonElement tokens;
        try {
            tokens = JsonParser.parseString(r.need("tokens"));
        } catch (RuntimeException e) {
            throw new Req.ApiError("bad_field", "tokens must be a JSON array");
        }
        if (!tokens.isJsonArray() || tokens.getAsJsonArray().isEmpty()) {
            throw new Req.ApiError("bad_field", "tokens must be a non-empty JSON array");
        }
        for (JsonElement t : tokens.getAsJsonArray()) {
            Store.Purchase p = new Store.Purchase();
            p.id = store.newId();
            p.uid = r.user.id;
            p.sku = "premium";
            p.orderId = "sub-" + t.getAsString();
            p.token = t.getAsString();
            p.time = Store.now();
            p.amount = "9.90";
            if (store.purchases.stream().noneMatch(x -> x.orderId.equals(p.orderId))) {
                store.purchases.add(p);
            }
        }
        r.user.premium = true;
        return Req.obj("success", "1", "reason", r.opt("reason", ""));
    }

    /** Progress towards free premium: conversations started, likes given, profiles visited. */
    private JsonObject premiumFree(Req r) {
        Store.User u = r.user;
        long[] steps = store.freePremiumSteps(u);
        long conv = steps[0];
        long enc = steps[1];
        long vis = steps[2];
        int pc = Store.freePremiumPercent(conv);
        int pe = Store.freePremiumPercent(enc);
        int pv = Store.freePremiumPercent(vis);
        if (pc == 100 && pe == 100 && pv == 100) {
            u.premium = true;
        }
        JsonObject o = Req.obj("conversations_total", conv, "encounters_total", enc, "visits_total", vis);
        o.addProperty("conversations_percentage", pc);
        o.addProperty("encounters_percentage", pe);
        o.addProperty("visits_percentage", pv);
        if (u.premium) {
            Req.put(o, "pago", "1");
        }
        return o;
    }

    /** Points a watched video earns. */
    static final int VIDEO_REWARD = 5;

    /**
     * The user's points and what a video earns (free_points); with add=1 a video's points are
     * credited, while today's free points last.
     */
    private JsonObject videoPoints(Req r) {
        Store.User u = r.user;
        if ("1".equals(r.opt("add", "0"))) {
            if (u.freePointsLeft < VIDEO_REWARD) {
                throw new Req.ApiError("limit", "no free points left today");
            }
            u.freePointsLeft -= VIDEO_REWARD;
            u.points += VIDEO_REWARD;
        }
        return Req.obj("c_points", u.points, "free_points", VIDEO_REWARD);
    }

    private JsonObject freePoints(Req r) {
        return Req.obj("free_points_total", r.user.freePointsLeft, "c_points", r.user.points);
    }

    private static JsonObject texts(List<String> paragraphs) {
        JsonArray a = new JsonArray();
        paragraphs.forEach(p -> a.add(Req.obj("txt", p)));
        return Req.obj("itens", a);
    }
}
