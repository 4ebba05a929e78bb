/*
 * Lets the user edit their profile. onCreate binds the layout's views by id, fills a three-column
 * grid with six empty photo slots, and posts the stored user id and token to a settings endpoint,
 * handing the reply to a callback. A photo chosen in the system picker is loaded with Glide into
 * the first empty slot, either at once or later through pendingPhotoUri. Deleting a photo resets
 * its slot and posts a delete action with the slot index. Each request this class sends goes
 * through sendRequest under requestTag, which onDestroy uses to cancel them. updateProgress turns
 * filled photos and text fields into a completion percentage shown as the action bar subtitle.
 */
package com.mirovan.ui.activity;

import androidx.appcompat.app.ActionBar;

import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.ItemTypeAdapter;
import app.ui.adapter.MixedAdapter;

import app.databinding.DialogBinding;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.DialogDismissClickListener;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.EditProfileCallback;
import app.ui.callbacks.JsonResponseHandler2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import net.ellazo.ApiClient;
import net.ellazo.AvatarLoadCallback;
import net.ellazo.UserPreferencesProvider;

import databinding.EditProfileBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;

import androidx.activity.result.PickVisualMediaRequest;

import app.model.OptionItem;
import app.model.Photo;

import org.json.JSONObject;

import androidx.recyclerview.widget.DividerItemDecoration;

import androidx.activity.result.ActivityResultLauncher;

import app.databinding.ChatDialogBinding;

import kotlin.text.StringsKt;

import androidx.viewbinding.ViewBindings;

/**
 * Tela de edição de informações do usuário
 */
public final class EditProfileActivity extends AppCompatActivity {
    public static final int INITIAL_STATE;
    public static final int DEFAULT_FLAG = 0;
    public EditProfileBinding binding;
    /**
     * Tag attached by sendRequest to every request from this screen; onDestroy passes the same
     * value to cancelByTag.
     */
    public final String requestTag = logging.LogTagFactory.create(new StringBuilder("EditProfileActivity"));
    /**
     * Fixed list of six slots, where an empty url marks a free slot; the adapter is given this
     * same list, so in-place changes appear only after a notify call on the adapter.
     */
    public final ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Written to the saved-instance Bundle under "key_first_load" and read back in onCreate when
     * the activity is recreated.
     */
    public boolean firstLoad = true;
    /**
     * Holds a picked image while isSaving is false; loadPickedPhoto sets it back to null.
     */
    public Uri pendingPhotoUri;
    /**
     * Registered as a field initializer, which meets the rule that registerForActivityResult must
     * run before the activity is started; the picker hands back null when the user closes it
     * without choosing.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        // A picked photo waits in pendingPhotoUri until the profile has loaded (isSaving); the
        // load response then places it in the first free slot.
        if (uri == null || isFinishing() || isDestroyed()) return;
        if (this.isSaving) {
            loadPickedPhoto(uri);
        } else {
            pendingPhotoUri = uri;
        }
    });
    /**
     * Selects the picker path: true loads the picked image at once, false parks its uri in
     * pendingPhotoUri.
     */
    public boolean isSaving;
    public MixedAdapter itemAdapter;
    /**
     * SharedPreferences are created on the first getPrefs call, not when the activity is
     * constructed.
     */
    public final Lazy prefsLazy = kotlin.LazyKt.lazy(new UserPreferencesProvider(this, 5));

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabled before the content is set so the layout draws behind the system bars; the insets
        // listener on the root adds the padding back.
        EdgeToEdge.enable(this);

        // Vincula as views do layout; falha se alguma estiver ausente
        View view = getLayoutInflater().inflate(2131492942, null, false);
        // Holds the id currently being looked up, so when any lookup returns null the nested ifs
        // fall through to the code after them, which names that id in the exception; for example,
        // if only the toolbar is absent, the message carries the toolbar's resource name.
        int missingId = 2131296354;
        if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131296354) != null) {
            missingId = 2131296502;
            EditText firstEdit = (EditText) ViewBindings.findChildViewById(view, 2131296502);
            if (firstEdit != null) {
                missingId = 2131296507;
                EditText secondEdit = (EditText) ViewBindings.findChildViewById(view, 2131296507);
                if (secondEdit != null) {
                    // The inflated root is itself the ConstraintLayout, and it is passed twice to
                    // the binding, as the root and as a second layout field.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    missingId = 2131296650;
                    MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296650);
                    if (actionButton != null) {
                        missingId = 2131296790;
                        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131296790);
                        if (progressIndicator != null) {
                            missingId = 2131296805;
                            RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(view, 2131296805);
                            if (firstRadio != null) {
                                missingId = 2131296807;
                                RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(view, 2131296807);
                                if (secondRadio != null) {
                                    missingId = 2131296808;
                                    RadioButton thirdRadio = (RadioButton) ViewBindings.findChildViewById(view, 2131296808);
                                    if (thirdRadio != null) {
                                        missingId = 2131296809;
                                        RadioButton fourthRadio = (RadioButton) ViewBindings.findChildViewById(view, 2131296809);
                                        if (fourthRadio != null) {
                                            missingId = 2131296810;
                                            RadioButton fifthRadio = (RadioButton) ViewBindings.findChildViewById(view, 2131296810);
                                            if (fifthRadio != null) {
                                                missingId = 2131296812;
                                                RecyclerView photoList = (RecyclerView) ViewBindings.findChildViewById(view, 2131296812);
                                                if (photoList != null) {
                                                    missingId = 2131296816;
                                                    RadioGroup firstGroup = (RadioGroup) ViewBindings.findChildViewById(view, 2131296816);
                                                    if (firstGroup != null) {
                                                        missingId = 2131296818;
                                                        RadioGroup secondGroup = (RadioGroup) ViewBindings.findChildViewById(view, 2131296818);
                                                        if (secondGroup != null) {
                                                            missingId = 2131296901;
                                                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view,
                                                                    2131296901);
                                                            if (scrollView != null) {
                                                                missingId = 2131296945;
                                                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view,
                                                                        2131296945);
                                                                if (toolbar != null) {
                                                                    // Reached only after every required child was found,
                                                                    // so no field of the binding is null.
                                                                    binding = new EditProfileBinding(layout, firstEdit, secondEdit,
                                                                            layout, actionButton, progressIndicator, firstRadio,
                                                                            secondRadio, thirdRadio, fourthRadio, fifthRadio,
                                                                            photoList, firstGroup, secondGroup, scrollView, toolbar);
                                                                    setContentView(layout);
                                                                    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.root, new InsetsPaddingListener(16));

                                                                    // Only on recreation does this overwrite firstLoad;
                                                                    // on a fresh start it keeps its default of true.
                                                                    if (savedInstanceState != null) firstLoad = savedInstanceState.getBoolean("key_first_load");

                                                                    setSupportActionBar(binding.toolbar);
                                                                    ActionBar actionBar = getSupportActionBar();

                                                                    if (actionBar != null) {
                                                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                                                    }

                                                                    // Configuração da lista de fotos

                                                                    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

                                                                    ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);

                                                                    // Six placeholders with an empty url give six free
                                                                    // slots, two rows in the three-column grid;
                                                                    // loadPickedPhoto and updateProgress both treat an
                                                                    // empty url as an empty slot.
                                                                    photos.add(new Photo("0", "", "1", false));
                                                                    photos.add(new Photo("0", "", "1", false));
                                                                    photos.add(new Photo("0", "", "1", false));
                                                                    photos.add(new Photo("0", "", "1", false));
                                                                    photos.add(new Photo("0", "", "1", false));
                                                                    photos.add(new Photo("0", "", "1", false));

                                                                    itemAdapter = new MixedAdapter(photos, new EditProfileCallback(this, 0));

                                                                    ((RecyclerView) binding.recyclerView).setAdapter(itemAdapter);

                                                                    // Recupera os dados do perfil

                                                                    String userId = getPrefs().getString("user.id", "");
                                                                    // getString returns the "" default when the key is
                                                                    // absent, so this check passes for a missing id and
                                                                    // an empty value is sent.
                                                                    Objects.requireNonNull(userId);

                                                                    HashMap<String, String> formData = new HashMap<>();

                                                                    formData.put("id_face", userId);
                                                                    String token = getPrefs().getString("token", "");
                                                                    Objects.requireNonNull(token);
                                                                    formData.put("token", token);

                                                                    // Posts the id under "id_face" together with the
                                                                    // token, and the callback receives the reply; the
                                                                    // return skips the exception path below, which only
                                                                    // a failed lookup reaches.
                                                                    sendRequest("/configuracoes/mindex2", formData, new EditProfileCallback(this, 4));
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
        // getResourceName turns the numeric id into its resource name for a readable error
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Salva a URL da foto e atualiza o progresso
    public final void savePhotoUrl(String url) {
        // Writes the url only when it differs from the stored one, avoiding a needless preference
        // write; progress is recomputed either way.
        if (!Objects.equals(getPrefs().getString("user.photo", ""), url)) {
            SharedPreferences.Editor editor = getPrefs().edit();

            editor.putString("user.photo", url);

            editor.apply();
        }

        updateProgress();
    }

    /**
     * Shows a bottom sheet with a fixed icon, title, message and one button bound to a
     * DialogDismissClickListener for this dialog; nothing is shown while the activity is finishing
     * or destroyed, because a dialog cannot be attached to a window that is going away.
     */
    public final void showInfoDialog() {
        if (!isFinishing() && !isDestroyed()) {
            final BottomSheetDialog dialog = new BottomSheetDialog(this);

            DialogBinding bBinding = DialogBinding.inflate(getLayoutInflater());

            dialog.setContentView((LinearLayout) bBinding.root);

            ImageView icon = (ImageView) bBinding.icon;
            icon.setImageResource(2131165311);
            // 0 is View.VISIBLE.
            icon.setVisibility(0);

            ((TextView) bBinding.title).setText(2131951683);
            ((TextView) bBinding.message).setText(2131951870);

            MaterialButton button = (MaterialButton) bBinding.positiveButton;
            button.setText(2131952111);

            button.setOnClickListener(new DialogDismissClickListener(dialog, 6));

            dialog.show();
        }
    }

    /**
     * Wraps each string of data in an OptionItem and marks as selected the index whose text equals
     * the trimmed text of radioButton, then shows the list in a bottom sheet whose item handler
     * receives the dialog, the button and data. Example: button text " B " with data [A, B, C]
     * gives selected 1. If the text is blank, or matches no entry, selected stays -1; with
     * duplicate entries the last match wins.
     */
    public final void showOptionsDialog(RadioButton radioButton, ArrayList<String> data, int title) {
        ArrayList<OptionItem> items = new ArrayList<>();

        int selected = -1;

        if (!StringsKt.trim(radioButton.getText().toString()).toString().isEmpty()) {
            for (int index = 0; index < data.size(); index++) {
                items.add(new OptionItem(-1, data.get(index)));

                if (StringsKt.trim(radioButton.getText().toString()).toString().equals(data.get(index))) {
                    selected = index;
                }
            }
        } else {
            for (String option : data) {
                items.add(new OptionItem(-1, option));
            }
        }

        // The items are built before this guard, so they are simply dropped when the activity is
        // finishing.
        if (!isFinishing() && !isDestroyed()) {
            final BottomSheetDialog dialog = new BottomSheetDialog(this);

            ChatDialogBinding bBinding = ChatDialogBinding.inflate(getLayoutInflater());

            dialog.setContentView((LinearLayout) bBinding.root);

            ((TextView) bBinding.title).setText(title);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);

            RecyclerView list = (RecyclerView) bBinding.list;

            list.setLayoutManager(layoutManager);

            // The adapter gets the selected index to mark the current choice.
            list.setAdapter(new ItemTypeAdapter(selected, items, new JsonResponseHandler2(dialog, this, radioButton, data, 8)));

            // Rola para perto do índice selecionado atual
            if (selected > 1) list.scrollToPosition(selected - 2);

            // Orientation 1 is DividerItemDecoration.VERTICAL, which matches the vertical
            // LinearLayoutManager.
            list.addItemDecoration(new DividerItemDecoration(this, 1));

            dialog.show();
        }
    }

    // menu back button
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up button enabled in onCreate; finish returns to whatever
        // screen is below rather than starting a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Pairs with the restore in onCreate so firstLoad survives rotation and process
        // recreation.
        outState.putBoolean("key_first_load", firstLoad);
    }

    // Cancela as requisições pendentes desta tela
    @Override
    public final void onDestroy() {
        // Uses the same tag that sendRequest attaches, and runs before super.onDestroy.
        ApiClient.cancelByTag(requestTag);
        super.onDestroy();
    }

    // Atualiza o percentual de preenchimento do perfil no subtítulo
    public final void updateProgress() {
        // Starts at 2, adds one per photo with a non-empty url and status "0", one for a non-blank
        // about text and one for a non-blank name, then multiplies by 10. Example: three such
        // photos with about and name filled give 2+3+1+1=7, shown as "70%"; at most 2+6+1+1=10
        // gives "100%".
        int progress = 2;

        for (int i = 0; i < photos.size(); i++) {
            Photo child = photos.get(i);

            if (!Objects.equals(child.url, "") && Objects.equals(child.status, "0")) progress++;
        }

        if (StringsKt.trim(((EditText) binding.etAbout).getText().toString()).toString().length() > 0) progress++;

        // The name check is done inline in the format argument, adding the last point only there.
        String s = getString(2131951845,
                (StringsKt.trim(((EditText) binding.etName).getText().toString()).toString().length() > 0 ? progress + 1 : progress) * 10 + "%");

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setSubtitle(s);
        }
    }

    /**
     * Loads the image as a 680x680 bitmap into the first slot whose url is empty, and
     * AvatarLoadCallback receives that slot, the uri and its index. If all six slots are filled,
     * nothing is loaded, but pendingPhotoUri is still cleared, so that pick is lost.
     */
    public final void loadPickedPhoto(Uri uri) {
        // Carrega a imagem no primeiro espaço vazio

        for (int i = 0; i < photos.size(); i++) {
            final Photo item = photos.get(i);
            // A final copy of the index is needed because the callback captures it.
            final int ordem = i;

            if (Objects.equals(item.url, "")) {
                com.bumptech.glide.RequestBuilder instance = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this).asBitmap().load(uri).override(680, 680);

                instance.into(new AvatarLoadCallback(this, item, uri, ordem));

                // Stops after the first free slot so one pick fills exactly one slot.
                break;
            }
        }

        pendingPhotoUri = null;
    }

    /**
     * Does nothing when the photo is not in the list. Otherwise the slot is reset to a placeholder
     * and redrawn before the request is sent, so the grid changes whatever the server answers. The
     * request still uses the id of the photo passed in, which keeps its old values after being
     * removed from the list, along with its index as "ordem" and action "excluir".
     */
    public final void deletePhoto(Photo photo) {
        // Deleta a foto e atualiza o adaptador
        final int ordem = photos.indexOf(photo);

        if (ordem != -1) {
            photos.set(ordem, new Photo("0", "", "1", false));

            itemAdapter.notifyItemChanged(ordem);

            HashMap<String, String> formData = new HashMap<>();
            String userId = getPrefs().getString("user.id", "");
            Objects.requireNonNull(userId);

            formData.put("meuid", userId);
            PrefsHelper.putPreference(getPrefs(), "token", "", formData, "token");
            formData.put("f_ids", photo.id);
            formData.put("ordem", ordem + "");
            formData.put("acao", "excluir");

            sendRequest("/afoto/meditar", formData, new EditProfileCallback(this, 2));
        }
    }

    // Requisições e respostas

    public final void sendRequest(String uri, HashMap<String, String> formData, Function1 callback) {
        // Wraps the caller's callback in a JsonResponseHandler2 that also gets the uri and form
        // data, and posts the form under requestTag.
        ApiClient.enqueuePostForm(requestTag, uri, formData, new JsonResponseHandler2(this, uri, formData, callback, 9));
    }

    /**
     * getString throws a JSONException when "url" is absent; the exception is recorded in
     * Crashlytics and the stored photo and progress stay unchanged.
     */
    public final void handleUploadResponse(JSONObject response) {
        try {
            savePhotoUrl(response.getString("url"));
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The first call runs the UserPreferencesProvider held by prefsLazy; later calls reuse the
     * same instance.
     */
    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }
}
