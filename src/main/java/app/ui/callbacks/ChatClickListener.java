package app.ui.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ChatBinding;
import app.databinding.EncountersBinding;
import app.util.PremiumPrompt;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.TenorActivity;

import java.util.HashMap;

/**
 * Click handler for ChatActivity; kind selects one of seven actions.
 */
public final class ChatClickListener implements View.OnClickListener {

    public final ChatActivity activity;
    public final int kind;

    public ChatClickListener(ChatActivity chatActivity, int i) {
        this.kind = i;
        this.activity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        ChatActivity chatActivity = this.activity;
        switch (this.kind) {
            // Opens the contact profile with id_perfil and nm_perfil extras. This kind runs
            // without a lifecycle check.
            case 0:
                int i = ChatActivity.DEFAULT_INT;
                Bundle bundle = new Bundle();
                bundle.putString("id_perfil", chatActivity.conversationId);
                bundle.putString("nm_perfil", chatActivity.contactName);
                chatActivity.startActivity(new Intent(chatActivity, (Class<?>) ProfileActivity.class).putExtras(bundle));
                return;
            case 1:
                int i2 = ChatActivity.DEFAULT_INT;
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                // The sheet is shown before the request so it appears at once. The reply fills it
                // through ChatSheetCallback kind 3.
                V3.j bottomSheetDialog = new V3.j(chatActivity);
                EncountersBinding interfaceBinding = EncountersBinding.inflate(chatActivity.getLayoutInflater());
                bottomSheetDialog.setContentView((LinearLayout) interfaceBinding.rootLayout);
                ((TextView) interfaceBinding.titleView).setText(2131951875);
                ((RecyclerView) interfaceBinding.recyclerView).setItemAnimator(null);
                bottomSheetDialog.show();
                HashMap hashMapOf = new HashMap<>();
                // A missing user id or token is sent as an empty string rather than skipped.
                String stringPreference = chatActivity.getPreferences().getString("user.id", "");
                O6.i_2.c(stringPreference);
                hashMapOf.put("meuid", stringPreference);
                String stringPreference2 = chatActivity.getPreferences().getString("token", "");
                O6.i_2.c(stringPreference2);
                hashMapOf.put("token", stringPreference2);
                chatActivity.postToServer("/mensagens/mpresentes", hashMapOf, new ChatSheetCallback(chatActivity, bottomSheetDialog, interfaceBinding, 3));
                return;
            case 2:
                ChatBinding chatbindingBinding = chatActivity.binding;
                if (chatbindingBinding == null) {
                    O6.i_2.k("binding");
                    throw null;
                }
                // Scrolls to the last message. With an empty list this index is -1.
                int size = chatActivity.messages.size() - 1;
                chatbindingBinding.messageList.c0(size);
                chatActivity.resetUnread();
                return;
            case 3:
                int i3 = ChatActivity.DEFAULT_INT;
                // Kind 3 passes false to handleRecordRequest; the default kind passes true.
                chatActivity.handleRecordRequest(false);
                return;
            case 4:
                Intent intent = new Intent(chatActivity, (Class<?>) TenorActivity.class);
                f.h_2 galleryLauncher = chatActivity.galleryLauncher;
                galleryLauncher.a(intent);
                return;
            case 5:
                // wasRecording goes straight to CheckProfileActivity. Otherwise, wasStopped
                // without the signed flag shows premium prompt 11, and every other case requests
                // the permission.
                if (chatActivity.wasRecording) {
                    Intent intent2 = new Intent(chatActivity, (Class<?>) CheckProfileActivity.class);
                    f.h_2 cameraLauncher = chatActivity.cameraLauncher;
                    cameraLauncher.a(intent2);
                    return;
                } else {
                    if (!chatActivity.wasStopped || chatActivity.getPreferences().getBoolean("signed", false)) {
                        Object request = a.a_2.a();
                        f.h_2 permissionLauncher = chatActivity.permissionLauncher;
                        permissionLauncher.a(request);
                        return;
                    }
                    PremiumPrompt.show(chatActivity, 11);
                    return;
                }
            default:
                int i4 = ChatActivity.DEFAULT_INT;
                chatActivity.handleRecordRequest(true);
                return;
        }
    }
}
