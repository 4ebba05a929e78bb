/*
 * Glide target that takes a loaded bitmap and routes it by kind, which is fixed by the constructor
 * used. Kind 0 hands the bitmap, tag, id and builder to FCMService.sendNotification. Any other
 * kind serves EditProfileActivity. It records the photo's new URI and refreshes that adapter row.
 * It then re-encodes the bitmap as JPEG and posts it as a multipart form with the stored user id
 * and token. Load failures and clears do nothing.
 */
package net.ellazo;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mirovan.network.FCMService;
import com.mirovan.ui.activity.EditProfileActivity;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.model.Photo;

import app.ui.adapter.MixedAdapter;

import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.ProfileUpdateResponseHandler;

public final class AvatarLoadCallback extends CustomTarget<Bitmap> {
    /**
     * 0 selects the notification path; every other value takes the profile-photo upload in
     * onResourceReady.
     */
    public final int kind;
    public final ContextWrapper context;
    /**
     * The notification tag (a String) for kind 0, the Photo to update for kind 1.
     */
    public final Object target;
    /**
     * Notification id for kind 0; for kind 1 the photo's slot in the activity's list, also sent as
     * the upload order.
     */
    public final int index;
    /**
     * The notification builder for kind 0, the photo Uri for kind 1.
     */
    public final Object data;

    /**
     * Kind 0: target is the notification tag, index its id, and data the notification builder passed
     * on.
     */
    public AvatarLoadCallback(FCMService fcmService, String text, int position, NotificationCompat.Builder keyboardShortcutInfo) {
        super();
        this.kind = 0;
        this.context = fcmService;
        this.target = text;
        this.index = position;
        this.data = keyboardShortcutInfo;
    }

    /**
     * Kind 1: the bitmap loaded for photo is uploaded as slot i2, and uri becomes the photo's url.
     */
    public AvatarLoadCallback(EditProfileActivity editProfileActivity, Photo photo, Uri uri, int i2) {
        super();
        this.kind = 1;
        this.context = editProfileActivity;
        this.target = photo;
        this.data = uri;
        this.index = i2;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        switch (this.kind) {
            default:
                return;
        }
    }

    private final void onPrepareLoad(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition transition) {
        String str;
        Object object = this.target;
        int position = this.index;
        Object extra = this.data;
        ContextWrapper context = this.context;
        int kind = this.kind;
        Bitmap resource = obj;
        switch (kind) {
            case 0:
                ((FCMService) context).sendNotification(resource, (String) object, position, (NotificationCompat.Builder) extra);
                return;
            default:
                EditProfileActivity editProfileContext = (EditProfileActivity) context;
                // A finishing or destroyed activity gets no update and no upload; the bitmap is
                // dropped.
                if (!editProfileContext.isFinishing() && !editProfileContext.isDestroyed()) {
                    String str2 = String.valueOf((Uri) extra);
                    // Only slots inside the current list are handled: with 3 photos, positions 0
                    // to 2 go ahead and 3 is skipped without notice.
                    if (editProfileContext.photos.size() > position) {
                        Photo photo = (Photo) object;
                        photo.url = str2;
                        photo.status = "1";
                        MixedAdapter adapter = editProfileContext.itemAdapter;
                        if (adapter == null) {
                            // Kotlin lateinit check: a null adapter throws here, before the row
                            // refresh and the upload.
                            Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                            throw null;
                        }
                        adapter.notifyItemChanged(position);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        // Encodes at full JPEG quality (100) into memory; the Uri is only stored
                        // as text, so the uploaded bytes come from the decoded bitmap.
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        byte[] byteArray = outputStream.toByteArray();
                        Intrinsics.checkNotNull(byteArray);
                        MediaType mediaType = MediaType.parse("image/jpeg");
                        int length = byteArray.length;
                        // Offset 0 and the full length make the body the whole byte array.
                        RequestBody requestBody = RequestBody.create(byteArray, mediaType, 0, length);
                        MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
                        requestBuilder.setType(MultipartBody.FORM);
                        // A missing key falls back to an empty string, so the form field is still
                        // added.
                        String userId = editProfileContext.getPrefs().getString("user.id", "");
                        Intrinsics.checkNotNull(userId);
                        requestBuilder.addFormDataPart("meuid", userId);
                        String token = editProfileContext.getPrefs().getString("token", "");
                        Intrinsics.checkNotNull(token);
                        requestBuilder.addFormDataPart("token", token);
                        // The slot is sent as decimal text, e.g. position 2 becomes "2".
                        requestBuilder.addFormDataPart("ordem", String.valueOf(position));
                        requestBuilder.addFormDataPart("image", "image.jpg", requestBody);
                        MultipartBody builtRequest = requestBuilder.build();
                        ProfileUpdateResponseHandler responseCallback = new ProfileUpdateResponseHandler(editProfileContext, photo, position);
                        str = "/afoto/meditar/vcode/695";
                        // The response handler is built with the same photo and position, and the
                        // call is enqueued under the activity's requestTag.
                        ActivityActionCallback callback = new ActivityActionCallback(editProfileContext, builtRequest, responseCallback, 13);
                        ApiClient.enqueuePostBody(editProfileContext.requestTag, str, builtRequest, callback);
                    }
                }
                return;
        }
    }
}
