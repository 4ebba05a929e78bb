package app.model;

/**
 * One entry of the horizontal strip: code says what a tap opens, target is the id it opens with,
 * imageUrl and text are shown.
 */
public final class ChatItem {
    public final int code;
    public final String target;
    public final String imageUrl;
    public final String text;

    public ChatItem(int code, String target, String imageUrl, String text) {
        this.code = code;
        this.target = target;
        this.imageUrl = imageUrl;
        this.text = text;
    }
}
