package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** What the endpoint groups share: the store, the WebSocket hub and the common row shapes. */
abstract class Api {

    final Store store;
    final WsHub ws;

    Api(Store store, WsHub ws) {
        this.store = store;
        this.ws = ws;
    }

    abstract void register(Map<String, BackendServer.Handler> routes);

    String online(Store.User u) {
        return store.online(u, ws) ? "1" : "0";
    }

    /** The person row most lists use: id, nm, idade, u_local, ft, online, verificado. */
    JsonObject userRow(Store.User u) {
        return Req.obj("id", u.id, "nm", u.name, "idade", u.age(), "u_local", u.city(), "ft", store.ft(u),
                "online", online(u), "verificado", u.verified);
    }

    /** One page of rows, under "itens". */
    static <T> JsonObject pageOf(List<T> all, int pag, Function<T, JsonObject> row) {
        JsonArray a = new JsonArray();
        for (T t : Req.page(all, pag)) {
            a.add(row.apply(t));
        }
        return Req.obj("itens", a);
    }

    static void requireAdmin(Req r) {
        if (!r.user.admin) {
            throw new Req.ApiError("not_admin", "administrators only");
        }
    }

    /** Page of messages older than the cursor id ("0" = newest), newest first, 20 at most. */
    static <T> List<T> olderThan(List<T> msgs, String cursor, Function<T, String> id) {
        long c = parseId(cursor);
        List<T> out = new java.util.ArrayList<>();
        for (int i = msgs.size() - 1; i >= 0 && out.size() < 20; i--) {
            T m = msgs.get(i);
            if (c == 0 || parseId(id.apply(m)) < c) {
                out.add(m);
            }
        }
        return out;
    }

    static long parseId(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
