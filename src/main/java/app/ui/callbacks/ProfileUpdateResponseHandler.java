/*
 * Applies the server's reply to a photo upload from the profile editor to one Photo slot, then
 * redraws that row of the activity's list. If the "error" field is present and not null, the slot
 * is reset to an empty state and the activity's info dialog is shown. Otherwise, if the slot index
 * is still inside the activity's photo list, the returned id and "bloqueio" status are copied into
 * the Photo, the row is redrawn, and "url_foto" is passed to savePhotoUrl. Any exception inside
 * the try block, such as a missing JSON key, is recorded to Firebase Crashlytics and not rethrown.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.EditProfileActivity;

import app.model.Photo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

public final class ProfileUpdateResponseHandler implements Function1 {
    public final EditProfileActivity activity;
    public final Photo bodyHolder;
    /**
     * Row index in the adapter. Only the success path checks it against photos.size(); the error
     * path notifies this row without that check.
     */
    public final int position;

    public ProfileUpdateResponseHandler(EditProfileActivity activity, Photo bodyHolder, int position) {
        this.activity = activity;
        this.bodyHolder = bodyHolder;
        this.position = position;
    }

    @Override
    public Object invoke(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
        EditProfileActivity activity = this.activity;
        activity.getClass();
        try {
            // 服务器返回错误时重置该照片位
            if (!jSONObject.isNull("error")) {
                Photo photo = this.bodyHolder;
                photo.getClass();
                photo.id = "0";
                photo.url = "";
                photo.status = "1";
                photo.verified = false;
                RecyclerView.Adapter itemAdapter = activity.itemAdapter;
                if (itemAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                    throw null;
                }
                itemAdapter.notifyItemChanged(position);
                activity.showInfoDialog();
            } else if (activity.photos.size() > position) {
                String string = jSONObject.getString("id");
                Photo photo2 = this.bodyHolder;
                photo2.getClass();
                Intrinsics.checkNotNullParameter(string, "<set-?>");
                photo2.id = string;
                String string2 = jSONObject.getString("bloqueio");
                Intrinsics.checkNotNullParameter(string2, "<set-?>");
                photo2.status = string2;
                RecyclerView.Adapter itemAdapter2 = activity.itemAdapter;
                if (itemAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                    throw null;
                }
                itemAdapter2.notifyItemChanged(position);
                String string3 = jSONObject.getString("url_foto");
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                activity.savePhotoUrl(string3);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return Unit.INSTANCE;
    }
}
