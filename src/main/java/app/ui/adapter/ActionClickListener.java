/*
 * Single click handler shared by several adapters, activities, dialogs and a fragment. The action
 * code chosen at construction selects one branch of onClick, and that branch casts the three
 * Object fields to the types it expects. The branches open profile, photo, chat or store screens,
 * page a photo pager, save edited group text, spend stored credits on a gift, submit a report
 * form, show a confirmation sheet, delete a photo, toggle a follow, or remove a group item and
 * post it. Every cast happens at click time, so a listener built with objects of the wrong types
 * for its action fails only when tapped, with a ClassCastException.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.mirovan.R;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.DenounceActivity;
import com.mirovan.ui.activity.EditProfileActivity;
import com.mirovan.ui.activity.GroupActivity;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.ShowAllPhotosActivity;
import com.mirovan.ui.activity.TopOnlineActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.databinding.DenounceBinding;
import app.dialog.DialogBinding;
import form.FormBinding;
import app.dorvelio.GroupsTabFragment;
import app.model.ActionItem;
import app.model.ChatItem;
import app.model.EncounterUser;
import app.model.GroupMessagesItem;
import app.model.GroupsItem;
import app.model.OptionItem;
import app.model.Photo;
import app.model.PresenceItem;
import binding.ItemGroupChannelBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.ActivityJsonHandler;
import app.ui.callbacks.ConfirmActionListener;
import app.ui.callbacks.JsonResponseHandler3;
import app.ui.callbacks.PrefsHelper;
import app.util.ResultUtils;
import net.ellazo.ApiClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 to 12 each have their own case, and any other value runs the default
     * branch, which removes a group item.
     */
    public final int action;
    /**
     * The roles of data, holder and owner differ per action. For example, action 4 uses data only
     * for its Context and holder only for the clicked position, which is why the second
     * constructor assigns them crosswise.
     */
    public final Object data;
    public final Object holder;
    public final Object owner;

    public ActionClickListener(Object owner, Object holder, Object data, int action) {
        this.action = action;
        this.owner = owner;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Stays -1 when no adapter position can be read (actions 0 and 4), and downstream code
        // receives it unchanged.
        int pos = -1;
        Object data = this.data;
        Object holder = this.holder;
        Object owner = this.owner;
        switch (this.action) {
            case 0:
                // Action 0: reports the tapped row's absolute adapter position and the option's
                // value to the adapter's two-argument callback; a null holder sends -1.
                Function2 biCallback = (Function2) ((ItemTypeAdapter) owner).onItemClick;
                RecyclerView.ViewHolder rv = (RecyclerView.ViewHolder) holder;
                if (rv != null) {
                    pos = rv.getAbsoluteAdapterPosition();
                }
                biCallback.invoke(pos, ((OptionItem) data).value);
                break;
            case 1:
                // Action 1: opens ProfileActivity for the item's uid, putting the uid in
                // "id_perfil" and the text of R.string.perfil in "nm_perfil".
                Context context = ((ReportViewHolder) ((RecyclerView.ViewHolder) holder)).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                String profileId = ((ActionItem) data).uid;
                String string = ((ReportViewHolder) ((RecyclerView.ViewHolder) holder)).itemView.getContext().getString(R.string.perfil);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                ((ReportAdapter) owner).getClass();
                Bundle extras = new Bundle();
                extras.putString("id_perfil", profileId);
                extras.putString("nm_perfil", string);
                context.startActivity(new Intent(context, ProfileActivity.class).putExtras(extras));
                break;
            case 2:
                // Action 2: moves the photo pager one page forward without smooth scrolling, and
                // only while a next photo exists. With 3 photos, page 1 moves to 2, but page 2
                // stays put because 3 is not less than 3.
                ViewPager2 vpItems = (ViewPager2) ((ItemGroupChannelBinding) data).viewPager;
                Intrinsics.checkNotNullExpressionValue(vpItems, "vpItems2");
                ((TabAdapter) owner).getClass();
                int photosCount = ((EncounterUser) holder).photos.size();
                int nextItem = vpItems.getCurrentItem() + 1;
                if (photosCount > nextItem) {
                    vpItems.setCurrentItem(nextItem, false);
                    break;
                }
                break;
            case 3:
                // Action 3: delegates to FeedAdapter.openProfile with the message sender's id and
                // name.
                Context context2 = ((TitleHolder) holder).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                GroupMessagesItem groupMessagesItem = (GroupMessagesItem) data;
                FeedAdapter feedAdapter = (FeedAdapter) owner;
                feedAdapter.getClass();
                FeedAdapter.openProfile(context2, groupMessagesItem.fromId, groupMessagesItem.fromName);
                break;
            case 4:
                // Action 4: opens ShowAllPhotosActivity over every media message in the feed,
                // starting at the tapped one.
                Context context3 = ((CardItemHolder) data).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                // The position is read only while the row is attached to a parent; a detached row
                // leaves pos at -1, so the viewer opens at index 0.
                if (((RecyclerView.ViewHolder) holder).itemView.getParent() != null) {
                    pos = ((RecyclerView.ViewHolder) holder).getAbsoluteAdapterPosition();
                }
                FeedAdapter feedAdapter2 = (FeedAdapter) owner;
                feedAdapter2.getClass();
                ArrayList<String> arrayList = new ArrayList<>();
                ArrayList<String> arrayList2 = new ArrayList<>();
                int selectedIndex = 0;
                int index = 0;
                // Collects URLs and sender names in parallel lists, skipping null or empty URLs
                // and any type other than 17, 18 and 19; index counts every item so it lines up
                // with adapter positions. Example: items [text, media A, text, media B] tapped at
                // 3 give photos [A, B] and selectedIndex 1, because the list held one entry when
                // index reached 3. Tapping a non-media item keeps selectedIndex at 0.
                for (Object element : feedAdapter2.items) {
                    GroupMessagesItem item = (GroupMessagesItem) element;
                    String url = item.contentUrl;
                    if (url != null && !url.equals("")) {
                        int type = item.type;
                        if (type == 17 || type == 18 || type == 19) {
                            if (pos == index) {
                                selectedIndex = arrayList2.size();
                            }
                            arrayList2.add(url);
                            arrayList.add(item.fromName);
                        }
                    }
                    index++;
                }
                Bundle args = new Bundle();
                args.putStringArrayList("title", arrayList);
                args.putStringArrayList("photos", arrayList2);
                args.putInt("position", selectedIndex);
                context3.startActivity(new Intent(context3, ShowAllPhotosActivity.class).putExtras(args));
                break;
            case 5:
                // Action 5: writes the trimmed name and description from the edit form into the
                // group item, refreshes its row and reports the item to onItemAction with false.
                FormBinding blockListHost = (FormBinding) holder;
                EditText etName = (EditText) blockListHost.nameField;
                Intrinsics.checkNotNullExpressionValue(etName, "etName");
                EditText etDescription = (EditText) blockListHost.descriptionField;
                Intrinsics.checkNotNullExpressionValue(etDescription, "etDescription");
                ItemListAdapter itemListAdapter = (ItemListAdapter) owner;
                // Looks the item up by equals in the adapter's list; if it is no longer there,
                // nothing is written, refreshed or reported.
                int position = itemListAdapter.items.indexOf((GroupsItem) data);
                if (position != -1) {
                    String nameText = etName.getText().toString();
                    int startIndex = 0;
                    boolean matched = false;
                    int endIndex = nameText.length() - 1;
                    // Trims both ends, treating every char at or below code 32 as whitespace: the
                    // start moves right until a non-space char, then the end moves left. For "
                    // Bob \n" the start stops at 2 and the end at 4, giving "Bob"; an empty or
                    // all-whitespace string leaves the start past the end and yields "".
                    while (startIndex <= endIndex) {
                        char ch = nameText.charAt(!matched ? startIndex : endIndex);
                        boolean isWhitespace = Intrinsics.compare(ch, 32) <= 0;
                        if (!matched) {
                            if (!isWhitespace) {
                                matched = true;
                            } else {
                                startIndex++;
                            }
                        } else if (!isWhitespace) {
                            break;
                        } else {
                            endIndex--;
                        }
                    }
                    ((GroupsItem) data).name = nameText.subSequence(startIndex, endIndex + 1).toString();
                    String descriptionText = etDescription.getText().toString();
                    int startIndex2 = 0;
                    boolean matched2 = false;
                    int endIndex2 = descriptionText.length() - 1;
                    // The same two-ended trim as above, applied to the description.
                    while (startIndex2 <= endIndex2) {
                        char ch2 = descriptionText.charAt(!matched2 ? startIndex2 : endIndex2);
                        boolean isWhitespace2 = Intrinsics.compare(ch2, 32) <= 0;
                        if (!matched2) {
                            if (!isWhitespace2) {
                                matched2 = true;
                            } else {
                                startIndex2++;
                            }
                        } else if (!isWhitespace2) {
                            break;
                        } else {
                            endIndex2--;
                        }
                    }
                    ((GroupsItem) data).description = descriptionText.subSequence(startIndex2, endIndex2 + 1).toString();
                    // Uses the index found above, so only this row is redrawn.
                    itemListAdapter.notifyItemChanged(position);
                    itemListAdapter.onItemAction.invoke((GroupsItem) data, Boolean.FALSE);
                    break;
                }
                break;
            case 6:
                // Action 6: the feed adapter's no-argument listener acts as a gate, and the click
                // is ignored when it returns false.
                Context context4 = ((LinearLayout) ((ItemBannerBinding) holder).root).getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                if (((Boolean) ((Function0) ((FeedAdapter) owner).listener).invoke()).booleanValue()) {
                    ChatItem clickAction = (ChatItem) data;
                    // Code 0 opens a chat with the item's target, text and image, and code 75
                    // opens TopOnlineActivity; any other code does nothing.
                    int code = clickAction.code;
                    if (code != 0) {
                        if (code == 75) {
                            context4.startActivity(new Intent(context4, TopOnlineActivity.class));
                            break;
                        }
                    } else {
                        ResultUtils.openChat(context4, clickAction.target, clickAction.text, clickAction.imageUrl);
                        break;
                    }
                }
                break;
            case 7:
                // Action 7: charges stored credits for the first gift of type 2 in the list and
                // sends it as a chat message; if the list has no such gift, the sheet stays open
                // and nothing happens.
                int chatDefault = ChatActivity.DEFAULT_INT;
                ChatActivity chatActivity = (ChatActivity) owner;
                chatActivity.getClass();
                Iterator it = ((ArrayList) holder).iterator();
                while (it.hasNext()) {
                    PresenceItem gift = (PresenceItem) it.next();
                    if (gift.type != 2) {
                        continue;
                    }
                    ((BottomSheetDialog) data).dismiss();
                    // Credits are stored as a decimal string in preferences, defaulting to "0".
                    // Integer.parseInt throws NumberFormatException if either that string or the
                    // gift price is not a plain integer.
                    String str = chatActivity.getPreferences().getString("credits", "0");
                    Intrinsics.checkNotNull(str);
                    int credits = Integer.parseInt(str);
                    int cost = Integer.parseInt(gift.price);
                    // With too few credits the buy-credits prompt opens. Otherwise the balance is
                    // reduced locally before sending, so "50" minus a price of "20" stores "30".
                    if (credits < cost) {
                        ResultUtils.showBuyCredits(chatActivity);
                    } else {
                        SharedPreferences.Editor editor = chatActivity.getPreferences().edit();
                        editor.putString("credits", String.valueOf(credits - cost));
                        editor.apply();
                        chatActivity.sendMessage(3, null, null, false, null, gift.id, gift.price);
                    }
                    // Stops after the first type-2 gift, so only one gift is charged per click.
                    break;
                }
                break;
            case 8:
                // Action 8: closes the sheet. Then, if the activity is still alive and the rating
                // bar reads above 4.0, opens the store listing for the app's package name.
                int chatDefault2 = ChatActivity.DEFAULT_INT;
                ((BottomSheetDialog) owner).dismiss();
                ChatActivity activity = (ChatActivity) holder;
                if (!activity.isFinishing() && !activity.isDestroyed() && ((RatingBar) ((DialogBinding) data).ratingBar).getRating() > 4.0f) {
                    String appPackageName = activity.getPackageName();
                    try {
                        // Tries the market URI first. If no activity handles it, falls back to the
                        // web details page, and if that also fails it only prints the stack trace.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                        break;
                    } catch (ActivityNotFoundException e) {
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                            break;
                        } catch (ActivityNotFoundException e2) {
                            e2.printStackTrace();
                            break;
                        }
                    }
                }
                break;
            case 9:
                // Action 9: sends the report form for the id string held in data, unless a send
                // has already made the progress view visible.
                int denounceFlag = DenounceActivity.DEFAULT_FLAG;
                SharedPreferences sharedPreferences = (SharedPreferences) holder;
                Intrinsics.checkNotNull(sharedPreferences);
                DenounceActivity denounceActivity = (DenounceActivity) owner;
                DenounceBinding denounceBinding = denounceActivity.binding;
                // Each null binding check raises Kotlin's uninitialized-property error instead of
                // continuing.
                if (denounceBinding != null) {
                    // Visibility 0 is View.VISIBLE. The progress view is made visible here and is
                    // not hidden by this method, so further clicks show a long toast instead of
                    // sending again.
                    if (denounceBinding.progress.getVisibility() != 0) {
                        DenounceBinding denounceBinding2 = denounceActivity.binding;
                        if (denounceBinding2 != null) {
                            denounceBinding2.progress.setVisibility(0);
                            DenounceBinding denounceBinding3 = denounceActivity.binding;
                            if (denounceBinding3 != null) {
                                RadioGroup radioGroup = denounceBinding3.radioGroup;
                                RadioButton value = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                                // Form fields: "meuid" and "token" come from preferences, "aid"
                                // from data, and "txt" is the checked radio button's label, " - ",
                                // then the trimmed comment, so label "Spam" with comment " hi "
                                // gives "Spam - hi".
                                HashMap<String, String> params = new HashMap<>();
                                PrefsHelper.putPreference(sharedPreferences, "user.id", "", params, "meuid");
                                PrefsHelper.putPreference(sharedPreferences, "token", "", params, "token");
                                params.put("aid", (String) data);
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append((Object) value.getText());
                                stringBuilder.append(" - ");
                                DenounceBinding denounceBinding4 = denounceActivity.binding;
                                if (denounceBinding4 != null) {
                                    stringBuilder.append(StringsKt.trim(String.valueOf(denounceBinding4.commentField.getText())).toString());
                                    params.put("txt", stringBuilder.toString());
                                    JsonResponseHandler3 jsonResponseHandler3 = new JsonResponseHandler3(denounceActivity, 5);
                                                        // Posts the form asynchronously under the activity's
                                                        // tag; the callback receives the same params map and
                                                        // a response handler bound to the activity.
                                                        ApiClient.enqueuePostForm(denounceActivity.tag, "/denuncias/mdenunciar", params, new ActivityActionCallback(denounceActivity, params, jsonResponseHandler3, 10));
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Toast.makeText(denounceActivity, R.string.txtreasiondenuncia, 1).show();
                        break;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 10:
                // Action 10: closes the sheet and deletes the photo only if the activity is
                // neither finishing nor destroyed.
                int editProfileFlag = EditProfileActivity.DEFAULT_FLAG;
                ((BottomSheetDialog) owner).dismiss();
                EditProfileActivity activity2 = (EditProfileActivity) holder;
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    activity2.deletePhoto((Photo) data);
                    break;
                }
                break;
            case 11:
                // Action 11: shows a confirmation sheet titled with R.string.left_group. The
                // follow-up is left to ConfirmActionListener, which receives the dialog, the
                // activity, the preferences, the string in data and code 12.
                int groupValue = GroupActivity.DEFAULT_VALUE;
                Activity activity3 = (GroupActivity) owner;
                if (!activity3.isFinishing() && !activity3.isDestroyed()) {
                    BottomSheetDialog dialog = new BottomSheetDialog(activity3);
                    app.databinding.DialogBinding binding = app.databinding.DialogBinding.inflate(activity3.getLayoutInflater());
                    dialog.setContentView((LinearLayout) binding.root);
                    ImageView icon = (ImageView) binding.icon;
                    icon.setImageResource(R.drawable.ic_remove_circle);
                    icon.setVisibility(0);
                    ((TextView) binding.title).setText(R.string.left_group);
                    ((TextView) binding.message).setText(R.string.desc_left_group);
                    MaterialButton button = (MaterialButton) binding.positiveButton;
                    button.setText(R.string.btn_ok_leave_group);
                    button.setOnClickListener(new ConfirmActionListener(dialog, activity3, (SharedPreferences) holder, (String) data, 12));
                    dialog.show();
                    break;
                }
                break;
            case 12:
                // Action 12: toggles follow on the profile with the strings in holder and data and
                // true as the third argument; a null in either string throws before the call.
                int profileMode = ProfileActivity.DEFAULT_STATE;
                Intrinsics.checkNotNull((String) holder);
                Intrinsics.checkNotNull((String) data);
                ProfileActivity profileActivity = (ProfileActivity) owner;
                profileActivity.toggleFollow((String) holder, (String) data, true);
                break;
            default:
                ((BottomSheetDialog) owner).dismiss();
                // Default branch: closes the sheet. Then, only while the fragment's view has not
                // been destroyed, removes the group item from the local list and posts the change
                // to "/grupos/macao".
                GroupsTabFragment groupsTabFragment = (GroupsTabFragment) holder;
                if (!groupsTabFragment.viewDestroyed) {
                    int indexOf = groupsTabFragment.items.indexOf((GroupsItem) data);
                    // A missing item skips the local removal, but the request is still posted.
                    if (indexOf != -1) {
                        groupsTabFragment.items.remove(indexOf);
                        groupsTabFragment.getAdapter().notifyItemRemoved(indexOf);
                    }
                    HashMap params2 = new HashMap();
                    String string2 = groupsTabFragment.getPreferences().getString("user.id", "");
                    Intrinsics.checkNotNull(string2);
                    params2.put("meuid", string2);
                    PrefsHelper.putPreference(groupsTabFragment.getPreferences(), "token", "", params2, "token");
                    String str2 = ((GroupsItem) data).id;
                    Intrinsics.checkNotNull(str2);
                    params2.put("id_grupo", str2);
                    // "acao" is "1" when the item's owner flag is set and "2" otherwise.
                    params2.put("acao", ((GroupsItem) data).owner ? "1" : "2");
                    groupsTabFragment.postRequest("/grupos/macao", params2, new ActivityJsonHandler(19));
                    break;
                }
                break;
        }
    }

    /**
     * Fixed to action 4. The adapter becomes owner, the card holder becomes data (used only for
     * its Context), and the media holder becomes holder (used only for its position).
     */
    public ActionClickListener(FeedAdapter adapter, CardItemHolder holder, RecyclerView.ViewHolder mediaViewHolder) {
        this.action = 4;
        this.owner = adapter;
        this.data = holder;
        this.holder = mediaViewHolder;
    }
}
