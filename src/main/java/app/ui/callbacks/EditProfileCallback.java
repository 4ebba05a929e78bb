/*
 * Handles the results that the edit-profile screen receives as single-argument callbacks, with the
 * kind field choosing one of five branches. Kind 0 takes a tapped Photo and opens one of three
 * bottom sheets, chosen by the photo's url, status and id. Kind 1 copies returned values into the
 * activity's SharedPreferences. Kinds 2 and 3 pass the response to the activity's upload handler.
 * The default branch fills the photo grid and the form, builds the day, month and year choice
 * lists, and attaches the form's click listeners. Every branch reads or writes state held on
 * EditProfileActivity, such as its binding, photos, itemAdapter and firstLoad flag, and each
 * returns Unit.
 */
package app.ui.callbacks;

import android.view.View;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mirovan.R;
import com.mirovan.ui.activity.EditProfileActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.adapter.ActionClickListener;
import app.ui.adapter.ClickDispatcher;
import app.ui.adapter.ItemTypeAdapter;
import app.databinding.DialogBinding;
import app.databinding.ChatDialogBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.model.OptionItem;
import app.model.Photo;
import databinding.EditProfileBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Each instance is tied to one activity and one kind. invoke must receive a Photo when kind is 0
 * and a JSONObject otherwise, because the cast runs before any null check and a wrong type raises
 * ClassCastException.
 */
public final class EditProfileCallback implements Function1 {
    /**
     * Read on every invoke: 0, 1, 2 and 3 each have their own case, and any other value runs the
     * default JSON-loading branch.
     */
    public final int kind;
    public final EditProfileActivity activity;

    public EditProfileCallback(EditProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int defaultFlag = EditProfileActivity.INITIAL_STATE;
        Unit unit = Unit.INSTANCE;
        EditProfileActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                Photo addPhotosItem = (Photo) obj;
                Intrinsics.checkNotNullParameter(addPhotosItem, "addPhotosItem");
                // Dialogs are only built while the activity is alive, because a bottom sheet shown
                // on a finishing or destroyed activity has no usable window. Otherwise the tap is
                // ignored and Unit is still returned.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // An empty url means the slot holds no photo, so only an informational sheet
                    // is shown. Its single confirm button gets a ClickDispatcher with kind 17 that
                    // holds both the dialog and the activity.
                    if (Intrinsics.areEqual(addPhotosItem.url, "")) {
                        BottomSheetDialog infoDialog = new BottomSheetDialog(activity);
                        DialogBinding infoBinding = DialogBinding.inflate(activity.getLayoutInflater());
                        infoDialog.setContentView((LinearLayout) infoBinding.root);
                        ImageView image = (ImageView) infoBinding.icon;
                        image.setImageResource(2131165311);
                        image.setVisibility(0);
                        ((TextView) infoBinding.title).setText(2131952174);
                        TextView textView = (TextView) infoBinding.message;
                        textView.setText(2131952175);
                        textView.setLineSpacing(activity.getResources().getDimension(2131099809), 1.0f);
                        textView.setGravity(8388611);
                        MaterialButton confirmButton = (MaterialButton) infoBinding.positiveButton;
                        confirmButton.setText(2131951877);
                        confirmButton.setOnClickListener(new ClickDispatcher(17, infoDialog, activity));
                        infoDialog.show();
                    } else if (Intrinsics.areEqual(addPhotosItem.status, "0")) {
                        ArrayList menuIcon = new ArrayList();
                        String string = activity.getString(2131952012);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        // Both entries pass -1 as their int argument, the same value given to
                        // ItemTypeAdapter below.
                        menuIcon.add(new OptionItem((int) -1, string));
                        String string2 = activity.getString(2131951883);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        menuIcon.add(new OptionItem((int) -1, string2));
                        BottomSheetDialog menuDialog = new BottomSheetDialog(activity);
                        ChatDialogBinding menuBinding = ChatDialogBinding.inflate(activity.getLayoutInflater());
                        menuDialog.setContentView((LinearLayout) menuBinding.root);
                        ((TextView) menuBinding.title).setText(2131951876);
                        RecyclerView recyclerView = (RecyclerView) menuBinding.list;
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setAdapter(new ItemTypeAdapter((int) -1, menuIcon, new EditProfileItemAction(menuDialog, activity, addPhotosItem, 1)));
                        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
                        menuDialog.show();
                    } else {
                        // Any other status shows a detail sheet that displays the photo itself,
                        // loaded by Glide into the icon view.
                        BottomSheetDialog detailDialog = new BottomSheetDialog(activity);
                        DialogBinding detailBinding = DialogBinding.inflate(activity.getLayoutInflater());
                        detailDialog.setContentView((LinearLayout) detailBinding.root);
                        ImageView image = (ImageView) detailBinding.icon;
                        // Clearing the tint stops the loaded photo from being colored by any tint
                        // the icon view carries from its layout.
                        image.setImageTintList(null);
                        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(image).load(addPhotosItem.url).centerCrop()).circleCrop()).into(image);
                        image.setVisibility(0);
                        // Status "1" and every other status except "0" differ only in the title,
                        // the message text and the message layout. In both cases the confirm
                        // button just gets a DialogDismissClickListener on this sheet, with kind 7
                        // or kind 8.
                        boolean equals = Intrinsics.areEqual(addPhotosItem.status, "1");
                        TextView textView = (TextView) detailBinding.message;
                        TextView title = (TextView) detailBinding.title;
                        MaterialButton confirmButton = (MaterialButton) detailBinding.positiveButton;
                        if (equals) {
                            title.setText(2131951907);
                            textView.setText(2131952204);
                            confirmButton.setText(2131952111);
                            confirmButton.setOnClickListener(new DialogDismissClickListener(detailDialog, 7));

                        } else {
                            title.setText(2131952078);
                            textView.setText(2131952175);
                            textView.setLineSpacing(activity.getResources().getDimension(2131099809), 1.0f);

                            textView.setGravity(8388611);

                            confirmButton.setText(2131952111);
                            confirmButton.setOnClickListener(new DialogDismissClickListener(detailDialog, 8));

                        }

                        // The delete action appears only for photos whose id is not "0". Otherwise
                        // the negative button keeps its layout state, and when shown, its
                        // ActionClickListener with kind 10 receives the dialog, the activity and
                        // the photo.
                        if (!Intrinsics.areEqual(addPhotosItem.id, "0")) {
                            MaterialButton deleteButton = (MaterialButton) detailBinding.negativeButton;
                            deleteButton.setText(2131951883);
                            deleteButton.setVisibility(0);
                            deleteButton.setOnClickListener(new ActionClickListener(detailDialog, activity, addPhotosItem, 10));
                        }
                        detailDialog.show();
                    }
                }
                return unit;
            case 1:
                // Only the presence of the "pago" key decides the stored "signed" boolean; its
                // value is ignored. "set_nm" and "set_ft" are both optional, and each is put only
                // when it differs from the stored "user.name" or "user.photo".
                JSONObject jsonObject = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
                try {
                    SharedPreferences.Editor edit = activity.getPrefs().edit();
                    boolean paid = jsonObject.has("pago");
                    // Only write the preferences when a stored value actually changed
                    boolean changed;
                    if (activity.getPrefs().getBoolean("signed", false) != paid) {
                        edit.putBoolean("signed", paid);
                        changed = true;
                    } else {
                        changed = false;
                    }
                    if (jsonObject.has("set_nm")) {
                        if (!Intrinsics.areEqual(activity.getPrefs().getString("user.name", ""), jsonObject.getString("set_nm"))) {
                            edit.putString("user.name", jsonObject.getString("set_nm"));
                            changed = true;
                        }
                    }
                    if (jsonObject.has("set_ft")) {
                        if (!Intrinsics.areEqual(activity.getPrefs().getString("user.photo", ""), jsonObject.getString("set_ft"))) {
                            edit.putString("user.photo", jsonObject.getString("set_ft"));
                            changed = true;
                        }
                    }
                    if (changed) {
                        edit.apply();
                    }
                    // A null binding throws UninitializedPropertyAccessException inside the try.
                    // In that case the toast and updateProgress are skipped and the failure is
                    // only recorded.
                    EditProfileBinding editProfileBinding = activity.binding;
                    if (editProfileBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    editProfileBinding.loading.setVisibility(8);
                    Toast.makeText(activity, 2131951661, 1).show();
                    activity.updateProgress();
                    return unit;
                } catch (Exception exception) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
                    return unit;
                }
            case 2:
                // Kinds 2 and 3 behave the same way, passing the response unchanged to the
                // activity's handleUploadResponse.
                JSONObject jsonObject2 = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jsonObject2, "jsonObject");
                activity.handleUploadResponse(jsonObject2);
                return unit;
            case 3:
                JSONObject jsonObject3 = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jsonObject3, "jsonObject");
                activity.handleUploadResponse(jsonObject3);
                return unit;
            default:
                // Expects a full profile response. "fotos", "nasc_dia", "ano_atual" and "nasc_ano"
                // are always read, and "nm", "qm", "sx" and "nasc_mes" are also read on first
                // load. A missing key throws, the catch runs, and nothing after that point
                // happens, including clearing firstLoad.
                JSONObject jsonObject4 = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jsonObject4, "jsonObject");
                activity.getClass();
                try {
                    // The optional "ft" key updates "user.photo" only when it differs from the
                    // stored value, and it is written with apply immediately.
                    if (jsonObject4.has("ft")) {
                        SharedPreferences prefs = activity.getPrefs();
                        if (!Intrinsics.areEqual(prefs.getString("user.photo", ""), jsonObject4.getString("ft"))) {
                            SharedPreferences.Editor edit2 = activity.getPrefs().edit();
                            edit2.putString("user.photo", jsonObject4.getString("ft"));
                            edit2.apply();
                        }
                    }
                    JSONArray jSONArray = jsonObject4.getJSONArray("fotos");
                    int length = jSONArray.length();
                    // Entry i of "fotos" replaces slot i of activity.photos, so the list must
                    // already hold at least as many slots as the array has entries; otherwise set
                    // throws and the catch runs. Entries whose url is null keep their current slot
                    // and are not redrawn.
                    for (int index = 0; index < length; index++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(index);
                        if (!jSONObject.isNull("url")) {
                            ArrayList photos = activity.photos;
                            String string3 = jSONObject.getString("id");
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                            String string4 = jSONObject.getString("url");
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            String string5 = jSONObject.getString("bloqueio");
                            Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                            // The verified flag is true only when "verificado" is present, not
                            // null and exactly "1". "bloqueio" is passed through unchanged as a
                            // string.
                            photos.set(index, new Photo(string3, string4, string5, (!jSONObject.isNull("verificado")) && jSONObject.getString("verificado").equals("1")));
                            RecyclerView.Adapter itemAdapter = activity.itemAdapter;
                            if (itemAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                                throw null;
                            }
                            // Only the replaced position is redrawn, so the other grid cells keep
                            // their current views.
                            itemAdapter.notifyItemChanged(index);
                        }
                    }
                    // The form fields are filled from the response only while firstLoad is true.
                    // Later responses refresh the photos and listeners without overwriting what
                    // the user has typed or picked.
                    if (activity.firstLoad) {
                        EditProfileBinding editProfileBinding2 = activity.binding;
                        if (editProfileBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((EditText) editProfileBinding2.etName).setText(jsonObject4.getString("nm"));
                        EditProfileBinding editProfileBinding3 = activity.binding;
                        if (editProfileBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        EditText editText = (EditText) editProfileBinding3.etName;
                        // Places the cursor after the loaded name so typing continues at its end.
                        editText.setSelection(editText.getText().length());
                        // A "qm" value equal to the literal text "null" is shown as an empty about
                        // field.
                        String obj2 = !jsonObject4.getString("qm").equals("null") ? jsonObject4.getString("qm") : "";
                        EditProfileBinding editProfileBinding4 = activity.binding;
                        if (editProfileBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((EditText) editProfileBinding4.etAbout).setText(obj2);
                        // Only "2" selects radioBtnGroupA; any other value, including a missing or
                        // unknown one, selects rb_homem.
                        if (jsonObject4.getString("sx").equals("2")) {
                            EditProfileBinding editProfileBinding5 = activity.binding;
                            if (editProfileBinding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((RadioGroup) editProfileBinding5.rgGender).check(R.id.radioBtnGroupA);
                        } else {
                            EditProfileBinding editProfileBinding6 = activity.binding;
                            if (editProfileBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((RadioGroup) editProfileBinding6.rgGender).check(R.id.rb_homem);

                        }
                        EditProfileBinding editProfileBinding7 = activity.binding;
                        if (editProfileBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RadioButton) editProfileBinding7.rbMasculino).setText(2131951971);

                        EditProfileBinding editProfileBinding8 = activity.binding;
                        if (editProfileBinding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RadioButton) editProfileBinding8.rbFeminino).setText(2131951900);

                    }
                    EditProfileBinding editProfileBinding9 = activity.binding;
                    if (editProfileBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RadioButton) editProfileBinding9.rbMasculino).setOnClickListener(new EditProfileRadioTextSetter(activity, 0));
                    EditProfileBinding editProfileBinding10 = activity.binding;
                    if (editProfileBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RadioButton) editProfileBinding10.rbFeminino).setOnClickListener(new EditProfileRadioTextSetter(activity, 1));
                    ArrayList arrayList = new ArrayList();
                    String str = "01";
                    int dayIndex = 0;
                    while (dayIndex < 31) {
                        StringBuilder sb = new StringBuilder();
                        // The padding test runs before the increment. dayIndex 0 gives "01", 8
                        // gives "09" and 9 gives "10", so the list holds "01" through "31".
                        sb.append(dayIndex < 9 ? "0" : "");
                        dayIndex++;
                        sb.append(dayIndex);
                        String dayString = sb.toString();
                        arrayList.add(dayString);
                        // The shown day is the entry equal to "nasc_dia". An unpadded value such
                        // as "5" matches no entry, so the default "01" is kept.
                        if (jsonObject4.getString("nasc_dia").equals(dayString)) {
                            str = dayString;
                        }
                    }
                    if (activity.firstLoad) {
                        EditProfileBinding editProfileBinding11 = activity.binding;
                        if (editProfileBinding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RadioButton) editProfileBinding11.rbDia).setText(str);
                        EditProfileBinding editProfileBinding12 = activity.binding;
                        if (editProfileBinding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RadioGroup) editProfileBinding12.rgNascimento).check(R.id.radioButton25);
                    }
                    // Twelve month labels in list order, so index 0 belongs to the month sent as
                    // "01" or "1".
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(activity.getString(2131951943));
                    arrayList2.add(activity.getString(2131951901));
                    arrayList2.add(activity.getString(2131951970));
                    arrayList2.add(activity.getString(2131951644));
                    arrayList2.add(activity.getString(2131951966));
                    arrayList2.add(activity.getString(2131951945));
                    arrayList2.add(activity.getString(2131951944));
                    arrayList2.add(activity.getString(2131951658));
                    arrayList2.add(activity.getString(2131952200));
                    arrayList2.add(activity.getString(2131952113));
                    arrayList2.add(activity.getString(2131952098));
                    arrayList2.add(activity.getString(2131951839));
                    if (activity.firstLoad) {
                        String string6 = jsonObject4.getString("nasc_mes");
                        Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                        // parseInt reads "03" as 3, which gives index 2. A value outside 1 to 12,
                        // or one that is not a number, throws and ends in the catch.
                        int month = Integer.parseInt(string6) - 1;
                        EditProfileBinding editProfileBinding13 = activity.binding;
                        if (editProfileBinding13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RadioButton) editProfileBinding13.rbMes).setText((CharSequence) arrayList2.get(month));
                    }
                    String string7 = jsonObject4.getString("ano_atual");
                    Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                    int currentYear = Integer.parseInt(string7);

                    // Birth years from 18 to 100 years before the current year
                    ArrayList arrayList3 = new ArrayList();
                    // Shown when "nasc_ano" matches no entry: the year 20 years before
                    // "ano_atual".
                    String str2 = String.valueOf(currentYear - 20);
                    int yearOffset = 0;
                    while (yearOffset < 83) {
                        yearOffset++;
                        // Because the increment comes first, the offsets run from 1 to 83, giving
                        // 83 years with the newest first. For ano_atual N, the entries run from
                        // N-18 down to N-100.
                        String yearString = String.valueOf(currentYear - (yearOffset + 17));
                        arrayList3.add(yearString);
                        if (jsonObject4.getString("nasc_ano").equals(yearString)) {
                            str2 = yearString;
                        }
                    }

                    if (activity.firstLoad) {
                        EditProfileBinding editProfileBinding14 = activity.binding;
                        if (editProfileBinding14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RadioButton) editProfileBinding14.rbAno).setText(str2);

                    }
                    EditProfileBinding editProfileBinding15 = activity.binding;
                    if (editProfileBinding15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RadioButton) editProfileBinding15.rbDia).setOnClickListener(new ProfileFormClickListener(activity, arrayList, 0));
                    EditProfileBinding editProfileBinding16 = activity.binding;
                    if (editProfileBinding16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RadioButton) editProfileBinding16.rbMes).setOnClickListener(new ProfileFormClickListener(activity, arrayList2, 1));
                    EditProfileBinding editProfileBinding17 = activity.binding;
                    if (editProfileBinding17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RadioButton) editProfileBinding17.rbAno).setOnClickListener(new ProfileFormClickListener(activity, arrayList3, 2));
                    EditProfileBinding editProfileBinding18 = activity.binding;
                    if (editProfileBinding18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The save button's listener receives the month list and kind 3.
                    editProfileBinding18.btSave.setOnClickListener(new ProfileFormClickListener(activity, arrayList2, 3));
                    EditProfileBinding editProfileBinding19 = activity.binding;
                    if (editProfileBinding19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    editProfileBinding19.loading.setVisibility(8);
                    EditProfileBinding editProfileBinding20 = activity.binding;
                    if (editProfileBinding20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The form is shown only after every earlier step has succeeded; on failure
                    // the scroll view keeps its previous visibility.
                    editProfileBinding20.scrollView.setVisibility(0);
                    activity.updateProgress();
                    // The activity's pendingPhotoUri is passed to loadPickedPhoto after the grid
                    // and the form are filled.
                    activity.loadPickedPhoto(activity.pendingPhotoUri);
                    // Reached only when the whole branch succeeded. A failed first response leaves
                    // firstLoad true, so the next response fills the form again.
                    activity.isSaving = true;
                    activity.firstLoad = false;
                } catch (Exception exception) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
                    EditProfileBinding failedBinding = activity.binding;
                    if (failedBinding != null) {
                        failedBinding.loading.setVisibility(View.GONE);
                    }
                    Toast.makeText(activity, R.string.could_not_load, Toast.LENGTH_LONG).show();
                }
                return unit;
        }
    }
}
