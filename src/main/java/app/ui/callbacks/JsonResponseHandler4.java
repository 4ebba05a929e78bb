package app.ui.callbacks;

import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.zzco;
import com.mirovan.R;
import com.mirovan.network.BillingClientLifecycle;
import com.mirovan.ui.activity.BuyCreditsActivity;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.activity.RoomActivity;

import runtime.ApiConfig;
import runtime.Unit;
import recycler.ChatScrollListener;
import recycler.ItemAdapter;
import functions.Invokable;
import kotlin.jvm.internal.Intrinsics;
import requests.QueryPurchasesParams;
import products.ProductQueryBuilder;
import dialogs.OptionsDialog;
import common.ProductListBuilder;
import app.model.OptionItem;
import app.model.ProductItem;
import app.ui.actions.ActionBarHandle;
import app.ui.actions.ActionHandler;
import app.ui.adapter.ItemTypeAdapter;
import base.BlockListHost;
import billing.PaymentClient;
import bindings.FilterBinding;
import bindings.RoomBinding;
import net.ellazo.ProxyRetentionListener;
import layouts.ChatDialogBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Async JSON response handler; {@code kind} selects the screen: 0 BuyCreditsActivity,
 * 1 FilterActivity, otherwise RoomActivity.
 */
public final class JsonResponseHandler4 implements Invokable {
    /**
     * Cast to BuyCreditsActivity, FilterActivity or RoomActivity in invoke() according to kind; a
     * host of the wrong type throws ClassCastException.
     */
    public final BlockListHost target;
    /**
     * Case 0 also loads products; in case 0 and 1 it is passed on; for rooms it selects full setup
     * over a plain data refresh.
     */
    public final boolean flag;
    public final int kind;

    public JsonResponseHandler4(BlockListHost target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    /**
     * Kind 2 reaches the default branch, which handles every kind other than 0 and 1 as a room.
     */
    public JsonResponseHandler4(RoomActivity target, boolean flag) {
        this.kind = 2;
        this.flag = flag;
        this.target = target;
    }

    /**
     * Always returns Unit.INSTANCE. A null argument fails the parameter check and a non-JSONObject
     * fails the cast, both before any screen is touched.
     */
    @Override
	public final Object invoke(Object jsonObject) {
        boolean flag = this.flag;
        Unit unit = Unit.INSTANCE;
        BlockListHost host = this.target;
        switch (this.kind) {
            case 0:
				int defaultFlag = BuyCreditsActivity.DEFAULT_FLAG;
				JSONObject json0 = (JSONObject) jsonObject;
                Intrinsics.checkNotNullParameter(json0, "jsonObject");
                BuyCreditsActivity creditsActivity = (BuyCreditsActivity) host;
                creditsActivity.getClass();
                ApiConfig pref = creditsActivity.preferencesLazy;
                try {
                    // Credits are written only when present and different from the stored value,
                    // whose default is "0".
                    if (!json0.isNull("credits") && !Intrinsics.areEqual(((SharedPreferences) pref.getValue()).getString("credits", "0"), json0.getString("credits"))) {
                        SharedPreferences.Editor edit = ((SharedPreferences) pref.getValue()).edit();
                        edit.putString("credits", json0.getString("credits"));
                        edit.apply();
                    }
                    // Without flag a response with no purchase tokens closes the screen. With flag
                    // the screen stays open to show products.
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
                                // Only the last token of a call without flag is marked last; with
                                // flag no query is.
                                boolean isLast = !flag && index == length - 1;
                                QueryPurchasesParams params = new QueryPurchasesParams(5);
                                params.value = string;
                                PaymentClient client = lifecycle.billingClient;
                                if (client == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                                    throw null;
                                }
                                client.queryPurchases(params, new ProxyRetentionListener(isLast, lifecycle));
                                index++;
                            }
                        } else if (!flag) {
                            creditsActivity.finish();
                        }
                    }
                } catch (Exception e) {
                    // A failure here, such as bad JSON or an unset billing client, abandons the
                    // remaining tokens but not the product step below.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                if (flag) {
                    try {
                        // A missing "produtos" key throws and is caught below, so no products are
                        // shown.
                        JSONArray products = json0.getJSONArray("produtos");
                        int productCount = products.length();
                        // With zero products nothing is added, no trailing item is appended and no
                        // product query is sent.
                        if (productCount > 0) {
                            ArrayList productList = new ArrayList();
                            int index = 0;
                            while (true) {
                                if (index < productCount) {
                                    JSONObject product = products.getJSONObject(index);
                                    String freeText = "";
                                    // A discount label wins over a popular label; neither gives an
                                    // empty label.
                                    String label = !product.isNull("desconto") ? creditsActivity.getString(R.string.discount) : !product.isNull("popular") ? creditsActivity.getString(R.string.popular) : "";
                                    ProductQueryBuilder productQueryBuilder = new ProductQueryBuilder();
                                    productQueryBuilder.productId = product.getString("sku");
                                    productQueryBuilder.productType = "inapp";
                                    productList.add(productQueryBuilder.build());
                                    // "selec" picks both type 2 and the green image; otherwise
                                    // type 1 with the yellow image.
                                    int type = !product.isNull("selec") ? 2 : 1;
                                    if (!product.isNull("free")) {
                                        freeText = creditsActivity.getString(R.string.bbfree, product.getString("free"));
                                    }
                                    Intrinsics.checkNotNull(freeText);
                                    creditsActivity.productItems.add(new ProductItem(type, "", freeText, product.getString("sku"), label, !product.isNull("selec") ? R.drawable.img_cr_green : R.drawable.img_cr_yellow));
                                    index++;
                                } else {
                                    // One type-3 item follows the products, so the inserted range
                                    // is productCount + 1, e.g. 4 products insert 5 items from
                                    // position 0.
                                    creditsActivity.productItems.add(new ProductItem(3, null, "", null, null, 0));
                                    ItemAdapter adapter = creditsActivity.productAdapter;
                                    if (adapter != null) {
                                        adapter.notifyItemRangeInserted(0, productCount + 1);
                                        BillingClientLifecycle lifecycle = creditsActivity.billingClientLifecycle;
                                        if (lifecycle == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
                                            throw null;
                                        }
                                        ProductListBuilder productListBuilder = new ProductListBuilder(25, false);
                                        productListBuilder.setProductList(productList);
                                        PaymentClient client = lifecycle.billingClient;
                                        if (client == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                                            throw null;
                                        }
                                        // Checked before the query so an unset product list fails
                                        // with a clear message.
                                        if ((zzco) productListBuilder.productList == null) {
                                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                                        }
                                        client.queryProducts(new ActionHandler(productListBuilder), lifecycle);
                                        // Apart from exceptions, this is the only way out of the
                                        // while (true) loop.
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
				int initialValue = FilterActivity.initialValue;
				JSONObject json1 = (JSONObject) jsonObject;
                Intrinsics.checkNotNullParameter(json1, "jsonObject");
                FilterActivity filterActivity = (FilterActivity) host;
                filterActivity.getClass();
                try {
                    FilterBinding filterBinding = filterActivity.binding;
                    if (filterBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // 8 is View.GONE. The loading view is hidden before parsing, so it is gone
                    // even when the list is empty or parsing fails.
                    filterBinding.loadingView.setVisibility(8);
                    JSONArray items = json1.getJSONArray("itens");
                    int itemCount = items.length();
                    if (itemCount > 0) {
                        // The dialog is shown only while the activity is alive, since showing it
                        // after finish would fail on a dead window.
                        if (!filterActivity.isFinishing() && !filterActivity.isDestroyed()) {
                            ArrayList ids = new ArrayList();
                            ArrayList options = new ArrayList();
                            for (int i = 0; i < itemCount; i++) {
                                JSONObject item = items.getJSONObject(i);
                                ids.add(item.getString("id"));
                                String location = item.getString("u_local");
                                Intrinsics.checkNotNullExpressionValue(location, "getString(...)");
                                // ids and options are filled in step so that the same index refers
                                // to the same item in ResultCallback.
                                options.add(new OptionItem(-1, location));
                            }
                            OptionsDialog dialog = new OptionsDialog(filterActivity);
                            ChatDialogBinding dialogBinding = ChatDialogBinding.inflate(filterActivity.getLayoutInflater());
                            RecyclerView recyclerView = (RecyclerView) dialogBinding.third;
                            dialog.setContentView((LinearLayout) dialogBinding.first);
                            ((TextView) dialogBinding.fourth).setText(R.string.filter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(1));
                            FilterActivity listHost = filterActivity;
                            recyclerView.setAdapter(new ItemTypeAdapter(-1, options, new app.ui.callbacks.ResultCallback(dialog, listHost, flag, options, ids)));
                            recyclerView.g(new ChatScrollListener(listHost));
                            dialog.show();
                        }
                    } else {
                        // 1 is Toast.LENGTH_LONG.
                        Toast.makeText(filterActivity, R.string.no_filter, 1).show();
                    }
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
				break;
			default:
				int defaultMode = RoomActivity.DEFAULT_MODE;
				JSONObject json2 = (JSONObject) jsonObject;
                Intrinsics.checkNotNullParameter(json2, "jsonObject");
                RoomActivity roomActivity = (RoomActivity) host;
                // Without flag the response only refreshes room data and skips the full setup.
                if (flag) {
                    roomActivity.getClass();
                    try {
                        // Only the first present key of update, error and waiting is handled, in
                        // that order, and the room is not set up.
                        if (!json2.isNull("update")) {
                            roomActivity.showUpdateRequired();
                        } else if (!json2.isNull("error")) {
                            roomActivity.showError();
                        } else if (!json2.isNull("waiting")) {
                            roomActivity.showWaiting();
                        } else {
                            // A missing "admin" or "nm_grupo" throws, which drops the rest of the
                            // setup and leaves loaded false.
                            roomActivity.isAdmin = json2.getString("admin").equals("1");
                            roomActivity.groupName = json2.getString("nm_grupo");
                            roomActivity.needsVerification = !json2.isNull("verificar");
                            roomActivity.paidPhoto = !json2.isNull("pay_photo");
                            roomActivity.needsPhotoVerification = !json2.isNull("verificar_foto");
                            roomActivity.isVerified = !json2.isNull("verificado");
                            if (!json2.isNull("ids_blocked")) {
                                JSONArray blockedArray = json2.getJSONArray("ids_blocked");
                                int blockedCount = blockedArray.length();
                                for (int i = 0; i < blockedCount; i++) {
                                    JSONObject blocked = blockedArray.getJSONObject(i);
                                    // Ids are appended, so a repeated response adds them again.
                                    roomActivity.blockedIds.add(blocked.getString("id"));
                                }
                            }
                            if (!json2.isNull("admin_blocked")) {
                                roomActivity.adminBlocked = true;
                            }
                            ActionBarHandle actionBarHandle = roomActivity.getTitleBar();
                            if (actionBarHandle != null) {
                                actionBarHandle.setTitle(roomActivity.groupName);
                            }
                            String notificationSetting = json2.getString("ntf");
                            // "1" maps to mode 2 and "2" to mode 1; any other value leaves the
                            // mode unchanged.
                            if (Intrinsics.areEqual(notificationSetting, "1")) {
                                roomActivity.notificationMode = 2;
                            } else if (Intrinsics.areEqual(notificationSetting, "2")) {
                                roomActivity.notificationMode = 1;
                            }
                            if (!json2.isNull("api_url")) {
                                roomActivity.apiUrl = json2.getString("api_url");
                            }
                            // has() is true even for an explicit JSON null, unlike the isNull
                            // checks above.
                            roomActivity.hasChat = json2.has("chat");
                            roomActivity.applyRoomData(json2, true);
                            RoomBinding binding = roomActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.loadingView.setVisibility(8);
                            RoomBinding contentBinding = roomActivity.binding;
                            if (contentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // 0 is View.VISIBLE.
                            contentBinding.contentView.setVisibility(0);
                            // The join message goes out only when "hidden" is absent; missing user
                            // fields are sent as empty strings.
                            if (!json2.has("hidden")) {
                                JSONObject joinMessage = new JSONObject();
                                joinMessage.put("messageCode", "user.channel.joined");
                                String userId = roomActivity.getUserPreferences().getString("user.id", "");
                                Intrinsics.checkNotNull(userId);
                                joinMessage.put("id", userId);
                                String userName = roomActivity.getUserPreferences().getString("user.name", "");
                                Intrinsics.checkNotNull(userName);
                                joinMessage.put("name", userName);
                                String userPhoto = roomActivity.getUserPreferences().getString("user.photo", "");
                                Intrinsics.checkNotNull(userPhoto);
                                joinMessage.put("photo", userPhoto);
                                roomActivity.sendMessage(joinMessage);
                            }
                            // The session is started before any pending URI is sent through it.
                            roomActivity.getRoomSession().start();
                            Uri uri = roomActivity.pendingUri;
                            if (uri != null) {
                                roomActivity.sendUri(String.valueOf(uri));
                            }
                            // loaded is set before invalidateOptionsMenu so the rebuilt menu sees
                            // the room as loaded.
                            roomActivity.loaded = true;
                            roomActivity.invalidateOptionsMenu();
                        }
                    } catch (Exception e) {
                        // Fields assigned before a failure stay set while loaded remains false.
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    roomActivity.applyRoomData(json2, false);
                }
				break;
        }
        return unit;
    }
}
