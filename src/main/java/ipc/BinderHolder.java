/*
 * Parcelable holder that writes a binder into a Parcel. On the first write it creates a
 * ButtonClickListener as its binder, under the object's lock; onResult is an empty hook.
 */
package ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Q_2;

public class BinderHolder implements Parcelable {

    public ApiResponseCallback binder;
    public static final Parcelable.Creator<BinderHolder> CREATOR = new Q_2(6);

    @Override
    public final int describeContents() {
        return 0;
    }

    public void onResult(int code, Bundle bundle) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        synchronized (this) {
            // Creating the binder lazily under the lock means concurrent writes share one binder
            // instead of creating two.
            if (this.binder == null) {
                this.binder = new ButtonClickListener(this);
            }
            parcel.writeStrongBinder(this.binder.asBinder());
        }
    }
}
