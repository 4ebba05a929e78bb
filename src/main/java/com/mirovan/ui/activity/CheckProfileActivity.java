/*
 * Shows the result of a profile photo check and lets the user send a new photo for checking.
 * onCreate builds the view binding, reads the session values from the lazily created
 * SharedPreferences and posts them to the check endpoint. The response handler, the image targets
 * and the launcher callbacks feed back into bindProfile, showBitmap, showPhotoFromUri and
 * uploadPhoto, and they share the binding, the pending photo fields and the flags. Every request
 * is tagged with logTag, and onDestroy cancels that tag. Leaving by Back or the toolbar item
 * always goes through finishWithResult.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;


import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.databinding.DialogBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.mirovan.customviews.ImageWidth;

import androidx.activity.result.ActivityResultLauncher;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.MultipartBody;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import app.ui.adapter.ActivityClickListener;
import app.ui.adapter.InsetsPaddingListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.android.material.snackbar.Snackbar;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import androidx.viewbinding.ViewBindings;

import net.ellazo.ApiClient;
import net.ellazo.UserPreferencesProvider;

import app.ui.callbacks.CheckProfileBitmapTarget;
import app.ui.callbacks.CheckProfileClickListener;
import app.ui.callbacks.ProfileDialogClickListener;
import app.ui.callbacks.DialogDismissClickListener;
import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.JsonCallback;
import app.ui.callbacks.JsonResponseHandler3;
import app.ui.callbacks.ProfileActivityResultCallback;

import bindings.EditProfileBinding;

import androidx.appcompat.app.ActionBar;

public final class CheckProfileActivity extends AppCompatActivity {

    /**
     * Constant set to 0 in the static initializer below rather than at its declaration.
     */
    public static final int DEFAULT_VALUE;

    /**
     * Serves as the tag of both POST requests, so onDestroy can cancel them all with one call.
     */
    public final String logTag = logging.LogTagFactory.create(new StringBuilder("CheckProfileActivity"));
    public EditProfileBinding binding;
    /**
     * Holds the preferences provider from the constructor; the SharedPreferences value is produced
     * on the first getPreferences call, which happens in onCreate after super.onCreate.
     */
    public final Lazy preferencesLazy;
    public boolean isBusy;
    /**
     * Set by bindProfile when a verified response carries a non-null "continue" value;
     * finishWithResult then returns RESULT_OK to the caller.
     */
    public boolean returnResultOnFinish;
    /**
     * Set to false by bindProfile when its first argument is true, and to true otherwise.
     */
    public boolean isVerified;
    /**
     * Cleared by showBitmap after it starts loading, and by bindProfile when its fourth argument
     * is true.
     */
    public Bitmap pendingBitmap;
    /**
     * Cleared by showPhotoFromUri right after its load request is started.
     */
    public Uri pendingUri;
    /**
     * Snapshot of the "user.photo" preference taken in onCreate; onResume compares the stored
     * value against it to decide whether to reload the profile photo.
     */
    public String cachedPhotoUrl = "";

    /**
     * Field initializers register all three launchers during construction, which is before the
     * activity starts, as registration requires; this one asks for a runtime permission, and the
     * shared callback class is told apart by the index 0.
     */
    public final ActivityResultLauncher galleryLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ProfileActivityResultCallback(this, 0));
    /**
     * Launches an arbitrary intent and returns its result to ProfileActivityResultCallback with
     * index 1; requestCameraImage uses it for the image capture intent.
     */
    public final ActivityResultLauncher cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileActivityResultCallback(this, 1));
    /**
     * Uses the system visual media picker; its result goes to ProfileActivityResultCallback with
     * index 2.
     */
    public final ActivityResultLauncher pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ProfileActivityResultCallback(this, 2));

    static {
        DEFAULT_VALUE = 0;
    }

    public CheckProfileActivity() {
        // The provider gets this activity and the selector 3; wrapping it in a Kotlin lazy defers
        // building the preferences until a Context is usable.
        UserPreferencesProvider preferencesProvider = new UserPreferencesProvider(this, 3);
        preferencesLazy = kotlin.LazyKt.lazy(preferencesProvider);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Edge-to-edge drawing lets content go under the system bars, which is why the insets
        // listener is installed on the root below.
        EdgeToEdge.enable(this);
        // Inflated without a parent and without attaching; the root is handed to setContentView
        // only after every required child is found.
        View view = getLayoutInflater().inflate(2131492952, null, false);
        // Id reported when a required child view is missing
        int missingId = 2131296354;
        // Each required child is looked up in turn, and missingId is updated before each lookup;
        // the first lookup that returns null skips the whole chain, and the id it holds names the
        // missing view in the exception at the end.
        if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131296354) != null) {
            missingId = 2131296580;
            ImageView thumbnailView = (ImageView) ViewBindings.findChildViewById(view, 2131296580);
            if (thumbnailView != null) {
                missingId = 2131296581;
                ImageView profileView = (ImageView) ViewBindings.findChildViewById(view, 2131296581);
                if (profileView != null) {
                    missingId = 2131296587;
                    ImageView photoButtonView = (ImageView) ViewBindings.findChildViewById(view, 2131296587);
                    if (photoButtonView != null) {
                        missingId = 2131296606;
                        ImageWidth frameImage = (ImageWidth) ViewBindings.findChildViewById(view, 2131296606);
                        if (frameImage != null) {
                            missingId = 2131296607;
                            ImageWidth previewImage = (ImageWidth) ViewBindings.findChildViewById(view, 2131296607);
                            if (previewImage != null) {
                                missingId = 2131296624;
                                LinearLayout resultLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296624);
                                if (resultLayout != null) {
                                    missingId = 2131296625;
                                    LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296625);
                                    if (detailsLayout != null) {
                                        missingId = 2131296634;
                                        LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296634);
                                        if (actionsLayout != null) {
                                            // The inflated root is expected to be a
                                            // ConstraintLayout; it fills two binding slots, the
                                            // root and the content container shown by bindProfile.
                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                            missingId = 2131296650;
                                            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, 2131296650);
                                            if (button != null) {
                                                missingId = 2131296790;
                                                CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view,
                                                        2131296790);
                                                if (indicator != null) {
                                                    missingId = 2131296901;
                                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view,
                                                            2131296901);
                                                    if (scrollView != null) {
                                                        missingId = 2131296945;
                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view,
                                                                2131296945);
                                                        if (toolbar != null) {
                                                            missingId = 2131296987;
                                                            TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131296987);
                                                            if (titleView != null) {
                                                                missingId = 2131296988;
                                                                TextView messageView = (TextView) ViewBindings.findChildViewById(view, 2131296988);
                                                                if (messageView != null) {
                                                                    this.binding = new EditProfileBinding(rootLayout, thumbnailView, profileView,
                                                                            photoButtonView, frameImage, previewImage, resultLayout, detailsLayout,
                                                                            actionsLayout, rootLayout, button, indicator, scrollView, toolbar,
                                                                            titleView, messageView);
                                                                    setContentView(rootLayout);
                                                                    EditProfileBinding editProfileBinding = this.binding;
                                                                    // Kotlin lateinit guard:
                                                                    // throwUninitializedPropertyAccessException always
                                                                    // throws, so the assignment to null after it is
                                                                    // never reached; the same pattern repeats for every
                                                                    // access to binding in this class.
                                                                    if (editProfileBinding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        editProfileBinding = null;
                                                                    }
                                                                    // Applies the window insets to the root view through
                                                                    // InsetsPaddingListener with the argument 12, so
                                                                    // content is not drawn under the bars after
                                                                    // edge-to-edge is enabled.
                                                                    InsetsPaddingListener insetsListener = new InsetsPaddingListener(12);
                                                                    ViewCompat.setOnApplyWindowInsetsListener(editProfileBinding.root, insetsListener);
                                                                    EditProfileBinding editProfileBinding2 = this.binding;
                                                                    if (editProfileBinding2 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        editProfileBinding2 = null;
                                                                    }
                                                                    setSupportActionBar(editProfileBinding2.toolbar);
                                                                    ActionBar supportActionBar = getSupportActionBar();
                                                                    // The action bar can be null, so the up arrow is
                                                                    // enabled only when one exists; its click reaches
                                                                    // onOptionsItemSelected.
                                                                    if (supportActionBar != null) {
                                                                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                                    }
                                                                    // A missing key yields "", so checkNotNull passes
                                                                    // unless a null was stored.
                                                                    String string = getPreferences().getString("user.photo", "");
                                                                    Intrinsics.checkNotNull(string);
                                                                    this.cachedPhotoUrl = string;
                                                                    EditProfileBinding editProfileBinding3 = this.binding;
                                                                    if (editProfileBinding3 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        editProfileBinding3 = null;
                                                                    }
                                                                    ((ImageView) editProfileBinding3.statusIcon).setOnClickListener(new CheckProfileClickListener(this, 0));
                                                                    EditProfileBinding editProfileBinding4 = this.binding;
                                                                    if (editProfileBinding4 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        editProfileBinding4 = null;
                                                                    }
                                                                    // The status icon and the action button share
                                                                    // CheckProfileClickListener, told apart by index 0
                                                                    // and index 1.
                                                                    editProfileBinding4.actionButton.setOnClickListener(new CheckProfileClickListener(this, 1));
                                                                    // System Back is routed through finishWithResult, so
                                                                    // the "loading_check" result is set on this path as
                                                                    // well as on the toolbar path.
                                                                    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                                                                        @Override
                                                                        public void handleOnBackPressed() {
                                                                            finishWithResult();
                                                                        }
                                                                    });
                                                                    // Form fields for the initial check: "meuid" holds
                                                                    // the stored user id and "token" the stored session
                                                                    // token, each defaulting to "" when absent.
                                                                    HashMap hashMap = new HashMap();
                                                                    String string2 = getPreferences().getString("user.id", "");
                                                                    Intrinsics.checkNotNull(string2);
                                                                    hashMap.put("meuid", string2);
                                                                    String string3 = getPreferences().getString("token", "");
                                                                    Intrinsics.checkNotNull(string3);
                                                                    hashMap.put("token", string3);
                                                                    // JsonResponseHandler3 with index 4 handles the
                                                                    // reply; ActivityActionCallback also receives the
                                                                    // same parameter map, with selector 8.
                                                                    JsonResponseHandler3 responseHandler = new JsonResponseHandler3(this, 4);
                                                                    ApiClient.enqueuePostForm(this.logTag, "/configuracoes/mverificarperfil", hashMap,
                                                                            new ActivityActionCallback(this, hashMap, responseHandler, 8));
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup in the chain returned null; for example, if the toolbar
        // lookup fails, missingId still holds the toolbar id, and its resource name goes into the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * RESULT_OK (-1) with the extra "loading_check" = true is set only when bindProfile saw a
     * "continue" value; otherwise the activity finishes with no result set.
     */
    public final void finishWithResult() {
        if (this.returnResultOnFinish) {
            setResult(-1, new Intent().putExtra("loading_check", true));
        }
        finish();
    }

    /**
     * Lazy.getValue builds the SharedPreferences on its first call and returns the same instance
     * afterwards.
     */
    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferencesLazy.getValue();
    }

    @Override
    public final void onDestroy() {
        // Every request in this class is enqueued under logTag, so cancelling that tag here covers
        // both the initial check and any photo upload before the activity goes away.
        ApiClient.cancelByTag(this.logTag);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        EditProfileBinding editProfileBinding = this.binding;
        if (editProfileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editProfileBinding = null;
        }
        // Only after bindProfile has made the result section VISIBLE (0) does returning to the
        // screen refresh the profile photo.
        if (((LinearLayout) editProfileBinding.resultLayout).getVisibility() == 0) {
            // Reloads only when the stored "user.photo" differs from the value cached in onCreate;
            // cachedPhotoUrl is not updated here.
            if (!Intrinsics.areEqual(getPreferences().getString("user.photo", ""), this.cachedPhotoUrl)) {
                com.bumptech.glide.Glide.with((ImageView) editProfileBinding.profilePhoto).load(getPreferences().getString("user.photo", "")).into((ImageView) editProfileBinding.profilePhoto);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Any item other than this id goes to the default handling; the matching item finishes
        // through finishWithResult and reports the event as consumed.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finishWithResult();
        return true;
    }

    /**
     * When the camera permission is granted, opens the capture intent or shows the snackbar; when
     * it is not, shows an explanation sheet only if z is true and the activity is still alive, and
     * otherwise does nothing.
     */
    public final void requestCameraImage(boolean z) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // resolveActivity returns null when no installed app handles image capture; the
            // snackbar is shown in that case instead of launching.
            if (intent.resolveActivity(getPackageManager()) != null) {
                this.cameraLauncher.launch(intent);
                return;
            } else {
                showPermissionSnackbar();
                return;
            }
        }
        // The isFinishing and isDestroyed checks keep the dialog from being shown on a window that
        // is going away.
        if (z && !isFinishing() && !isDestroyed()) {
            // The bottom sheet reuses a generic dialog layout, with the icon and the negative
            // button hidden by default; both are made VISIBLE (0) here.
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            DialogBinding d = DialogBinding.inflate(getLayoutInflater());
            bottomSheetDialog.setContentView((LinearLayout) d.root);
            ((ImageView) d.icon).setImageResource(2131165352);
            ((ImageView) d.icon).setVisibility(0);
            ((TextView) d.title).setText(2131952133);
            ((TextView) d.message).setText(2131952134);
            ((MaterialButton) d.positiveButton).setText(2131952131);
            ((MaterialButton) d.positiveButton).setOnClickListener(new ProfileDialogClickListener(bottomSheetDialog, this, 0));
            ((MaterialButton) d.negativeButton).setText(2131952079);
            ((MaterialButton) d.negativeButton).setVisibility(0);
            ((MaterialButton) d.negativeButton).setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 3));
            // The positive button goes to ProfileDialogClickListener with this sheet and activity;
            // the negative button goes to DialogDismissClickListener.
            bottomSheetDialog.show();
        }
    }

    /**
     * Fills the result screen. z picks the not-verified (true) or verified (false) texts, bitmap
     * or else str supplies the photo preview, z2 clears pendingBitmap, and jSONObject must hold
     * "ft" in both cases. Any exception, including a missing "ft" or a null jSONObject, is
     * recorded to Crashlytics, and whatever views were already updated keep their state.
     */
    public final void bindProfile(boolean z, Bitmap bitmap, String str, boolean z2, JSONObject jSONObject) {
        com.bumptech.glide.RequestBuilder photoRequest;
        ImageView imageView;
        try {
            EditProfileBinding editProfileBinding = this.binding;
            if (editProfileBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editProfileBinding = null;
            }
            ((ImageWidth) editProfileBinding.photoPreview).setImageResource(0);
            // The preview has just been cleared with resource 0; a bitmap takes priority over str,
            // and if both are null the preview stays empty and the thumbnail is left as it was.
            if (bitmap != null) {
                EditProfileBinding editProfileBinding2 = this.binding;
                if (editProfileBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding2 = null;
                }
                RequestManager previewManager = com.bumptech.glide.Glide.with((ImageWidth) editProfileBinding2.photoPreview);
                // getClass() on the manager serves only as a null check.
                previewManager.getClass();
                com.bumptech.glide.RequestBuilder previewRequest = previewManager.asDrawable().load(bitmap);
                // An in-memory bitmap has no source to cache on disk, so disk caching is turned
                // off for both the preview and thumbnail loads.
                DiskCacheStrategy preset = DiskCacheStrategy.NONE;
                // Only the preview is center-cropped; the thumbnail request below loads the same
                // bitmap without cropping.
                com.bumptech.glide.RequestBuilder croppedRequest = (com.bumptech.glide.RequestBuilder) previewRequest.apply(new RequestOptions().diskCacheStrategy(preset)).centerCrop();
                EditProfileBinding editProfileBinding3 = this.binding;
                if (editProfileBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding3 = null;
                }
                croppedRequest.into((ImageWidth) editProfileBinding3.photoPreview);
                EditProfileBinding editProfileBinding4 = this.binding;
                if (editProfileBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding4 = null;
                }
                RequestManager thumbnailManager = com.bumptech.glide.Glide.with((ImageView) editProfileBinding4.photoThumbnail);
                thumbnailManager.getClass();
                photoRequest = thumbnailManager.asDrawable().load(bitmap).apply(new RequestOptions().diskCacheStrategy(preset));
                EditProfileBinding editProfileBinding5 = this.binding;
                if (editProfileBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding5 = null;
                }
                imageView = (ImageView) editProfileBinding5.photoThumbnail;
                photoRequest.into(imageView);
            } else if (str != null) {
                EditProfileBinding editProfileBinding2 = this.binding;
                if (editProfileBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding2 = null;
                }
                com.bumptech.glide.RequestBuilder previewRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with((ImageWidth) editProfileBinding2.photoPreview).load(str).centerCrop();
                EditProfileBinding editProfileBinding3 = this.binding;
                if (editProfileBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding3 = null;
                }
                previewRequest.into((ImageWidth) editProfileBinding3.photoPreview);
                EditProfileBinding editProfileBinding4 = this.binding;
                if (editProfileBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding4 = null;
                }
                photoRequest = com.bumptech.glide.Glide.with((ImageView) editProfileBinding4.photoThumbnail).load(str);
                EditProfileBinding editProfileBinding5 = this.binding;
                if (editProfileBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding5 = null;
                }
                imageView = (ImageView) editProfileBinding5.photoThumbnail;
                photoRequest.into(imageView);
            }
            // With z true the status texts switch to the not-verified strings and colors, and
            // jSONObject is not read until "ft" below.
            if (z) {
                this.isVerified = false;
                EditProfileBinding editProfileBinding6 = this.binding;
                if (editProfileBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding6 = null;
                }
                ((TextView) editProfileBinding6.statusTitle).setTextColor(ContextCompat.getColor(this, 2131034173));
                EditProfileBinding editProfileBinding7 = this.binding;
                if (editProfileBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding = null;
                } else {
                    editProfileBinding = editProfileBinding7;
                }
                ((TextView) editProfileBinding.statusTitle).setText(2131951908);
                ((TextView) editProfileBinding.statusMessage).setTextColor(ContextCompat.getColor(this, 2131034173));
                ((TextView) editProfileBinding.statusMessage).setText(2131951909);
            } else {
                // isNull is true both for an absent key and for JSON null, so only a present
                // non-null "continue" value makes finishWithResult return a result.
                if (!jSONObject.isNull("continue")) {
                    this.returnResultOnFinish = true;
                }
                this.isVerified = true;
                EditProfileBinding editProfileBinding8 = this.binding;
                if (editProfileBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding8 = null;
                }
                ((TextView) editProfileBinding8.statusTitle).setTextColor(ContextCompat.getColor(this, 2131035072));
                EditProfileBinding editProfileBinding9 = this.binding;
                if (editProfileBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    editProfileBinding9 = null;
                }
                ((TextView) editProfileBinding9.statusTitle).setText(2131951907);
                ((TextView) editProfileBinding9.statusMessage).setTextColor(ContextCompat.getColor(this, 2131035071));
                ((TextView) editProfileBinding9.statusMessage).setText(2131951910);
            }
            EditProfileBinding editProfileBinding10 = this.binding;
            if (editProfileBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editProfileBinding10 = null;
            }
            // "ft" is read with getString, which throws JSONException when it is absent; the catch
            // below then records it, and the result section stays as it was.
            com.bumptech.glide.RequestBuilder profileRequest = com.bumptech.glide.Glide.with((ImageView) editProfileBinding10.profilePhoto).load(jSONObject.getString("ft"));
            EditProfileBinding editProfileBinding11 = this.binding;
            if (editProfileBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editProfileBinding11 = null;
            }
            profileRequest.into((ImageView) editProfileBinding11.profilePhoto);
            ((LinearLayout) editProfileBinding11.resultLayout).setVisibility(0);
            // After the photo request, the spinner is GONE (8) and the content and result sections
            // are VISIBLE, so the result replaces the loading state.
            editProfileBinding11.progress.setVisibility(8);
            editProfileBinding11.content.setVisibility(0);
            // With z2 false, pendingBitmap keeps its value after binding.
            if (z2) {
                this.pendingBitmap = null;
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the spinner, then has Glide re-decode the bitmap into a CheckProfileBitmapTarget with
     * index 0, which receives the result.
     */
    public final void showBitmap(Bitmap bitmap) {
        EditProfileBinding editProfileBinding = this.binding;
        if (editProfileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editProfileBinding = null;
        }
        editProfileBinding.progress.setVisibility(0);
        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(this).asBitmap().load(bitmap);
        DiskCacheStrategy preset = DiskCacheStrategy.NONE;
        // override(680, 680) asks Glide for a bitmap sized for a 680 by 680 target; disk caching
        // is off because the source is in memory.
        com.bumptech.glide.RequestBuilder sizedRequest = (com.bumptech.glide.RequestBuilder) request.apply(new RequestOptions().diskCacheStrategy(preset)).override(680, 680);
        sizedRequest.into(new CheckProfileBitmapTarget(this, 0));
        // Cleared right after the request starts, so the same pending bitmap is not processed a
        // second time.
        this.pendingBitmap = null;
    }

    /**
     * Same flow as showBitmap but from a content Uri; the target uses index 1, and Glide's default
     * disk caching applies.
     */
    public final void showPhotoFromUri(Uri uri) {
        EditProfileBinding editProfileBinding = this.binding;
        if (editProfileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editProfileBinding = null;
        }
        editProfileBinding.progress.setVisibility(0);
        com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this).asBitmap().load(uri).override(680, 680);
        request.into(new CheckProfileBitmapTarget(this, 1));
        // Cleared after the load starts, in the same way as pendingBitmap in showBitmap.
        this.pendingUri = null;
    }

    /**
     * A long Snackbar anchored on the content view; requestCameraImage shows it when no app can
     * handle the capture intent.
     */
    public final void showPermissionSnackbar() {
        EditProfileBinding editProfileBinding = this.binding;
        if (editProfileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editProfileBinding = null;
        }
        Snackbar trackerImpl = Snackbar.make(editProfileBinding.content, 2131952272, Snackbar.LENGTH_LONG);
        // The OK action uses ActivityClickListener with index 1; Snackbar dismisses itself after
        // an action click.
        trackerImpl.setAction(com.mirovan.R.string.action_ok, new ActivityClickListener(1));
        trackerImpl.setBackgroundTint(ContextCompat.getColor(this, 2131034145));
        int color = ContextCompat.getColor(this, 2131035076);
        trackerImpl.setTextColor(color);
        int color2 = ContextCompat.getColor(this, 2131034173);
        trackerImpl.setActionTextColor(color2);
        trackerImpl.show();
    }

    // Sends the photo as a JPEG multipart body together with the session credentials.
    public static final void uploadPhoto(CheckProfileActivity checkProfileActivity, boolean z, Bitmap bitmap) {
        // getClass() is used only as a null check on the activity argument.
        checkProfileActivity.getClass();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality, so the upload is as large as the encoder makes
        // it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkNotNull(byteArray);
        MediaType mediaTypeParse = MediaType.parse("image/jpeg");
        int length = byteArray.length;
        // The body covers the whole array, from offset 0 for length bytes, typed as image/jpeg.
        RequestBody requestBodyImpl = RequestBody.create(byteArray, mediaTypeParse, 0, length);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM gives a multipart/form-data body, so the photo and the text fields go in one
        // request.
        builder.setType(MultipartBody.FORM);
        String string3 = checkProfileActivity.getPreferences().getString("user.id", "");
        Intrinsics.checkNotNull(string3);
        builder.addFormDataPart("meuid", string3);
        String string4 = checkProfileActivity.getPreferences().getString("token", "");
        Intrinsics.checkNotNull(string4);
        builder.addFormDataPart("token", string4);
        // The photo part carries the file name "image.jpg".
        builder.addFormDataPart("image", "image.jpg", requestBodyImpl);
        // With z true, the stored user id is sent a second time under "user_id", in addition to
        // "meuid".
        if (z) {
            String uid = checkProfileActivity.getPreferences().getString("user.id", "");
            Intrinsics.checkNotNull(uid);
            builder.addFormDataPart("user_id", uid);
        }
        MultipartBody requestParamsBuild = builder.build();
        // JsonCallback with index 3 gets the bitmap along with the activity, and
        // ActivityActionCallback with selector 9 gets the built body; the upload shares logTag, so
        // onDestroy cancels it too.
        JsonCallback jsonCallback = new JsonCallback(3, checkProfileActivity, bitmap);
        ApiClient.enqueuePostBody(checkProfileActivity.logTag, "/configuracoes/mverificarperfil/vcode/695", requestParamsBuild, new ActivityActionCallback(checkProfileActivity, requestParamsBuild, jsonCallback, 9));
    }
}
