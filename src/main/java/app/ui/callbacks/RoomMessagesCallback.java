/*
 * Parses a JSON page of group messages into GroupMessagesItem entries and adds them to a host
 * activity's list, in one of two modes chosen by the constructor's int. Mode 0 casts the host to
 * RoomDeletedMessagesActivity and fills the item's last two arguments from uid_ex and nm_ex; any
 * other mode casts it to RoomMessagesActivity and passes null for them. For each entry in "itens"
 * it picks a display text and an int type code from "alt", "tipo", "uid" and "dest" compared with
 * the stored "user.id", formats "hr", inserts the item at index 0 of the host's items and notifies
 * the host's adapter. Afterwards it sets the host's loading flag from the batch size and hides the
 * progress indicator. The host's items, adapter and binding are the shared state; adapter and
 * binding must be set before invoke runs, or the batch stops in the catch.
 */
package app.ui.callbacks;

import android.view.View;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.GroupMessagesItem;
import androidx.appcompat.app.ActionBar;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.RoomDeletedMessagesActivity;
import com.mirovan.ui.activity.RoomMessagesActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.adapter.FeedAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.databinding.ActivityBinding;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Takes a JSONObject and returns kotlin.Unit. The only state it holds is the four constructor
 * arguments.
 */
public final class RoomMessagesCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 for a RoomDeletedMessagesActivity host, any other value for
     * a RoomMessagesActivity host. host must match, or the cast throws ClassCastException.
     */
    public final int mode;
    public final AppCompatActivity host;
    /**
     * Source of "user.id", read for each entry with alt "0" to compare against the entry's uid and
     * dest.
     */
    public final SharedPreferences preferences;
    /**
     * When true, the list scrolls to its last position after every inserted item, not once per
     * batch.
     */
    public final boolean scrollToLast;

    /**
     * Stores the arguments as given; nothing is checked until invoke casts host.
     */
    public RoomMessagesCallback(AppCompatActivity host, SharedPreferences preferences, boolean scrollToLast, int mode) {
        this.mode = mode;
        this.host = host;
        this.preferences = preferences;
        this.scrollToLast = scrollToLast;
    }


    /**
     * obj must be a JSONObject holding "nm_grupo" and "itens". Exceptions thrown inside the try
     * blocks are recorded and swallowed, so those paths return Unit, while a wrong obj or host
     * type throws out to the caller.
     */
    @Override
    public final Object invoke(Object obj) {
        AppCompatActivity host = this.host;
        SharedPreferences preferences = this.preferences;
        switch (this.mode) {

        case 0: {
        JSONObject jsonObject = (JSONObject) obj;
        int i = RoomDeletedMessagesActivity.ZERO;
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // The cast sits outside the try, so a host of another class throws ClassCastException to
        // the caller instead of being recorded.
        RoomDeletedMessagesActivity roomDeletedMessagesActivity = (RoomDeletedMessagesActivity) host;
        roomDeletedMessagesActivity.getClass();
        // Any exception from here on stops processing at that point. Items already inserted stay
        // in the list, the progress indicator is hidden and the list shown.
        try {
            // getSupportActionBar may return null; the title is then skipped, but the group name
            // is still read later for alt "3".
            ActionBar actionBar2 = roomDeletedMessagesActivity.getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.setTitle(jsonObject.getString("nm_grupo").toString());
            }
            // getJSONArray throws if "itens" is missing or not an array, ending in the catch
            // before any item is added. An empty array skips the loop but still updates loading
            // and the views.
            JSONArray jSONArray = jsonObject.getJSONArray("itens");
            int length = jSONArray.length();
            if (length > 0) {
                // One formatter per batch, built only when there are entries. The pattern comes
                // from a string resource and uses the default locale and time zone, so the same
                // "hr" shows differently in different zones.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(roomDeletedMessagesActivity.getString(2131951815), Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                // Entries are read in array order but each goes to index 0, so the batch ends up
                // reversed at the top: itens [A, B, C] yields [C, B, A, then the older items].
                for (int i2 = 0; i2 < length; i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    String string5 = jSONObject.getString("txt");
                    String string6 = jSONObject.getString("alt");
                    String string7 = jSONObject.getString("nm");
                    String string8 = jSONObject.getString("nm2");
                    // The type code stays -1 unless alt is "0" and tipo is one of "0" to "4" or
                    // "12"; txt stays the text unless a case below replaces it.
                    int i3 = -1;
                    if (string6 != null) {
                        // alt "0" picks a type code from tipo; alt "1" to "9" only replace the
                        // text; any other alt keeps txt and -1.
                        switch (string6) {
                            case "0":
                                // Three branches: uid not the stored id and dest equal to it gives
                                // 9, 19, 59, 69, 49, 79; neither equal gives 7, 17, 57, 67, 47,
                                // 77; uid equal to it gives 8, 18, 58, 68, 48, 78, each list for
                                // tipo "0", "1", "2", "3", "4", "12" in that order.
                                if (!jSONObject.getString("uid").equals(preferences.getString("user.id", ""))) {
                                    if (jSONObject.getString("dest").equals(preferences.getString("user.id", ""))) {
                                        String string9 = jSONObject.getString("tipo");
                                        if (string9 == null) {
                                            break;
                                        } else {
                                            // hashCode then equals is how a String switch runs: 48
                                            // to 52 are the hashes of "0" to "4", since a one-char
                                            // string hashes to its char code, and 1569 is "12" (49
                                            // × 31 + 50). A hash match with other content leaves
                                            // the code at -1.
                                            switch (string9.hashCode()) {
                                                case 48:
                                                    if (!string9.equals("0")) {
                                                        break;
                                                    } else {
                                                        i3 = 9;
                                                        break;
                                                    }
                                                case 49:
                                                    if (!string9.equals("1")) {
                                                        break;
                                                    } else {
                                                        i3 = 19;
                                                        break;
                                                    }
                                                case 50:
                                                    if (!string9.equals("2")) {
                                                        break;
                                                    } else {
                                                        // Example: uid "5", dest equal to the stored id and
                                                        // tipo "2" reach case 50 here and set 59.
                                                        i3 = 59;
                                                        break;
                                                    }
                                                case 51:
                                                    if (!string9.equals("3")) {
                                                        break;
                                                    } else {
                                                        i3 = 69;
                                                        break;
                                                    }
                                                case 52:
                                                    if (!string9.equals("4")) {
                                                        break;
                                                    } else {
                                                        i3 = 49;
                                                        break;
                                                    }
                                                // tipo "12" is the only case that also swaps the
                                                // text, replacing txt with a fixed string resource.
                                                case 1569:
                                                    if (!string9.equals("12")) {
                                                        break;
                                                    } else {
                                                        string5 = roomDeletedMessagesActivity.getString(2131951996);
                                                        i3 = 79;
                                                        break;
                                                    }
                                            }
                                        }
                                    } else {
                                        // Reached when neither uid nor dest equals the stored id;
                                        // each code is two lower than in the branch above, so tipo
                                        // "2" gives 57.
                                        String string10 = jSONObject.getString("tipo");
                                        if (string10 == null) {
                                            break;
                                        } else {
                                            switch (string10.hashCode()) {
                                                case 48:
                                                    if (!string10.equals("0")) {
                                                        break;
                                                    } else {
                                                        i3 = 7;
                                                        break;
                                                    }
                                                case 49:
                                                    if (!string10.equals("1")) {
                                                        break;
                                                    } else {
                                                        i3 = 17;
                                                        break;
                                                    }
                                                case 50:
                                                    if (!string10.equals("2")) {
                                                        break;
                                                    } else {
                                                        i3 = 57;
                                                        break;
                                                    }
                                                case 51:
                                                    if (!string10.equals("3")) {
                                                        break;
                                                    } else {
                                                        i3 = 67;
                                                        break;
                                                    }
                                                case 52:
                                                    if (!string10.equals("4")) {
                                                        break;
                                                    } else {
                                                        i3 = 47;
                                                        break;
                                                    }
                                                case 1569:
                                                    if (!string10.equals("12")) {
                                                        break;
                                                    } else {
                                                        string5 = roomDeletedMessagesActivity.getString(2131951996);
                                                        i3 = 77;
                                                        break;
                                                    }

                                            }
                                        }
                                    }
                                } else {
                                    // Reached when uid equals the stored id, whatever dest is;
                                    // each code is one lower than in the dest branch, so tipo "2"
                                    // gives 58.
                                    String string11 = jSONObject.getString("tipo");
                                    if (string11 == null) {
                                        break;
                                    } else {
                                        switch (string11.hashCode()) {
                                            case 48:
                                                if (!string11.equals("0")) {
                                                    break;
                                                } else {
                                                    i3 = 8;
                                                    break;
                                                }
                                            case 49:
                                                if (!string11.equals("1")) {
                                                    break;
                                                } else {
                                                    i3 = 18;
                                                    break;
                                                }
                                            case 50:
                                                if (!string11.equals("2")) {
                                                    break;
                                                } else {
                                                    i3 = 58;
                                                    break;
                                                }
                                            case 51:
                                                if (!string11.equals("3")) {
                                                    break;
                                                } else {
                                                    i3 = 68;
                                                    break;
                                                }
                                            case 52:
                                                if (!string11.equals("4")) {
                                                    break;
                                                } else {
                                                    i3 = 48;
                                                    break;
                                                }
                                            case 1569:
                                                if (!string11.equals("12")) {
                                                    break;
                                                } else {
                                                    string5 = roomDeletedMessagesActivity.getString(2131951996);
                                                    i3 = 78;
                                                    break;
                                                }
                                        }
                                    }
                                }
                                break;

                            // alt "1" to "9" build the text from string resources with nm, and for
                            // "5" to "9" also nm2, as format arguments; the type code stays -1.
                            case "1":
                                string5 = roomDeletedMessagesActivity.getString(2131951734, string7);
                                break;
                            case "2":
                                string5 = roomDeletedMessagesActivity.getString(2131951735, string7);
                                break;
                            case "3":
                                // Only alt "3" adds the group name, read from the outer object
                                // rather than the entry.
                                string5 = roomDeletedMessagesActivity.getString(2131951731, string7, jsonObject.getString("nm_grupo"));
                                break;
                            case "4":
                                string5 = roomDeletedMessagesActivity.getString(2131951729, string7);
                                break;
                            case "5":
                                // Cases "5" and "6" pass nm2 before nm, while "7" to "9" pass nm
                                // before nm2.
                                string5 = roomDeletedMessagesActivity.getString(2131951727, string8, string7);
                                break;
                            case "6":
                                string5 = roomDeletedMessagesActivity.getString(2131951732, string8, string7);
                                break;
                            case "7":
                                string5 = roomDeletedMessagesActivity.getString(2131951730, string7, string8);
                                break;
                            case "8":
                                string5 = roomDeletedMessagesActivity.getString(2131951733, string7, string8);
                                break;
                            case "9":
                                string5 = roomDeletedMessagesActivity.getString(2131951728, string7, string8);
                                break;
                        }
                    }
                    // The host's own list, changed in place; the adapter is told about each insert
                    // below.
                    ArrayList arrayList = roomDeletedMessagesActivity.items;
                    String string12 = jSONObject.getString("id");
                    Intrinsics.checkNotNullExpressionValue(string12, "getString(...)");
                    String string13 = jSONObject.getString("uid");
                    Intrinsics.checkNotNullExpressionValue(string13, "getString(...)");
                    // These Intrinsics checks throw on a null value; inside the try that ends the
                    // batch like any other exception.
                    Intrinsics.checkNotNull(string5);
                    String string14 = jSONObject.getString("ft");
                    Intrinsics.checkNotNullExpressionValue(string14, "getString(...)");
                    String string15 = jSONObject.getString("ft2");
                    Intrinsics.checkNotNullExpressionValue(string15, "getString(...)");
                    String string16 = jSONObject.getString("dest");
                    Intrinsics.checkNotNullExpressionValue(string16, "getString(...)");
                    String string17 = jSONObject.getString("nm");
                    Intrinsics.checkNotNullExpressionValue(string17, "getString(...)");
                    // url is passed without a null check, unlike the fields around it.
                    String string18 = jSONObject.getString("url");
                    String string19 = jSONObject.getString("hr");
                    Intrinsics.checkNotNullExpressionValue(string19, "getString(...)");
                    // hr holds whole seconds, multiplied by 1000 for Date's milliseconds: "90"
                    // becomes Date(90000). A non-numeric hr throws NumberFormatException and ends
                    // the batch; values above Long.MAX_VALUE / 1000 overflow without an error.
                    String format = simpleDateFormat.format(new Date(Long.parseLong(string19) * 1000));
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    // A missing, null or non-"1" verificado gives 0; exactly "1" gives the
                    // resource id, which is passed on to the item.
                    int i4 = jSONObject.isNull("verificado") || !jSONObject.getString("verificado").equals("1") ? 0 : 2131165357;
                    // uid_ex and nm_ex are passed only when uid_ex differs from uid; when they
                    // match, both become null. A missing uid_ex throws, so each entry in this mode
                    // needs it, while nm_ex is read only when they differ.
                    String string20 = !jSONObject.getString("uid_ex").toString().equals(jSONObject.getString("uid").toString()) ? jSONObject.getString("uid_ex") : null;
                    String string21 = jSONObject.getString("uid_ex").toString().equals(jSONObject.getString("uid").toString()) ? null : jSONObject.getString("nm_ex");
                    // The literals 0, true and false are the same for every entry in both modes.
                    GroupMessagesItem groupMessagesItem = new GroupMessagesItem(i3, string12, string13, string5, 0, string14, string15, string16, string17, string18, true, false, format, i4, string20, string21);
                    // Inserting at 0 shifts each existing item down by one, which
                    // notifyItemInserted(0) reports to the adapter.
                    arrayList.add(0, groupMessagesItem);
                    FeedAdapter itemAdapter = roomDeletedMessagesActivity.adapter;
                    // An unset adapter throws UninitializedPropertyAccessException, which the
                    // catch records; the item is already in the list by then, but the adapter is
                    // not told.
                    if (itemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                        throw null;
                    }
                    itemAdapter.notifyItemInserted(0);
                    // The target is size - 1, the last index, after every insert; with
                    // scrollToLast false the scroll position is left alone.
                    if (this.scrollToLast) {
                        ActivityBinding binding = roomDeletedMessagesActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) binding.recyclerView).scrollToPosition(arrayList.size() - 1);
                    }
                }
            }
            // A batch of 20 or more entries sets the host's loading flag, and 19 or fewer clears
            // it: 20 gives true, 19 and 0 give false. It is set only when the loop finished
            // without an exception.
            if (length > 19) {
                roomDeletedMessagesActivity.loading = true;
            } else {
                roomDeletedMessagesActivity.loading = false;
            }
            // Hides the indicator (8 is View.GONE), then shows the swipe-refresh container (0 is
            // View.VISIBLE); each binding read throws if binding is unset.
            ActivityBinding binding2 = roomDeletedMessagesActivity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((CircularProgressIndicator) binding2.progress).setVisibility(8);
            ActivityBinding binding3 = roomDeletedMessagesActivity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwipeRefreshLayout) binding3.swipeRefresh).setVisibility(0);
            return kotlin.Unit.INSTANCE;
        } catch (Exception e) {
            // Records without rethrowing, so the caller still gets Unit; loading keeps its
            // previous value because the assignment above was skipped.
            FirebaseCrashlytics.getInstance().recordException(e);
            // Null-checked here instead of throwing, so an unset binding can't raise a second
            // exception from inside the catch.
            ActivityBinding bindingOnError = roomDeletedMessagesActivity.binding;
            if (bindingOnError != null) {
                bindingOnError.progress.setVisibility(View.GONE);
                bindingOnError.swipeRefresh.setVisibility(View.VISIBLE);
            }
            return kotlin.Unit.INSTANCE;
        }

        }

        // Same parsing as mode 0 for RoomMessagesActivity, with three differences: the last two
        // item arguments are always null, the swipe-refresh container's visibility is never
        // changed, and the catch only hides the indicator.
        default: {
        JSONObject jsonObject = (JSONObject) obj;
        int i = RoomMessagesActivity.ZERO;
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // As in mode 0, a host of another class throws out of invoke before the try.
        RoomMessagesActivity roomMessagesActivity = (RoomMessagesActivity) host;
        roomMessagesActivity.getClass();
        // An exception anywhere inside stops the batch; items already inserted stay in the list,
        // and the catch hides the indicator.
        try {
            ActionBar actionBar2 = roomMessagesActivity.getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.setTitle(jsonObject.getString("nm_grupo").toString());
            }
            JSONArray jSONArray = jsonObject.getJSONArray("itens");
            int length = jSONArray.length();
            if (length > 0) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(roomMessagesActivity.getString(2131951815), Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                // Each entry goes to index 0, reversing the batch order as in mode 0.
                for (int i2 = 0; i2 < length; i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    String string5 = jSONObject.getString("txt");
                    String string6 = jSONObject.getString("alt");
                    String string7 = jSONObject.getString("nm");
                    String string8 = jSONObject.getString("nm2");
                    int i3 = -1;
                    if (string6 != null) {
                        // alt and tipo map to type codes and text exactly as in mode 0; a change
                        // to one mapping needs the same change in the other branch.
                        switch (string6) {
                            case "0":
                                if (!jSONObject.getString("uid").equals(preferences.getString("user.id", ""))) {
                                    if (jSONObject.getString("dest").equals(preferences.getString("user.id", ""))) {
                                        String string9 = jSONObject.getString("tipo");
                                        if (string9 == null) {
                                            break;
                                        } else {
                                            switch (string9.hashCode()) {
                                                case 48:
                                                    if (!string9.equals("0")) {
                                                        break;
                                                    } else {
                                                        i3 = 9;
                                                        break;
                                                    }
                                                case 49:
                                                    if (!string9.equals("1")) {
                                                        break;
                                                    } else {
                                                        i3 = 19;
                                                        break;
                                                    }
                                                case 50:
                                                    if (!string9.equals("2")) {
                                                        break;
                                                    } else {
                                                        i3 = 59;
                                                        break;
                                                    }
                                                case 51:
                                                    if (!string9.equals("3")) {
                                                        break;
                                                    } else {
                                                        i3 = 69;
                                                        break;
                                                    }
                                                case 52:
                                                    if (!string9.equals("4")) {
                                                        break;
                                                    } else {
                                                        i3 = 49;
                                                        break;
                                                    }
                                                case 1569:
                                                    if (!string9.equals("12")) {
                                                        break;
                                                    } else {
                                                        string5 = roomMessagesActivity.getString(2131951996);
                                                        i3 = 79;
                                                        break;
                                                    }
                                            }
                                        }
                                    } else {
                                        String string10 = jSONObject.getString("tipo");
                                        if (string10 == null) {
                                            break;
                                        } else {
                                            switch (string10.hashCode()) {
                                                case 48:
                                                    if (!string10.equals("0")) {
                                                        break;
                                                    } else {
                                                        i3 = 7;
                                                        break;
                                                    }
                                                case 49:
                                                    if (!string10.equals("1")) {
                                                        break;
                                                    } else {
                                                        i3 = 17;
                                                        break;
                                                    }
                                                case 50:
                                                    if (!string10.equals("2")) {
                                                        break;
                                                    } else {
                                                        i3 = 57;
                                                        break;
                                                    }
                                                case 51:
                                                    if (!string10.equals("3")) {
                                                        break;
                                                    } else {
                                                        i3 = 67;
                                                        break;
                                                    }
                                                case 52:
                                                    if (!string10.equals("4")) {
                                                        break;
                                                    } else {
                                                        i3 = 47;
                                                        break;
                                                    }
                                                case 1569:
                                                    if (!string10.equals("12")) {
                                                        break;
                                                    } else {
                                                        string5 = roomMessagesActivity.getString(2131951996);
                                                        i3 = 77;
                                                        break;
                                                    }

                                            }
                                        }
                                    }
                                } else {
                                    String string11 = jSONObject.getString("tipo");
                                    if (string11 == null) {
                                        break;
                                    } else {
                                        switch (string11.hashCode()) {
                                            case 48:
                                                if (!string11.equals("0")) {
                                                    break;
                                                } else {
                                                    i3 = 8;
                                                    break;
                                                }
                                            case 49:
                                                if (!string11.equals("1")) {
                                                    break;
                                                } else {
                                                    i3 = 18;
                                                    break;
                                                }
                                            case 50:
                                                if (!string11.equals("2")) {
                                                    break;
                                                } else {
                                                    i3 = 58;
                                                    break;
                                                }
                                            case 51:
                                                if (!string11.equals("3")) {
                                                    break;
                                                } else {
                                                    i3 = 68;
                                                    break;
                                                }
                                            case 52:
                                                if (!string11.equals("4")) {
                                                    break;
                                                } else {
                                                    i3 = 48;
                                                    break;
                                                }
                                            case 1569:
                                                if (!string11.equals("12")) {
                                                    break;
                                                } else {
                                                    string5 = roomMessagesActivity.getString(2131951996);
                                                    i3 = 78;
                                                    break;
                                                }
                                        }
                                    }
                                }
                                break;

                            case "1":
                                string5 = roomMessagesActivity.getString(2131951734, string7);
                                break;
                            case "2":
                                string5 = roomMessagesActivity.getString(2131951735, string7);
                                break;
                            case "3":
                                string5 = roomMessagesActivity.getString(2131951731, string7, jsonObject.getString("nm_grupo"));
                                break;
                            case "4":
                                string5 = roomMessagesActivity.getString(2131951729, string7);
                                break;
                            case "5":
                                string5 = roomMessagesActivity.getString(2131951727, string8, string7);
                                break;
                            case "6":
                                string5 = roomMessagesActivity.getString(2131951732, string8, string7);
                                break;
                            case "7":
                                string5 = roomMessagesActivity.getString(2131951730, string7, string8);
                                break;
                            case "8":
                                string5 = roomMessagesActivity.getString(2131951733, string7, string8);
                                break;
                            case "9":
                                string5 = roomMessagesActivity.getString(2131951728, string7, string8);
                                break;
                        }
                    }
                    // The host's list, changed in place one entry at a time, with a notification
                    // for each.
                    ArrayList arrayList = roomMessagesActivity.items;
                    String string12 = jSONObject.getString("id");
                    Intrinsics.checkNotNullExpressionValue(string12, "getString(...)");
                    String string13 = jSONObject.getString("uid");
                    Intrinsics.checkNotNullExpressionValue(string13, "getString(...)");
                    Intrinsics.checkNotNull(string5);
                    String string14 = jSONObject.getString("ft");
                    Intrinsics.checkNotNullExpressionValue(string14, "getString(...)");
                    String string15 = jSONObject.getString("ft2");
                    Intrinsics.checkNotNullExpressionValue(string15, "getString(...)");
                    String string16 = jSONObject.getString("dest");
                    Intrinsics.checkNotNullExpressionValue(string16, "getString(...)");
                    String string17 = jSONObject.getString("nm");
                    Intrinsics.checkNotNullExpressionValue(string17, "getString(...)");
                    String string18 = jSONObject.getString("url");
                    String string19 = jSONObject.getString("hr");
                    Intrinsics.checkNotNullExpressionValue(string19, "getString(...)");
                    // Seconds to milliseconds as in mode 0; a parse failure ends the batch.
                    String format = simpleDateFormat.format(new Date(Long.parseLong(string19) * 1000));
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    int i4 = jSONObject.isNull("verificado") || !jSONObject.getString("verificado").equals("1") ? 0 : 2131165357;
                    // The last two arguments are always null here, so uid_ex and nm_ex are never
                    // read and need not be present in this mode.
                    GroupMessagesItem groupMessagesItem = new GroupMessagesItem(i3, string12, string13, string5, 0, string14, string15, string16, string17, string18, true, false, format, i4, null, null);
                    arrayList.add(0, groupMessagesItem);
                    // An unset adapter throws after the item is already in the list; the catch
                    // records it.
                    FeedAdapter itemAdapter = roomMessagesActivity.adapter;
                    if (itemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                        throw null;
                    }
                    itemAdapter.notifyItemInserted(0);
                    // Scrolls to the last index after every insert when scrollToLast is set.
                    if (this.scrollToLast) {
                        ActivityBinding binding = roomMessagesActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) binding.recyclerView).scrollToPosition(arrayList.size() - 1);
                    }
                }
            }
            // Same threshold as mode 0: 20 or more entries set loading, fewer clear it, and an
            // exception before this line leaves it unchanged.
            if (length > 19) {
                roomMessagesActivity.loading = true;
            } else {
                roomMessagesActivity.loading = false;
            }
            // Only the indicator is hidden; unlike mode 0, the swipe-refresh container keeps
            // whatever visibility the host gave it.
            ActivityBinding binding2 = roomMessagesActivity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((CircularProgressIndicator) binding2.progress).setVisibility(8);
            return kotlin.Unit.INSTANCE;
        } catch (Exception e) {
            // Recorded and swallowed, so the caller still gets Unit; loading keeps its old value
            // if the throw came before it was set.
            FirebaseCrashlytics.getInstance().recordException(e);
            // Null-checked so an unset binding doesn't throw again from inside the catch; then
            // nothing is hidden.
            ActivityBinding bindingOnError = roomMessagesActivity.binding;
            if (bindingOnError != null) {
                bindingOnError.progress.setVisibility(View.GONE);
            }
            return kotlin.Unit.INSTANCE;
        }

        }
        }
    }
}
