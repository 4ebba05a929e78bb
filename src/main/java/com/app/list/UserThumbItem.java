package com.app.list;

/**
 * One face in the people-nearby VIP row: id null is the "see all" entry; badgeVisibility shows
 * the add sign on the user's own entry.
 */
public class UserThumbItem {
    public final String id;
    public final String name;
    public final String photo;
    public final int badgeVisibility;

    public UserThumbItem(String id, String name, String photo, int badgeVisibility) {
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.badgeVisibility = badgeVisibility;
    }
}
