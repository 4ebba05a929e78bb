package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * What a login reply carries for premium and storage: the subscription plans on sale with their
 * currency, and the storage commands the maintainers asked this user's app to run. Also the
 * storage report's rule: cache entries above a size limit are to be deleted.
 */
final class PointsApi {

    /** Currency the plan prices are in (ISO 4217). */
    static final String CURRENCY = "BRL";

    /** A cache or database entry reported larger than this (bytes) is to be deleted. */
    static final long ENTRY_LIMIT = 1024 * 1024;

    private PointsApi() {
    }

    /** The subscription plans: productId, days, price, pricePerPeriod, oldPrice, popular, selected. */
    static JsonArray plans() {
        JsonArray a = new JsonArray();
        a.add(plan("premium_week", 7, 9.90, 9.90));
        JsonObject month = plan("premium_month", 30, 29.90, 29.90);
        Req.put(month, "oldPrice", 39.60);
        Req.put(month, "popular", "1");
        Req.put(month, "selected", "1");
        a.add(month);
        JsonObject half = plan("premium_semester", 180, 119.40, 19.90);
        Req.put(half, "oldPrice", 179.40);
        a.add(half);
        return a;
    }

    private static JsonObject plan(String productId, int days, double price, double perPeriod) {
        JsonObject o = Req.obj("productId", productId, "days", days);
        o.addProperty("price", price);
        o.addProperty("pricePerPeriod", perPeriod);
        return o;
    }

    /** Adds the plans and this user's pending storage commands (each sent once) to a login reply. */
    static void addToLogin(Store.User u, JsonObject o) {
        o.add("plans", plans());
        Req.put(o, "currencyCode", CURRENCY);
        for (String command : u.cacheCommands) {
            Req.put(o, command, "1");
        }
        u.cacheCommands.clear();
    }

    /** The names in a reported {name: size} listing whose size is above the limit. */
    static JsonArray oversized(String listing) {
        JsonArray a = new JsonArray();
        JsonObject sizes = com.google.gson.JsonParser.parseString(listing).getAsJsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : sizes.entrySet()) {
            if (Long.parseLong(e.getValue().getAsString()) > ENTRY_LIMIT) {
                a.add(e.getKey());
            }
        }
        return a;
    }
}
