package app.model;

/**
 * A GIF offered in the picker, by its url.
 */
public final class SelectItem {
    public final String url;

    public SelectItem(String url) {
        this.url = url;
    }
}
