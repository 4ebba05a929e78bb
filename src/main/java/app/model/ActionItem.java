/*
 * Plain value holder for one report. The constructor copies its eight arguments in order and has
 * no other logic.
 */
package app.model;

/** One report row of /denuncias/madm "listar". */
public final class ActionItem {
    public final String uid;
    /** Id of the reported account. */
    public final String aid;
    public final String name;
    public final String text;
    public final String photoUrl;
    /**
     * Unlike every other field here, this one is not final, so a second photo url can be set after
     * the row is built.
     */
    public String photoUrl2;
    public final String photoId;
    /** "pagar" was "1". */
    public final boolean paid;

    public ActionItem(String uid, String aid, String name, String text, String photoUrl, String photoUrl2, String photoId, boolean paid) {
        this.uid = uid;
        this.aid = aid;
        this.name = name;
        this.text = text;
        this.photoUrl = photoUrl;
        this.photoUrl2 = photoUrl2;
        this.photoId = photoId;
        this.paid = paid;
    }
}
