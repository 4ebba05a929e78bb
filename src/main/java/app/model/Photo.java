package app.model;

/**
 * One slot of the edit-profile photo grid, from /configuracoes/mindex2 "fotos". An empty url (and
 * id "0") marks a free slot.
 */
public final class Photo {
    public String id;
    public String url;
    /** "bloqueio": "0" approved, "1" waiting for review. */
    public String status;
    /** "verificado" was "1". */
    public boolean verified;

    public Photo(String id, String url, String status, boolean verified) {
        this.id = id;
        this.url = url;
        this.status = status;
        this.verified = verified;
    }
}
