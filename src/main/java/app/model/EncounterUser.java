package app.model;

import java.util.List;

/** One card of the encounters feed, from /encontros/mindex3 "enc". */
public final class EncounterUser {
    public final String id;
    public final String name;
    public final String age;
    /** "u_local", empty when the server sent none. */
    public final String location;
    /** Photo urls in the order of "fotos". */
    public final List<String> photos;
    /** Verified badge drawable, 0 for none. */
    public final int iconRes;

    public EncounterUser(String id, String name, String age, String location, List<String> photos, int iconRes) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.location = location;
        this.photos = photos;
        this.iconRes = iconRes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncounterUser)) {
            return false;
        }
        EncounterUser other = (EncounterUser) obj;
        return java.util.Objects.equals(id, other.id) && java.util.Objects.equals(name, other.name)
                && java.util.Objects.equals(age, other.age) && java.util.Objects.equals(location, other.location)
                && java.util.Objects.equals(photos, other.photos) && iconRes == other.iconRes;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, name, age, location, photos, iconRes);
    }
}
