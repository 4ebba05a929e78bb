/*
 * Represents one receiver entry: id, name and photo fixed at construction, plus a mutable
 * background int and a flag for showing a close control. All five fields take part in equals and
 * hashCode, so changing background or isVisibleClose changes equality and hash.
 */
package app.model;

import java.util.Objects;

public final class ReceiversItem {
    public final String id;
    public final String name;
    public final String photo;
    /**
     * background and isVisibleClose may be reassigned in place; nothing here limits the background
     * value.
     */
    public int background;
    public boolean isVisibleClose;

    public ReceiversItem(String id, String name, String photo, int background, boolean isVisibleClose) {
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.background = background;
        this.isVisibleClose = isVisibleClose;
    }

    /**
     * Compares the three strings null-safely, then background and isVisibleClose.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceiversItem)) {
            return false;
        }
        ReceiversItem receiversItem = (ReceiversItem) obj;
        if (!Objects.equals(this.id, receiversItem.id) || !Objects.equals(this.name, receiversItem.name) || !Objects.equals(this.photo, receiversItem.photo) || this.background != receiversItem.background || this.isVisibleClose != receiversItem.isVisibleClose) {
            return false;
        }
        return true;
    }

    /**
     * id, name and photo are hashed directly and must be non-null, though equals accepts null for
     * them.
     */
    @Override
    public final int hashCode() {
        int result = this.id.hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.photo.hashCode();
        result = result * 31 + Integer.hashCode(this.background);
        return result * 31 + Boolean.hashCode(this.isVisibleClose);
    }

    /**
     * Lists the fields in declaration order inside ReceiversItem(...).
     */
    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("ReceiversItem(id=");
        x.append(this.id);
        x.append(", name=");
        x.append(this.name);
        x.append(", photo=");
        x.append(this.photo);
        x.append(", background=");
        x.append(this.background);
        x.append(", isVisibleClose=");
        x.append(this.isVisibleClose);
        x.append(')');
        return x.toString();
    }
}
