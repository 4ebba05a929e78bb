/*
 * Handles server responses and list picks for the administration, chat, group and room screens,
 * with the branch chosen by the type set at construction. Types 0 and 1 chain bottom sheets. Type
 * 0 turns a returned list into a sheet whose row picks go to a new type 1 handler. That handler
 * closes the sheet and opens an options sheet whose picks go to JsonResponseHandler2. Types 2, 4
 * and the default add a page of parsed participants to a shared list, report the inserted range to
 * the adapter and update the activity's load flag, while type 3 fills a gift grid and keeps the
 * stored credit count in step.
 */
package app.ui.callbacks;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ChatDialogBinding;
import app.model.ParticipantsItem;
import app.model.OptionItem;
import app.model.PresenceItem;
import app.databinding.GiftSheetBinding;
import app.databinding.ActionSheetBinding;
import app.ui.adapter.ActionClickListener;
import app.ui.adapter.ItemListAdapter2;
import app.ui.adapter.ItemTypeAdapter;
import app.ui.adapter.MixedAdapter;
import app.ui.adapter.MultiTypeAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;
import com.mirovan.ui.activity.AdministrationActivity;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.GroupActivity;
import com.mirovan.ui.activity.RoomActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As a one-argument function, invoke receives a parsed JSON response for types 0, 2, 3, 4 and the
 * default, but a picked ParticipantsItem for type 1, and each branch returns Unit.
 */
public final class AdministrationResponseHandler implements Function1 {

    /**
     * Selects the branch in invoke; any value other than 0 to 4 falls to the room-member branch.
     */
    public final int type;
    public final AppCompatActivity activity;
    /**
     * The meaning of extra and target changes with type: type 0 reads extra as a code string and
     * target as the selected participant, while types 2 and 4 read extra as the backing list and
     * target as its adapter.
     */
    public final Object extra;
    public final Object target;

    /**
     * Callers must pass a target and extra of the classes that the chosen type casts them to, or
     * invoke fails with a ClassCastException.
     */
    public AdministrationResponseHandler(AppCompatActivity activity, Object target, Object extra, int type) {
        this.type=type;
        this.activity=activity;
        this.target=target;
        this.extra=extra;
    }

    /**
     * Builds a type 1 handler: the dialog is the sheet to close when a row is picked, and
     * observerId becomes the string that decides which options are offered.
     */
    public AdministrationResponseHandler(BottomSheetDialog dialog, AdministrationActivity activity, String observerId) {
        this.type=1;
        this.target=dialog;
        this.activity=activity;
        this.extra=observerId;
    }

    @Override
    public Object invoke(Object o) {
        Unit unit=Unit.INSTANCE;
        switch (this.type) {
            case 0: {
                // Lists the returned items for the selected participant in a bottom sheet
                AdministrationActivity activity=(AdministrationActivity)this.activity;
                ParticipantsItem participantsItem=(ParticipantsItem)this.target;
                JSONObject data=(JSONObject)o;
                var binding = activity.binding;
                ((CircularProgressIndicator)binding.progress).setVisibility(8);
                // Only the code "22" leads to a sheet; any other value returns right after the
                // progress is hidden.
                if (Objects.equals((String)this.extra, "22")) {

                    try {
                        JSONArray array2=data.getJSONArray("itens");
                        int length=array2.length();
                        // An empty list, or an activity that is finishing or destroyed, shows
                        // nothing, so no dialog is attached to a window that is going away.
                        if (length>0 && !activity.isFinishing() && !activity.isDestroyed()) {
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                            ActionSheetBinding actionSheetBinding = ActionSheetBinding.inflate(activity.getLayoutInflater());
                            ImageView imageView = (ImageView) actionSheetBinding.avatar;
                            RecyclerView recyclerView = (RecyclerView) actionSheetBinding.actionsList;
                            bottomSheetDialog.setContentView((LinearLayout) actionSheetBinding.root);
                            ArrayList arrayList = new ArrayList();
                            for (int i2 = 0; i2 < length; i2++) {
                                JSONObject objectRequest = array2.getJSONObject(i2);
                                String userId=objectRequest.getString("id");
                                String nickname2=objectRequest.getString("nm");
                                String urlLocation=objectRequest.getString("u_local");
                                String photoUrl=objectRequest.getString("ft");
                                // Rows use view type 1; a missing key makes getString throw, which
                                // lands in the catch, and then no sheet is shown.
                                arrayList.add(new ParticipantsItem(1, userId, nickname2, urlLocation, photoUrl, null, null, false));
                            }
                            // The sheet header shows the selected participant's photo and name,
                            // not data from the returned items.
                            Glide.with(imageView).load(participantsItem.photo).circleCrop().into(imageView);
                            String nickname = participantsItem.name;
                            ((TextView) actionSheetBinding.nameText).setText(activity.getString(R.string.hide_from_title, nickname));
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            // Picks in this sheet go to this class's type 1 (options sheet), bound
                            // to this sheet.
                            recyclerView.setAdapter(new ItemListAdapter2(arrayList, new AdministrationResponseHandler(bottomSheetDialog, activity, (String) this.extra)));
                            recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                            bottomSheetDialog.show();
                        }
                    }
                    catch (Exception exception) {
                        // Parse errors are only reported to Crashlytics; the progress stays hidden
                        // and no sheet appears.
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                }
                return unit;
            }

            case 1: {
                // Shows the options available for the selected participant
                AdministrationActivity activity2=(AdministrationActivity)this.activity;
                ParticipantsItem participantsItem2=(ParticipantsItem)o;
                BottomSheetDialog bottomSheetDialog2=(BottomSheetDialog)this.target;
                // The list sheet is closed before the activity check, so it disappears even when
                // no options sheet can be shown.
                bottomSheetDialog2.dismiss();
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                        BottomSheetDialog bottomSheetDialog3 = new BottomSheetDialog(activity2);
                        ChatDialogBinding photoEditDialogBinding2 = ChatDialogBinding.inflate(activity2.getLayoutInflater());
                        bottomSheetDialog3.setContentView((LinearLayout) photoEditDialogBinding2.root);
                        ArrayList arrayList2 = new ArrayList();
                        // This string is the observerId from the constructor. When this handler
                        // comes from type 0 it is "22", which matches none of the branches below,
                        // so only the option with id 2 is listed.
                        String str = (String) this.extra;
                        // Each hash test is followed by an equals check, so the premium option (id
                        // 1) is added only when the string is exactly "block_bot", "online" or
                        // "premium_free".
                        int hashCode = str.hashCode();
                        if (hashCode != -1246994604) {
                            if (hashCode != -1012222381) {
                                if (hashCode == 872768277 && str.equals("block_bot")) {
                                    String premiumModeOptionText2 = activity2.getString(R.string.get_premium_mode_option);
                                    arrayList2.add(new OptionItem(1, premiumModeOptionText2));
                                }
                            } else {
                                if (str.equals("online")) {
                                    String premiumModeOptionText = activity2.getString(R.string.get_premium_mode_option);
                                    arrayList2.add(new OptionItem(1, premiumModeOptionText));
                                }
                            }
                        } else {
                            if (str.equals("premium_free")) {
                                String premiumModeOptionText3 = activity2.getString(R.string.get_premium_mode_option);
                                arrayList2.add(new OptionItem(1, premiumModeOptionText3));
                            }
                        }
                        // Option 2 is added for every string, after any premium option.
                        String deleteOptionText2 = activity2.getString(R.string.change_record_delete);
                        arrayList2.add(new OptionItem(2, deleteOptionText2));
                        // Only "block_bot" gets a third option, so its list holds ids 1, 2 and 3
                        // in that order.
                        if (str.equals("block_bot")) {
                            String deleteOptionText = activity2.getString(R.string.delete);
                            arrayList2.add(new OptionItem(3, deleteOptionText));
                        }
                        ((TextView)photoEditDialogBinding2.title).setText(R.string.options_title);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity2);
                        RecyclerView recyclerView2 = (RecyclerView)photoEditDialogBinding2.list;
                        recyclerView2.setLayoutManager(linearLayoutManager);
                        // Picks in the new sheet go to JsonResponseHandler2 together with that
                        // sheet, the chosen participant and the same string.
                        recyclerView2.setAdapter(new ItemTypeAdapter(-1, arrayList2, new JsonResponseHandler2(bottomSheetDialog3, activity2, participantsItem2, str)));
                        recyclerView2.addItemDecoration(new DividerItemDecoration(activity2, DividerItemDecoration.VERTICAL));
                        bottomSheetDialog3.show();
                    }
                }
                return unit;
            }

            case 2: {
                // Appends the next page of participants
                AdministrationActivity activity3=(AdministrationActivity)this.activity;
                ArrayList arrayList3=(ArrayList)this.extra;
                ItemTypeAdapter itemTypeAdapter=(ItemTypeAdapter)this.target;
                JSONObject data=(JSONObject)o;

                try {
                    JSONArray array2=data.getJSONArray("itens");
                    int length=array2.length();
                    if (length>0) {
                        // The old size is where the new rows start: with 20 items held and 15
                        // received, positions 20 to 34 are reported as inserted.
                        int previousSize = arrayList3.size();

                        for (int i2 = 0; i2 < length; i2++) {
                            JSONObject obj = array2.getJSONObject(i2);
                            String userId = obj.getString("id");
                            String nickname = obj.getString("nm");
                            String location = obj.getString("u_local");
                            String photoUrl = obj.getString("ft");
                            // Rows appended here use view type -1, unlike the type 1 rows built
                            // for the sheet in type 0.
                            arrayList3.add(new ParticipantsItem(-1, userId, nickname, location, photoUrl, null, null, false));
                        }

                        itemTypeAdapter.notifyItemRangeInserted(previousSize, length);
                        // A page of 20 or more items leaves firstLoad true and a shorter page sets
                        // it false; an empty page never reaches this line and leaves the flag as
                        // it was.
                        activity3.firstLoad = length > 19;
                    }
                }
                catch (Exception exception2) {
                    FirebaseCrashlytics.getInstance().recordException(exception2);
                }
                return unit;
            }

            case 3: {
                // Fills the gift panel and updates the stored credits
                ChatActivity chatActivity=(ChatActivity)this.activity;
                GiftSheetBinding binding5=(GiftSheetBinding)this.extra;
                BottomSheetDialog bottomSheetDialog4=(BottomSheetDialog)this.target;
                JSONObject data=(JSONObject)o;
                try {
                    ((RecyclerView)binding5.list).setLayoutManager(new GridLayoutManager(chatActivity, 2));
                    ArrayList arrayList4=new ArrayList();
                    JSONArray array3=data.getJSONArray("presentes");
                    int length2=array3.length();

                    for (int i2 = 0; i2 < length2; i2++) {
                        JSONObject obj = array3.getJSONObject(i2);
                        // Only the first gift gets view type 2 and the credit symbol drawable; the
                        // rest use type 1 and no drawable (0).
                        int viewType = i2 == 0 ? 2 : 1;
                        String indexId = obj.getString("id");
                        String uniqueId = obj.getString("url");
                        String points = obj.getString("pts");
                        arrayList4.add(new PresenceItem(viewType, i2 == 0 ? R.drawable.credit_symbol : 0, indexId, uniqueId, points));
                    }

                    // With no gifts, no adapter or send listener is set and the footer is not made
                    // visible.
                    if (arrayList4.size()>0) {
                        ((RecyclerView)binding5.list).setAdapter(new MultiTypeAdapter(1, arrayList4));
                        // A null or absent "credits" skips both the stored value and the label
                        // update.
                        if (!data.isNull("credits")) {
                            String credits=data.getString("credits");
                            // Writes only when the value differs from the stored one, which
                            // defaults to "0"; apply saves in the background without blocking.
                            if (!Objects.equals(chatActivity.getPreferences().getString("credits", "0"), credits)) {
                                SharedPreferences sharedPreferences=chatActivity.getPreferences();
                                SharedPreferences.Editor editor=sharedPreferences.edit();
                                editor.putString("credits", credits);
                                editor.apply();
                            }

                            ((TextView)binding5.credits).setText(credits);
                        }

                        ((AppCompatButton)binding5.sendButton).setOnClickListener(new ActionClickListener(chatActivity, arrayList4, bottomSheetDialog4, 7));
                        ((LinearLayout)binding5.footer).setVisibility(0);
                    }
                }
                catch (Exception exception3) {
                    FirebaseCrashlytics.getInstance().recordException(exception3);
                }
                return unit;
            }

            case 4: {
                // Appends the next page of group members with their join dates
                GroupActivity groupActivity=(GroupActivity)this.activity;
                ArrayList arrayList5=(ArrayList)this.extra;
                ItemTypeAdapter itemTypeAdapter2=(ItemTypeAdapter)this.target;
                JSONObject data=(JSONObject)o;

                try {
                    JSONArray array2=data.getJSONArray("itens");
                    int length=array2.length();

                    if (length > 0) {
                        // The date pattern comes from a string resource and is applied in the
                        // device's default locale and time zone.
                        DateFormat dateFormat = new SimpleDateFormat(groupActivity.getString(R.string.participation_group_time), Locale.getDefault());
                        dateFormat.setTimeZone(TimeZone.getDefault());
                        int previousSize = arrayList5.size();

                        for (int i2 = 0; i2 < length; i2++) {
                            JSONObject obj = array2.getJSONObject(i2);
                            String userId = obj.getString("id");
                            String nickname = obj.getString("nm");
                            String location = obj.getString("u_local");
                            String photoUrl = obj.getString("ft");
                            String activeSince = obj.getString("ativo");

                            // "ativo" holds seconds, so it is scaled to milliseconds, for example
                            // "60" becomes 60000 ms. A non-numeric value throws and jumps to the
                            // catch, which skips the range notification and the flag update.
                            String date = dateFormat.format(new Date(Long.parseLong(activeSince) * 1000L));

                            String addedBy;
                            // A JSON null or a missing "por" key gives a null addedBy.
                            if (obj.isNull("por")) addedBy = null;
                            else addedBy = obj.getString("por");

                            // The admin flag is true only for the exact string "1".
                            arrayList5.add(new ParticipantsItem(-1, userId, nickname, location, photoUrl, date, addedBy, obj.getString("admin").equals("1")));
                        }

                        itemTypeAdapter2.notifyItemRangeInserted(previousSize, length);
                        // Same page-size rule as type 2, applied to initialLoad: 20 or more items
                        // keep it true.
                        groupActivity.initialLoad = length > 19;
                    }
                }
                catch (Exception exception4) {
                    FirebaseCrashlytics.getInstance().recordException(exception4);
                }
                return unit;
            }

            default: {
                // Appends the next page of online room members
                RoomActivity roomActivity=(RoomActivity)this.activity;
                ArrayList arrayList;
                arrayList = (ArrayList)this.extra;
                MixedAdapter mixedAdapter=(MixedAdapter)this.target;
                JSONObject data=(JSONObject)o;

                try {
                    // Room members come from "itens_on"; length and length2 read the same array,
                    // so the reported range matches the rows appended.
                    JSONArray array2=data.getJSONArray("itens_on");
                    int length=array2.length();

                    if (length > 0) {
                        int previousSize = arrayList.size();
                        JSONArray array3=data.getJSONArray("itens_on");
                        int length2=array3.length();

                        for (int i2 = 0; i2 < length2; i2++) {
                            JSONObject obj = array3.getJSONObject(i2);
                            // Room members keep no location or join date, and admin is true only
                            // for the exact string "1".
                            arrayList.add(new ParticipantsItem(-1, obj.getString("id"), obj.getString("nm"), null, obj.getString("ft"), null, null, obj.getString("admin").equals("1")));
                        }

                        mixedAdapter.notifyItemRangeInserted(previousSize, length);
                        // Same page-size rule as the other paging branches: fewer than 20 items
                        // sets initialLoad false.
                        roomActivity.initialLoad = length > 19;
                    }
                }
                catch (Exception exception5) {
                    FirebaseCrashlytics.getInstance().recordException(exception5);
                }
                return unit;
            }
        }
    }
}
