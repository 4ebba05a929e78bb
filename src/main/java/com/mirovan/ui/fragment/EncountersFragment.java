/*
 * Shows encounter profiles as a horizontally swipeable card stack, with four buttons that can also
 * swipe the top card. onCreateView builds the binding, and onViewCreated sets up the
 * CardStackLayoutManager, adapter, button listeners and the lifecycle observer that triggers
 * loading. fetchEncounters posts to "/encontros/mindex3". With no card id it sends a first request
 * carrying a device id and locale; otherwise it reports a swiped card and its direction code.
 * Static helpers list, measure and delete files in the app's cache or database directory, and
 * sendStorageInfo posts listings. All requests use logTag, and onDestroyView cancels them and
 * clears binding.
 */
package com.mirovan.ui.fragment;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.databinding.DialogBinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import logging.LogTagFactory;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.ui.adapter.TabAdapter;

import app.model.EncounterUser;

import app.dorvelio.EncountersClickListener;
import app.dorvelio.EncountersClickListener2;
import app.dorvelio.TabMenuListener;

import app.ui.callbacks.DialogResultCallback;
import app.ui.callbacks.DialogDismissClickListener;
import app.ui.callbacks.JsonCallback;
import app.ui.callbacks.JsonResponseHandler;
import app.ui.callbacks.MultiCallback;
import app.ui.callbacks.PrefsHelper;

import net.ellazo.ApiClient;
import net.ellazo.ClientFactory;
import net.ellazo.UserPreferencesProvider;

import bindings.EncountersBinding;

import org.json.JSONObject;

import androidx.viewbinding.ViewBindings;

import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import com.yuyakaido.android.cardstackview.internal.CardStackSetting;

public final class EncountersFragment
extends Fragment
implements CardStackListener {

    public View rootView;
    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window every checkNotNull
     * on it throws a NullPointerException.
     */
    public EncountersBinding binding;
    /**
     * Assigned in onViewCreated. Each reader checks it and throws if the view has not been set up
     * yet.
     */
    public CardStackLayoutManager cardStackLayoutManager;
    public final String logTag = LogTagFactory.create(new StringBuilder("EncountersTabFragment"));
    /**
     * Stays true until the lifecycle observer performs the first fetch. onDestroyView() sets it back to true
     * so a recreated view loads again.
     */
    public boolean firstLoad = true;
    public final Lazy adapter$delegate = LazyKt.lazy(new ClientFactory(1));
    /**
     * Registered in the constructor because the Activity Result API needs registration before the
     * fragment reaches the CREATED state.
     */
    public final ActivityResultLauncher resultLauncher;
    public final Lazy preferences$delegate = LazyKt.lazy(new UserPreferencesProvider(this, 13));

    public EncountersFragment() {
        ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MultiCallback(11));
        this.resultLauncher = launcher;
    }

    // Reports the given cache and data directory listings to the server.
    public static final void sendStorageInfo(EncountersFragment fragment, Context context, JSONObject cacheDirs, JSONObject dataDirs) {
        if (fragment.isReadyToLoad() && (cacheDirs.length() > 0 || dataDirs.length() > 0)) {
            HashMap map = new HashMap();
            String string = fragment.getPreferences().getString("user.id", "");
            Intrinsics.checkNotNull(string);
            map.put("meuid", string);
            PrefsHelper.putPreference(fragment.getPreferences(), "token", "", map, "token");
            if (cacheDirs.length() > 0) {
                map.put("cache_dirs", cacheDirs.toString());
            }
            if (dataDirs.length() > 0) {
                map.put("data_dirs", dataDirs.toString());
            }
            JsonCallback jsonCallback = new JsonCallback(7, fragment, context);
            // The request goes out under logTag, so onDestroyView cancels it together with the
            // encounter requests.
            DialogResultCallback apiRequest = new DialogResultCallback(fragment, false, "/configuracoes/mcachedir2", map, jsonCallback);
            ApiClient.enqueuePostForm(fragment.logTag, "/configuracoes/mcachedir2", map, apiRequest);
        }
    }

    /**
     * Children are deleted first, because File.delete() fails on a directory that still has
     * entries. The walk stops at the first failure and returns false, leaving the rest in place.
     * When listFiles() returns null, the directory itself is still attempted and fails if it is
     * not empty.
     */
    public static boolean deleteRecursively(final File file) {
        File[] fileArrListFiles;
        if (file.isDirectory() && (fileArrListFiles = file.listFiles()) != null) {
            Iterator itD = java.util.Arrays.asList(fileArrListFiles).iterator();
            while (itD.hasNext()) {
                final File file2 = (File) itD.next();
                Intrinsics.checkNotNull(file2);
                if (!deleteRecursively(file2)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    // Deletes the named entry from the data directory (inDataDir) or from the cache directory.
    public static void deleteStorageEntry(String str, Context context, boolean inDataDir) {
        // getDatabasePath("temp") names a file inside the app's database directory, so its parent
        // is that directory itself. str is resolved relative to it or to the cache directory.
        File file = new File((inDataDir ? context.getDatabasePath("temp").getParentFile() : context.getCacheDir()), str);
        // A name with a ".." segment would reach outside the directory; such names are ignored.
        if (file.exists() && !java.util.Arrays.asList(str.split("/")).contains("..")) {
            if (file.isDirectory()) {
                // The result of the recursive delete is not checked, so a partial deletion goes
                // unreported.
                deleteRecursively(file);
            } else {
                file.delete();
            }
        }
    }

    /**
     * Adds up the lengths of all files below file, and directories themselves add 0. For example,
     * a directory holding a 100-byte file and a subdirectory with a 50-byte file gives 150. A path
     * that is neither a directory nor a file, or a directory whose listing fails, gives 0.
     */
    public static long directorySize(File file) {
        long length = 0;
        if (file.isDirectory()) {
            File[] fileArrListFiles = file.listFiles();
            if (fileArrListFiles != null) {
                Iterator itD = java.util.Arrays.asList(fileArrListFiles).iterator();
                while (itD.hasNext()) {
                    File file2 = (File) itD.next();
                    length += file2.isDirectory() ? directorySize(file2) : file2.length();
                }
            }
        } else if (file.isFile()) {
            length = file.length();
        }
        return length;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.u_encounters, viewGroup, false);
        int i = R.id.card_stack_view;
        CardStackView cardStackView = (CardStackView) ViewBindings.findChildViewById(view, R.id.card_stack_view);
        if (cardStackView != null) {
            i = R.id.card_stack_view_stub;
            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, R.id.card_stack_view_stub);
            if (viewStub != null) {
                i = R.id.fb_b_l;
                FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fb_b_l);
                if (floatingActionButton != null) {
                    i = R.id.fb_b_r;
                    FloatingActionButton floatingActionButton2 = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fb_b_r);
                    if (floatingActionButton2 != null) {
                        i = R.id.fb_b_u;
                        FloatingActionButton floatingActionButton3 = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fb_b_u);
                        if (floatingActionButton3 != null) {
                            i = R.id.fb_btn_updn;
                            FloatingActionButton floatingActionButton4 = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fb_btn_updn);
                            if (floatingActionButton4 != null) {
                                i = R.id.loading;
                                CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.loading);
                                if (circularProgressIndicator != null) {
                                    this.binding = new EncountersBinding((ConstraintLayout) view, cardStackView, viewStub, floatingActionButton, floatingActionButton2, floatingActionButton3, floatingActionButton4, circularProgressIndicator);
                                    Intrinsics.checkNotNullExpressionValue((ConstraintLayout) view, "getRoot(...)");
                                    return (ConstraintLayout) view;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        this.firstLoad = true;
        ApiClient.cancelByTag(this.logTag);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The menu provider is tied to the view lifecycle, so it is removed when this view is
        // destroyed.
        requireActivity().addMenuProvider(new TabMenuListener(0, this), getViewLifecycleOwner());
        Context contextY = requireContext();
        CardStackLayoutManager cardStackLayoutManager = new CardStackLayoutManager(contextY, this);
        this.cardStackLayoutManager = cardStackLayoutManager;
        CardStackSetting settings = cardStackLayoutManager.getCardStackSetting();
        settings.stackFrom = StackFrom.None;
        // Two cards are laid out at once, each one behind the top card shrunk to 0.95 and offset
        // by 8.
        settings.visibleCount = 2;
        settings.translationInterval = 8.0f;
        settings.scaleInterval = 0.95f;
        // A drag must cross 0.3 of the threshold distance to count as a swipe, and cards tilt up
        // to 20 degrees. Only left and right are allowed, and vertical scrolling is off.
        settings.swipeThreshold = 0.3f;
        settings.maxDegree = 20.0f;
        settings.directions = Direction.HORIZONTAL;
        settings.canScrollHorizontal = true;
        settings.canScrollVertical = false;
        // AutomaticAndManual lets both finger drags and the button-driven swipes in handleSwipe
        // move the top card.
        settings.swipeableMethod = SwipeableMethod.AutomaticAndManual;
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        cardStackLayoutManager.getCardStackSetting().overlayInterpolator = linearInterpolator;
        EncountersBinding encountersBinding = this.binding;
        Intrinsics.checkNotNull(encountersBinding);
        CardStackLayoutManager cardStackLayoutManager2 = this.cardStackLayoutManager;
        if (cardStackLayoutManager2 == null) {
            Intrinsics.throwUninitializedProperty("cardStackLayoutManager");
            throw null;
        }
        ((CardStackView) encountersBinding.cardStackView).setLayoutManager(cardStackLayoutManager2);
        EncountersBinding encountersBinding2 = this.binding;
        Intrinsics.checkNotNull(encountersBinding2);
        ((CardStackView) encountersBinding2.cardStackView).setAdapter(getAdapter());
        EncountersBinding encountersBinding3 = this.binding;
        Intrinsics.checkNotNull(encountersBinding3);
        // Each floating button gets its own EncountersClickListener; the second argument tells the
        // four apart.
        EncountersClickListener encountersClickListener = new EncountersClickListener(this, 0);
        ((FloatingActionButton) encountersBinding3.fbBR).setOnClickListener(encountersClickListener);
        EncountersClickListener encountersClickListener2 = new EncountersClickListener(this, 1);
        ((FloatingActionButton) encountersBinding3.fbBU).setOnClickListener(encountersClickListener2);
        EncountersClickListener encountersClickListener3 = new EncountersClickListener(this, 2);
        ((FloatingActionButton) encountersBinding3.fbBtnUpdn).setOnClickListener(encountersClickListener3);
        EncountersClickListener encountersClickListener4 = new EncountersClickListener(this, 3);
        ((FloatingActionButton) encountersBinding3.fbBL).setOnClickListener(encountersClickListener4);
        // Added last, so everything above is in place before the first onResume can start a fetch.
        // Being bound to the view lifecycle, a new observer comes with each new view.
        getViewLifecycleOwner().getLifecycle().addObserver(new EncountersFragment$onViewCreated$4(this));
    }

    public final boolean isReadyToLoad() {
        // True only while the fragment is attached and not being removed. Callers use it to skip
        // network work and dialogs for a fragment that is leaving.
        return isAdded() && !isDetached() && !isRemoving();
    }

    /**
     * str null means a first load, which sends the device id, language, country and sql "1".
     * Otherwise str is the swiped card's id, str3 its status code, and a non-empty str2 adds
     * "f_ids" and sql "1". z and z2 go only to JsonResponseHandler.
     */
    public final void fetchEncounters(boolean z, String str, String str2, String str3, boolean z2) {
        HashMap map = new HashMap();
        if (str == null) {
            try {
                // Reads "deviceUniqueId" from the MediaDrm scheme with this UUID. If that fails,
                // for example because the scheme is unsupported, "not_d_user_id" is sent instead.
                MediaDrm mediaDrm = new MediaDrm(new UUID(-1301668207276963122L, -6645017420763422227L));
                byte[] propertyByteArray = mediaDrm.getPropertyByteArray("deviceUniqueId");
                mediaDrm.close();
                Intrinsics.checkNotNullExpressionValue(propertyByteArray, "getPropertyByteArray(...)");
                // Base64 flag 0 is DEFAULT, which adds a line break to the encoded text.
                map.put("d_user_id", Base64.encodeToString(propertyByteArray, 0));
            } catch (Exception e) {
                map.put("not_d_user_id", "1");
            }
            Locale locale = Locale.getDefault();
            map.put("lan", locale.getLanguage());
            map.put("country", locale.getCountry());
            map.put("sql", "1");
        } else {
            map.put("aid", str);
            map.put("stt", str3);
            if (str2 != null && str2.length() != 0) {
                map.put("f_ids", str2);
                map.put("sql", "1");
            }
        }
        String string = getPreferences().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        // "id_face" is added only when a user id is stored, while "token" and "firetoken" are
        // always sent, possibly as empty strings.
        if (string.length() > 0) {
            String string2 = getPreferences().getString("user.id", "");
            Intrinsics.checkNotNull(string2);
            map.put("id_face", string2);
        }
        String string3 = getPreferences().getString("token", "");
        Intrinsics.checkNotNull(string3);
        map.put("token", string3);
        String string4 = getPreferences().getString("message.token", "");
        Intrinsics.checkNotNull(string4);
        map.put("firetoken", string4);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(1, this, z, z2);
        DialogResultCallback apiRequest = new DialogResultCallback(this, true, "/encontros/mindex3", map, jsonResponseHandler);
        ApiClient.enqueuePostForm(this.logTag, "/encontros/mindex3", map, apiRequest);
    }

    public final TabAdapter getAdapter() {
        // The adapter is created by the lazy delegate on first access and kept for the life of the
        // fragment, across view recreation.
        return (TabAdapter) this.adapter$delegate.getValue();
    }

    public final SharedPreferences getPreferences() {
        Object value = this.preferences$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (SharedPreferences) value;
    }

    @Override
    public final void onCardRewound() {
        EncountersBinding encountersBinding = this.binding;
        Intrinsics.checkNotNull(encountersBinding);
        ((FloatingActionButton) encountersBinding.fbBR).animate().scaleX(1.0f).scaleY(1.0f);
        EncountersBinding encountersBinding2 = this.binding;
        Intrinsics.checkNotNull(encountersBinding2);
        ((FloatingActionButton) encountersBinding2.fbBtnUpdn).animate().scaleX(1.0f).scaleY(1.0f);
    }

    @Override
    public final void onCardCanceled() {
        EncountersBinding encountersBinding = this.binding;
        Intrinsics.checkNotNull(encountersBinding);
        ((FloatingActionButton) encountersBinding.fbBR).animate().scaleX(1.0f).scaleY(1.0f);
        EncountersBinding encountersBinding2 = this.binding;
        Intrinsics.checkNotNull(encountersBinding2);
        ((FloatingActionButton) encountersBinding2.fbBtnUpdn).animate().scaleX(1.0f).scaleY(1.0f);
    }

    @Override
    public final void onCardSwiped(Direction swipeDirection) {
        CardStackLayoutManager cardStackLayoutManager = this.cardStackLayoutManager;
        if (cardStackLayoutManager == null) {
            Intrinsics.throwUninitializedProperty("cardStackLayoutManager");
            throw null;
        }
        cardStackLayoutManager.getCardStackSetting().swipeableMethod = SwipeableMethod.None;
        List groups = getAdapter().groups;
        CardStackLayoutManager cardStackLayoutManager2 = this.cardStackLayoutManager;
        if (cardStackLayoutManager2 == null) {
            Intrinsics.throwUninitializedProperty("cardStackLayoutManager");
            throw null;
        }
        int i = cardStackLayoutManager2.getTopPosition();
        if (groups.size() >= i) {
            ArrayList arrayList = new ArrayList();
            // When exactly five cards remain, for example i 5 of 10, the ids at indices 5 to 9 are
            // sent as "f_ids". At any other position the list is empty, and fetchEncounters leaves
            // "f_ids" out.
            if (i == groups.size() - 5) {
                int size = groups.size() - 5;
                int size2 = groups.size();
                while (size < size2) {
                    arrayList.add(((EncounterUser) groups.get(size)).id);
                    size++;
                }
            }
            EncounterUser encounterUser = (EncounterUser) groups.get(i - 1);
            // A right swipe is sent as status "1" and any other direction as "3".
            fetchEncounters(false, encounterUser.id, String.join(",", arrayList), swipeDirection == Direction.Right ? "1" : "3", false);
        }
    }

    @Override
    public final void onCardDragging(Direction swipeDirection, float f) {
        // f is the drag ratio from 0 to 1, so the scale runs from 1.0 to 1.2; for example, f 0.5
        // gives 1.1. Right drags enlarge fbBtnUpdn and other drags enlarge fbBR.
        float f2 = (f * 0.2f) + 1.0f;
        EncountersBinding encountersBinding = this.binding;
        Intrinsics.checkNotNull(encountersBinding);
        FloatingActionButton floatingActionButton = (FloatingActionButton) (swipeDirection == Direction.Right ? encountersBinding.fbBtnUpdn : encountersBinding.fbBR);
        floatingActionButton.setScaleX(f2);
        floatingActionButton.setScaleY(f2);
    }

    // Action "2" needs a signed account and otherwise shows an offer dialog; other actions swipe the top card.
    public final void handleSwipe(String action) {
        final EncountersFragment encountersFragment = this;
        if (action.equals("2") && !getPreferences().getBoolean("signed", false)) {
            // When the fragment is leaving, action "2" without a signed account does nothing at
            // all.
            if (encountersFragment.isReadyToLoad()) {
                List groups = encountersFragment.getAdapter().groups;
                CardStackLayoutManager cardStackLayoutManager = encountersFragment.cardStackLayoutManager;
                if (cardStackLayoutManager == null) {
                    Intrinsics.throwUninitializedProperty("cardStackLayoutManager");
                    throw null;
                }
                // The dialog shows the top card's first photo, if it has one.
                int topPosition = cardStackLayoutManager.getTopPosition();
                // value is null when the top position is past the end of the list, and Glide then
                // receives a null image.
                EncounterUser value = topPosition < groups.size() ? (EncounterUser) groups.get(topPosition) : null;
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(encountersFragment.requireContext());
                DialogBinding dialogBindingA = DialogBinding.inflate(encountersFragment.getLayoutInflater());
                bottomSheetDialog.setContentView((LinearLayout) dialogBindingA.root);
                ImageView ivProfile = (ImageView) dialogBindingA.icon;
                // Clearing the tint lets the photo show in its own colours instead of the icon
                // tint.
                ivProfile.setImageTintList(null);
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(ivProfile).load(value == null || value.photos.isEmpty() ? null : (String) value.photos.get(0)).centerCrop())
                        .circleCrop()).into(ivProfile);
                ivProfile.setVisibility(0);
                ((TextView) dialogBindingA.title).setText(R.string.encounters_zeus);
                ((TextView) dialogBindingA.message).setText(R.string.encounters_zeus_msg);
                final MaterialButton materialButton = (MaterialButton) dialogBindingA.positiveButton;
                materialButton.setText(R.string.encounters_zeus_btn);
                materialButton.setOnClickListener(new EncountersClickListener2(bottomSheetDialog, encountersFragment, 0));
                final MaterialButton materialButton2 = (MaterialButton) dialogBindingA.negativeButton;
                materialButton2.setVisibility(0);
                materialButton2.setText(R.string.cancel);
                // The cancel button only dismisses the sheet.
                materialButton2.setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 20));
                bottomSheetDialog.show();
            }
        } else {
            // Action "3" swipes left and any other action swipes right, each animated over 500 ms
            // with an accelerating curve.
            Direction swipeDirection = action.equals("3") ? Direction.Left : Direction.Right;
            new AccelerateInterpolator();
            AccelerateInterpolator interpolator = new AccelerateInterpolator();
            SwipeAnimationSetting swipeAnimation = new SwipeAnimationSetting.Builder().setDirection(swipeDirection).setDuration(500).setInterpolator(interpolator).build();
            CardStackLayoutManager cardStackLayoutManager = this.cardStackLayoutManager;
            if (cardStackLayoutManager == null) {
                Intrinsics.throwUninitializedProperty("cardStackLayoutManager");
                throw null;
            }
            cardStackLayoutManager.setSwipeAnimationSetting(swipeAnimation);
            EncountersBinding encountersBinding = this.binding;
            Intrinsics.checkNotNull(encountersBinding);
            RecyclerView cardStackView = (CardStackView) encountersBinding.cardStackView;
            if (cardStackView.getLayoutManager() instanceof CardStackLayoutManager) {
                // Scrolling to the position after the top card makes CardStackLayoutManager play
                // the swipe set just above. The resulting onCardSwiped call then reports it like a
                // manual swipe.
                cardStackView.smoothScrollToPosition(((CardStackLayoutManager) cardStackView.getLayoutManager()).getTopPosition() + 1);
            }
        }
    }
}
