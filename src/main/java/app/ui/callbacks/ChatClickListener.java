/*
 * Handles clicks on the chat screen, with the kind given at construction picking the action. The
 * actions are: open the peer's profile, load a gift sheet from the server, jump to the newest
 * message, run the send check with one of two flags, launch TenorActivity through the gallery
 * launcher, or start photo verification or the image picker. Each branch reads state held on the
 * ChatActivity, such as ids, preferences, launchers, flags and the binding, so the activity must
 * have set these up before a click arrives.
 */
package app.ui.callbacks;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GiftSheetBinding;
import app.util.ResultUtils;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.TenorActivity;

import java.util.HashMap;

public final class ChatClickListener implements View.OnClickListener {

    public final ChatActivity activity;
    /**
     * Selects the branch in onClick: 0 to 5 each have their own action, and any other value runs
     * checkSendRestrictions(true).
     */
    public final int kind;

    public ChatClickListener(ChatActivity chatActivity, int i) {
        this.kind = i;
        this.activity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        ChatActivity chatActivity = this.activity;
        switch (this.kind) {
            case 0:
                Bundle bundle = new Bundle();
                // The profile screen receives the conversation id under id_perfil and the remote
                // name under nm_perfil.
                bundle.putString("id_perfil", chatActivity.conversationId);
                bundle.putString("nm_perfil", chatActivity.remoteName);
                chatActivity.startActivity(new Intent(chatActivity, (Class<?>) ProfileActivity.class).putExtras(bundle));
                return;
            case 1:
                // Kind 1 builds and shows a bottom sheet, so it stops here when the activity is
                // finishing or destroyed.
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(chatActivity);
                GiftSheetBinding interfaceBinding = GiftSheetBinding.inflate(chatActivity.getLayoutInflater());
                bottomSheetDialog.setContentView((LinearLayout) interfaceBinding.root);
                ((TextView) interfaceBinding.title).setText(2131951875);
                ((RecyclerView) interfaceBinding.list).setItemAnimator(null);
                // The sheet is shown before the request goes out, and
                // AdministrationResponseHandler (kind 3) gets the sheet and its binding to use
                // when the reply arrives.
                bottomSheetDialog.show();
                HashMap hashMapOf = new HashMap<>();
                // Missing keys yield the empty-string defaults, so the checkNotNull calls pass and
                // the request is sent with an empty meuid or token.
                String stringPreference = chatActivity.getPreferences().getString("user.id", "");
                Intrinsics.checkNotNull(stringPreference);
                hashMapOf.put("meuid", stringPreference);
                String stringPreference2 = chatActivity.getPreferences().getString("token", "");
                Intrinsics.checkNotNull(stringPreference2);
                hashMapOf.put("token", stringPreference2);
                chatActivity.postRequest("/mensagens/mpresentes", hashMapOf, new AdministrationResponseHandler(chatActivity, bottomSheetDialog, interfaceBinding, 3));
                return;
            case 2:
                var chatbindingBinding = chatActivity.binding;
                if (chatbindingBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Scrolls to the last message, or to 0 with an empty list.
                int size = Math.max(chatActivity.getMessages().size() - 1, 0);
                // For example, 5 messages scroll to position 4, and an empty list scrolls to
                // position 0 instead of -1.
                chatbindingBinding.recyclerView.scrollToPosition(size);
                chatActivity.clearNotification();
                return;
            case 3:
                // Kind 3 and the default branch both call checkSendRestrictions and differ only in
                // the flag: false here, true for every unlisted kind.
                chatActivity.checkSendRestrictions(false);
                return;
            case 4:
                Intent intent = new Intent(chatActivity, (Class<?>) TenorActivity.class);
                ActivityResultLauncher galleryLauncher = chatActivity.galleryLauncher;
                galleryLauncher.launch(intent);
                return;
            case 5:
                // Photo verification takes precedence: with verifyPhoto set, CheckProfileActivity
                // is launched through the camera launcher and the picker is never opened.
                if (chatActivity.verifyPhoto) {
                    Intent intent2 = new Intent(chatActivity, (Class<?>) CheckProfileActivity.class);
                    ActivityResultLauncher cameraLauncher = chatActivity.cameraLauncher;
                    cameraLauncher.launch(intent2);
                    return;
                } else {
                    // The image-only picker opens when payPhoto is off or the signed preference is
                    // true. Otherwise ResultUtils.show(…, 11) runs instead; for example, payPhoto
                    // true with signed false ends there.
                    if (!chatActivity.payPhoto || chatActivity.getPreferences().getBoolean("signed", false)) {
                        Object request = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                        ActivityResultLauncher permissionLauncher = chatActivity.permissionLauncher;
                        permissionLauncher.launch(request);
                        return;
                    }
                    ResultUtils.show(chatActivity, 11);
                    return;
                }
            default:
                chatActivity.checkSendRestrictions(true);
                return;
        }
    }
}
