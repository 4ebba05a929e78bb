/*
 * Immutable pair of a title and an int percentage with value-based equals, hashCode and toString.
 */
package app.model;

import java.util.Objects;

public final class PlanFree {
    public final String title;
    public final int percentage;

    public PlanFree(String title, int percentage) {
        this.title = title;
        this.percentage = percentage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlanFree)) {
            return false;
        }
        PlanFree planFree = (PlanFree) obj;
        if (!Objects.equals(this.title, planFree.title) || this.percentage != planFree.percentage) {
            return false;
        }
        return true;
    }

    /**
     * Computes title hash * 31 + percentage, so title must be non-null. Example: title "A" (hash
     * 65) and percentage 50 give 65*31+50 = 2065.
     */
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.percentage) + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("PlanFree(title=");
        x.append(this.title);
        x.append(", percentage=");
        x.append(this.percentage);
        x.append(')');
        return x.toString();
    }
}
