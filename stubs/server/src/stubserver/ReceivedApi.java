package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * What the received tab's three lists (conversations, visits, favourites) carry on their first
 * page besides their rows: for each of the other two lists that has entries, the photo of its
 * newest entry (url_messages, url_visits, url_favorits; the app shows a row that opens that list);
 * the caller's friends who are on line and visible in chat, then the top-online entry (items_chat);
 * and, while the caller is not premium, their progress toward free premium (premium_free). Registered after the APIs that
 * answer those lists, whose replies it extends. The administrators' premium view (admin=1 with
 * premium=1) keeps the support conversations with premium users.
 */
final class ReceivedApi extends Api {

    private static final String MESSAGES = "/mensagens/mindex2";
    private static final String VISITS = "/visitas/mindex";
    private static final String FAVOURITES = "/favoritos/mindex";

    ReceivedApi(Store store, WsHub ws) {
        super(store, ws);
    }

    @Override
    void register(Map<String, BackendServer.Handler> routes) {
        Map<String, BackendServer.Handler> lists = Map.of(
                MESSAGES, routes.get(MESSAGES), VISITS, routes.get(VISITS), FAVOURITES, routes.get(FAVOURITES));
        lists.forEach((path, rows) -> routes.put(path, r -> {
            JsonObject o = path.equals(MESSAGES) && r.flag("admin") && r.flag("premium") ? premiumOnly(r, rows) : rows.handle(r);
            // The administrators' screen (admin=1) reads the support account's conversations.
            if (r.pag() == 1 && !r.flag("admin")) {
                addHeaders(r, o, path, lists);
            }
            return o;
        }));
    }

    /** The support account's conversations with premium users only (admin=1 with premium=1). */
    private JsonObject premiumOnly(Req r, BackendServer.Handler rows) {
        String pag = r.opt("pag", "1");
        List<JsonObject> all = new ArrayList<>();
        JsonArray page;
        int p = 1;
        do {
            r.params.put("pag", String.valueOf(p++));
            page = rows.handle(r).getAsJsonArray("itens");
            for (JsonElement row : page) {
                Store.User u = store.user(row.getAsJsonObject().get("por").getAsString());
                if (u != null && u.premium) {
                    all.add(row.getAsJsonObject());
                }
            }
        } while (!page.isEmpty());
        r.params.put("pag", pag);
        return pageOf(all, r.pag(), row -> row);
    }

    private void addHeaders(Req r, JsonObject o, String path, Map<String, BackendServer.Handler> lists) {
        Map<String, String> keys = Map.of(MESSAGES, "url_messages", VISITS, "url_visits", FAVOURITES, "url_favorits");
        keys.forEach((list, key) -> {
            if (!list.equals(path)) {
                JsonArray rows = lists.get(list).handle(r).getAsJsonArray("itens");
                if (!rows.isEmpty()) {
                    Req.put(o, key, rows.get(0).getAsJsonObject().get("ft").getAsString());
                }
            }
        });
        List<Store.User> friends = store.visibleTo(r.user, u -> store.areFriends(r.user.id, u.id)
                && store.online(u, ws) && "1".equals(u.settings.get("vis_chat")));
        JsonArray chat = new JsonArray();
        // type_live 0: a tap opens the chat with that friend.
        friends.forEach(u -> chat.add(Req.obj("type_live", "0", "id", u.id, "ft", store.ft(u), "name", u.name)));
        // type_live 75: the top-online ranking, shown with the photo of whoever leads it.
        store.visibleTo(r.user, u -> store.online(u, ws)).stream().max(Comparator.comparingInt((Store.User u) -> u.points))
                .ifPresent(top -> chat.add(Req.obj("type_live", "75", "id", "0", "ft", store.ft(top), "name", "Top online")));
        if (!chat.isEmpty()) {
            o.add("items_chat", chat);
        }
        Req.put(o, "premium_free", store.freePremiumProgress(r.user));
    }
}
