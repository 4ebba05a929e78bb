/*
 * Describes one group entry: an int type code, an id, a name, a description, an online string with
 * a flag for showing it, a photo, a verification code and an owner flag. Only name and description
 * can be reassigned after construction. equals, hashCode and toString each cover all nine fields.
 */
package app.model;

import java.util.Objects;

public final class GroupsItem {
    public final int type;
    public final String id;
    /**
     * name and description are the only mutable fields; changing either also changes equality and
     * hash.
     */
    public String name;
    public String description;
    public final String online;
    public final boolean isOnlineVisible;
    public final String photo;
    public final int verified;
    public final boolean owner;

    public GroupsItem(int type, String id, String name, String description, String online, boolean isOnlineVisible, String photo, int verified, boolean owner) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.description = description;
        this.online = online;
        this.isOnlineVisible = isOnlineVisible;
        this.photo = photo;
        this.verified = verified;
        this.owner = owner;
    }

    /**
     * Compares every field, strings null-safely; a null or non-GroupsItem argument gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupsItem)) {
            return false;
        }
        GroupsItem groupsItem = (GroupsItem) obj;
        if (this.type != groupsItem.type || !Objects.equals(this.id, groupsItem.id) || !Objects.equals(this.name, groupsItem.name) || !Objects.equals(this.description, groupsItem.description) || !Objects.equals(this.online, groupsItem.online) || this.isOnlineVisible != groupsItem.isOnlineVisible || !Objects.equals(this.photo, groupsItem.photo) || this.verified != groupsItem.verified || this.owner != groupsItem.owner) {
            return false;
        }
        return true;
    }

    /**
     * Every string field counts as 0 when null, so any field may be missing without an exception.
     * Example for the first two steps: type 1 and an id whose hash is 5 give 1*31+5 = 36 before
     * name is folded in.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.type);
        String str = this.id;
        result = result * 31 + (str == null ? 0 : str.hashCode());
        String str2 = this.name;
        result = result * 31 + (str2 == null ? 0 : str2.hashCode());
        String str3 = this.description;
        result = result * 31 + (str3 == null ? 0 : str3.hashCode());
        String str4 = this.online;
        result = result * 31 + (str4 == null ? 0 : str4.hashCode());
        result = result * 31 + Boolean.hashCode(this.isOnlineVisible);
        String str5 = this.photo;
        result = result * 31 + (str5 != null ? str5.hashCode() : 0);
        result = result * 31 + Integer.hashCode(this.verified);
        return result * 31 + Boolean.hashCode(this.owner);
    }

    /**
     * Lists the fields in declaration order inside GroupsItem(...).
     */
    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("GroupsItem(type=");
        x.append(this.type);
        x.append(", id=");
        x.append(this.id);
        x.append(", name=");
        x.append(this.name);
        x.append(", description=");
        x.append(this.description);
        x.append(", online=");
        x.append(this.online);
        x.append(", isOnlineVisible=");
        x.append(this.isOnlineVisible);
        x.append(", photo=");
        x.append(this.photo);
        x.append(", verified=");
        x.append(this.verified);
        x.append(", owner=");
        x.append(this.owner);
        x.append(')');
        return x.toString();
    }
}
