package app.model;

/** One row of an option sheet: the id handed to the sheet's callback and the label shown. */
public final class OptionItem {
    public final int value;
    public final String text;

    public OptionItem(int value, String text) {
        this.value = value;
        this.text = text;
    }
}
