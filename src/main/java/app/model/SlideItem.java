package app.model;

/** One slide of the premium benefits pager: icon, title (string resource) and text. */
public final class SlideItem {
    public final int iconRes;
    public final int title;
    public final String subtitle;

    public SlideItem(int iconRes, int title, String subtitle) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
    }
}
