package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the profile screen. ProfileActivity looks each view up and passes them all in, in id
 * order; root and rootLayout are the same view.
 */
public final class ProfileBinding {
    public final ConstraintLayout root;
    /** Friend-request button (2131296516); its icon shows whether a request was sent. */
    public final FloatingActionButton addFriendIcon;
    /** Opens a chat with the user (2131296517). */
    public final FloatingActionButton secondaryActionButton;
    /** First photo, shown when the profile is verified (2131296589). */
    public final ImageView verifiedPhoto;
    /** Opens all photos (2131296593). */
    public final ImageView photoContainer;
    /** Buttons shown only on another user's profile (2131296627). */
    public final LinearLayout otherUserBar;
    /** Holds verifiedPhoto (2131296635). */
    public final LinearLayout verifiedPhotoLayout;
    public final ConstraintLayout rootLayout;
    public final CircularProgressIndicator progress;
    public final RecyclerView friendsRecycler;
    public final RecyclerView groupsRecycler;
    public final RecyclerView fansRecycler;
    /** Scrolling content, shown once the profile is loaded (2131296901). */
    public final NestedScrollView contentLayout;
    /** Page dots of the photo pager (2131296943). */
    public final TabLayout photoIndicator;
    public final MaterialToolbar toolbar;
    public final TextView aboutText;
    /** Add / cancel / remove friend (2131296969). */
    public final TextView actionButton;
    public final TextView friendsTitle;
    /** Opens the groups list (2131296991). */
    public final TextView groupsMore;
    public final TextView groupsTitle;
    public final TextView nameAgeText;
    public final TextView followButton;
    public final TextView locationText;
    public final TextView fansTitle;
    /** Bottom spacer shown only on another user's profile (2131297033). */
    public final View otherUserFooter;
    /** Photo pager (2131297040). */
    public final ViewPager2 viewPager;

    public ProfileBinding(ConstraintLayout root, FloatingActionButton addFriendIcon, FloatingActionButton secondaryActionButton,
            ImageView verifiedPhoto, ImageView photoContainer, LinearLayout otherUserBar, LinearLayout verifiedPhotoLayout,
            ConstraintLayout rootLayout, CircularProgressIndicator progress, RecyclerView friendsRecycler,
            RecyclerView groupsRecycler, RecyclerView fansRecycler, NestedScrollView contentLayout, TabLayout photoIndicator,
            MaterialToolbar toolbar, TextView aboutText, TextView actionButton, TextView friendsTitle, TextView groupsMore,
            TextView groupsTitle, TextView nameAgeText, TextView followButton, TextView locationText, TextView fansTitle,
            View otherUserFooter, ViewPager2 viewPager) {
        this.root = root;
        this.addFriendIcon = addFriendIcon;
        this.secondaryActionButton = secondaryActionButton;
        this.verifiedPhoto = verifiedPhoto;
        this.photoContainer = photoContainer;
        this.otherUserBar = otherUserBar;
        this.verifiedPhotoLayout = verifiedPhotoLayout;
        this.rootLayout = rootLayout;
        this.progress = progress;
        this.friendsRecycler = friendsRecycler;
        this.groupsRecycler = groupsRecycler;
        this.fansRecycler = fansRecycler;
        this.contentLayout = contentLayout;
        this.photoIndicator = photoIndicator;
        this.toolbar = toolbar;
        this.aboutText = aboutText;
        this.actionButton = actionButton;
        this.friendsTitle = friendsTitle;
        this.groupsMore = groupsMore;
        this.groupsTitle = groupsTitle;
        this.nameAgeText = nameAgeText;
        this.followButton = followButton;
        this.locationText = locationText;
        this.fansTitle = fansTitle;
        this.otherUserFooter = otherUserFooter;
        this.viewPager = viewPager;
    }
}
