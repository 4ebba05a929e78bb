package models;

/** One paragraph of the terms or the privacy policy. */
public final class TermItem {
    public final String text;

    public TermItem(String text) {
        this.text = text;
    }
}
