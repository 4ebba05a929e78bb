/*
 * Turns a JSON response holding an "itens" array into a bottom-sheet dialog on the screen that
 * asked for it. The single invoke entry point dispatches on kind, which also fixes the type target
 * is cast to: kinds 0 to 3 each expect a specific activity, and any other value goes to
 * handleResponse for BlockedGroupTabFragment. Within each screen, a request code taken from one of
 * the three strings picks a layout. Code 21 shows a dated list in the chat dialog layout, and code
 * 22 shows a plain list under an avatar in the action-sheet layout. Each list is wired to a click
 * handler built from the dialog and the screen. Failures are recorded in Crashlytics, except in
 * kind 1, which rethrows JSON errors; normal completion always returns Unit.INSTANCE as the
 * Function1 result.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.bumptech.glide.RequestManager;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.AlertsSentActivity;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.DenouncesActivity;
import com.mirovan.ui.activity.TotalBlockActivity;

import app.databinding.ChatDialogBinding;
import app.model.OptionItem;
import app.model.ParticipantsItem;
import app.ui.adapter.ItemListAdapter2;
import app.ui.adapter.ItemTypeAdapter;
import app.dorvelio.BlockedGroupTabFragment;
import app.databinding.ActionSheetBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Handles a JSON list response and shows it in a dialog; kind selects the screen that asked for it.
public final class BlockListCallback implements Function1 {
    /**
     * Chooses both the branch in invoke and the type target is cast to: 0 AlertsSentActivity, 1
     * ChatAdminActivity, 2 DenouncesActivity, 3 TotalBlockActivity, anything else
     * BlockedGroupTabFragment. A target of another type throws ClassCastException when invoke
     * runs.
     */
    public final int kind;
    /**
     * The screen the dialog is attached to, which is also handed to the item click handlers; it is
     * held as Object so one class serves both the activities and the fragment.
     */
    public final Object target;
    /**
     * The three strings do not keep fixed roles: depending on kind, a request code, a display name
     * or an image address may be read from any of them, so check the branch before changing what a
     * caller passes.
     */
    public final String statusCode;
    public final String title;
    public final String imageUrl;

    /**
     * Stores target first; the other constructor takes the same values with statusCode and an
     * AppCompatActivity leading. Neither constructor checks anything, so a wrong target only shows
     * up when invoke runs.
     */
    public BlockListCallback(Object target, String statusCode, String title, String imageUrl, int kind) {
        this.kind = kind;
        this.target = target;
        this.statusCode = statusCode;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    @Override
    public Object invoke(Object response) {
        // Each kind casts response to JSONObject, so a response of another type throws
        // ClassCastException before any dialog work starts.
        switch (kind) {
            case 0: {
                JSONObject jsonObject = (JSONObject) response;
                String str1 = this.statusCode;
                String str2 = this.title;
                String str3 = this.imageUrl;
                AlertsSentActivity a = (AlertsSentActivity) target;

                // Here the request code is read from imageUrl, the header text from statusCode
                // and, for code 22, the image from title. Codes other than 21 and 22 do nothing
                // and leave the progress indicator as it is.
                if ("21".equals(str3)) {
                    try {
                        JSONArray array = jsonObject.getJSONArray("itens");
                        int len = array.length();
                        // An empty list shows no dialog, and a finishing or destroyed activity is
                        // skipped so the dialog is never attached to a window that is going away;
                        // in both cases the indicator below is still hidden.
                        if (len > 0 && !a.isFinishing() && !a.isDestroyed()) {
                            final BottomSheetDialog popup = new BottomSheetDialog(a);

                            ChatDialogBinding cdb = ChatDialogBinding.inflate(a.getLayoutInflater());
                            RecyclerView rv_lista = (RecyclerView) cdb.list;
                            // The sheet's content is the inflated binding root; the list and title
                            // views used below belong to that same binding.
                            popup.setContentView((LinearLayout) cdb.root);
                            ArrayList<ParticipantsItem> list = new ArrayList<>();
                            // The pattern for block dates comes from a string resource in the
                            // current locale; pinning the default time zone shows each date in
                            // device local time.
                            String DATE_FORMAT = a.getString(2131951815);
                            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                            sdf.setTimeZone(TimeZone.getDefault());

                            for (int i = 0; i < len; i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // dt_bloq holds whole seconds, so it is multiplied by 1000 for
                                // Date's milliseconds: "90" becomes 90000 ms, 1 min 30 s after the
                                // epoch. A non-numeric value throws NumberFormatException, which
                                // the catch below records, and no dialog is shown.
                                long r_unix = Long.parseLong(obj.getString("dt_bloq"));
                                String dt_format = sdf.format(new Date(r_unix * 1000));
                                // Each row keeps id, nm, ft, nm2 and por from the item, plus a
                                // line formatted from a string resource with nm2 and the date.
                                // getString throws on any missing key, which abandons the whole
                                // list.
                                list.add(new ParticipantsItem(1, obj.getString("id"), obj.getString("nm"),
                                        a.getString(2131951685, obj.getString("nm2"), dt_format),
                                        obj.getString("ft"), obj.getString("nm2"), obj.getString("por"),
                                        false));
                            }

                            ((TextView) cdb.title).setText(a.getString(2131951693, str1));
                            // The RecyclerView needs a layout manager before it can lay out the
                            // adapter's rows.
                            rv_lista.setLayoutManager(new LinearLayoutManager(a));
                            // The handler receives the dialog and the activity; the trailing 1
                            // here and the 0 in the code 22 branch select its behaviour and must
                            // stay paired with the list they serve.
                            ItemListAdapter2 adapter = new ItemListAdapter2(list,
                                    new MenuItemClickHandler(popup, a, 1));
                            rv_lista.setAdapter(adapter);
                            // A fresh RecyclerView is inflated for each response, so the divider
                            // is added once and never stacks.
                            rv_lista.addItemDecoration(new DividerItemDecoration(a, DividerItemDecoration.VERTICAL));
                            popup.show();
                        }
                        ((CircularProgressIndicator) a.binding.progress).setVisibility(View.GONE);
                    } catch (Exception e) {
                        // Any failure here, whether JSON, number parsing or inflation, is recorded
                        // as a non-fatal report instead of reaching the caller.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if ("22".equals(str3)) {
                    try {
                        JSONArray array = jsonObject.getJSONArray("itens");
                        int len = array.length();
                        if (len > 0 && !a.isFinishing() && !a.isDestroyed()) {
                            final BottomSheetDialog popup = new BottomSheetDialog(a);

                            // Code 22 uses the action-sheet layout, which adds an avatar and a
                            // name above the list.
                            ActionSheetBinding asb = ActionSheetBinding.inflate(a.getLayoutInflater());
                            ImageView iv_img = (ImageView) asb.avatar;
                            RecyclerView rv_lista = (RecyclerView) asb.actionsList;
                            popup.setContentView((LinearLayout) asb.root);
                            ArrayList<ParticipantsItem> list = new ArrayList<>();

                            // Rows here carry u_local instead of a formatted date and pass null
                            // for the two extra texts that code 21 fills from nm2 and por.
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = array.getJSONObject(i);
                                list.add(new ParticipantsItem(1, obj.getString("id"), obj.getString("nm"),
                                        obj.getString("u_local"), obj.getString("ft"), null, null, false));
                            }

                            // Glide ties the image load to the view's lifecycle; circleCrop trims
                            // the image to a circle before it is set on the avatar.
                            RequestManager requestManager = Glide.with(iv_img);
                            RequestBuilder request = requestManager.load(str2);
                            ((RequestBuilder) request.circleCrop()).into(iv_img);
                            TextView tv_name = (TextView) asb.nameText;
                            // The heading is a string resource formatted with statusCode.
                            tv_name.setText(a.getString(2131951787, str1));
                            rv_lista.setLayoutManager(new LinearLayoutManager(a));
                            ItemListAdapter2 adapter = new ItemListAdapter2(list,
                                    new MenuItemClickHandler(popup, a, 0));
                            rv_lista.setAdapter(adapter);
                            rv_lista.addItemDecoration(new DividerItemDecoration(a, DividerItemDecoration.VERTICAL));
                            popup.show();
                        }
                        ((CircularProgressIndicator) a.binding.progress).setVisibility(View.GONE);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                // Kind 0 returns directly instead of breaking to the shared return at the end of
                // invoke.
                return Unit.INSTANCE;
            }
            case 1: {
                JSONObject jsonObject = (JSONObject) response;
                String str1 = this.statusCode;
                String str2 = this.title;
                String str3 = this.imageUrl;
                ChatAdminActivity a = (ChatAdminActivity) target;

                // Unlike the other kinds, there is no request-code check and no empty-list check,
                // so an empty itens array still opens a sheet with no options.
                if (!a.isFinishing() && !a.isDestroyed()) {
                    try {
                        ((CircularProgressIndicator) a.binding.loadingIndicator).setVisibility(View.GONE);
                        final BottomSheetDialog popup = new BottomSheetDialog(a);
                        ActionSheetBinding asb = ActionSheetBinding.inflate(a.getLayoutInflater());
                        popup.setContentView((LinearLayout) asb.root);
                        ImageView iv_img = (ImageView) asb.avatar;
                        // In this kind, imageUrl is the avatar and title is the name shown beneath
                        // it.
                        RequestBuilder request = Glide.with(iv_img).load(str3);
                        RequestBuilder rc = (RequestBuilder) request.circleCrop();
                        rc.into(iv_img);
                        TextView tv_name = (TextView) asb.nameText;
                        tv_name.setText(str2);
                        ArrayList<OptionItem> list = new ArrayList<>();
                        // A missing itens key throws JSONException here, after the sheet and
                        // avatar are prepared but before the sheet is shown.
                        JSONArray array = jsonObject.getJSONArray("itens");
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // Only txt is read for each option row; the full array is also handed
                            // to the click action below.
                            list.add(new OptionItem(1, obj.getString("txt")));
                        }
                        LinearLayoutManager manager = new LinearLayoutManager(a);
                        RecyclerView recyclerView = (RecyclerView) asb.actionsList;
                        recyclerView.setLayoutManager(manager);
                        // The action receives the dialog, the activity, the raw array and all
                        // three strings.
                        ChatMessageDialogAction action = new ChatMessageDialogAction(popup, a, array, str1, str2, str3);
                        ItemTypeAdapter adapter = new ItemTypeAdapter(-1, list, action);
                        recyclerView.setAdapter(adapter);
                        recyclerView.addItemDecoration(new DividerItemDecoration(a, DividerItemDecoration.VERTICAL));
                        popup.show();
                    } catch (JSONException e) {
                        // rethrowUnchecked never returns normally; the throw keyword only tells
                        // the compiler that this path ends.
                        throw rethrowUnchecked(e);
                    }
                    return Unit.INSTANCE;
                }
                // A finishing or destroyed activity gets no dialog, and its loading indicator is
                // left as it is.
                return Unit.INSTANCE;
            }
            case 2: {
                JSONObject jsonObject = (JSONObject) response;
                String STATUS_CODE = statusCode;
                String NAME = title;
                String IMAGE_URL = imageUrl;
                DenouncesActivity a = (DenouncesActivity) target;
                // A switch on a String throws NullPointerException when statusCode is null. Codes
                // other than 21, 22, 38 and 41 change nothing on screen.
                switch (STATUS_CODE) {
                    // Builds the same list as kind 0's code 21, but the code comes from statusCode
                    // and the header is formatted with title.
                    case "21": {
                        try {
                            JSONArray array = jsonObject.getJSONArray("itens");
                            int len = array.length();
                            if (len > 0 && !a.isFinishing() && !a.isDestroyed()) {
                                final BottomSheetDialog popup = new BottomSheetDialog(a);

                                ChatDialogBinding cdb = ChatDialogBinding.inflate(a.getLayoutInflater());
                                RecyclerView rv_lista = (RecyclerView) cdb.list;
                                popup.setContentView((LinearLayout) cdb.root);
                                ArrayList<ParticipantsItem> list = new ArrayList<>();
                                String DATE_FORMAT = a.getString(2131951815);
                                SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                                sdf.setTimeZone(TimeZone.getDefault());

                                for (int i = 0; i < len; i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    long r_unix = Long.parseLong(obj.getString("dt_bloq"));
                                    String dt_format = sdf.format(new Date(r_unix * 1000));
                                    list.add(new ParticipantsItem(1, obj.getString("id"), obj.getString("nm"),
                                            a.getString(2131951685, obj.getString("nm2"), dt_format),
                                            obj.getString("ft"), obj.getString("nm2"), obj.getString("por"),
                                            false));
                                }
                                ((TextView) cdb.title).setText(a.getString(2131951693, NAME));
                                rv_lista.setLayoutManager(new LinearLayoutManager(a));
                                // DenounceMenuCallback takes 0 for this dated list and 1 for code
                                // 22, the reverse of the numbers kind 0 passes to its handler.
                                ItemListAdapter2 adapter = new ItemListAdapter2(list,
                                        new DenounceMenuCallback(popup, a, 0));
                                rv_lista.setAdapter(adapter);
                                rv_lista.addItemDecoration(new DividerItemDecoration(a, DividerItemDecoration.VERTICAL));
                                popup.show();
                            }
                            ((CircularProgressIndicator) a.binding.progress).setVisibility(View.GONE);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;
                    }
                    case "22": {
                        try {
                            JSONArray array = jsonObject.getJSONArray("itens");
                            int len = array.length();
                            if (len > 0 && !a.isFinishing() && !a.isDestroyed()) {
                                final BottomSheetDialog popup = new BottomSheetDialog(a);
                                ActionSheetBinding asb = ActionSheetBinding.inflate(a.getLayoutInflater());
                                ImageView iv_img = (ImageView) asb.avatar;
                                RecyclerView rv_lista = (RecyclerView) asb.actionsList;
                                popup.setContentView((LinearLayout) asb.root);
                                ArrayList<ParticipantsItem> list = new ArrayList<>();

                                for (int i = 0; i < len; i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    list.add(new ParticipantsItem(1, obj.getString("id"), obj.getString("nm"),
                                            obj.getString("u_local"), obj.getString("ft"), null, null, false));
                                }

                                RequestManager grm = Glide.with(iv_img);
                                // The avatar comes from imageUrl, whereas kind 0 loads title.
                                RequestBuilder r = grm.load(IMAGE_URL);
                                RequestBuilder c = (RequestBuilder) r.circleCrop();
                                c.into(iv_img);
                                TextView tv_name = (TextView) asb.nameText;
                                tv_name.setText(a.getString(2131951787, NAME));
                                rv_lista.setLayoutManager(new LinearLayoutManager(a));
                                ItemListAdapter2 adapter = new ItemListAdapter2(list,
                                        new DenounceMenuCallback(popup, a, 1));
                                rv_lista.setAdapter(adapter);
                                rv_lista.addItemDecoration(new DividerItemDecoration(a, DividerItemDecoration.VERTICAL));
                                popup.show();
                            }
                            ((CircularProgressIndicator) a.binding.progress).setVisibility(View.GONE);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;
                    }
                    // Codes 38 and 41 only hide the indicator and show a short toast, one text
                    // from a string resource and the other fixed in the code.
                    case "38": {
                        ((CircularProgressIndicator) a.binding.progress).setVisibility(View.GONE);
                        Toast.makeText(a, 2131952240, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case "41": {
                        ((CircularProgressIndicator) a.binding.progress).setVisibility(View.GONE);
                        Toast.makeText(a, "Robô bloqueado", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Breaks to the shared return at the end of invoke.
                break;
            }
            case 3: {
                JSONObject jsonObject = (JSONObject) response;
                String STATUS_CODE = statusCode;
                String NAME = title;
                String IMAGE_URL = imageUrl;
                TotalBlockActivity a = (TotalBlockActivity) target;
                // Kind 3 mirrors kind 2's codes 21 and 22 without the toast cases; calling equals
                // on the literal keeps a null statusCode from throwing.
                if ("21".equals(STATUS_CODE)) {
                    try {
                        JSONArray array = jsonObject.getJSONArray("itens");
                        int len = array.length();
                        if (len > 0 && !a.isFinishing() && !a.isDestroyed()) {
                            final BottomSheetDialog popup = new BottomSheetDialog(a);
                            ChatDialogBinding cdb = ChatDialogBinding.inflate(a.getLayoutInflater());
                            RecyclerView rv_lista = (RecyclerView) cdb.list;
                            popup.setContentView((LinearLayout) cdb.root);
                            ArrayList<ParticipantsItem> list = new ArrayList<>();
                            String DATE_FORMAT = a.getString(2131951815);
                            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                            sdf.setTimeZone(TimeZone.getDefault());

                            for (int i = 0; i < len; i++) {
                                JSONObject obj = array.getJSONObject(i);
                                long r_unix = Long.parseLong(obj.getString("dt_bloq"));
                                String dt_format = sdf.format(new Date(r_unix * 1000));
                                list.add(new ParticipantsItem(1, obj.getString("id"), obj.getString("nm"),
                                        a.getString(2131951685, obj.getString("nm2"), dt_format),
                                        obj.getString("ft"), obj.getString("nm2"), obj.getString("por"),
                                        false));
                            }

                            ((TextView) cdb.title).setText(a.getString(2131951693, NAME));
                            rv_lista.setLayoutManager(new LinearLayoutManager(a));
                            // TotalBlockCallback gets 1 for the dated list and 0 for the code 22
                            // list.
                            ItemListAdapter2 adapter = new ItemListAdapter2(list,
                                    new TotalBlockCallback(popup, a, 1));
                            rv_lista.setAdapter(adapter);
                            rv_lista.addItemDecoration(new DividerItemDecoration(a, DividerItemDecoration.VERTICAL));
                            popup.show();
                        }
                        ((CircularProgressIndicator) a.binding.progress).setVisibility(View.GONE);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if ("22".equals(STATUS_CODE)) {
                    try {
                        JSONArray array = jsonObject.getJSONArray("itens");
                        int len = array.length();
                        if (len > 0 && !a.isFinishing() && !a.isDestroyed()) {
                            final BottomSheetDialog popup = new BottomSheetDialog(a);
                            ActionSheetBinding asb = ActionSheetBinding.inflate(a.getLayoutInflater());
                            ImageView iv_img = (ImageView) asb.avatar;
                            RecyclerView rv_lista = (RecyclerView) asb.actionsList;
                            popup.setContentView((LinearLayout) asb.root);
                            ArrayList<ParticipantsItem> list = new ArrayList<>();

                            for (int i = 0; i < len; i++) {
                                JSONObject obj = array.getJSONObject(i);
                                list.add(new ParticipantsItem(1, obj.getString("id"), obj.getString("nm"),
                                        obj.getString("u_local"), obj.getString("ft"), null, null, false));
                            }

                            RequestManager grm = Glide.with(iv_img);
                            RequestBuilder r = grm.load(IMAGE_URL);
                            RequestBuilder c = (RequestBuilder) r.circleCrop();
                            c.into(iv_img);
                            TextView tv_name = (TextView) asb.nameText;
                            tv_name.setText(a.getString(2131951787, NAME));
                            rv_lista.setLayoutManager(new LinearLayoutManager(a));
                            ItemListAdapter2 adapter = new ItemListAdapter2(list,
                                    new TotalBlockCallback(popup, a, 0));
                            rv_lista.setAdapter(adapter);
                            rv_lista.addItemDecoration(new DividerItemDecoration(a, DividerItemDecoration.VERTICAL));
                            popup.show();
                        }
                        ((CircularProgressIndicator) a.binding.progress).setVisibility(View.GONE);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                break;
            }
            default:
                // Every kind outside 0 to 3 is treated as the fragment case.
                return handleResponse(response);
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds the same two list layouts for BlockedGroupTabFragment, with the strings in kind 0's
     * roles: statusCode for the header text and title as the image.
     */
    private Object handleResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        String STATUS_CODE = statusCode;
        String NAME = title;
        String IMAGE_URL = imageUrl;
        BlockedGroupTabFragment f = (BlockedGroupTabFragment) target;
        // For the fragment the request code arrives in the last string
        if ("21".equals(IMAGE_URL)) {
            try {
                JSONArray array = jsonObject.getJSONArray("itens");
                int len = array.length();
                // The fragment has no isFinishing check, so the dialog is built only while its
                // timeInterval flag is false. requireContext throws IllegalStateException for a
                // detached fragment, and the catch below records it.
                if (len > 0 && !f.timeInterval) {
                    final BottomSheetDialog popup = new BottomSheetDialog(f.requireContext());
                    ChatDialogBinding cdb = ChatDialogBinding.inflate(f.getLayoutInflater());
                    RecyclerView rv_lista = (RecyclerView) cdb.list;
                    popup.setContentView((LinearLayout) cdb.root);
                    ArrayList<ParticipantsItem> list = new ArrayList<>();
                    String DATE_FORMAT = f.getString(2131951815);
                    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getDefault());

                    for (int i = 0; i < len; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        long r_unix = Long.parseLong(obj.getString("dt_bloq"));
                        String dt_format = sdf.format(new Date(r_unix * 1000));
                        list.add(new ParticipantsItem(1, obj.getString("id"), obj.getString("nm"),
                                f.getString(2131951685, obj.getString("nm2"), dt_format),
                                obj.getString("ft"), obj.getString("nm2"), obj.getString("por"),
                                false));
                    }

                    ((TextView) cdb.title).setText(f.getString(2131951693, STATUS_CODE));
                    rv_lista.setLayoutManager(new LinearLayoutManager(f.requireContext()));
                    // This is the fully qualified app.dorvelio type, a different class from the
                    // unqualified MenuItemClickHandler used for kind 0; it takes 0 for the dated
                    // list and 1 for code 22.
                    app.dorvelio.MenuItemClickHandler handler = new app.dorvelio.MenuItemClickHandler(popup, f, 0);
                            ItemListAdapter2 adapter = new ItemListAdapter2(list, handler);
                    rv_lista.setAdapter(adapter);
                    rv_lista.addItemDecoration(new DividerItemDecoration(f.requireContext(), DividerItemDecoration.VERTICAL));
                    popup.show();
                }
                ((RelativeLayout) f.binding.progress).setVisibility(View.GONE);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if ("22".equals(IMAGE_URL)) {
            try {
                JSONArray array = jsonObject.getJSONArray("itens");
                int len = array.length();
                if (len > 0 && !f.timeInterval) {
                    final BottomSheetDialog popup = new BottomSheetDialog(f.requireContext());
                    ActionSheetBinding asb = ActionSheetBinding.inflate(f.getLayoutInflater());
                    ImageView iv_img = (ImageView) asb.avatar;
                    RecyclerView rv_lista = (RecyclerView) asb.actionsList;
                    popup.setContentView((LinearLayout) asb.root);
                    ArrayList<ParticipantsItem> list = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        list.add(new ParticipantsItem(1, obj.getString("id"), obj.getString("nm"),
                                obj.getString("u_local"), obj.getString("ft"), null, null, false));
                    }
                    RequestManager reqManager = Glide.with(iv_img);
                    // Loads title as the avatar, as kind 0 does.
                    RequestBuilder r = reqManager.load(NAME);
                    RequestBuilder c = (RequestBuilder) r.circleCrop();
                    c.into(iv_img);
                    TextView tv_name = (TextView) asb.nameText;
                    // The heading is formatted with statusCode, as in kind 0.
                    tv_name.setText(f.getString(2131951787, STATUS_CODE));
                    rv_lista.setLayoutManager(new LinearLayoutManager(f.requireContext()));
                    app.dorvelio.MenuItemClickHandler handler2 = new app.dorvelio.MenuItemClickHandler(popup, f, 1);
                    ItemListAdapter2 adapter = new ItemListAdapter2(list, handler2);
                    rv_lista.setAdapter(adapter);
                    rv_lista.addItemDecoration(new DividerItemDecoration(f.requireContext(), DividerItemDecoration.VERTICAL));
                    popup.show();
                }
                // The fragment's progress view is a RelativeLayout rather than the activities'
                // CircularProgressIndicator, so the cast differs.
                RelativeLayout rlcao = (RelativeLayout) f.binding.progress;
                rlcao.setVisibility(View.GONE);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Returned whether or not a dialog was shown, since Function1 requires a result.
        return Unit.INSTANCE;
    }

    /**
     * Sets the same fields as the first constructor in a different parameter order. The target is
     * typed as AppCompatActivity, so it fits only kinds 0 to 3, and a default kind built this way
     * fails the fragment cast in handleResponse.
     */
    public BlockListCallback(String statusCode, AppCompatActivity activity, String title, String imageUrl, int kind) {
        this.kind = kind;
        this.statusCode = statusCode;
        this.target = activity;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    // Rethrows a checked exception without declaring it, since invoke cannot declare any.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast lets the checked
        // exception leave unchanged without a throws clause. The declared RuntimeException return
        // value is never produced.
        throw (T) thrown;
    }
}
