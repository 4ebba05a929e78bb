/*
 * Immutable menu entry with int title and icon codes, an optional description string and an int
 * click id, compared and hashed by all four fields.
 */
package app.model;

import java.util.Objects;

public final class ProfileMenuItem {
    public final int title;
    public final String description;
    public final int icon;
    public final int clickId;

    /**
     * Arguments come as title, icon, description, clickId, which differs from the field
     * declaration order, so positional callers must follow this signature.
     */
    public ProfileMenuItem(int title, int icon, String description, int clickId) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.clickId = clickId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileMenuItem)) {
            return false;
        }
        ProfileMenuItem profileMenuItem = (ProfileMenuItem) obj;
        if (this.title != profileMenuItem.title || !Objects.equals(this.description, profileMenuItem.description) || this.icon != profileMenuItem.icon || this.clickId != profileMenuItem.clickId) {
            return false;
        }
        return true;
    }

    /**
     * Equals ((title*31 + description)*31 + icon)*31 + clickId, with a null description counting
     * as 0. Example: title 1, null description, icon 2, clickId 3 give ((31+0)*31+2)*31+3 = 29856.
     */
    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.title) * 31;
        String str = this.description;
        return Integer.hashCode(this.clickId) + (Integer.hashCode(this.icon) + (hashCode + (str == null ? 0 : str.hashCode())) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("ProfileMenuItem(title=");
        x.append(this.title);
        x.append(", description=");
        x.append(this.description);
        x.append(", icon=");
        x.append(this.icon);
        x.append(", clickId=");
        x.append(this.clickId);
        x.append(')');
        return x.toString();
    }
}
