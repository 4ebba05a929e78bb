package app.model;

/**
 * A fan, friend or group tile on a profile: id, name and picture. The trailing "see more" tile has
 * neither id nor picture.
 */
public final class ItemState {
    public final String id;
    public final String text;
    public final String image;

    public ItemState(String id, String text, String image) {
        this.id = id;
        this.text = text;
        this.image = image;
    }
}
