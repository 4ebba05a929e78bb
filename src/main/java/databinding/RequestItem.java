/*
 * Holds typed references to the chat screen's views. inflate loads fragment_conversa, and bind
 * looks up 21 child views in a fixed order. bind returns the binding only if every one of them
 * exists; otherwise it throws a NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.giphy.sdk.ui.views.GiphyGridView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mirovan.R;

/**
 * View binding of ChatActivity's layout (fragment_conversa): toolbar, message list, text input with
 * its send/more/gift/coin/smile buttons, the audio panel, the gif search panel, the loading view and
 * the empty-conversation profile card.
 */
public final class RequestItem implements ViewBinding {
    /**
     * Top RelativeLayout of the inflated layout, returned by getRoot.
     */
    public final RelativeLayout root;
    public final EditText etChat;
    public final ExtendedFloatingActionButton fabNewMessages;
    public final GiphyGridView gifsGridView;
    public final ImageView ivCoin;
    public final ImageView ivMore;
    public final ImageView ivProfile;
    public final ImageView ivSend;
    public final ImageView ivSendGift;
    public final ImageView ivSmile;
    public final LinearLayout llAudio;
    public final LinearLayout llChat;
    /**
     * Declared as a RelativeLayout despite its prefix; bind assigns the lookup to this type, so
     * the layout's view with this id must be a RelativeLayout or binding throws
     * ClassCastException.
     */
    public final RelativeLayout llSearchGiphy;
    public final RelativeLayout loading;
    public final RecyclerView recyclerView;
    public final RelativeLayout rlProfile;
    public final Toolbar toolbar;
    public final TextView tvAudioInfo;
    public final TextView tvProfile;
    public final TextView tvProfileDescription;
    public final TextView tvRecord;
    public final TextView tvTimer;

    /**
     * Public and unchecked, unlike bind: it stores whatever it receives, null included, in
     * parameter order. The arguments of the same type (six ImageViews, five TextViews, three
     * RelativeLayouts besides root) must therefore be passed in field order.
     */
    public RequestItem(RelativeLayout root, EditText etChat, ExtendedFloatingActionButton fabNewMessages, GiphyGridView gifsGridView, ImageView ivCoin, ImageView ivMore, ImageView ivProfile, ImageView ivSend, ImageView ivSendGift, ImageView ivSmile, LinearLayout llAudio, LinearLayout llChat, RelativeLayout llSearchGiphy, RelativeLayout loading, RecyclerView recyclerView, RelativeLayout rlProfile, Toolbar toolbar, TextView tvAudioInfo, TextView tvProfile, TextView tvProfileDescription, TextView tvRecord, TextView tvTimer) {
        this.root = root;
        this.etChat = etChat;
        this.fabNewMessages = fabNewMessages;
        this.gifsGridView = gifsGridView;
        this.ivCoin = ivCoin;
        this.ivMore = ivMore;
        this.ivProfile = ivProfile;
        this.ivSend = ivSend;
        this.ivSendGift = ivSendGift;
        this.ivSmile = ivSmile;
        this.llAudio = llAudio;
        this.llChat = llChat;
        this.llSearchGiphy = llSearchGiphy;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.rlProfile = rlProfile;
        this.toolbar = toolbar;
        this.tvAudioInfo = tvAudioInfo;
        this.tvProfile = tvProfile;
        this.tvProfileDescription = tvProfileDescription;
        this.tvRecord = tvRecord;
        this.tvTimer = tvTimer;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * No overload without a parent; passing a null parent with attachToParent false inflates a
     * detached tree. With true, the parent must be non-null or addView throws.
     */
    public static RequestItem inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_conversa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Declared outside the labeled block so it survives the break and still holds the id of the
     * failed lookup when the code after the block builds the message.
     */
    public static RequestItem bind(View rootView) {
        int id;
        // Any null lookup breaks out of this block to the throw below; only the path on which all
        // 21 views are found reaches the return inside it.
        missingId:
        {
            // Lookups run in alphabetical order of their id names, and that order decides which
            // view is reported when several are missing.
            id = R.id.et_chat;
            EditText etChat = ViewBindings.findChildViewById(rootView, id);
            if (etChat == null) {
                break missingId;
            }
            id = R.id.fab_new_messages;
            ExtendedFloatingActionButton fabNewMessages = ViewBindings.findChildViewById(rootView, id);
            if (fabNewMessages == null) {
                break missingId;
            }
            id = R.id.gifsGridView;
            GiphyGridView gifsGridView = ViewBindings.findChildViewById(rootView, id);
            if (gifsGridView == null) {
                break missingId;
            }
            id = R.id.iv_coin;
            ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivCoin == null) {
                break missingId;
            }
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }
            id = R.id.iv_profile;
            ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }
            id = R.id.iv_send;
            ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
            if (ivSend == null) {
                break missingId;
            }
            id = R.id.iv_send_gift;
            ImageView ivSendGift = ViewBindings.findChildViewById(rootView, id);
            if (ivSendGift == null) {
                break missingId;
            }
            id = R.id.iv_smile;
            ImageView ivSmile = ViewBindings.findChildViewById(rootView, id);
            if (ivSmile == null) {
                break missingId;
            }
            id = R.id.ll_audio;
            LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
            if (llAudio == null) {
                break missingId;
            }
            id = R.id.ll_chat;
            LinearLayout llChat = ViewBindings.findChildViewById(rootView, id);
            if (llChat == null) {
                break missingId;
            }
            id = R.id.ll_search_giphy;
            RelativeLayout llSearchGiphy = ViewBindings.findChildViewById(rootView, id);
            if (llSearchGiphy == null) {
                break missingId;
            }
            id = R.id.loading;
            RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.rl_profile;
            RelativeLayout rlProfile = ViewBindings.findChildViewById(rootView, id);
            if (rlProfile == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_audio_info;
            TextView tvAudioInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioInfo == null) {
                break missingId;
            }
            id = R.id.tv_profile;
            TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvProfile == null) {
                break missingId;
            }
            id = R.id.tv_profile_description;
            TextView tvProfileDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvProfileDescription == null) {
                break missingId;
            }
            id = R.id.tv_record;
            TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvRecord == null) {
                break missingId;
            }
            // Last lookup; reaching it means the other twenty views were all found.
            id = R.id.tv_timer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }
            // Each local came from a generic lookup, so a view of the wrong class would already
            // have thrown ClassCastException. The root cast throws the same way if the layout root
            // is not a RelativeLayout.
            return new RequestItem((RelativeLayout) rootView, etChat, fabNewMessages, gifsGridView, ivCoin, ivMore, ivProfile, ivSend, ivSendGift, ivSmile, llAudio, llChat, llSearchGiphy, loading, recyclerView, rlProfile, toolbar, tvAudioInfo, tvProfile, tvProfileDescription, tvRecord, tvTimer);
        }
        // Reached only via break. Example: if iv_send and tv_timer are both missing, the block
        // breaks at iv_send and never looks up tv_timer. The message therefore names only iv_send,
        // ending in "id/iv_send", since getResourceName returns the package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
