/*
 * Represents one conversation row: a uid, name and photo, the message text, an alert string, a
 * verification code and an int type code. type and alert are mutable, so a row can be retyped or
 * have its alert changed in place. All seven fields take part in equals, hashCode and toString.
 */
package app.model;

import java.util.Objects;

public final class MessagesItem {
    public int type;
    public final String uid;
    public final String name;
    public final String text;
    /**
     * Mutable together with type; reassigning it changes equals and hashCode results.
     */
    public String alert;
    public final String photo;
    public final int verified;

    public MessagesItem(int type, String uid, String name, String text, String alert, String photo, int verified) {
        this.type = type;
        this.uid = uid;
        this.name = name;
        this.text = text;
        this.alert = alert;
        this.photo = photo;
        this.verified = verified;
    }

    /**
     * Compares all seven fields, strings through Objects.equals so nulls match each other.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessagesItem)) {
            return false;
        }
        MessagesItem messagesItem = (MessagesItem) obj;
        if (this.type != messagesItem.type || !Objects.equals(this.uid, messagesItem.uid) || !Objects.equals(this.name, messagesItem.name) || !Objects.equals(this.text, messagesItem.text) || !Objects.equals(this.alert, messagesItem.alert) || !Objects.equals(this.photo, messagesItem.photo) || this.verified != messagesItem.verified) {
            return false;
        }
        return true;
    }

    /**
     * Folds type, uid, name, text, alert, photo and verified in that order with factor 31; each
     * string counts as 0 when null.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.type);
        String str = this.uid;
        result = result * 31 + (str == null ? 0 : str.hashCode());
        String str2 = this.name;
        result = result * 31 + (str2 == null ? 0 : str2.hashCode());
        String str3 = this.text;
        result = result * 31 + (str3 == null ? 0 : str3.hashCode());
        String str4 = this.alert;
        result = result * 31 + (str4 == null ? 0 : str4.hashCode());
        String str5 = this.photo;
        result = result * 31 + (str5 != null ? str5.hashCode() : 0);
        return result * 31 + Integer.hashCode(this.verified);
    }

    /**
     * Lists the fields in declaration order inside MessagesItem(...).
     */
    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("MessagesItem(type=");
        x.append(this.type);
        x.append(", uid=");
        x.append(this.uid);
        x.append(", name=");
        x.append(this.name);
        x.append(", text=");
        x.append(this.text);
        x.append(", alert=");
        x.append(this.alert);
        x.append(", photo=");
        x.append(this.photo);
        x.append(", verified=");
        x.append(this.verified);
        x.append(')');
        return x.toString();
    }
}
