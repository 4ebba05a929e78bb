/*
 * Handles a parsed JSON reply as a Kotlin Function1 and applies it to one of three screens, chosen
 * by kind. For kind 0 it syncs the stored credits value and consumes each listed purchase token
 * through the billing client; when flag is set it also fills the product list and queries product
 * details. For kind 1 it builds a bottom-sheet picker from the returned items. Any other kind
 * either initialises the room screen from the reply or, with flag false, only loads history. Each
 * branch reads and writes fields of the host activity directly, so the host must be the activity
 * type its kind expects or the cast fails. Parse errors inside the guarded blocks are recorded to
 * Crashlytics instead of propagating.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.mirovan.R;
import com.mirovan.network.BillingClientLifecycle;
import com.mirovan.ui.activity.BuyCreditsActivity;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.activity.RoomActivity;

import kotlin.Lazy;
import kotlin.Unit;
import androidx.recyclerview.widget.DividerItemDecoration;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.ConsumeParams;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.model.OptionItem;
import app.model.ProductItem;
import androidx.appcompat.app.ActionBar;
import app.ui.adapter.ItemTypeAdapter;
import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.BillingClient;
import databinding.ActivityFilterBinding;
import roombindings.RoomBinding;
import net.ellazo.ProxyRetentionListener;
import app.databinding.ChatDialogBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Async JSON response handler; {@code kind} selects the screen: 0 BuyCreditsActivity,
 * 1 FilterActivity, otherwise RoomActivity.
 */
public final class JsonResponseHandler4 implements Function1 {
    /**
     * Host activity; invoke casts it to BuyCreditsActivity, FilterActivity or RoomActivity
     * depending on kind.
     */
    public final AppCompatActivity target;
    /**
     * Meaning depends on kind: for kind 0, true means load products and keep the screen open; for
     * kind 1 it is handed on to the dialog callback; for the room branch, true means a full join
     * and false means a history load only.
     */
    public final boolean flag;
    /**
     * 0 and 1 pick their own branches; any other value falls into the room branch.
     */
    public final int kind;

    public JsonResponseHandler4(AppCompatActivity target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    /**
     * Shortcut for the room screen; kind is fixed to 2, which reaches the default case.
     */
    public JsonResponseHandler4(RoomActivity target, boolean flag) {
        this.kind = 2;
        this.flag = flag;
        this.target = target;
    }

    @Override
	public final Object invoke(Object jsonObject) {
        // Read once into a local so every branch sees the same value; invoke returns Unit in all
        // cases, as a Kotlin lambda would.
        boolean flag = this.flag;
        Unit unit = Unit.INSTANCE;
        AppCompatActivity host = this.target;
        switch (this.kind) {
            case 0:
				JSONObject json0 = (JSONObject) jsonObject;
                Intrinsics.checkNotNullParameter(json0, "jsonObject");
                BuyCreditsActivity creditsActivity = (BuyCreditsActivity) host;
                creditsActivity.getClass();
                Lazy pref = creditsActivity.preferencesLazy;
                try {
                    // The credits preference is written only when the reply carries a non-null
                    // value that differs from the stored one (stored default "0"), so an unchanged
                    // value causes no write.
                    if (!json0.isNull("credits") && !Intrinsics.areEqual(((SharedPreferences) pref.getValue()).getString("credits", "0"), json0.getString("credits"))) {
                        SharedPreferences.Editor edit = ((SharedPreferences) pref.getValue()).edit();
                        edit.putString("credits", json0.getString("credits"));
                        edit.apply();
                    }
                    // With no token list and flag false, the screen is closed right away because
                    // there is nothing to consume or show.
                    if (json0.isNull("c_pts")) {
                        if (!flag) {
                            creditsActivity.finish();
                        }
                    } else {
                        JSONArray tokenArray = json0.getJSONArray("c_pts");
                        int length = tokenArray.length();
                        if (length > 0) {
                            int index = 0;
                            while (index < length) {
                                BillingClientLifecycle lifecycle = creditsActivity.billingClientLifecycle;
                                if (lifecycle == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
                                    throw null;
                                }
                                String string = tokenArray.getString(index);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                // Only the last token can get isLast true, and only when flag is
                                // false; e.g. three tokens with flag false pass false, false, true
                                // for indexes 0, 1, 2, so the listener can tell the final consume
                                // apart.
                                boolean isLast = !flag && index == length - 1;
                                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(string).build();
                                BillingClient client = lifecycle.billingClient;
                                if (client == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                                    throw null;
                                }
                                // Consumption is asynchronous, and the loop dispatches every token
                                // without waiting for the earlier ones to complete.
                                client.consumeAsync(params, new ProxyRetentionListener(isLast, lifecycle));
                                index++;
                            }
                        } else if (!flag) {
                            creditsActivity.finish();
                        }
                    }
                } catch (Exception e) {
                    // A JSON or billing failure here is recorded and does not stop the product
                    // loading below.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                if (flag) {
                    try {
                        // A missing "produtos" key throws JSONException, which is recorded by the
                        // catch below.
                        JSONArray products = json0.getJSONArray("produtos");
                        int productCount = products.length();
                        if (productCount > 0) {
                            ArrayList productList = new ArrayList();
                            int index = 0;
                            while (true) {
                                if (index < productCount) {
                                    JSONObject product = products.getJSONObject(index);
                                    String freeText = "";
                                    // Badge text: "desconto" takes priority over "popular"; with
                                    // neither key the label stays empty.
                                    String label = !product.isNull("desconto") ? creditsActivity.getString(R.string.discount) : !product.isNull("popular") ? creditsActivity.getString(R.string.popular) : "";
                                    QueryProductDetailsParams.Product.Builder productQueryBuilder = QueryProductDetailsParams.Product.newBuilder();
                                    productQueryBuilder.setProductId(product.getString("sku"));
                                    productQueryBuilder.setProductType("inapp");
                                    productList.add(productQueryBuilder.build());
                                    // Items with "selec" get view type 2 and the green image; the
                                    // others get type 1 and the yellow image.
                                    int type = !product.isNull("selec") ? 2 : 1;
                                    if (!product.isNull("free")) {
                                        // The "free" value is formatted into the bbfree string
                                        // resource; without it the free text stays empty.
                                        freeText = creditsActivity.getString(R.string.bbfree, product.getString("free"));
                                    }
                                    Intrinsics.checkNotNull(freeText);
                                    creditsActivity.productList.add(new ProductItem(type, "", freeText, product.getString("sku"), label, !product.isNull("selec") ? R.drawable.img_cr_green : R.drawable.img_cr_yellow));
                                    index++;
                                } else {
                                    // After all products, a type-3 item with empty fields is
                                    // appended, so the notified range counts productCount + 1
                                    // rows; e.g. 4 products give 5 inserted rows starting at
                                    // position 0.
                                    creditsActivity.productList.add(new ProductItem(3, null, "", null, null, 0));
                                    RecyclerView.Adapter adapter = creditsActivity.productAdapter;
                                    if (adapter != null) {
                                        adapter.notifyItemRangeInserted(0, productCount + 1);
                                        BillingClientLifecycle lifecycle = creditsActivity.billingClientLifecycle;
                                        if (lifecycle == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
                                            throw null;
                                        }
                                        QueryProductDetailsParams.Builder productListBuilder = QueryProductDetailsParams.newBuilder();
                                        productListBuilder.setProductList(productList);
                                        BillingClient client = lifecycle.billingClient;
                                        if (client == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                                            throw null;
                                        }
                                        // The query needs a non-empty list; since productCount is
                                        // above zero here, this list holds one entry per product.
                                        if (productList.isEmpty()) {
                                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                                        }
                                        // The lifecycle object is passed as the response listener,
                                        // so it receives the details for the listed SKUs.
                                        client.queryProductDetailsAsync(productListBuilder.build(), lifecycle);
                                        // Leaves the while(true) loop once the query has been
                                        // sent.
                                        break;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                                        throw null;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
				break;
			case 1:
				int initialValue = FilterActivity.DEFAULT_STATE;
				JSONObject json1 = (JSONObject) jsonObject;
                Intrinsics.checkNotNullParameter(json1, "jsonObject");
                FilterActivity filterActivity = (FilterActivity) host;
                filterActivity.getClass();
                try {
                    ActivityFilterBinding filterBinding = filterActivity.binding;
                    if (filterBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The progress indicator is hidden (8 is GONE) before parsing, so it
                    // disappears even when the reply has no items or fails to parse.
                    filterBinding.progressIndicator.setVisibility(8);
                    JSONArray items = json1.getJSONArray("itens");
                    int itemCount = items.length();
                    if (itemCount > 0) {
                        // The dialog is built only while the activity is still alive, because the
                        // reply can arrive after the screen has been left.
                        if (!filterActivity.isFinishing() && !filterActivity.isDestroyed()) {
                            ArrayList ids = new ArrayList();
                            ArrayList options = new ArrayList();
                            // ids and options are filled in parallel, so the row at index i
                            // matches ids[i]; each option takes -1 and the "u_local" text.
                            for (int i = 0; i < itemCount; i++) {
                                JSONObject item = items.getJSONObject(i);
                                ids.add(item.getString("id"));
                                String location = item.getString("u_local");
                                Intrinsics.checkNotNullExpressionValue(location, "getString(...)");
                                options.add(new OptionItem(-1, location));
                            }
                            BottomSheetDialog dialog = new BottomSheetDialog(filterActivity);
                            ChatDialogBinding dialogBinding = ChatDialogBinding.inflate(filterActivity.getLayoutInflater());
                            RecyclerView recyclerView = (RecyclerView) dialogBinding.list;
                            dialog.setContentView((LinearLayout) dialogBinding.root);
                            ((TextView) dialogBinding.title).setText(R.string.filter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(filterActivity));
                            FilterActivity listHost = filterActivity;
                            // The callback gets the dialog, flag and both parallel lists, from
                            // which a chosen row can be mapped back to its id.
                            recyclerView.setAdapter(new ItemTypeAdapter(-1, options, new DialogResultCallback(dialog, listHost, flag, options, ids)));
                            // 1 is the vertical orientation, matching the linear layout manager.
                            recyclerView.addItemDecoration(new DividerItemDecoration(listHost, 1));
                            dialog.show();
                        }
                    } else {
                        // An empty item array shows a long toast (duration 1) instead of a dialog.
                        Toast.makeText(filterActivity, R.string.no_filter, 1).show();
                    }
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
				break;
			default:
				int defaultMode = RoomActivity.DEFAULT_STATE;
				JSONObject json2 = (JSONObject) jsonObject;
                Intrinsics.checkNotNullParameter(json2, "jsonObject");
                RoomActivity roomActivity = (RoomActivity) host;
                // The full join runs only when flag is true; otherwise the reply is only passed to
                // loadHistory.
                if (flag) {
                    roomActivity.getClass();
                    try {
                        // The checks are ordered: "update" wins over "error", which wins over
                        // "waiting"; each shows its dialog and skips the join entirely.
                        if (!json2.isNull("update")) {
                            roomActivity.showPermissionDialog();
                        } else if (!json2.isNull("error")) {
                            roomActivity.showRetryDialog();
                        } else if (!json2.isNull("waiting")) {
                            roomActivity.showWarningDialog();
                        } else {
                            // A missing "admin" or "nm_grupo" key throws and aborts the join,
                            // leaving loaded unset.
                            roomActivity.isAdmin = json2.getString("admin").equals("1");
                            roomActivity.groupName = json2.getString("nm_grupo");
                            // These flags depend only on whether the key is present and non-null,
                            // not on its value.
                            roomActivity.needSignIn = !json2.isNull("verificar");
                            roomActivity.needSignInForMedia = !json2.isNull("pay_photo");
                            roomActivity.needProfileCheck = !json2.isNull("verificar_foto");
                            roomActivity.senderVerified = !json2.isNull("verificado");
                            if (!json2.isNull("ids_blocked")) {
                                JSONArray blockedArray = json2.getJSONArray("ids_blocked");
                                int blockedCount = blockedArray.length();
                                for (int i = 0; i < blockedCount; i++) {
                                    JSONObject blocked = blockedArray.getJSONObject(i);
                                    // Blocked ids are appended to handledIds; no check for
                                    // duplicates is made here.
                                    roomActivity.handledIds.add(blocked.getString("id"));
                                }
                            }
                            if (!json2.isNull("admin_blocked")) {
                                roomActivity.isLocked = true;
                            }
                            ActionBar actionBarHandle = roomActivity.getSupportActionBar();
                            if (actionBarHandle != null) {
                                actionBarHandle.setTitle(roomActivity.groupName);
                            }
                            // ntf "1" selects index 2 and "2" selects index 1; any other value
                            // keeps the current selectedIndex.
                            String notificationSetting = json2.getString("ntf");
                            if (Intrinsics.areEqual(notificationSetting, "1")) {
                                roomActivity.selectedIndex = 2;
                            } else if (Intrinsics.areEqual(notificationSetting, "2")) {
                                roomActivity.selectedIndex = 1;
                            }
                            if (!json2.isNull("api_url")) {
                                roomActivity.apiUrl = json2.getString("api_url");
                            }
                            roomActivity.hasChat = json2.has("chat");
                            // History is loaded with true here and with false in the history-only
                            // path below.
                            roomActivity.loadHistory(json2, true);
                            RoomBinding binding = roomActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // 8 hides the banned indicator and 0 shows the message list.
                            binding.bannedIndicator.setVisibility(8);
                            RoomBinding contentBinding = roomActivity.binding;
                            if (contentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            contentBinding.messagesList.setVisibility(0);
                            // Unless the reply has "hidden", a user.channel.joined message is
                            // sent, built from the stored id, name and photo (empty strings when
                            // unset).
                            if (!json2.has("hidden")) {
                                JSONObject joinMessage = new JSONObject();
                                joinMessage.put("messageCode", "user.channel.joined");
                                String userId = roomActivity.getPreferences().getString("user.id", "");
                                Intrinsics.checkNotNull(userId);
                                joinMessage.put("id", userId);
                                String userName = roomActivity.getPreferences().getString("user.name", "");
                                Intrinsics.checkNotNull(userName);
                                joinMessage.put("name", userName);
                                String userPhoto = roomActivity.getPreferences().getString("user.photo", "");
                                Intrinsics.checkNotNull(userPhoto);
                                joinMessage.put("photo", userPhoto);
                                roomActivity.sendMessage(joinMessage);
                            }
                            // The connection starts only after history has been loaded and any
                            // join message has been sent.
                            roomActivity.getApiClientFactory().connect();
                            Uri uri = roomActivity.photoUri;
                            if (uri != null) {
                                roomActivity.loadPhoto(String.valueOf(uri));
                            }
                            // loaded is set and the menu rebuilt last, so a failure at any earlier
                            // step leaves the screen not marked as loaded.
                            roomActivity.loaded = true;
                            roomActivity.invalidateOptionsMenu();
                        }
                    } catch (Exception e) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    // History-only path: no dialogs, flags or connection are touched.
                    roomActivity.loadHistory(json2, false);
                }
				break;
        }
        return unit;
    }
}
