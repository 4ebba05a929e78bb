/*
 * Describes one row of a settings list: a text, an int type, a checked flag, a chat id, name and
 * photo, and an int click id. text, type and isChecked are mutable, so a row can be relabelled,
 * retyped or toggled in place. All seven fields are compared, so equality and hash follow these
 * changes.
 */
package app.model;

import java.util.Objects;

public final class SettingsItem {
    public String text;
    public int type;
    public boolean isChecked;
    public final String idChat;
    public final String nameChat;
    public final String photoChat;
    public final int clickId;

    /**
     * Arguments come as text, idChat, nameChat, type, photoChat, clickId, isChecked, which differs
     * from the field order, so positional callers must follow this signature.
     */
    public SettingsItem(String text, String idChat, String nameChat, int type, String photoChat, int clickId, boolean isChecked) {
        this.text = text;
        this.type = type;
        this.isChecked = isChecked;
        this.idChat = idChat;
        this.nameChat = nameChat;
        this.photoChat = photoChat;
        this.clickId = clickId;
    }

    /**
     * Compares all seven fields, strings through Objects.equals so nulls match each other.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsItem)) {
            return false;
        }
        SettingsItem settingsItem = (SettingsItem) obj;
        if (!Objects.equals(this.text, settingsItem.text) || this.type != settingsItem.type || this.isChecked != settingsItem.isChecked || !Objects.equals(this.idChat, settingsItem.idChat) || !Objects.equals(this.nameChat, settingsItem.nameChat) || !Objects.equals(this.photoChat, settingsItem.photoChat) || this.clickId != settingsItem.clickId) {
            return false;
        }
        return true;
    }

    /**
     * Starts from text's hash (0 when null), then folds type, isChecked, idChat, nameChat,
     * photoChat and clickId with factor 31; every string field may be null.
     */
    @Override
    public final int hashCode() {
        String str = this.text;
        int result = str == null ? 0 : str.hashCode();
        result = result * 31 + Integer.hashCode(this.type);
        result = result * 31 + Boolean.hashCode(this.isChecked);
        String str2 = this.idChat;
        result = result * 31 + (str2 == null ? 0 : str2.hashCode());
        String str3 = this.nameChat;
        result = result * 31 + (str3 == null ? 0 : str3.hashCode());
        String str4 = this.photoChat;
        result = result * 31 + (str4 != null ? str4.hashCode() : 0);
        return result * 31 + Integer.hashCode(this.clickId);
    }

    /**
     * Lists the fields in declaration order inside SettingsItem(...).
     */
    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("SettingsItem(text=");
        x.append(this.text);
        x.append(", type=");
        x.append(this.type);
        x.append(", isChecked=");
        x.append(this.isChecked);
        x.append(", idChat=");
        x.append(this.idChat);
        x.append(", nameChat=");
        x.append(this.nameChat);
        x.append(", photoChat=");
        x.append(this.photoChat);
        x.append(", clickId=");
        x.append(this.clickId);
        x.append(')');
        return x.toString();
    }
}
