/*
 * Turns one click into an action on the encounters screen, picked by the kind given at
 * construction. Kinds 0, 1 and 2 pass a fixed code string to the fragment's handleSwipe. Kind 3
 * opens a bottom-sheet action menu for the user on the top card. Any other kind starts
 * FilterActivity. Kind 3 reads the fragment's adapter groups and its card stack layout manager, so
 * it acts only after the fragment reports it is ready to load and that manager has been assigned.
 */
package app.dorvelio;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirovan.R;
import app.databinding.ActionSheetBinding;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.fragment.EncountersFragment;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DividerItemDecoration;
import app.model.EncounterUser;
import app.model.OptionItem;
import app.ui.adapter.ItemTypeAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class EncountersClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 3 have their own cases, and every other value, negative
     * ones included, reaches the default branch.
     */
    public final int kind;
    public final EncountersFragment fragment;

    public EncountersClickListener(EncountersFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kinds 0, 1 and 2 map to codes "3", "2" and "1", in that reversed order, and
                // handleSwipe interprets them.
                this.fragment.handleSwipe("3");
                break;
            case 1:
                this.fragment.handleSwipe("2");
                break;
            case 2:
                this.fragment.handleSwipe("1");
                break;
            case 3:
                EncountersFragment encountersFragment = this.fragment;
                // When the fragment is not ready, the click does nothing and falls through to the
                // break after this block.
                if (encountersFragment.isReadyToLoad()) {
                    // The adapter's groups list is indexed by card stack position, so the top
                    // position of the layout manager selects the user shown on the top card.
                    List items = encountersFragment.getAdapter().groups;
                    CardStackLayoutManager cardStackLayoutManager = encountersFragment.cardStackLayoutManager;
                    if (cardStackLayoutManager != null) {
                        // Past the last card, while the next page loads, there is no card to act on.
                        if (cardStackLayoutManager.getTopPosition() >= items.size()) {
                            break;
                        }
                        // Example: top position 4 with 5 groups reads index 4. With only 4 groups,
                        // the guard above has already left the switch. The raw list element is
                        // cast to EncounterUser, so a group of any other type would throw
                        // ClassCastException here.
                        EncounterUser user = (EncounterUser) items.get(cardStackLayoutManager.getTopPosition());
                        Context requireContext = encountersFragment.requireContext();
                        BottomSheetDialog menuDialog = new BottomSheetDialog(requireContext);
                        ActionSheetBinding inflate = ActionSheetBinding.inflate(encountersFragment.getLayoutInflater());
                        menuDialog.setContentView((LinearLayout) inflate.root);
                        // The avatar loads photos.get(0), so the user must have at least one photo
                        // or get(0) throws. Glide loads it into the view with a circular crop.
                        ImageView avatar = (ImageView) inflate.avatar;
                        ((RequestBuilder) Glide.with(avatar).load((String) user.photos.get(0)).circleCrop()).into(avatar);
                        ((TextView) inflate.nameText).setText(user.name);
                        // Option ids 1, 2 and 3 (save, block, report) identify the row that
                        // MenuActionHandler receives when one is tapped.
                        ArrayList arrayList = new ArrayList();
                        String label = encountersFragment.getString(R.string.action_save_person);
                        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                        arrayList.add(new OptionItem(1, label));
                        String label2 = encountersFragment.getString(R.string.bloq_forever);
                        Intrinsics.checkNotNullExpressionValue(label2, "getString(...)");
                        arrayList.add(new OptionItem(2, label2));
                        String label3 = encountersFragment.getString(R.string.action_report_person);
                        Intrinsics.checkNotNullExpressionValue(label3, "getString(...)");
                        arrayList.add(new OptionItem(3, label3));
                        encountersFragment.requireContext();
                        // Orientation 1 is vertical and the list is not reversed.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(encountersFragment.requireContext(), 1, false);
                        RecyclerView recyclerView = (RecyclerView) inflate.actionsList;
                        recyclerView.setLayoutManager(layoutManager);
                        // The handler gets the dialog so it can dismiss it, and gets the user that
                        // the chosen option acts on. Kind 0 selects its branch.
                        MenuActionHandler handler = new MenuActionHandler(menuDialog, encountersFragment, user, 0);
                        recyclerView.setAdapter(new ItemTypeAdapter(-1, arrayList, handler));
                        // Orientation 1 draws dividers between the vertical rows.
                        recyclerView.addItemDecoration(new DividerItemDecoration(encountersFragment.requireContext(), 1));
                        menuDialog.show();
                    } else {
                        // This is the Kotlin lateinit check: it throws
                        // UninitializedPropertyAccessException when the manager was never
                        // assigned, so the throw null below is not reached.
                        Intrinsics.throwUninitializedPropertyAccessException("cardStackLayoutManager");
                        throw null;
                    }
                }
                break;
            default:
                // The default branch opens the filter screen from the fragment's context.
                // requireContext throws if the fragment is no longer attached.
                Fragment fragment2 = this.fragment;
                Context context = fragment2.requireContext();
                Intent intent = new Intent(context, FilterActivity.class);
                fragment2.startActivity(intent);
                break;
        }
    }
}
