/*
 * Holds a parent saved state and writes it into the parcel as a nested Parcelable. It maps the
 * shared AbsSavedState.EMPTY_STATE marker to null and back.
 */
package preference;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public abstract class BaseSavedState implements Parcelable {
    public static final AbsSavedState EMPTY_STATE = AbsSavedState.EMPTY_STATE;
    public static final Parcelable.Creator<AbsSavedState> CREATOR = AbsSavedState.CREATOR;
    public final Parcelable superState;

    public BaseSavedState() {
        this.superState = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
    }

    public BaseSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        // After reading, superState is never null: a null in the parcel becomes EMPTY_STATE.
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    public BaseSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // Passing EMPTY_STATE stores null, which is written as null and read back as EMPTY_STATE,
        // so the marker round-trips.
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }
}
