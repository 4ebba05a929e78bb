/*
 * Immutable value holding a name, a city and a photo URL, compared, hashed and printed by all
 * three.
 */
package app.model;

import java.util.Objects;

public final class Profile {
    public final String name;
    public final String city;
    public final String photoUrl;

    public Profile(String name, String city, String photoUrl) {
        this.name = name;
        this.city = city;
        this.photoUrl = photoUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Profile)) {
            return false;
        }
        Profile profile = (Profile) obj;
        if (Objects.equals(this.name, profile.name) && Objects.equals(this.city, profile.city) && Objects.equals(this.photoUrl, profile.photoUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Computes (name*31 + city)*31 + photoUrl over the strings' hashes with no null fallback, so
     * all three must be non-null; hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
     */
    @Override
    public final int hashCode() {
        return this.photoUrl.hashCode() + (this.name.hashCode() * 31 + this.city.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("Profile(name=");
        x.append(this.name);
        x.append(", city=");
        x.append(this.city);
        x.append(", photoUrl=");
        x.append(this.photoUrl);
        x.append(')');
        return x.toString();
    }
}
