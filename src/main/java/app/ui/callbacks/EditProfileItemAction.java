/*
 * Handles picks in the photo-edit bottom sheets of EditProfileActivity, with the branch chosen by
 * the type set at construction. The default type reads the option picked for a photo: option 1
 * deletes it, and option 0 opens a sheet of six positions whose picks go to a new type 0 instance
 * bound to that sheet. Type 0 swaps the photo with the one at the picked position, refreshes both
 * rows and sends the full new order to the server. Each branch closes its sheet first and stops
 * there if the activity is finishing or destroyed.
 */
package app.ui.callbacks;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.databinding.ChatDialogBinding;
import app.model.OptionItem;
import app.model.Photo;
import app.ui.adapter.ItemTypeAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirovan.R;
import com.mirovan.ui.activity.EditProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class EditProfileItemAction implements kotlin.jvm.functions.Function2 {

    public final int type;
    public final BottomSheetDialog dialog;
    public final EditProfileActivity activity;
    public final Photo photo;

    public EditProfileItemAction(BottomSheetDialog bottomSheetDialog, EditProfileActivity activity, Photo photo, int type) {
        this.type = type;
        this.dialog = bottomSheetDialog;
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Photo photo = this.photo;
        EditProfileActivity activity = this.activity;
        AppCompatDialog dialog = this.dialog;
        int type = this.type;
        // The first argument is the picked row as an Integer, so any other type fails the cast.
        int typePosition = ((Integer) o).intValue();
        switch (type) {
            case 0:
                // Swaps the photo with the one at the chosen position and sends the new order
                dialog.dismiss();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ArrayList arrayList = activity.photos;
                    int index = arrayList.indexOf(photo);
                    // Nothing changes when the photo is no longer in the list or already sits at
                    // the picked position; the picked position must be a valid index of the list.
                    if (!(index == -1 || index == typePosition)) {
                        int count = arrayList.size();
                        Object object = arrayList.get(typePosition);
                        Photo param = (Photo) object;
                        // For example, with photos [A, B, C], moving A to position 2 gives [C, B,
                        // A], and rows 0 and 2 are refreshed.
                        arrayList.set(typePosition, photo);
                        arrayList.set(index, param);
                        RecyclerView.Adapter adapter3 = activity.itemAdapter;
                        adapter3.notifyItemChanged(index);
                        adapter3 = activity.itemAdapter;
                        adapter3.notifyItemChanged(typePosition);
                        HashMap param2 = new HashMap();
                        String userId = activity.getPrefs().getString("user.id", "");
                        param2.put("meuid", userId);
                        PrefsHelper.putPreference(activity.getPrefs(), "token", "", param2, "token");
                        // c_total and the entries id_0 to id_(count-1) carry the whole list in its
                        // new order; index is reused as the loop counter once the swap is done.
                        param2.put("c_total", String.valueOf(count));
                        for (index = 0; index < count; index++) {
                            Object object1 = arrayList.get(index);
                            Photo photo2 = (Photo) object1;
                            param2.put("id_" + index, photo2.id);
                        }
                        param2.put("acao", "mmover");
                        // The server's reply is handled by EditProfileCallback of type 3.
                        activity.sendRequest("/afoto/meditar", param2, new EditProfileCallback(activity, 3));
                    }
                }
                return unit;
            default:
                // Option 0 opens the position picker, option 1 deletes the photo
                dialog.dismiss();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Any option other than 0 or 1 only closes the sheet.
                    if (typePosition != 0) {
                        if (typePosition == 1) {
                            activity.deletePhoto(photo);
                        }
                    } else {
                        int i = activity.photos.indexOf(photo);
                        // A photo that is no longer in the list opens no picker; otherwise its
                        // current index goes to the picker's adapter.
                        if (!(i == -1 || activity.isFinishing() || activity.isDestroyed())) {
                            ArrayList param3 = new ArrayList();
                            // Six entries are labelled 1 to 6, and picks among them go to type 0
                            // of this class.
                            for (typePosition = 1; typePosition <= 6; typePosition++) {
                                String typeString = activity.getString(R.string.photo_position, String.valueOf(typePosition));
                                param3.add(new OptionItem(-1, typeString));
                            }
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                            ChatDialogBinding photoEditDialogBinding = ChatDialogBinding.inflate(activity.getLayoutInflater());
                            bottomSheetDialog.setContentView((LinearLayout) photoEditDialogBinding.root);
                            ((TextView) photoEditDialogBinding.title).setText(R.string.change_photo_position);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            RecyclerView recyclerView = (RecyclerView) photoEditDialogBinding.list;
                            recyclerView.setLayoutManager(layoutManager);
                            EditProfileItemAction editProfileItemAction = new EditProfileItemAction(bottomSheetDialog, activity, photo, 0);
                            recyclerView.setAdapter(new ItemTypeAdapter(i, param3, editProfileItemAction));
                            recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                            bottomSheetDialog.show();
                        }
                    }
                }
                return unit;
        }
    }
}
