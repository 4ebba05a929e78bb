/*
 * Switches which action buttons sit beside a message input as its text moves between blank and
 * non-blank, for one of three screens chosen by index. Only onTextChanged acts: it reads the
 * activity's view binding, trims the input's current text, and shows the send button when anything
 * remains, while hiding the other actions on the chat and room screens. The activity passed in
 * must match index, because callback is cast without a check. Its binding must be set before the
 * first text change, or UninitializedPropertyAccessException is thrown.
 */
package app.ui.callbacks;

import androidx.appcompat.app.AppCompatActivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;


import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.RoomActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChatInputWatcher implements TextWatcher {
    // Selects the screen this watcher serves: 0 chat, 1 admin chat, otherwise room
    public final int index;
    /**
     * Held as the common AppCompatActivity type and cast on each change to ChatActivity,
     * ChatAdminActivity or RoomActivity, according to index.
     */
    public final AppCompatActivity callback;

    /**
     * Nothing is checked here, so a mismatch between activity and i only shows up as a
     * ClassCastException on the first text change.
     */
    public ChatInputWatcher(AppCompatActivity activity, int i) {
        this.index = i;
        callback = activity;
    }

    private final void afterChatTextChanged(Editable editable) {
    }

    private final void afterAdminTextChanged(Editable editable) {
    }

    private final void afterRoomTextChanged(Editable editable) {
    }

    private final void beforeChatTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeAdminTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeRoomTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    /**
     * Visibility changes are made only in onTextChanged, so this method and beforeTextChanged
     * leave the buttons as they are for every index.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        switch (index) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (index) {
        }
    }

    /**
     * The charSequence and offsets are ignored. The decision uses the text read back from the
     * bound input, so any edit, insertion or deletion re-evaluates the whole field.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Each branch returns right after setting the visibilities, so no case falls through into
        // the next.
        switch (index) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) callback;
                var chatBinding = chatActivity.binding;
                if (chatBinding == null) {
                    // This helper throws UninitializedPropertyAccessException naming binding, so
                    // the following throw is never reached. The same pair guards every later read
                    // of binding.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (StringsKt.trim(chatBinding.etChat.getText().toString()).toString().length() > 0) {
                    var chatBinding2 = chatActivity.binding;
                    if (chatBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE, so hidden buttons give up
                    // their space in the layout.
                    chatBinding2.ivSend.setVisibility(0);
                    var chatBinding3 = chatActivity.binding;
                    if (chatBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // While there is text, ivMore, ivSendGift and ivCoin are removed so that the
                    // send button stands in their place.
                    chatBinding3.ivMore.setVisibility(8);
                    var chatBinding4 = chatActivity.binding;
                    if (chatBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    chatBinding4.ivSendGift.setVisibility(8);
                    var chatBinding5 = chatActivity.binding;
                    if (chatBinding5 != null) {
                        chatBinding5.ivCoin.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    // Blank input restores the chat screen's other actions and removes the send
                    // button, the exact reverse of the branch above.
                    var chatBinding6 = chatActivity.binding;
                    if (chatBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    chatBinding6.ivSend.setVisibility(8);
                    var chatBinding7 = chatActivity.binding;
                    if (chatBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    chatBinding7.ivMore.setVisibility(0);
                    var chatBinding8 = chatActivity.binding;
                    if (chatBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    chatBinding8.ivSendGift.setVisibility(0);
                    var chatBinding9 = chatActivity.binding;
                    if (chatBinding9 != null) {
                        chatBinding9.ivCoin.setVisibility(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            case 1:
                // The admin screen has only its send button to toggle, and no other buttons
                // change.
                ChatAdminActivity chatAdminActivity = (ChatAdminActivity) callback;
                var adminChatBinding = chatAdminActivity.binding;
                if (adminChatBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View sendButton;
                int visibility;
                // messageInput is cast to EditText before its text is read, so that binding field
                // must hold an EditText at runtime.
                if (StringsKt.trim(((EditText) adminChatBinding.messageInput).getText().toString()).toString().length() > 0) {
                    var adminChatBinding2 = chatAdminActivity.binding;
                    if (adminChatBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    sendButton = (ImageButton) adminChatBinding2.sendButton;
                    visibility = 0;
                } else {
                    var adminChatBinding2 = chatAdminActivity.binding;
                    if (adminChatBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    sendButton = (ImageButton) adminChatBinding2.sendButton;
                    visibility = 8;
                }
                // Both branches reach this single call, which shows the button for non-blank text
                // (0) and removes it for blank text (8).
                sendButton.setVisibility(visibility);
                return;
            default:
                // Every index other than 0 and 1 is treated as the room screen, so callback must
                // then be a RoomActivity.
                RoomActivity roomActivity = (RoomActivity) callback;
                var roomBinding = roomActivity.binding;
                if (roomBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (StringsKt.trim(roomBinding.messageInput.getText().toString()).toString().length() > 0) {
                    var roomBinding2 = roomActivity.binding;
                    if (roomBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    roomBinding2.sendButton.setVisibility(0);
                    var roomBinding3 = roomActivity.binding;
                    if (roomBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The room screen hides its photo, GIF and audio buttons while there is text
                    // to send.
                    roomBinding3.photoButton.setVisibility(8);
                    var roomBinding4 = roomActivity.binding;
                    if (roomBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    roomBinding4.gifButton.setVisibility(8);
                    var roomBinding5 = roomActivity.binding;
                    if (roomBinding5 != null) {
                        roomBinding5.audioButton.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    var roomBinding6 = roomActivity.binding;
                    if (roomBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // An emptied input brings back photoButton, gifButton and audioButton and
                    // removes sendButton.
                    roomBinding6.sendButton.setVisibility(8);
                    var roomBinding7 = roomActivity.binding;
                    if (roomBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    roomBinding7.photoButton.setVisibility(0);
                    var roomBinding8 = roomActivity.binding;
                    if (roomBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    roomBinding8.gifButton.setVisibility(0);
                    var roomBinding9 = roomActivity.binding;
                    if (roomBinding9 != null) {
                        roomBinding9.audioButton.setVisibility(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
        }
    }
}
