package app.model;

/**
 * A gift (or credit product) in a pick list: type 2 marks the chosen row and iconRes is its mark;
 * url is the picture and price the cost in points.
 */
public final class PresenceItem {
    public int type;
    public int iconRes;
    public final String id;
    public final String url;
    public final String price;

    public PresenceItem(int type, int iconRes, String id, String url, String price) {
        this.type = type;
        this.iconRes = iconRes;
        this.id = id;
        this.url = url;
        this.price = price;
    }
}
