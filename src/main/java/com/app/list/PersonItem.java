/*
 * Immutable holder for one grid entry. ItemsAdapter reads fullWidth to choose between a VIP row
 * built from thumbs and a person tile. The tile is filled from photo, title, verifiedIcon and
 * location, and id, name and photo are passed on when the tile is tapped.
 */
package com.app.list;

import java.util.List;

/**
 * A people-nearby grid entry: a person's tile, or (fullWidth) the VIP row holding UserThumbItems.
 */
public class PersonItem {
    public final String type;
    public final boolean fullWidth;
    /**
     * ItemsAdapter reads this list only when fullWidth is true. It casts each element to
     * UserThumbItem and treats the first as the user's own entry.
     */
    public final List<Object> thumbs;
    public final String id;
    public final String name;
    public final String title;
    public final String location;
    public final String photo;
    public final String online;
    public final String photoCount;
    public final int photoCountVisibility;
    public final String text;
    public final boolean blurred;
    public final int photoIcon;
    public final int iconVisibility;
    public final int verifiedIcon;

    public PersonItem(String type, boolean fullWidth, List<Object> thumbs, String id, String name, String title,
                      String location, String photo, String online, String photoCount, int photoCountVisibility,
                      String text, boolean blurred, int photoIcon, int iconVisibility, int verifiedIcon) {
        this.type = type;
        this.fullWidth = fullWidth;
        this.thumbs = thumbs;
        this.id = id;
        this.name = name;
        this.title = title;
        this.location = location;
        this.photo = photo;
        this.online = online;
        this.photoCount = photoCount;
        this.photoCountVisibility = photoCountVisibility;
        this.text = text;
        this.blurred = blurred;
        this.photoIcon = photoIcon;
        this.iconVisibility = iconVisibility;
        this.verifiedIcon = verifiedIcon;
    }
}
