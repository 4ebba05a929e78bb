/*
 * Gathers the room screen's views in one object, so RoomActivity and its listeners reach them
 * through final fields. It only stores what the constructor receives: there is no lookup,
 * inflation or null check here.
 */
package roombindings;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of the room screen (layout 2131492898). RoomActivity looks each view up and passes them
 * all in; root and rootLayout are the same view.
 */
public final class RoomBinding {
    public final ConstraintLayout root;
    public final EditText messageInput;
    /**
     * ScrollTrackingListener fades this button to alpha 0 and makes it unclickable when the unread
     * count is above zero and the last message row is visible.
     */
    public final ExtendedFloatingActionButton newMessagesButton;
    public final ImageButton attachButton;
    public final ImageButton gifButton;
    public final ImageButton photoButton;
    public final ImageButton audioButton;
    public final ImageButton sendButton;
    public final LinearLayout actionPanel;
    public final LinearLayout inputBar;
    public final ConstraintLayout rootLayout;
    public final CircularProgressIndicator bannedIndicator;
    /**
     * ScrollTrackingListener uses the activity's layout manager to compare the last visible
     * position with messages.size() - 1, which tells it whether the newest row is showing.
     */
    public final RecyclerView messagesList;
    public final RecyclerView receiversList;
    public final MaterialToolbar toolbar;
    public final TextView recordHintText;
    public final TextView recordButton;
    public final TextView recordTimer;

    /**
     * The parameters are positional and many share a type (five ImageButtons, three TextViews, and
     * two each of ConstraintLayout, LinearLayout and RecyclerView), so a swapped pair still
     * compiles. The caller's argument order must match this list.
     */
    public RoomBinding(ConstraintLayout root, EditText messageInput, ExtendedFloatingActionButton newMessagesButton,
            ImageButton attachButton, ImageButton gifButton, ImageButton photoButton, ImageButton audioButton,
            ImageButton sendButton, LinearLayout actionPanel, LinearLayout inputBar, ConstraintLayout rootLayout,
            CircularProgressIndicator bannedIndicator, RecyclerView messagesList, RecyclerView receiversList,
            MaterialToolbar toolbar, TextView recordHintText, TextView recordButton, TextView recordTimer) {
        this.root = root;
        this.messageInput = messageInput;
        this.newMessagesButton = newMessagesButton;
        this.attachButton = attachButton;
        this.gifButton = gifButton;
        this.photoButton = photoButton;
        this.audioButton = audioButton;
        this.sendButton = sendButton;
        this.actionPanel = actionPanel;
        this.inputBar = inputBar;
        this.rootLayout = rootLayout;
        this.bannedIndicator = bannedIndicator;
        this.messagesList = messagesList;
        this.receiversList = receiversList;
        this.toolbar = toolbar;
        this.recordHintText = recordHintText;
        this.recordButton = recordButton;
        this.recordTimer = recordTimer;
    }
}
