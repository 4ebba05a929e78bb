/*
 * Routes one-argument callbacks from several screens through a single Kotlin Function1: the
 * constructor fixes a screen object and a kind number, and invoke switches on kind, casts the
 * stored object to that screen's class and the argument to the payload that branch expects, then
 * updates the screen. Most branches take a JSONObject response and rebuild or extend the screen's
 * RecyclerView list, then hide the progress indicator, stop pull-to-refresh and show the list or
 * an empty view. The other branches handle a product tap on the credits screen, store a messaging
 * token, or open screens from a profile menu tap. The paged lists share one rule: a page number
 * below 2 clears the list, new rows are appended at the old end, and a loading flag is set from
 * the page size. Inside the try blocks, exceptions are recorded with Crashlytics and swallowed.
 */
package app.ui.callbacks;

import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.customviews.ImageWidth;
import com.mirovan.ui.activity.AdministrationActivity;
import com.mirovan.ui.activity.BuyCreditsActivity;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.DenounceActivity;
import com.mirovan.ui.activity.EditProfileActivity;
import com.mirovan.ui.activity.ExtractActivity;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.activity.FriendsRequestsActivity;
import com.mirovan.ui.activity.GroupsActivity;
import com.mirovan.ui.activity.GroupsRequestsActivity;
import com.mirovan.ui.activity.PremiumFreeActivity;
import com.mirovan.ui.activity.ProfileGroupsActivity;
import com.mirovan.ui.activity.SettingsActivity;
import com.mirovan.ui.fragment.EncountersFragment;
import com.mirovan.ui.fragment.ProfileMenuFragment;

import bindings.EditProfileBinding;
import app.databinding.ActivityBinding;
import X4.DialogBinding;
import app.model.ProductItem;
import app.model.ExtractItem;
import app.model.GroupsItem;
import app.model.MessagesItem;
import app.model.PlanFree;
import app.model.ProfileMenuItem;
import app.model.SettingsItem;
import app.ui.adapter.ItemListAdapter;
import app.ui.adapter.MixedItemAdapter;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.adapter.SettingsAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both fields are final, so an instance always dispatches to the same branch against the same
 * screen; a screen needing two different callbacks needs two instances with different kind values.
 */
public final class JsonResponseHandler3 implements kotlin.jvm.functions.Function1 {

    // Selects which screen's callback this instance serves.
    public final int kind;
    /**
     * The screen object the chosen branch casts and mutates. Its runtime class has to match kind
     * (kind 0 an AdministrationActivity, 12 an EncountersFragment, any kind not listed a
     * ProfileMenuFragment), or the cast in invoke throws ClassCastException before any try block
     * is entered.
     */
    public final Object target;

    /**
     * No range check: any int is accepted, and a kind outside 0 to 12 falls through to the profile
     * menu branch.
     */
    public JsonResponseHandler3(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * obj is cast to what each branch expects: a ProductItem for kind 1, a String for 12, a
     * ProfileMenuItem for the default branch and a JSONObject for the rest.
     */
    @Override
    public final Object invoke(Object obj) {
        // Every branch returns this Kotlin Unit singleton, the result a Function1 callback with no
        // value hands back to its caller.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        // Loop counter shared by two branches: kind 1 scans with it for the selected product and
        // kind 6 walks the rows of a page. Only one branch runs per call, so each starts from 0.
        int i = 0;
        // Kept as Object because each branch casts it to a different screen class.
        Object owner = this.target;
        switch (this.kind) {
            case 0: {
                // The payload cast and the parameter check below sit outside the try, so a payload
                // of the wrong type or a null one is thrown to the caller instead of recorded.
                final JSONObject json = (JSONObject) obj;
                final int blockBotFlag = AdministrationActivity.DEFAULT_PAGE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jsonObject");
                final AdministrationActivity administrationActivity = (AdministrationActivity) owner;
                // The activity's own list is changed in place, so its adapter has to be built over
                // this same list for the notifications below to match; the list is rebuilt from
                // nothing on every response.
                final ArrayList items = administrationActivity.items;
                try {
                    // The old size is taken before clear so the removal notification covers
                    // exactly the rows the adapter was showing; a previous load of 11 rows gives
                    // notifyItemRangeRemoved(0, 11).
                    final int size = items.size();
                    items.clear();
                    final RecyclerView.Adapter adapter = administrationActivity.adapter;
                    // The Kotlin helper always throws UninitializedPropertyAccessException, so the
                    // throw null after it is never reached. This runs inside the try, so the
                    // exception goes to the catch and is recorded; by then items is already empty.
                    if (adapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                        throw null;
                    }
                    adapter.notifyItemRangeRemoved(0, size);
                    // Rows are added in display order. In this branch the fourth SettingsItem
                    // argument is 0 for the two rows built from the header strings, 1 for the
                    // live_for_all row and 2 for the rest, while the sixth is a per-row id, -1 on
                    // the header rows.
                    String statisticsHeader = administrationActivity.getString(2131951671);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(statisticsHeader, "getString(...)");
                    items.add(new SettingsItem(statisticsHeader, null, null, 0, null, -1, false));
                    String onlineTitle = administrationActivity.getString(2131952249);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(onlineTitle, "getString(...)");
                    // Each getString throws JSONException when its key is missing; the catch then
                    // records it, leaving items with only the rows added so far and no insert
                    // notification sent.
                    String onlineCount = json.getString("online");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(onlineCount, "getString(...)");
                    items.add(new SettingsItem(onlineTitle, onlineCount, null, 2, null, 11, false));
                    String messagesTitle = administrationActivity.getString(2131951999);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messagesTitle, "getString(...)");
                    String messagesCount = json.getString("msg");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messagesCount, "getString(...)");
                    items.add(new SettingsItem(messagesTitle, messagesCount, null, 2, null, 1, false));
                    String premiumMessagesTitle = administrationActivity.getString(2131952001);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(premiumMessagesTitle, "getString(...)");
                    String premiumMessagesCount = json.getString("msg_premium");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(premiumMessagesCount, "getString(...)");
                    items.add(new SettingsItem(premiumMessagesTitle, premiumMessagesCount, null, 2, null, 2, false));
                    String liveForAllTitle = administrationActivity.getString(2131952180);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(liveForAllTitle, "getString(...)");
                    // The flag is true only when the value reads as the exact string "1"; org.json
                    // turns a JSON number 1 into "1" too, while "true" or "01" give false.
                    boolean liveForAll = kotlin.jvm.internal.Intrinsics.areEqual(json.getString("live_for_all").toString(), "1");
                    items.add(new SettingsItem(liveForAllTitle, null, null, 1, null, 10, liveForAll));
                    String blockBotTitle = administrationActivity.getString(2131951690);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blockBotTitle, "getString(...)");
                    String blockBotCount = json.getString("block_bot");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blockBotCount, "getString(...)");
                    items.add(new SettingsItem(blockBotTitle, blockBotCount, null, 2, null, 14, false));
                    String denouncesTitle = administrationActivity.getString(2131951821);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(denouncesTitle, "getString(...)");
                    String denouncesCount = json.getString("den");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(denouncesCount, "getString(...)");
                    items.add(new SettingsItem(denouncesTitle, denouncesCount, null, 2, null, 5, false));
                    String optionThreeTitle = administrationActivity.getString(2131951691);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionThreeTitle, "getString(...)");
                    // The rows with ids 3, 4 and 12 carry only a title; nothing from the response
                    // goes into them.
                    items.add(new SettingsItem(optionThreeTitle, null, null, 2, null, 3, false));
                    String optionFourTitle = administrationActivity.getString(2131951689);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionFourTitle, "getString(...)");
                    items.add(new SettingsItem(optionFourTitle, null, null, 2, null, 4, false));
                    String optionTwelveTitle = administrationActivity.getString(2131951786);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionTwelveTitle, "getString(...)");
                    items.add(new SettingsItem(optionTwelveTitle, null, null, 2, null, 12, false));
                    String premiumFreeTitle = administrationActivity.getString(2131952089);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(premiumFreeTitle, "getString(...)");
                    String premiumFreeCount = json.getString("premium_free");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(premiumFreeCount, "getString(...)");
                    items.add(new SettingsItem(premiumFreeTitle, premiumFreeCount, null, 2, null, 13, false));
                    // Optional block: only when pgt is present and not JSON null are two more rows
                    // appended, so the list has 13 rows instead of 11.
                    if (!json.isNull("pgt")) {
                        String paymentsHeader = administrationActivity.getString(2131952009);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(paymentsHeader, "getString(...)");
                        items.add(new SettingsItem(paymentsHeader, null, null, 0, null, -1, false));
                        String optionEightTitle = administrationActivity.getString(2131951891);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionEightTitle, "getString(...)");
                        items.add(new SettingsItem(optionEightTitle, null, null, 2, null, 8, false));
                    }
                    // Re-read after building; without pgt this announces 11 rows inserted at 0, so
                    // together with the earlier removal the adapter sees a full replacement of its
                    // contents.
                    final RecyclerView.Adapter insertAdapter = administrationActivity.adapter;
                    if (insertAdapter != null) {
                        insertAdapter.notifyItemRangeInserted(0, items.size());
                        // Only after the rows are announced does the branch hide the progress
                        // indicator (8 is View.GONE), end the refresh spinner and make the list
                        // visible (0 is View.VISIBLE).
                        final ActivityBinding progressBinding = administrationActivity.binding;
                        if (progressBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((CircularProgressIndicator) progressBinding.progress).setVisibility(8);
                        final ActivityBinding refreshBinding = administrationActivity.binding;
                        if (refreshBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) refreshBinding.swipeRefresh).setRefreshing(false);
                        final ActivityBinding listBinding = administrationActivity.binding;
                        if (listBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(0);
                    } else {
                        // Same uninitialized-property path as at the top of the try, recorded by
                        // the catch rather than thrown out of invoke.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                        throw null;
                    }
                } catch (Exception e) {
                    // Any failure above, a missing key or an unset binding or adapter, ends here:
                    // recorded and swallowed, with the progress and refresh views left as they
                    // were.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                return unit;
            }
            case 1: {
                // The payload for this branch is a tapped ProductItem, not a JSON response; the
                // cast and the check run outside any try.
                final ProductItem item = (ProductItem) obj;
                final int creditsFlag = BuyCreditsActivity.CREDITS_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "buyCreditsItem");
                final BuyCreditsActivity buyCreditsActivity = (BuyCreditsActivity) owner;
                final ActivityBinding progressBinding = buyCreditsActivity.binding;
                if (progressBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A tap is acted on only when the progress indicator is not VISIBLE (0) and no
                // refresh is running; in both busy cases the same toast resource is shown with
                // length 1, Toast.LENGTH_LONG.
                if (((CircularProgressIndicator) progressBinding.progress).getVisibility() != 0) {
                    final ActivityBinding refreshBinding = buyCreditsActivity.binding;
                    if (refreshBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (((SwipeRefreshLayout) refreshBinding.swipeRefresh).isRefreshing()) {
                        Toast.makeText(buyCreditsActivity, 2131952143, 1).show();
                    } else {
                        // State 1 selects the product, 2 buys it, 3 buys whichever product is selected.
                        int state = item.type;
                        final ArrayList items = buyCreditsActivity.items;
                        if (state == 1) {
                            // indexOf goes through ProductItem equality; -1, an item no longer in
                            // the list, makes the tap do nothing.
                            final int index = items.indexOf(item);
                            if (index != -1) {
                                final int size = items.size();
                                // Finds the first item of type 2, demotes it to type 1 with the
                                // other image and notifies its position; the break stops after one
                                // match. Example: types [1, 2, 1] and a tap on position 0:
                                // position 1 becomes type 1 and is notified, then position 0
                                // becomes type 2 and is notified.
                                while (true) {
                                    if (i >= size) {
                                        break;
                                    }
                                    Object element = items.get(i);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(element, "get(...)");
                                    final ProductItem selectedItem = (ProductItem) element;
                                    if (selectedItem.type == 2) {
                                        selectedItem.type = 1;
                                        selectedItem.imageRes = 2131165359;
                                        final RecyclerView.Adapter productAdapter = buyCreditsActivity.productAdapter;
                                        if (productAdapter == null) {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                                            throw null;
                                        }
                                        productAdapter.notifyItemChanged(i);
                                        break;
                                    }
                                    i++;
                                }
                                // The tapped item is promoted after the scan; its type was 1, so
                                // the scan could not have matched it.
                                item.type = 2;
                                item.imageRes = 2131165358;
                                final RecyclerView.Adapter selectionAdapter = buyCreditsActivity.productAdapter;
                                if (selectionAdapter == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                                    throw null;
                                }
                                selectionAdapter.notifyItemChanged(index);
                            }
                        } else {
                            if (state == 2) {
                                // A tap on the item already of type 2 starts the purchase for its
                                // product. checkNotNull throws NullPointerException when the
                                // product details are null, and no try surrounds this branch, so
                                // it reaches the caller.
                                final com.android.billingclient.api.ProductDetails product = item.product;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(product);
                                buyCreditsActivity.launchPurchaseFlow(product);
                                return unit;
                            }
                            if (state == 3) {
                                // A type 3 item buys the first type 2 item found; when none has
                                // type 2 the loop runs out and the tap has no effect. Other type
                                // values fall through and do nothing.
                                final int size = items.size();
                                for (int position = 0; position < size; position++) {
                                    Object element = items.get(position);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(element, "get(...)");
                                    final ProductItem selectedItem = (ProductItem) element;
                                    if (selectedItem.type == 2) {
                                        final com.android.billingclient.api.ProductDetails product = selectedItem.product;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(product);
                                        buyCreditsActivity.launchPurchaseFlow(product);
                                        return unit;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(buyCreditsActivity, 2131952143, 1).show();
                }
                return unit;
            }
            case 2: {
                // The JSON is handed unchanged to the chat screen's socket handler; all parsing
                // happens there.
                final JSONObject json = (JSONObject) obj;
                final int onlineFlag = ChatActivity.HANDLE_ONLINE_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jsonObject");
                ((ChatActivity) owner).handleSocketMessage(json);
                return unit;
            }
            case 3: {
                final JSONObject json = (JSONObject) obj;
                final int documentsFlag = ChatAdminActivity.INITIAL_COUNT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jsonObject");
                ((ChatAdminActivity) owner).handleSocketEvent(json);
                return unit;
            }
            case 4: {
                final JSONObject json = (JSONObject) obj;
                final int cameraFlag = CheckProfileActivity.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jsonObject");
                final CheckProfileActivity checkProfileActivity = (CheckProfileActivity) owner;
                try {
                    // ft is read first and is required: without it getString throws before any
                    // view changes, and the catch records it.
                    final String photoUrl = json.getString("ft");
                    // With no example image the screen goes straight to a fixed result state:
                    // example hidden, ft loaded into the profile photo, fixed status texts and
                    // icon, icon disabled and not clickable, action area hidden, result area and
                    // content shown. The early return then skips the dialog, the pending image and
                    // isBusy below.
                    if (json.isNull("img_exemplo")) {
                        final EditProfileBinding layoutBinding = checkProfileActivity.binding;
                        if (layoutBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((LinearLayout) layoutBinding.exampleLayout).setVisibility(8);
                        final EditProfileBinding labelBinding = checkProfileActivity.binding;
                        if (labelBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        labelBinding.exampleImage.setVisibility(8);
                        final EditProfileBinding photoBinding = checkProfileActivity.binding;
                        if (photoBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Glide.with(view) ties the request to that view's lifecycle, and into
                        // loads the image into the same view; each step reads binding again with
                        // its own null check.
                        final com.bumptech.glide.RequestBuilder photoRequest = com.bumptech.glide.Glide.with((ImageView) photoBinding.profilePhoto).load(photoUrl);
                        final EditProfileBinding photoTargetBinding = checkProfileActivity.binding;
                        if (photoTargetBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        photoRequest.into((ImageView) photoTargetBinding.profilePhoto);
                        final EditProfileBinding titleBinding = checkProfileActivity.binding;
                        if (titleBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) titleBinding.statusTitle).setText(2131952129);
                        final EditProfileBinding messageBinding = checkProfileActivity.binding;
                        if (messageBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) messageBinding.statusMessage).setText(2131952130);
                        final EditProfileBinding iconBinding = checkProfileActivity.binding;
                        if (iconBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ImageView) iconBinding.statusIcon).setImageResource(2131165355);
                        final EditProfileBinding enabledBinding = checkProfileActivity.binding;
                        if (enabledBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ImageView) enabledBinding.statusIcon).setEnabled(false);
                        final EditProfileBinding clickableBinding = checkProfileActivity.binding;
                        if (clickableBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ImageView) clickableBinding.statusIcon).setClickable(false);
                        final EditProfileBinding actionBinding = checkProfileActivity.binding;
                        if (actionBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((LinearLayout) actionBinding.actionLayout).setVisibility(8);
                        final EditProfileBinding resultBinding = checkProfileActivity.binding;
                        if (resultBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((LinearLayout) resultBinding.resultLayout).setVisibility(0);
                        final EditProfileBinding progressBinding = checkProfileActivity.binding;
                        if (progressBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        progressBinding.progress.setVisibility(8);
                        final EditProfileBinding contentBinding = checkProfileActivity.binding;
                        if (contentBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        contentBinding.content.setVisibility(0);
                        return unit;
                    }
                    final EditProfileBinding exampleBinding = checkProfileActivity.binding;
                    if (exampleBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The example image is loaded into the custom ImageWidth view the binding
                    // holds, again through Glide.
                    final com.bumptech.glide.RequestBuilder exampleRequest = com.bumptech.glide.Glide.with((ImageWidth) exampleBinding.exampleImage).load(json.getString("img_exemplo"));
                    final EditProfileBinding exampleTargetBinding = checkProfileActivity.binding;
                    if (exampleTargetBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    exampleRequest.into((ImageWidth) exampleTargetBinding.exampleImage);
                    // With an image to verify, bindProfile takes refused as true whenever recusado
                    // is present and not JSON null, whatever its value; {"recusado":"0"} still
                    // passes true. The other arguments are fixed at null and false, and the JSON
                    // goes along whole.
                    if (!json.isNull("img_verificar")) {
                        final boolean refused = !json.isNull("recusado");
                        final String verifyUrl = json.getString("img_verificar");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(verifyUrl, "getString(...)");
                        checkProfileActivity.bindProfile(refused, null, verifyUrl, false, json);
                    } else {
                        // Without an image to verify, this branch reveals the content itself, the
                        // same two steps the early-return path ends with.
                        final EditProfileBinding progressBinding = checkProfileActivity.binding;
                        if (progressBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        progressBinding.progress.setVisibility(8);
                        final EditProfileBinding contentBinding = checkProfileActivity.binding;
                        if (contentBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        contentBinding.content.setVisibility(0);
                    }
                    // The dialog is shown only while the activity is neither finishing nor
                    // destroyed, since showing a dialog over a window that is going away fails.
                    if (!json.isNull("ft_perfil") && !checkProfileActivity.isFinishing()
                            && !checkProfileActivity.isDestroyed()) {
                        // A new bottom sheet and binding are built on each matching response; the
                        // button listener receives the sheet, the activity and 3 as its selector.
                        final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(checkProfileActivity);
                        final app.databinding.DialogBinding dialogBinding = app.databinding.DialogBinding.inflate(checkProfileActivity.getLayoutInflater());
                        final MaterialButton materialButton = (MaterialButton) dialogBinding.positiveButton;
                        final ImageView imageView = (ImageView) dialogBinding.icon;
                        // The content view is set first and then filled; the icon is made visible
                        // explicitly.
                        bottomSheetDialog.setContentView((LinearLayout) dialogBinding.root);
                        imageView.setImageResource(2131165311);
                        imageView.setVisibility(0);
                        ((TextView) dialogBinding.title).setText(2131951683);
                        ((TextView) dialogBinding.message).setText(2131952146);
                        materialButton.setText(2131951791);
                        materialButton.setOnClickListener(new ProfileDialogClickListener(bottomSheetDialog, checkProfileActivity, 3));
                        bottomSheetDialog.show();
                    }
                    // A pending Uri wins over a pending bitmap, so at most one is shown; neither
                    // field is cleared here, so a later response shows it again.
                    if (checkProfileActivity.pendingUri != null) {
                        checkProfileActivity.showPhotoFromUri(checkProfileActivity.pendingUri);
                    } else {
                        if (checkProfileActivity.pendingBitmap != null) {
                            checkProfileActivity.showBitmap(checkProfileActivity.pendingBitmap);
                        }
                    }
                    // Reached only when the example-image path completes without an exception; the
                    // early return and the catch both leave the flag unchanged.
                    checkProfileActivity.isBusy = true;
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                return unit;
            }
            case 5: {
                final JSONObject json = (JSONObject) obj;
                // The response is only null-checked; its content is ignored, so any reply leads to
                // the toast and to finishing the activity.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "it");
                final DenounceActivity denounceActivity = (DenounceActivity) owner;
                Toast.makeText(denounceActivity, 2131952128, 1).show();
                denounceActivity.finish();
                return unit;
            }
            case 6: {
                final JSONObject json = (JSONObject) obj;
                final int spinnerFlag = ExtractActivity.INITIAL_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jsonObject");
                final ExtractActivity extractActivity = (ExtractActivity) owner;
                final ArrayList items = extractActivity.items;
                try {
                    int size = items.size();
                    // Pages 0 and 1 replace the list, later pages append. size then serves as the
                    // insert position: 0 after a clear, otherwise the old count. On page 3 with 40
                    // rows and 20 new entries, the rows land at positions 40 to 59.
                    if (extractActivity.currentPage < 2) {
                        items.clear();
                        final RecyclerView.Adapter removeAdapter = extractActivity.extractAdapter;
                        if (removeAdapter == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                            throw null;
                        }
                        removeAdapter.notifyItemRangeRemoved(0, size);
                        size = 0;
                    }
                    // itens is required; getJSONArray throws when it is absent or not an array,
                    // and the catch below takes over.
                    final JSONArray entries = json.getJSONArray("itens");
                    final int length = entries.length();
                    if (length > 0) {
                        while (i < length) {
                            final JSONObject entry = entries.getJSONObject(i);
                            final String date = entry.getString("dt");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date, "getString(...)");
                            final String description = entry.getString("des");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(description, "getString(...)");
                            final String value = entry.getString("valor");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
                            final String color = entry.getString("cor");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(color, "getString(...)");
                            // dt, des, valor and cor are required per entry; bold is true whenever
                            // that key exists with a non-null value, even "0".
                            items.add(new ExtractItem(date, description, value, color, !entry.isNull("bold")));
                            ++i;
                        }
                        final RecyclerView.Adapter insertAdapter = extractActivity.extractAdapter;
                        if (insertAdapter == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                            throw null;
                        }
                        // One notification covers the whole page after all rows are added; an
                        // empty page sends none and leaves the current rows as they are.
                        insertAdapter.notifyItemRangeInserted(size, length);
                    }
                    // True only when the page had 20 or more entries: 20 gives true, 19 gives
                    // false.
                    extractActivity.isLoading = length > 19;
                    final ActivityBinding progressBinding = extractActivity.binding;
                    if (progressBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) progressBinding.progress).setVisibility(8);
                    final ActivityBinding listBinding = extractActivity.binding;
                    if (listBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(0);
                    final ActivityBinding refreshBinding = extractActivity.binding;
                    if (refreshBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) refreshBinding.swipeRefresh).setRefreshing(false);
                    // s_pag, when present and not null, holds text shown through showErrorDialog
                    // after the list and views are updated, so the rows already shown stay.
                    if (!json.isNull("s_pag")) {
                        final String pageMessage = json.getString("s_pag");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pageMessage, "getString(...)");
                        extractActivity.showErrorDialog(pageMessage);
                    }
                } catch (Exception e) {
                    // On failure the adapter is told the whole data set changed, which covers rows
                    // added before the throw and a clear not yet announced. The views then get the
                    // same idle state as the success path, but only when binding is set, since
                    // here a null binding is skipped rather than thrown.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    if (extractActivity.extractAdapter != null) {
                        extractActivity.extractAdapter.notifyDataSetChanged();
                    }
                    final ActivityBinding failedBinding = extractActivity.binding;
                    if (failedBinding != null) {
                        failedBinding.progress.setVisibility(View.GONE);
                        failedBinding.swipeRefresh.setVisibility(View.VISIBLE);
                        failedBinding.swipeRefresh.setRefreshing(false);
                    }
                }
                return unit;
            }
            case 7: {
                final JSONObject json = (JSONObject) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jsonObject");
                final FriendsRequestsActivity friendsRequestsActivity = (FriendsRequestsActivity) owner;
                // Same paging rule as kind 6, over the requests list, with the adapter taken from
                // a lazy holder through getValue and cast to MixedItemAdapter.
                final ArrayList items = friendsRequestsActivity.requests;
                try {
                    int size = items.size();
                    if (friendsRequestsActivity.page < 2) {
                        items.clear();
                        ((MixedItemAdapter) friendsRequestsActivity.adapter.getValue()).notifyItemRangeRemoved(0, size);
                        size = 0;
                    }
                    final JSONArray requests = json.getJSONArray("itens");
                    final int length = requests.length();
                    if (length > 0) {
                        for (int index = 0; index < length; index++) {
                            final JSONObject request = requests.getJSONObject(index);
                            // verificado is optional here: missing, null or any value but "1"
                            // gives icon 0, and "1" gives the drawable id.
                            int verifiedIcon = (request.isNull("verificado") || !request.getString("verificado").equals("1")) ? 0 : 2131165357;
                            String uid = request.getString("uid");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uid, "getString(...)");
                            String name = request.getString("nm");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                            String location = request.getString("u_local");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(location, "getString(...)");
                            String photo = request.getString("ft");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(photo, "getString(...)");
                            // The first argument 1 and the fifth, "0", are the same for every
                            // request row; uid, nm, u_local and ft are required.
                            items.add(new MessagesItem(1, uid, name, location, "0", photo, verifiedIcon));
                        }
                        ((MixedItemAdapter) friendsRequestsActivity.adapter.getValue()).notifyItemRangeInserted(size, length);
                        final ActivityBinding stubBinding = friendsRequestsActivity.binding;
                        if (stubBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewStub) stubBinding.emptyStub).setVisibility(8);
                        final ActivityBinding listBinding = friendsRequestsActivity.binding;
                        if (listBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(0);
                    } else if (friendsRequestsActivity.page == 1) {
                        // A ViewStub can be inflated only once, after which it has left its parent
                        // and a second inflate throws IllegalStateException; the inflated view is
                        // kept in headerView and inflate runs only while that is null.
                        if (friendsRequestsActivity.headerView == null) {
                            final ActivityBinding inflateBinding = friendsRequestsActivity.binding;
                            if (inflateBinding == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            friendsRequestsActivity.headerView = ((ViewStub) inflateBinding.emptyStub).inflate();
                        }
                        final ActivityBinding listBinding = friendsRequestsActivity.binding;
                        if (listBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(8);
                        final ActivityBinding stubBinding = friendsRequestsActivity.binding;
                        if (stubBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewStub) stubBinding.emptyStub).setVisibility(0);
                    }
                    // True when fewer than 20 requests arrived: 7 gives true, 20 gives false.
                    friendsRequestsActivity.loading = length < 20;
                    final ActivityBinding progressBinding = friendsRequestsActivity.binding;
                    if (progressBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) progressBinding.progress).setVisibility(8);
                    final ActivityBinding refreshBinding = friendsRequestsActivity.binding;
                    if (refreshBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) refreshBinding.swipeRefresh).setRefreshing(false);
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                return unit;
            }
            case 8: {
                final JSONObject json = (JSONObject) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jsonObject");
                final GroupsRequestsActivity groupsRequestsActivity = (GroupsRequestsActivity) owner;
                final ArrayList items = groupsRequestsActivity.requests;
                try {
                    int size = items.size();
                    if (groupsRequestsActivity.page < 2) {
                        items.clear();
                        ((ItemListAdapter) groupsRequestsActivity.adapter.getValue()).notifyItemRangeRemoved(0, size);
                        size = 0;
                    }
                    final JSONArray requests = json.getJSONArray("itens");
                    final int length = requests.length();
                    if (length > 0) {
                        for (int index = 0; index < length; index++) {
                            final JSONObject request = requests.getJSONObject(index);
                            // Unlike kind 7, verificado is read with getString, so it is required:
                            // a missing key throws and the page ends in the catch. "1" gives the
                            // drawable id, anything else 0.
                            final int verifiedIcon = "1".equals(request.getString("verificado")) ? 2131165357 : 0;
                            String uid = request.getString("uid");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uid, "getString(...)");
                            String userName = request.getString("nm");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(userName, "getString(...)");
                            String groupName = request.getString("name");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groupName, "getString(...)");
                            String groupId = request.getString("id");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groupId, "getString(...)");
                            String photo = request.getString("ft");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(photo, "getString(...)");
                            // Each row takes 1, the requester's uid and nm, the group's name and
                            // id, false, the photo, the icon and false; all five string keys are
                            // required.
                            items.add(new GroupsItem(1, uid, userName, groupName, groupId, false, photo, verifiedIcon, false));
                        }
                        ((ItemListAdapter) groupsRequestsActivity.adapter.getValue()).notifyItemRangeInserted(size, length);
                        final ActivityBinding stubBinding = groupsRequestsActivity.binding;
                        if (stubBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewStub) stubBinding.emptyStub).setVisibility(8);
                        final ActivityBinding listBinding = groupsRequestsActivity.binding;
                        if (listBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(0);
                    } else if (groupsRequestsActivity.page == 1) {
                        if (groupsRequestsActivity.headerView == null) {
                            final ActivityBinding inflateBinding = groupsRequestsActivity.binding;
                            if (inflateBinding == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            groupsRequestsActivity.headerView = ((ViewStub) inflateBinding.emptyStub).inflate();
                        }
                        final ActivityBinding listBinding = groupsRequestsActivity.binding;
                        if (listBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(8);
                        final ActivityBinding stubBinding = groupsRequestsActivity.binding;
                        if (stubBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewStub) stubBinding.emptyStub).setVisibility(0);
                    }
                    // True when fewer than 20 requests arrived, as in kind 7.
                    groupsRequestsActivity.loading = length < 20;
                    final ActivityBinding progressBinding = groupsRequestsActivity.binding;
                    if (progressBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) progressBinding.progress).setVisibility(8);
                    final ActivityBinding refreshBinding = groupsRequestsActivity.binding;
                    if (refreshBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) refreshBinding.swipeRefresh).setRefreshing(false);
                } catch (Exception e) {
                    // Here the catch only records; the adapter is not refreshed and the progress
                    // and refresh views keep their state.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                return unit;
            }
            case 9: {
                final JSONObject json = (JSONObject) obj;
                final int signInCode = PremiumFreeActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jsonObject");
                final PremiumFreeActivity premiumFreeActivity = (PremiumFreeActivity) owner;
                try {
                    // The presence of error alone decides; its value is never read, and the
                    // progress indicator stays as it was while the message dialog shows.
                    if (json.has("error")) {
                        premiumFreeActivity.showMessageDialog(2131952148);
                    } else {
                        // optString and optInt make all six fields optional: missing totals read
                        // "0", missing percentages 0. optInt also converts numeric strings such as
                        // "45" and gives 0 for anything it cannot read as a number.
                        final String conversationsTotal = json.optString("conversations_total", "0");
                        final String encountersTotal = json.optString("encounters_total", "0");
                        final String visitsTotal = json.optString("visits_total", "0");
                        final int conversationsPercentage = json.optInt("conversations_percentage", 0);
                        final int encountersPercentage = json.optInt("encounters_percentage", 0);
                        final int visitsPercentage = json.optInt("visits_percentage", 0);
                        // Each total is passed as the format argument of its own string resource.
                        final String conversationsText = premiumFreeActivity.getString(2131951793, conversationsTotal);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(conversationsText, "getString(...)");
                        final String encountersText = premiumFreeActivity.getString(2131951866, encountersTotal);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(encountersText, "getString(...)");
                        final String visitsText = premiumFreeActivity.getString(2131952268, visitsTotal);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(visitsText, "getString(...)");
                        // Replaces the activity's items with a fixed three-entry list in the order
                        // conversations, encounters, visits; a list made by listOf is read-only.
                        premiumFreeActivity.items = kotlin.collections.CollectionsKt.listOf(new PlanFree[]{new PlanFree(conversationsText, conversationsPercentage), new PlanFree(encountersText, encountersPercentage), new PlanFree(visitsText, visitsPercentage)});
                        final DialogBinding listBinding = premiumFreeActivity.binding;
                        if (listBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) listBinding.recycler).setLayoutManager(new LinearLayoutManager(premiumFreeActivity));
                        ((RecyclerView) listBinding.recycler).setAdapter(new MultiTypeAdapter(premiumFreeActivity.items));
                        // allItemsComplete runs after items is assigned, so it checks the new
                        // list; when it is true, signed is stored as true. apply writes to disk in
                        // the background but updates the in-memory preferences at once. The kind
                        // 11 branch reads a key of the same name.
                        if (premiumFreeActivity.allItemsComplete()) {
                            final SharedPreferences sharedPreferences = (SharedPreferences) premiumFreeActivity.prefs.getValue();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getValue(...)");
                            final SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("signed", true);
                            editor.apply();
                        }
                        final DialogBinding contentBinding = premiumFreeActivity.binding;
                        if (contentBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RelativeLayout) contentBinding.contentLayout).setVisibility(0);
                        final DialogBinding progressBinding = premiumFreeActivity.binding;
                        if (progressBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((CircularProgressIndicator) progressBinding.indicator).setVisibility(8);
                    }
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                return unit;
            }
            case 10: {
                final JSONObject json = (JSONObject) obj;
                final int zeroFlag = ProfileGroupsActivity.ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jsonObject");
                final ProfileGroupsActivity profileGroupsActivity = (ProfileGroupsActivity) owner;
                final ArrayList items = profileGroupsActivity.items;
                try {
                    int size = items.size();
                    if (profileGroupsActivity.page < 2) {
                        items.clear();
                        ((ItemListAdapter) profileGroupsActivity.adapter.getValue()).notifyItemRangeRemoved(0, size);
                        size = 0;
                    }
                    // id, name, info, ct_pc2 and capa are required for every group; a missing one
                    // throws, and the catch then announces the earlier rows.
                    final JSONArray groups = json.getJSONArray("itens");
                    final int length = groups.length();
                    if (length > 0) {
                        for (int index = 0; index < length; index++) {
                            final JSONObject group = groups.getJSONObject(index);
                            String groupId = group.getString("id");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groupId, "getString(...)");
                            String groupName = group.getString("name");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groupName, "getString(...)");
                            String info = group.getString("info");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(info, "getString(...)");
                            String detail = group.getString("ct_pc2");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detail, "getString(...)");
                            // capa is read inline and is required like the other keys; each group
                            // row takes 1, true and icon 0.
                            items.add(new GroupsItem(1, groupId, groupName, info, detail, true, group.getString("capa"), 0, false));
                        }
                        ((ItemListAdapter) profileGroupsActivity.adapter.getValue()).notifyItemRangeInserted(size, length);
                        final ActivityBinding stubBinding = profileGroupsActivity.binding;
                        if (stubBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewStub) stubBinding.emptyStub).setVisibility(8);
                        final ActivityBinding listBinding = profileGroupsActivity.binding;
                        if (listBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(0);
                    } else if (profileGroupsActivity.page == 1) {
                        // Same one-time inflation guard as the request lists, with the inflated
                        // view kept in the view field.
                        if (profileGroupsActivity.view == null) {
                            final ActivityBinding inflateBinding = profileGroupsActivity.binding;
                            if (inflateBinding == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            profileGroupsActivity.view = ((ViewStub) inflateBinding.emptyStub).inflate();
                        }
                        final ActivityBinding listBinding = profileGroupsActivity.binding;
                        if (listBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(8);
                        final ActivityBinding stubBinding = profileGroupsActivity.binding;
                        if (stubBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewStub) stubBinding.emptyStub).setVisibility(0);
                    }
                    // True when fewer than 20 groups arrived: 19 gives true, 20 gives false.
                    profileGroupsActivity.loading = length < 20;
                    final ActivityBinding progressBinding = profileGroupsActivity.binding;
                    if (progressBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) progressBinding.progress).setVisibility(8);
                    final ActivityBinding refreshBinding = profileGroupsActivity.binding;
                    if (refreshBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) refreshBinding.swipeRefresh).setRefreshing(false);
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    ((ItemListAdapter) profileGroupsActivity.adapter.getValue()).notifyDataSetChanged();
                    final ActivityBinding failedBinding = profileGroupsActivity.binding;
                    if (failedBinding != null) {
                        failedBinding.progress.setVisibility(View.GONE);
                        failedBinding.swipeRefresh.setRefreshing(false);
                    }
                }
                return unit;
            }
            case 11: {
                final JSONObject json = (JSONObject) obj;
                final int settingsFlag = SettingsActivity.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jsonObject");
                final SettingsActivity settingsActivity = (SettingsActivity) owner;
                // Rows are appended to the existing list without clearing it, so rows already in
                // it stay and the new ones follow.
                final ArrayList items = settingsActivity.items;
                try {
                    // Without notification permission a prompt item comes first.
                    if (!androidx.core.app.NotificationManagerCompat.from(settingsActivity).areNotificationsEnabled()) {
                        items.add(new SettingsItem(null, null, null, 3, null, 3, false));
                    }
                    String notificationsHeader = settingsActivity.getString(2131952093);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(notificationsHeader, "getString(...)");
                    items.add(new SettingsItem(notificationsHeader, null, null, 0, null, -1, false));
                    String messagesTitle = settingsActivity.getString(2131951999);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messagesTitle, "getString(...)");
                    // The four notification switches are true when the server value is "0" and
                    // false otherwise: ntf_msg "0" gives true, "1" gives false. The second
                    // argument is the key name itself, not a value from the response, and all four
                    // keys are required.
                    items.add(new SettingsItem(messagesTitle, "ntf_msg", null, 1, null, 0, "0".equals(json.getString("ntf_msg"))));
                    String encountersTitle = settingsActivity.getString(2131951920);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(encountersTitle, "getString(...)");
                    items.add(new SettingsItem(encountersTitle, "ntf_enc", null, 1, null, 0, "0".equals(json.getString("ntf_enc"))));
                    String friendsTitle = settingsActivity.getString(2131952126);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(friendsTitle, "getString(...)");
                    items.add(new SettingsItem(friendsTitle, "ntf_ami", null, 1, null, 0, "0".equals(json.getString("ntf_ami"))));
                    String visitsTitle = settingsActivity.getString(2131952267);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(visitsTitle, "getString(...)");
                    items.add(new SettingsItem(visitsTitle, "ntf_vis", null, 1, null, 0, "0".equals(json.getString("ntf_vis"))));
                    String generalHeader = settingsActivity.getString(2131951684);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(generalHeader, "getString(...)");
                    // Each heading row repeats the pattern with type 0 and id -1; the row built
                    // from sectionTitle below uses type 0 but id 99.
                    items.add(new SettingsItem(generalHeader, null, null, 0, null, -1, false));
                    String optionOneTitle = settingsActivity.getString(2131952225);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionOneTitle, "getString(...)");
                    items.add(new SettingsItem(optionOneTitle, null, null, 2, null, 1, false));
                    String optionTwoTitle = settingsActivity.getString(2131952140);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionTwoTitle, "getString(...)");
                    items.add(new SettingsItem(optionTwoTitle, null, null, 2, null, 2, false));
                    String sectionTitle = settingsActivity.getString(2131951785);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sectionTitle, "getString(...)");
                    items.add(new SettingsItem(sectionTitle, null, null, 0, null, 99, false));
                    // optString gives an empty string for a missing key, so enable_premium counts
                    // as disabled only for the exact value "0".
                    final boolean premiumDisabled = kotlin.jvm.internal.Intrinsics.areEqual(json.optString("enable_premium"), "0");
                    // Example: enable_premium "0" with signed false picks the first title and type
                    // 1; with signed true, or any other enable_premium value, the second title and
                    // type 2 are used.
                    final boolean showPremiumToggle = premiumDisabled && !settingsActivity.getPrefs().getBoolean("signed", false);
                    final String premiumTitle = settingsActivity.getString(showPremiumToggle ? 2131952086 : 2131951913);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(premiumTitle, "getString(...)");
                    items.add(new SettingsItem(premiumTitle, null, null, showPremiumToggle ? 1 : 2, null, 9, false));
                    // The premium_free row appears only when that key is present and not null and
                    // signed is not true in this activity's preferences.
                    if (!json.isNull("premium_free") && !settingsActivity.getPrefs().getBoolean("signed", false)) {
                        final String premiumFreeTitle = settingsActivity.getString(2131952089);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(premiumFreeTitle, "getString(...)");
                        items.add(new SettingsItem(premiumFreeTitle, null, null, 2, null, 10, false));
                    }
                    // Optional switch, true for "1"; this mapping runs opposite to the
                    // notification switches above.
                    if (!json.isNull("vis_chat")) {
                        String chatVisibilityTitle = settingsActivity.getString(2131952102);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chatVisibilityTitle, "getString(...)");
                        items.add(new SettingsItem(chatVisibilityTitle, "vis_chat", null, 1, null, 0, "1".equals(json.getString("vis_chat"))));
                    }
                    String optionFourTitle = settingsActivity.getString(2131952243);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionFourTitle, "getString(...)");
                    items.add(new SettingsItem(optionFourTitle, null, null, 2, null, 4, false));
                    // A present id_cv makes nm_cv and ft_cv required; their absence throws and the
                    // catch leaves the list partly built with no adapter attached.
                    if (!json.isNull("id_cv")) {
                        final String conversationTitle = settingsActivity.getString(2131951788);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(conversationTitle, "getString(...)");
                        final String conversationId = json.getString("id_cv");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(conversationId, "getString(...)");
                        final String conversationName = json.getString("nm_cv");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(conversationName, "getString(...)");
                        final String conversationPhoto = json.getString("ft_cv");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(conversationPhoto, "getString(...)");
                        items.add(new SettingsItem(conversationTitle, conversationId, conversationName, 2, conversationPhoto, 5, false));
                    }
                    String optionEightTitle = settingsActivity.getString(2131952188);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionEightTitle, "getString(...)");
                    items.add(new SettingsItem(optionEightTitle, null, null, 2, null, 8, false));
                    // A fixed version string is passed as the format argument; the row built from
                    // it has no title and type 4.
                    String versionText = settingsActivity.getString(2131952266, "7.9.5");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(versionText, "getString(...)");
                    items.add(new SettingsItem(null, versionText, null, 4, null, -1, false));
                    String optionSixTitle = settingsActivity.getString(2131951881);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionSixTitle, "getString(...)");
                    items.add(new SettingsItem(optionSixTitle, null, null, 2, null, 6, false));
                    final ActivityBinding layoutBinding = settingsActivity.binding;
                    if (layoutBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RecyclerView) layoutBinding.recyclerView).setLayoutManager(new LinearLayoutManager(settingsActivity));
                    // The adapter wraps the same items list together with an ActionHandler for
                    // this activity using selector 5; it is stored in itemAdapter as well as
                    // attached to the RecyclerView.
                    final SettingsAdapter settingsAdapter = new SettingsAdapter((java.util.List) items, new ActionHandler(settingsActivity, 5));
                    settingsActivity.itemAdapter = settingsAdapter;
                    final ActivityBinding adapterBinding = settingsActivity.binding;
                    if (adapterBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RecyclerView) adapterBinding.recyclerView).setAdapter(settingsAdapter);
                    final ActivityBinding decorationBinding = settingsActivity.binding;
                    if (decorationBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RecyclerView) decorationBinding.recyclerView).addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(settingsActivity, 1));
                    final ActivityBinding progressBinding = settingsActivity.binding;
                    if (progressBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) progressBinding.progress).setVisibility(8);
                    final ActivityBinding listBinding = settingsActivity.binding;
                    if (listBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(0);
                    // The last step, reached only when everything above succeeded.
                    settingsActivity.checkPrivacyOptions();
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                return unit;
            }
            case 12: {
                // The payload is a token string; checkNotNull throws when it is null, and there is
                // no try around this branch.
                final String token = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNull(token);
                final EncountersFragment encountersFragment = (EncountersFragment) owner;
                // The token is written only when it differs from the stored one, so repeated
                // deliveries of the same token cause no write; apply saves in the background.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(encountersFragment.getPreferences().getString("message.token", ""), token)) {
                    final SharedPreferences.Editor editor = encountersFragment.getPreferences().edit();
                    editor.putString("message.token", token);
                    editor.apply();
                }
                return unit;
            }
            default: {
                // The payload is the tapped menu item; only its clickId is used to choose the
                // action.
                final ProfileMenuItem profileMenuItem = (ProfileMenuItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileMenuItem, "profileMenuItem");
                final ProfileMenuFragment profileMenuFragment = (ProfileMenuFragment) owner;
                final int clickId = profileMenuItem.clickId;
                Intent intent;
                // clickId 0 opens the app's store listing; every other value goes through the
                // switch.
                if (clickId != 0) {
                    Context context;
                    // Ids 3, 6 and 7 are started through the fragment; 9 and 10 through its
                    // context with a fixed flag set; 11 passes the context and 0 to
                    // ResultUtils.show; all other ids go to the nested switch.
                    switch (clickId) {
                        case 3:
                            context = profileMenuFragment.requireContext();
                            intent = new Intent(context, GroupsActivity.class);
                            profileMenuFragment.startActivity(intent);
                            break;
                        case 6:
                            context = profileMenuFragment.requireContext();
                            intent = new Intent(context, CheckProfileActivity.class);
                            profileMenuFragment.startActivity(intent);
                            break;
                        case 7:
                            context = profileMenuFragment.requireContext();
                            intent = new Intent(context, AdministrationActivity.class);
                            profileMenuFragment.startActivity(intent);
                            break;
                        case 9:
                            context = profileMenuFragment.requireContext();
                            intent = new Intent(context, FriendsRequestsActivity.class);
                            // Unlike the cases above, this intent carries fixed launch flags and
                            // is started from the context rather than the fragment.
                            intent.setFlags(603979776);
                            context.startActivity(intent);
                            break;
                        case 10:
                            context = profileMenuFragment.requireContext();
                            intent = new Intent(context, GroupsRequestsActivity.class);
                            intent.setFlags(603979776);
                            context.startActivity(intent);
                            break;
                        case 11:
                            app.util.ResultUtils.show(profileMenuFragment.requireContext(), 0);
                            break;
                        default:
                            // The nested switch handles 101 to 103; any other id, for example 4 or
                            // 104, matches no case and the tap does nothing.
                            switch (clickId) {
                                case 101:
                                    context = profileMenuFragment.requireContext();
                                    intent = new Intent(context, SettingsActivity.class);
                                    profileMenuFragment.startActivity(intent);
                                    break;
                                case 102:
                                    context = profileMenuFragment.requireContext();
                                    intent = new Intent(context, EditProfileActivity.class);
                                    profileMenuFragment.startActivity(intent);
                                    break;
                                case 103:
                                    context = profileMenuFragment.requireContext();
                                    intent = new Intent(context, FilterActivity.class);
                                    profileMenuFragment.startActivity(intent);
                                    break;
                            }
                    }
                } else {
                    // Opens the store app, falling back to the web listing.
                    final String packageName = profileMenuFragment.requireContext().getPackageName();
                    // The package name is taken at run time, so both links point at whatever
                    // package the app is installed under.
                    final Uri marketUri = Uri.parse("market://details?id=" + packageName);
                    final Uri webUri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
                    intent = new Intent("android.intent.action.VIEW", marketUri);
                    // resolveActivity returns null when no installed app handles the intent;
                    // checking first avoids the ActivityNotFoundException startActivity would
                    // throw.
                    if (intent.resolveActivity(profileMenuFragment.requireContext().getPackageManager()) != null) {
                        profileMenuFragment.startActivity(intent);

                    } else {
                        // Fallback to the store's web page for the same package, checked the same
                        // way.
                        intent = new Intent("android.intent.action.VIEW", webUri);
                        if (intent.resolveActivity(profileMenuFragment.requireContext().getPackageManager()) != null) {
                            profileMenuFragment.startActivity(intent);

                        } else {
                            // When neither intent resolves, only a short toast (length 0) is
                            // shown.
                            Toast.makeText(profileMenuFragment.requireContext(), 2131952090, 0).show();
                        }
                    }
                }
                // Every clickId path, including those that match no case, ends here with Unit.
                return unit;
            }
        }
    }
}
