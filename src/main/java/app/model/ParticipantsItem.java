/*
 * Immutable record of one group participant: a user id, name, text, photo, an inactive string, a
 * from string, an admin-badge flag and an int type code. Every field is final and the strings are
 * immutable, so equals and hashCode stay fixed for the item's lifetime. toString lists the fields
 * in declaration order.
 */
package app.model;

import java.util.Objects;

public final class ParticipantsItem {
    public final int type;
    public final String userId;
    public final String name;
    public final String text;
    public final String photo;
    public final String inactive;
    public final String from;
    /**
     * A display flag set by the caller; nothing here derives it from the other fields.
     */
    public final boolean isVisibleAdmin;

    /**
     * Stores the arguments as given, with no checks; null strings are accepted.
     */
    public ParticipantsItem(int type, String userId, String name, String text, String photo, String inactive, String from, boolean isVisibleAdmin) {
        this.type = type;
        this.userId = userId;
        this.name = name;
        this.text = text;
        this.photo = photo;
        this.inactive = inactive;
        this.from = from;
        this.isVisibleAdmin = isVisibleAdmin;
    }

    /**
     * Compares all eight fields, strings null-safely; a null or foreign-type argument gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParticipantsItem)) {
            return false;
        }
        ParticipantsItem participantsItem = (ParticipantsItem) obj;
        if (this.type != participantsItem.type || !Objects.equals(this.userId, participantsItem.userId) || !Objects.equals(this.name, participantsItem.name) || !Objects.equals(this.text, participantsItem.text) || !Objects.equals(this.photo, participantsItem.photo) || !Objects.equals(this.inactive, participantsItem.inactive) || !Objects.equals(this.from, participantsItem.from) || this.isVisibleAdmin != participantsItem.isVisibleAdmin) {
            return false;
        }
        return true;
    }

    /**
     * Each of the six string fields counts as 0 when null, so a participant with missing data
     * still hashes without error.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.type);
        String str = this.userId;
        result = result * 31 + (str == null ? 0 : str.hashCode());
        String str2 = this.name;
        result = result * 31 + (str2 == null ? 0 : str2.hashCode());
        String str3 = this.text;
        result = result * 31 + (str3 == null ? 0 : str3.hashCode());
        String str4 = this.photo;
        result = result * 31 + (str4 == null ? 0 : str4.hashCode());
        String str5 = this.inactive;
        result = result * 31 + (str5 == null ? 0 : str5.hashCode());
        String str6 = this.from;
        result = result * 31 + (str6 != null ? str6.hashCode() : 0);
        return result * 31 + Boolean.hashCode(this.isVisibleAdmin);
    }

    /**
     * Lists the fields in declaration order inside ParticipantsItem(...).
     */
    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("ParticipantsItem(type=");
        x.append(this.type);
        x.append(", userId=");
        x.append(this.userId);
        x.append(", name=");
        x.append(this.name);
        x.append(", text=");
        x.append(this.text);
        x.append(", photo=");
        x.append(this.photo);
        x.append(", inactive=");
        x.append(this.inactive);
        x.append(", from=");
        x.append(this.from);
        x.append(", isVisibleAdmin=");
        x.append(this.isVisibleAdmin);
        x.append(')');
        return x.toString();
    }
}
