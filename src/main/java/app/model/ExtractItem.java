package app.model;

/**
 * One row of the credits statement (ExtractActivity): date, description, signed value, value
 * colour ("#RRGGBB") and whether the row is bold.
 */
public final class ExtractItem {
    public final String title;
    public final String subtitle;
    public final String value;
    public final String colorHex;
    public final boolean bold;

    public ExtractItem(String title, String subtitle, String value, String colorHex, boolean bold) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.colorHex = colorHex;
        this.bold = bold;
    }
}
