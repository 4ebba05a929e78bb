package net.ellazo;

import config.ApiConfig;

import compat.ParcelEnum;

import lists.ItemAdapter;

import checks.NullChecks;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.mirovan.network.FCMService;
import com.mirovan.ui.activity.EditProfileActivity;

import java.io.ByteArrayOutputStream;

import http.MediaType;
import http.RequestParams;

import httputil.Bounds;
import httputil.ByteArrayBody;
import httputil.MediaTypes;

import fragments.FragmentBinding;

import app.model.Photo;

import targets.ImageTarget;

import callbacks.BiometricPromptWrapper;
import app.ui.callbacks.ProfileUpdateResponseHandler;

/**
 * Bitmap target with two modes chosen by kind: 0 posts a notification, and anything else uploads a
 * profile photo.
 */
public final class AvatarLoadCallback extends ImageTarget {
    public final int kind;
    public final ContextWrapper context;
    public final Object target;
    public final int index;
    public final Object data;

    /**
     * Kind 0: target is the notification text, index its position, and data the ParcelEnum passed
     * on.
     */
    public AvatarLoadCallback(FCMService fcmService, String text, int position, ParcelEnum keyboardShortcutInfo) {
        super();
        this.kind = 0;
        this.context = fcmService;
        this.target = text;
        this.index = position;
        this.data = keyboardShortcutInfo;
    }

    /**
     * Kind 1: target is the Photo to update, data its local Uri, and index its slot in the photo
     * list.
     */
    public AvatarLoadCallback(EditProfileActivity editProfileActivity, Photo photo, Uri uri, int i2) {
        super();
        this.kind = 1;
        this.context = editProfileActivity;
        this.target = photo;
        this.data = uri;
        this.index = i2;
    }

    private final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        // Clearing the load does nothing for any kind.
        switch (this.kind) {
            default:
                return;
        }
    }

    private final void onPrepareLoad(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Object obj) {
        String str;
        Object object = this.target;
        int position = this.index;
        Object extra = this.data;
        ContextWrapper context = this.context;
        int kind = this.kind;
        Bitmap resource = (Bitmap) obj;
        switch (kind) {
            case 0:
                int defaultFlag = FCMService.DEFAULT_FLAG;
                ((FCMService) context).sendNotification(resource, (String) object, position, (ParcelEnum) extra);
                return;
            // Every kind other than 0 takes the profile photo path.
            default:
                EditProfileActivity editProfileContext = (EditProfileActivity) context;
                // No update or upload once the activity is finishing or destroyed.
                if (!editProfileContext.isFinishing() && !editProfileContext.isDestroyed()) {
                    String str2 = String.valueOf((Uri) extra);
                    // The slot must still be in the photo list; otherwise nothing is changed or
                    // sent.
                    if (editProfileContext.photos.size() > position) {
                        Photo photo = (Photo) object;
                        // The photo is marked with its local Uri and state "1" and redrawn before
                        // the upload starts.
                        photo.url = str2;
                        photo.uploadState = "1";
                        ItemAdapter adapter = editProfileContext.itemAdapter;
                        if (adapter == null) {
                            // Throws if itemAdapter was never set; by then the photo has already
                            // been changed.
                            NullChecks.throwUninitializedProperty("itemAdapter");
                            throw null;
                        }
                        adapter.refreshItem(position);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        // JPEG at quality 100, held fully in memory.
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        byte[] byteArray = outputStream.toByteArray();
                        NullChecks.checkNotNull(byteArray);
                        MediaType mediaType = MediaTypes.parse("image/jpeg");
                        int length = byteArray.length;
                        // Offset 0 with the full length always passes this check.
                        Bounds.checkOffsetAndCount(byteArray.length, 0, length);
                        ByteArrayBody requestBody = new ByteArrayBody(mediaType, length, byteArray, 0);
                        FragmentBinding requestBuilder = new FragmentBinding(11);
                        requestBuilder.setType(RequestParams.FORM);
                        // A missing user id or token is sent as an empty string.
                        String userId = editProfileContext.getPrefs().getString("user.id", "");
                        NullChecks.checkNotNull(userId);
                        requestBuilder.addFormField("meuid", userId);
                        String token = editProfileContext.getPrefs().getString("token", "");
                        NullChecks.checkNotNull(token);
                        requestBuilder.addFormField("token", token);
                        // The slot index goes as the "ordem" form field.
                        requestBuilder.addFormField("ordem", String.valueOf(position));
                        requestBuilder.addPart(requestBody);
                        RequestParams builtRequest = requestBuilder.build();
                        ApiConfig retrofitFactory = ApiClient.config;
                        ProfileUpdateResponseHandler responseCallback = new ProfileUpdateResponseHandler(editProfileContext, photo, position);
                        str = "/afoto/meditar/vcode/695";
                        BiometricPromptWrapper callback = new BiometricPromptWrapper(editProfileContext, builtRequest, responseCallback, 13);
                        // The request carries the activity's requestTag, so it is tied to this
                        // activity.
                        ApiClient.enqueuePostBody(editProfileContext.requestTag, str, builtRequest, callback);
                    }
                }
                return;
        }
    }
}
